// Stand-in for the phone's camera app: handles MediaStore.ACTION_IMAGE_CAPTURE and writes a JPEG where EXTRA_OUTPUT says.
package stub.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes a "photo" at once when started: a frame of {@link #WIDTH} x {@link #HEIGHT} pixels whose
 * colours run from the time of capture, saved as JPEG to the EXTRA_OUTPUT uri (file or content).
 * Answers RESULT_OK when the file was written, RESULT_CANCELED when the intent names no output
 * or the write fails. Register it for the capture action (for example with Robolectric's
 * ShadowPackageManager) so that the intent resolves.
 */
public class CameraActivity extends Activity {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getAction()) || output == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            write(capture(), output);
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** A frame with a horizontal hue sweep, shifted by the clock, so each capture differs. */
    private static Bitmap capture() {
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        float shift = (System.currentTimeMillis() / 1000) % 360;
        int[] row = new int[WIDTH];
        for (int x = 0; x < WIDTH; x++) {
            row[x] = Color.HSVToColor(new float[]{(shift + x * 360f / WIDTH) % 360, 0.6f, 0.9f});
        }
        for (int y = 0; y < HEIGHT; y++) {
            frame.setPixels(row, 0, WIDTH, 0, y, WIDTH, 1);
        }
        return frame;
    }

    private void write(Bitmap frame, Uri output) throws IOException {
        OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath())
                : getContentResolver().openOutputStream(output);
        if (out == null) {
            throw new IOException("no stream for " + output);
        }
        try {
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG encoding failed");
            }
        } finally {
            out.close();
        }
    }
}
