/*
 * Holds one bitmap and a Matrix that maps it onto the view. Drawing, hit tests, handle positions
 * and gestures all go through that matrix, so a drag or a rotate-and-scale only edits the matrix
 * and invalidates. Placement happens once: whichever of setBitmap or onSizeChanged first sees both
 * a bitmap and a non-zero size centres and fits the bitmap, and the placed flag stops later calls
 * from resetting it. A touch-down checks the handles first, then the bitmap body. The mode it sets
 * decides how later moves change the matrix until up or cancel.
 */
package com.evlevio.stickerview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one bitmap that the finger moves; while in edit mode a frame and corner handles show:
 * delete (top left), edit (top right), rotate and scale (bottom right) and bring to front (bottom
 * left, hidden by setVisibleTop(false)). Touches outside the bitmap and its handles fall through
 * to the views below, so stickers can be stacked in one parent.
 */
public class StickerView extends View {

    /**
     * This is the gesture in progress. It is set on a down event and cleared on up or cancel, and
     * it decides what a move does.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ROTATE_SCALE = 2;

    /**
     * Handle ids double as corner indexes into corners(), so handle n sits at corner n. HANDLE_TOP
     * is therefore the bottom-left corner.
     */
    private static final int HANDLE_DELETE = 0;
    private static final int HANDLE_EDIT = 1;
    private static final int HANDLE_ROTATE_SCALE = 2;
    private static final int HANDLE_TOP = 3;

    /** True for image stickers, false for photos. */
    public boolean isSticker;
    public boolean isInEdit;

    protected Bitmap mBitmap;
    /** Maps the bitmap onto the view. */
    protected final Matrix matrix = new Matrix();
    protected final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private boolean visibleTop = true;
    /**
     * Set by place. Once true, new bitmaps and size changes keep the current matrix instead of
     * re-centring.
     */
    private boolean placed;
    private OperationListener operationListener;

    private int mode = MODE_NONE;
    /**
     * lastX and lastY hold the previous drag point. lastDistance and lastAngle hold the previous
     * finger position relative to the bitmap centre during rotate-and-scale.
     */
    private float lastX, lastY;
    private float lastDistance, lastAngle;

    public interface OperationListener {
        void delete();

        void select(StickerView stickerView);

        void edit(StickerView stickerView);

        void bringToFront(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // The radius is in pixels from 12 dp. At density 2, for example, it is 24 px.
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        markPaint.setColor(Color.WHITE);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    /** Shows or hides the bring-to-front handle. */
    public void setVisibleTop(boolean visibleTop) {
        this.visibleTop = visibleTop;
        invalidate();
    }

    /**
     * Shows bitmap with the current placement, so its top left stays where the old bitmap's was.
     * The first bitmap is centred once the view has a size.
     */
    protected void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // The fit needs the view's size, so before layout this is skipped and onSizeChanged does
        // it instead.
        if (!placed && getWidth() > 0 && getHeight() > 0) {
            place(0, 0, getWidth(), getHeight());
        }
        invalidate();
    }

