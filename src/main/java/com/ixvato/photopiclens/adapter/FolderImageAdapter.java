/*
 * Backs a grid of PhotoItem entries through ArrayAdapter, which supplies the count and the items.
 * Each cell reuses item_folder_image through a holder in the view tag and asks a MemoryImageLoader
 * to show the image at the item's path.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.SquareImageView;
import com.ixvato.photopiclens.imageloader.MemoryImageLoader;
import com.ixvato.photopiclens.model.PhotoItem;

import java.util.List;

public class FolderImageAdapter extends ArrayAdapter<PhotoItem> {

    static class FolderImageViewHolder {
        SquareImageView image;
    }

    /**
     * One loader per adapter, public so callers can reach the instance every cell uses.
     */
    public MemoryImageLoader imageLoader;

    private Context context;

    public FolderImageAdapter(Context context, List<PhotoItem> values) {
        super(context, -1, values);

        this.context = context;
        LayoutInflater.from(context);

        this.imageLoader = new MemoryImageLoader(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderImageViewHolder holder;
        // There is no null check here, so a null item throws from getImagePath.
        PhotoItem item = getItem(position);

        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.item_folder_image, null);

            holder = new FolderImageViewHolder();

            holder.image = rowView.findViewById(R.id.item_folder_image_iv);

            // Cache the viewHolder object inside the fresh view
            rowView.setTag(holder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            holder = (FolderImageViewHolder) rowView.getTag();
        }

        // Populate the row view with the item's available data
        this.imageLoader.displayImage(item.getImagePath(), holder.image);
        // The loader is called on every bind, recycled or not, so a reused cell is pointed at the
        // current item's path each time.
        return rowView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
