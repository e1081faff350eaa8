// Stand-in for the GPU filter library's tone-curve filter: reads a Photoshop .acv curve file and maps pixels on the CPU.
package jp.co.cyberagent.android.gpuimage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.TreeMap;

public class GPUImageToneCurveFilter {

    /** Lookup tables 0..255: RGB composite, red, green, blue. Identity until a curve file is read. */
    private final int[][] curves = new int[4][];

    public GPUImageToneCurveFilter() {
        for (int i = 0; i < curves.length; i++) {
            curves[i] = identity();
        }
    }

    /**
     * Reads an .acv file: big-endian shorts, version, curve count, then per curve its point count
     * and that many (output, input) pairs in 0..255. Curve 0 is the RGB composite, 1..3 red,
     * green and blue; curves the file lacks stay identity.
     */
    public void setFromCurveFileInputStream(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        try {
            in.readShort();
            int count = in.readShort();
            for (int c = 0; c < count; c++) {
                int points = in.readShort();
                TreeMap<Integer, Integer> curve = new TreeMap<>();
                for (int p = 0; p < points; p++) {
                    int output = in.readShort();
                    int inputValue = in.readShort();
                    curve.put(inputValue, output);
                }
                if (c < curves.length) {
                    curves[c] = spline(curve);
                }
            }
        } finally {
            in.close();
        }
    }

    /** Maps each ARGB pixel in place: channel curve first, then the composite; alpha is kept. */
    void apply(int[] pixels) {
        int[] rgb = curves[0];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = rgb[curves[1][(c >> 16) & 0xFF]];
            int g = rgb[curves[2][(c >> 8) & 0xFF]];
            int b = rgb[curves[3][c & 0xFF]];
            pixels[i] = (c & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
    }

    private static int[] identity() {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = i;
        }
        return table;
    }

    /** Natural cubic spline through the points (input -> output), flat beyond the end points. */
    private static int[] spline(TreeMap<Integer, Integer> curve) {
        int n = curve.size();
        if (n == 0) {
            return identity();
        }
        double[] x = new double[n];
        double[] y = new double[n];
        int k = 0;
        for (java.util.Map.Entry<Integer, Integer> e : curve.entrySet()) {
            x[k] = e.getKey();
            y[k] = e.getValue();
            k++;
        }
        double[] m = new double[n];
        if (n > 2) {
            // Tridiagonal system for the second derivatives, m[0] = m[n-1] = 0.
            double[] c = new double[n];
            double[] d = new double[n];
            for (int i = 1; i < n - 1; i++) {
                double h0 = x[i] - x[i - 1];
                double h1 = x[i + 1] - x[i];
                double a = h0;
                double b = 2 * (h0 + h1);
                double rhs = 6 * ((y[i + 1] - y[i]) / h1 - (y[i] - y[i - 1]) / h0);
                double denom = b - a * c[i - 1];
                c[i] = h1 / denom;
                d[i] = (rhs - a * d[i - 1]) / denom;
            }
            for (int i = n - 2; i >= 1; i--) {
                m[i] = d[i] - c[i] * m[i + 1];
            }
        }
        int[] table = new int[256];
        int seg = 0;
        for (int t = 0; t < 256; t++) {
            double v;
            if (n == 1 || t <= x[0]) {
                v = y[0];
            } else if (t >= x[n - 1]) {
                v = y[n - 1];
            } else {
                while (t > x[seg + 1]) {
                    seg++;
                }
                double h = x[seg + 1] - x[seg];
                double u = x[seg + 1] - t;
                double w = t - x[seg];
                v = m[seg] * u * u * u / (6 * h) + m[seg + 1] * w * w * w / (6 * h)
                        + (y[seg] / h - m[seg] * h / 6) * u + (y[seg + 1] / h - m[seg + 1] * h / 6) * w;
            }
            table[t] = (int) Math.max(0, Math.min(255, Math.round(v)));
        }
        return table;
    }
}