    /** Fits the bitmap into the box, centred, at most at its own size. */
    protected void place(float left, float top, float boxWidth, float boxHeight) {
        // The scale is capped at 1, so small bitmaps are not enlarged. A 2000 by 1000 bitmap in a
        // 500 by 500 box gets min(1, 0.25, 0.5) = 0.25. That makes it 500 by 250, offset (0, 125)
        // to centre it.
        float scale = Math.min(1f, Math.min(boxWidth / mBitmap.getWidth(), boxHeight / mBitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate(left + (boxWidth - mBitmap.getWidth() * scale) / 2,
                top + (boxHeight - mBitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This only acts when a bitmap arrived before the view had a size.
        if (!placed && mBitmap != null && w > 0 && h > 0) {
            place(0, 0, w, h);
        }
    }

    protected void onDelete() {
        if (operationListener != null) operationListener.delete();
    }

    protected void onSelect() {
        if (operationListener != null) operationListener.select(this);
    }

    protected void onEdit() {
        if (operationListener != null) operationListener.edit(this);
    }

    protected void onBringToFront() {
        if (operationListener != null) operationListener.bringToFront(this);
    }

    /** The bitmap's corners on the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // mapPoints transforms the array in place, so the corners follow any rotation and scale.
        matrix.mapPoints(points);
        return points;
    }

    private boolean bitmapContains(float x, float y) {
        // The touch point is mapped back into bitmap coordinates, so the hit test matches the
        // rotated, scaled shape. A matrix that cannot be inverted gives no hit.
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    /** The handle under (x, y) while in edit mode, or -1. */
    private int handleAt(float x, float y) {
        if (!isInEdit) return -1;
        float[] corners = corners();
        // Handles are tested in id order, so when they overlap on a small bitmap the lower id
        // wins.
        for (int handle = 0; handle < 4; handle++) {
            if (handle == HANDLE_TOP && !visibleTop) continue;
            float dx = x - corners[handle * 2];
            float dy = y - corners[handle * 2 + 1];
            // 2.25 is 1.5 squared, so the touch area is 1.5 times the drawn radius. With a 24 px
            // radius, a touch within 36 px of the corner counts.
            if (dx * dx + dy * dy <= handleRadius * handleRadius * 2.25f) return handle;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap cannot be drawn, so nothing is drawn, not even the frame.
        if (mBitmap == null || mBitmap.isRecycled()) return;
        canvas.drawBitmap(mBitmap, matrix, bitmapPaint);
        if (!isInEdit) return;

        float[] c = corners();
        Path frame = new Path();
        frame.moveTo(c[0], c[1]);
        frame.lineTo(c[2], c[3]);
        frame.lineTo(c[4], c[5]);
        frame.lineTo(c[6], c[7]);
        frame.close();
        canvas.drawPath(frame, framePaint);

        // Each mark spans half the handle radius on either side of the corner.
        float r = handleRadius / 2;
        // Delete: a cross on red.
        drawHandle(canvas, c[0], c[1], Color.RED);
        canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, markPaint);
        canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, markPaint);
        // Edit: a bar on blue.
        drawHandle(canvas, c[2], c[3], Color.BLUE);
        canvas.drawLine(c[2] - r, c[3], c[2] + r, c[3], markPaint);
        // Rotate and scale: a ring on green.
        drawHandle(canvas, c[4], c[5], 0xFF2E7D32);
        canvas.drawCircle(c[4], c[5], r, markPaint);
        if (visibleTop) {
            // Bring to front: an up chevron on orange.
            drawHandle(canvas, c[6], c[7], 0xFFF57C00);
            canvas.drawLine(c[6] - r, c[7] + r / 2, c[6], c[7] - r / 2, markPaint);
            canvas.drawLine(c[6], c[7] - r / 2, c[6] + r, c[7] + r / 2, markPaint);
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without a live bitmap lets the touch reach the views below.
        if (mBitmap == null || mBitmap.isRecycled()) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are checked before the body, so a corner that also lies over the bitmap
                // goes to its handle.
                switch (handleAt(x, y)) {
                    case HANDLE_DELETE:
                        onDelete();
                        return true;
                    case HANDLE_EDIT:
                        onEdit();
                        return true;
                    case HANDLE_TOP:
                        onBringToFront();
                        return true;
                    case HANDLE_ROTATE_SCALE:
                        float[] centre = centre();
                        // The start distance and angle from the centre are recorded so the first
                        // move scales and turns by its change from here.
                        lastDistance = (float) Math.hypot(x - centre[0], y - centre[1]);
                        lastAngle = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]));
                        mode = MODE_ROTATE_SCALE;
                        return true;
                }
                // Returning false on a down event means this view gets no more events of that
                // gesture, so it falls through to the view below.
                if (!bitmapContains(x, y)) return false;
                // A touch on a sticker not in edit mode reports selection, and the drag starts in
                // the same gesture.
                if (!isInEdit) onSelect();
                mode = MODE_DRAG;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Translating by the change since the last event keeps the bitmap under the
                    // finger.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_ROTATE_SCALE) {
                    float[] centre = centre();
                    float distance = (float) Math.hypot(x - centre[0], y - centre[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]));
                    // Too close to the centre the scale would collapse the bitmap to a point.
                    if (distance < handleRadius) return true;
                    // Moving from 100 px to 150 px from the centre scales by 1.5. Going from 30 to
                    // 45 degrees turns by 15. Both pivot on the centre, so the centre stays fixed.
                    // An angle jump across ±180 gives a difference near 360, which ends up at the
                    // same place.
                    float scale = distance / lastDistance;
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(angle - lastAngle, centre[0], centre[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                    invalidate();
                }
                return mode != MODE_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The return value reports whether this view was running a gesture, and the mode
                // is reset for the next one.
                boolean handled = mode != MODE_NONE;
                mode = MODE_NONE;
                return handled;
        }
        // Other actions are consumed only while a gesture is in progress.
        return mode != MODE_NONE;
    }

    private float[] centre() {
        // This is the bitmap's midpoint mapped into view coordinates, and it is the pivot for
        // rotate-and-scale.
        float[] point = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }
}
