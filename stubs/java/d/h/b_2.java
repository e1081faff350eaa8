// Stand-in for the shrunk SVG library that no registry serves: one parsed SVG (its paths, fills and size).
package d.h;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    final List<Path> paths = new ArrayList<>();
    /** Fill colour of each path, null for fill="none". */
    final List<Integer> fills = new ArrayList<>();
    int width;
    int height;

    /**
     * The SVG as a drawable of its own size; drawn into other bounds it is stretched to fill them.
     */
    public Drawable a() {
        return new Drawable() {
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int alpha = 255;

            @Override
            public void draw(Canvas canvas) {
                Rect bounds = getBounds();
                canvas.save();
                canvas.translate(bounds.left, bounds.top);
                canvas.scale((float) bounds.width() / width, (float) bounds.height() / height);
                for (int i = 0; i < paths.size(); i++) {
                    Integer fill = fills.get(i);
                    if (fill == null) continue;
                    paint.setColor(fill);
                    paint.setAlpha(Color.alpha(fill) * alpha / 255);
                    canvas.drawPath(paths.get(i), paint);
                }
                canvas.restore();
            }

            @Override
            public int getIntrinsicWidth() {
                return width;
            }

            @Override
            public int getIntrinsicHeight() {
                return height;
            }

            @Override
            public void setAlpha(int alpha) {
                this.alpha = alpha;
                invalidateSelf();
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
                invalidateSelf();
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }

    /** Every path of the SVG, in document order, in the coordinates it was parsed to. */
    public List<Path> b() {
        return paths;
    }

    /** Width and height of the parsed SVG, in the same units as its paths. */
    public Size c() {
        return new Size(width, height);
    }

    /** Scales every path by (sx, sy); the size follows the scale. */
    b_2 scale(float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        for (Path path : paths) {
            path.transform(matrix);
        }
        width = Math.round(width * sx);
        height = Math.round(height * sy);
        return this;
    }
}
