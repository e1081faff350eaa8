// Stand-in for the shrunk SVG library that no registry serves: parses an SVG asset at its natural size.
package d.h;

import android.content.res.AssetManager;

import java.io.IOException;

public class f_2 {

    /** Parses the asset at its natural size; every caller passes an empty box (0, 0, 0, 0). */
    public static b_2 n(AssetManager assets, String name, int left, int top, int width, int height) throws IOException {
        return e_2.parse(assets, name, null);
    }
}
