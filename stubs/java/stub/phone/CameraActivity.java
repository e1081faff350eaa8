// Stand-in for the phone's camera app: handles MediaStore.ACTION_IMAGE_CAPTURE and writes a JPEG where EXTRA_OUTPUT says.
package stub.phone;

import android.app.Activity;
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
 * colour follows the time of capture, saved as JPEG to the EXTRA_OUTPUT file uri.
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
        if (output == null) {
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

    /** A frame whose hue follows the clock, so captures a second apart differ. */
    private static Bitmap capture() {
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.HSVToColor(new float[]{(System.currentTimeMillis() / 1000) % 360, 0.6f, 0.9f}));
        return frame;
    }

    private static void write(Bitmap frame, Uri output) throws IOException {
        OutputStream out = new FileOutputStream(output.getPath());
        try {
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG encoding failed");
            }
        } finally {
            out.close();
        }
    }
}
