/*
 * Shows the mask assets under "shape/mask" in a six-column grid and reports the tapped one's asset
 * name to a ShapeListener.
 */
package com.ixvato.photopiclens.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.adapter.AssetShapeAdapter;
import com.ixvato.photopiclens.util.FileManager;

public class ShapeView {
    String[] paths;
    Context context;
    View rootView;
    GridView gridView;
    ShapeListener listener;

    public ShapeView(Context context, ViewGroup container,
                     ShapeListener listener) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_shape, null);
        this.listener = listener;
        container.addView(rootView);

        gridView = rootView.findViewById(R.id.view_shape_gv);
        gridView.setNumColumns(6);
        loadShapes();
    }

    public void loadShapes() {
        paths = FileManager.listAssets(context, "shape/mask");

        AssetShapeAdapter adapter = new AssetShapeAdapter(context, paths);
        //null: none
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 sends an empty string, meaning no shape, so the first listed asset is
                // never reported as a path. Position 3, for example, sends paths[3].
                if (position == 0) listener.onShapeSelected("");
                else
                    listener.onShapeSelected(paths[position]);
            }
        });

    }

    /**
     * Implemented by the caller. The empty string is the only value passed that is not an asset
     * name from paths.
     */
    public static abstract class ShapeListener {
        public abstract void onShapeSelected(String path);
    }
}
