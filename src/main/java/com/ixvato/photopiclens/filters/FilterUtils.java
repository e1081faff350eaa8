package com.ixvato.photopiclens.filters;

import android.content.Context;
import android.graphics.Bitmap;

import com.evlevio.photopicker.widget.HorizontalListView;
import com.ixvato.photopiclens.adapter.FilterAdapter;
import com.ixvato.photopiclens.util.FileManager;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Tone-curve filters from the asset folder "f". Position 0 is "no filter"; position i (i >= 1)
 * is the i-th curve file by name.
 */
public class FilterUtils {

    /**
     * File names under "f", with an empty entry at 0 for "no filter", so positions in the filter
     * list index this array.
     */
    private static String[] getFilterFiles(Context context) {
        String[] paths = FileManager.listAssets(context, "f");
        String[] files = new String[paths.length + 1];
        files[0] = "";
        for (int i = 0; i < paths.length; i++) {
            files[i + 1] = paths[i].substring("f/".length());
        }
        return files;
    }

    /**
     * Fills the list with a preview per filter.
     */
    public static void loadFilters(Context context, HorizontalListView listView) {
        listView.setAdapter(new FilterAdapter(context, getFilterFiles(context)));
    }

    /**
     * A new bitmap: the source run through the curve file at the given position (1 and up).
     */
    public static Bitmap applyFilter(Context context, int position, Bitmap source) throws IOException {
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        InputStream is = context.getAssets().open("f/" + getFilterFiles(context)[position]);
        filter.setFromCurveFileInputStream(is);
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(source);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied();
    }
}
