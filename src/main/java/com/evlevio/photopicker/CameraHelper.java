/*
 * Prepares a camera capture intent that writes its photo to a new JPEG file in the shared Pictures
 * directory. It remembers that file's absolute path and later broadcasts a media scan so the photo
 * shows up in the gallery. Only createImageFile sets the path, so createCaptureIntent must run
 * before addToGallery or getCurrentPhotoPath give anything useful. saveState and restoreState
 * carry the path across activity recreation under one bundle key.
 */
package com.evlevio.photopicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraHelper {
    private Context context;
    private String currentPhotoPath;

    public CameraHelper(Context appContext) {
        context = appContext;
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // A missing directory is created here; if that fails, the IOException reaches whoever
        // called createCaptureIntent.
        if (!storageDir.exists() && !storageDir.mkdir()) {
            throw new IOException();
        }
        File imagePath = new File(storageDir, imageFileName + ".jpg");
        currentPhotoPath = imagePath.getAbsolutePath();
        return imagePath;
    }

    public Intent createCaptureIntent() throws IOException {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is created, and the path set, only when some activity can handle the capture
        // action; otherwise the bare intent comes back with no output extra.
        if (i.resolveActivity(context.getPackageManager()) != null) {
            File imageFile = createImageFile();
            if (null != imageFile) {
                i.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(imageFile));
            }
        }
        return i;
    }

    public void addToGallery() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Scans the file from the most recent createImageFile call; with no such call the path is
        // null and the File constructor throws.
        File f = new File(currentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public void restoreState(Bundle state) {
        if (state != null && state.containsKey("mCurrentPhotoPath")) {
            currentPhotoPath = state.getString("mCurrentPhotoPath");
        }
    }

    public void saveState(Bundle outState) {
        if (outState != null && currentPhotoPath != null) {
            outState.putString("mCurrentPhotoPath", currentPhotoPath);
        }
    }
}
