// Stand-in for the shrunk SVG library that no registry serves: parses an SVG asset into a box.
package d.h;

import android.content.res.AssetManager;

import java.io.IOException;

public class f_2 {

    /**
     * Parses the asset and fits it into the box at (left, top) of width x height. A box without a
     * width or height keeps the SVG's natural size at the origin.
     */
    public static b_2 n(AssetManager assets, String name, int left, int top, int width, int height) throws IOException {
        b_2 svg = e_2.parse(assets, name, null);
        float sx = width > 0 && height > 0 ? (float) width / svg.width : 1f;
        float sy = width > 0 && height > 0 ? (float) height / svg.height : 1f;
        return svg.transform(sx, sy, left, top);
    }
}
