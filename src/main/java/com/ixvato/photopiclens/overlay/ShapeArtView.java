/*
 * Shows the thumbnails under "pip/thumbs" in a five-column grid. It reports the tapped shape to a
 * ShapeArtListener as a pair of mask and data asset names, or as null for the first cell, which
 * stands for no shape.
 */
package com.ixvato.photopiclens.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.adapter.LensAdapter;
import com.ixvato.photopiclens.model.KeyValue;
import com.ixvato.photopiclens.util.FileManager;

public class ShapeArtView {

    Context context;
    View rootView;
    GridView gridView;
    ShapeArtListener listener;
    String[] thumbPaths;
    String[] maskPaths;
    String[] dataPaths;
    public ShapeArtView(Context context,
                        ViewGroup container, ShapeArtListener listener) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_shape_art, null);
        this.listener = listener;
        container.addView(rootView);

        gridView = rootView.findViewById(R.id.view_shape_art_gv);
        gridView.setNumColumns(5);
        loadItems();
    }

    public void loadItems() {
        thumbPaths = FileManager.listAssets(context, "pip/thumbs");
        LensAdapter adapter = new LensAdapter(context, thumbPaths);
        //null: none
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One position indexes all three asset lists, so "pip/mask" and "pip/data" must
                // list their entries in the same order as "pip/thumbs" and have at least as many.
                // Position 2 gives the third mask and the third data entry.
                KeyValue shape = (position > 0) ? new KeyValue(maskPaths[position], dataPaths[position]) : null;
                listener.onShapeSelected(shape);
            }
        });
        // Assigned after the listener is set, but still during construction, so both arrays exist
        // before any click.
        maskPaths = FileManager.listAssets(context, "pip/mask");
        dataPaths = FileManager.listAssets(context, "pip/data");

    }

    public static abstract class ShapeArtListener {
        public abstract void onShapeSelected(KeyValue keyValue);
    }
}
