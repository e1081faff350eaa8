// Stand-in for the shrunk SVG library that no registry serves: reads the <svg> size and <path> elements of an asset.
package d.h;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class e_2 {

    /** Parses the asset at its natural size with every path filled in color. */
    public static b_2 l(AssetManager assets, String name, int color) throws IOException {
        return parse(assets, name, color);
    }

    /**
     * Reads the size from the width/height attributes (or the viewBox) of the root element and one
     * path per <path>, mapped from the viewBox to that size. A null fill keeps each path's own fill.
     */
    static b_2 parse(AssetManager assets, String name, Integer fill) throws IOException {
        InputStream in = assets.open(name);
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(in, null);
            b_2 svg = new b_2();
            Matrix viewBox = new Matrix();
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("svg".equals(xml.getName())) {
                    float[] box = new PathData(xml.getAttributeValue(null, "viewBox")).numbers();
                    float width = length(xml.getAttributeValue(null, "width"), box, 2);
                    float height = length(xml.getAttributeValue(null, "height"), box, 3);
                    svg.width = Math.round(width);
                    svg.height = Math.round(height);
                    if (box.length == 4 && box[2] > 0 && box[3] > 0) {
                        viewBox.setTranslate(-box[0], -box[1]);
                        viewBox.postScale(width / box[2], height / box[3]);
                    }
                } else if ("path".equals(xml.getName())) {
                    Path path = new PathData(xml.getAttributeValue(null, "d")).path();
                    path.transform(viewBox);
                    svg.paths.add(path);
                    svg.fills.add(fill != null ? fill : fillOf(xml));
                }
            }
            if (svg.width <= 0 || svg.height <= 0) throw new c_2(name + ": the SVG has no size");
            return svg;
        } catch (XmlPullParserException e) {
            throw new c_2(name + ": " + e.getMessage(), e);
        } finally {
            in.close();
        }
    }

    /** A width or height attribute in user units ("px" allowed); missing or a percentage takes the viewBox's. */
    private static float length(String value, float[] box, int index) {
        if (value == null || value.trim().endsWith("%")) {
            return box.length == 4 ? box[index] : 0;
        }
        return new PathData(value).number();
    }

    /** The fill attribute or the fill in style; black when neither is given, null for "none". */
    private static Integer fillOf(XmlPullParser xml) {
        String fill = xml.getAttributeValue(null, "fill");
        String style = xml.getAttributeValue(null, "style");
        if (style != null) {
            for (String rule : style.split(";")) {
                String[] parts = rule.split(":");
                if (parts.length == 2 && parts[0].trim().equals("fill")) fill = parts[1];
            }
        }
        if (fill == null) return Color.BLACK;
        fill = fill.trim();
        if (fill.equals("none")) return null;
        if (fill.length() == 4 && fill.charAt(0) == '#') {
            fill = "#" + fill.charAt(1) + fill.charAt(1) + fill.charAt(2) + fill.charAt(2) + fill.charAt(3) + fill.charAt(3);
        }
        try {
            return Color.parseColor(fill);
        } catch (IllegalArgumentException e) {
            throw new c_2("unknown colour " + fill, e);
        }
    }

    /** Reads numbers and path commands (M L H V C Q Z, absolute and relative) from one string. */
    private static final class PathData {
        private final String s;
        private int i;

        PathData(String s) {
            this.s = s == null ? "" : s;
        }

        private void skipSeparators() {
            while (i < s.length() && (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == ',')) i++;
        }

        float number() {
            skipSeparators();
            int start = i;
            if (i < s.length() && (s.charAt(i) == '+' || s.charAt(i) == '-')) i++;
            boolean dot = false;
            while (i < s.length() && (Character.isDigit(s.charAt(i)) || (s.charAt(i) == '.' && !dot))) {
                if (s.charAt(i) == '.') dot = true;
                i++;
            }
            if (i < s.length() && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
                i++;
                if (i < s.length() && (s.charAt(i) == '+' || s.charAt(i) == '-')) i++;
                while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
            }
            try {
                return Float.parseFloat(s.substring(start, i));
            } catch (NumberFormatException e) {
                throw new c_2("bad number at " + start + " in \"" + s + "\"", e);
            }
        }

        float[] numbers() {
            float[] values = new float[0];
            for (skipSeparators(); i < s.length(); skipSeparators()) {
                values = java.util.Arrays.copyOf(values, values.length + 1);
                values[values.length - 1] = number();
            }
            return values;
        }

        Path path() {
            Path path = new Path();
            char command = 0;
            float x = 0, y = 0, startX = 0, startY = 0;
            for (skipSeparators(); i < s.length(); skipSeparators()) {
                char c = s.charAt(i);
                if (Character.isLetter(c)) {
                    command = c;
                    i++;
                } else if (command == 0) {
                    throw new c_2("path data without a command: \"" + s + "\"");
                }
                float ox = Character.isLowerCase(command) ? x : 0;
                float oy = Character.isLowerCase(command) ? y : 0;
                switch (Character.toUpperCase(command)) {
                    case 'M':
                        x = ox + number();
                        y = oy + number();
                        path.moveTo(x, y);
                        startX = x;
                        startY = y;
                        // Further pairs after a move are lines.
                        command = command == 'm' ? 'l' : 'L';
                        break;
                    case 'L':
                        x = ox + number();
                        y = oy + number();
                        path.lineTo(x, y);
                        break;
                    case 'H':
                        x = ox + number();
                        path.lineTo(x, y);
                        break;
                    case 'V':
                        y = oy + number();
                        path.lineTo(x, y);
                        break;
                    case 'C': {
                        float x1 = ox + number(), y1 = oy + number();
                        float x2 = ox + number(), y2 = oy + number();
                        x = ox + number();
                        y = oy + number();
                        path.cubicTo(x1, y1, x2, y2, x, y);
                        break;
                    }
                    case 'Q': {
                        float x1 = ox + number(), y1 = oy + number();
                        x = ox + number();
                        y = oy + number();
                        path.quadTo(x1, y1, x, y);
                        break;
                    }
                    case 'Z':
                        path.close();
                        x = startX;
                        y = startY;
                        // Z takes no numbers: a number after it is an error, not a repeat.
                        command = 0;
                        break;
                    // SVG path data also allows arcs (A) and smooth curves (S, T), but this stub
                    // knows only M, L, H, V, C, Q and Z, so a path that uses any other letter ends
                    // here in c_2 and is not drawn.
                    default:
                        throw new c_2("unsupported path command " + command);
                }
            }
            return path;
        }
    }
}
