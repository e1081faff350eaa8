package com.ixvato.photopiclens.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.evlevio.stickerview.view.StickerView;

/**
 * A text sticker: the text is drawn into a bitmap (lines split at '\n', an optional border around
 * the letters) that moves, scales and rotates like any sticker. Changing the text or its style
 * redraws it around the same centre.
 */
public class TextStickerView extends StickerView {

    public String text = "";
    /** Alpha of the whole sticker, 0 (invisible) to 255 (opaque). */
    public int opacity = 255;
    /** Border width in dp; 0 draws no border. */
    public int borderWidth = 0;

    private int textColor = Color.BLACK;
    private int borderColor = Color.WHITE;
    private Typeface font = Typeface.DEFAULT;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextStickerOperationListener textStickerOperationListener;

    public interface TextStickerOperationListener {
        void delete();

        void bringToFront(TextStickerView textStickerView);

        void select(TextStickerView textStickerView);

        void edit(TextStickerView textStickerView);
    }

    public TextStickerView(Context context) {
        super(context);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
                getResources().getDisplayMetrics()));
    }

    public void setOperationListener(TextStickerOperationListener listener) {
        this.textStickerOperationListener = listener;
    }

    @Override
    protected void onDelete() {
        if (textStickerOperationListener != null) textStickerOperationListener.delete();
    }

    @Override
    protected void onSelect() {
        if (textStickerOperationListener != null) textStickerOperationListener.select(this);
    }

    @Override
    protected void onEdit() {
        if (textStickerOperationListener != null) textStickerOperationListener.edit(this);
    }

    @Override
    protected void onBringToFront() {
        if (textStickerOperationListener != null) textStickerOperationListener.bringToFront(this);
    }

    public void setText(String text) {
        this.text = text;
        render();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        render();
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        bitmapPaint.setAlpha(opacity);
        invalidate();
    }

    public void setBorderValue(int width) {
        this.borderWidth = width;
        render();
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        render();
    }

    public void setFont(Typeface typeface) {
        this.font = typeface;
        render();
    }

    /** Draws the text into a new bitmap, border first so the letters stay on top of it. */
    private void render() {
        textPaint.setTypeface(font);
        float stroke = borderWidth * getResources().getDisplayMetrics().density;
        String[] lines = text.split("\n", -1);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float textWidth = 0;
        for (String line : lines) {
            textWidth = Math.max(textWidth, textPaint.measureText(line));
        }
        int padding = (int) Math.ceil(stroke) + 1;
        int width = Math.max(1, (int) Math.ceil(textWidth) + 2 * padding);
        int height = Math.max(1, (int) Math.ceil(lineHeight * lines.length) + 2 * padding);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            float y = padding - metrics.ascent + i * lineHeight;
            if (borderWidth > 0) {
                textPaint.setStyle(Paint.Style.STROKE);
                // Half of the stroke lies inside the letters, so it is drawn twice as wide.
                textPaint.setStrokeWidth(stroke * 2);
                textPaint.setStrokeJoin(Paint.Join.ROUND);
                textPaint.setColor(borderColor);
                canvas.drawText(lines[i], padding, y, textPaint);
            }
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            canvas.drawText(lines[i], padding, y, textPaint);
        }

        if (mBitmap != null) {
            matrix.preTranslate((mBitmap.getWidth() - width) / 2f, (mBitmap.getHeight() - height) / 2f);
        }
        setBitmap(bitmap);
    }
}
