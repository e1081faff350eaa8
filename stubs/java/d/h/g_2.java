// Stand-in for the shrunk SVG library that no registry serves: parses an SVG asset at a scale.
package d.h;

import android.content.res.AssetManager;

import java.io.IOException;

public class g_2 {

    /** Parses the asset with its paths and size scaled by scaleX and scaleY. */
    public static b_2 n(AssetManager assets, String name, float scaleX, float scaleY) throws IOException {
        return e_2.parse(assets, name, null).scale(scaleX, scaleY);
    }
}
