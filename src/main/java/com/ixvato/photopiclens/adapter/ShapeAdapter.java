/*
 * Binds DownloadItem entries to item_shape cells, reusing views through a holder in the tag. Items
 * marked downloaded are drawn from the asset named by getImage, and the rest load their thumb
 * reference with Glide. Any exception, including a failed asset open, is printed and the current
 * view is returned.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.imageloader.ImageLoader;
import com.ixvato.photopiclens.model.DownloadItem;

import java.io.InputStream;
import java.util.List;

public class ShapeAdapter extends BaseAdapter {

    class ShapeViewHolder {
        ImageView image;
    }

    private List<DownloadItem> items;
    private Context context;
    /**
     * Created once from the context and used for every new cell.
     */
    private LayoutInflater inflater;

    public ShapeAdapter(List<DownloadItem> list, Context context) {
        this.items = list;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        new ImageLoader(this.context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        try {
            // An out-of-range position or a null item fails inside the try and ends in the catch.
            DownloadItem item = items.get(position);

            ShapeViewHolder holder;

            if (rowView == null) {
                rowView = this.inflater.inflate(R.layout.item_shape, null);
                holder = new ShapeViewHolder();

                holder.image = (ImageView) rowView
                        .findViewById(R.id.item_shape_image);

                rowView.setTag(holder);
            } else {
                holder = (ShapeViewHolder) rowView.getTag();
            }

            // Populate the row view with the item's available data

            if (item.getDownloaded()) {
                // The asset stream is decoded in full and closed before the drawable is set.
                // Glide.with(context) in the other branch scopes its request to that context's
                // lifecycle.
                InputStream in = this.context.getAssets().open(item.getImage());
                Drawable image = Drawable.createFromStream(in, null);
                in.close();

                holder.image.setImageDrawable(image);
            } else {
                com.bumptech.glide.Glide.with(this.context)
                        .load(item.getThumb()).into(holder.image);
            }

            return rowView;
        } catch (Exception e) {
            e.printStackTrace();

            return rowView;
        }
    }

}
