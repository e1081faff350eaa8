/*
 * Backs a list of PhotoAlbum entries through ArrayAdapter, which supplies the count and getItem.
 * Each row reuses item_folder through a holder kept in the view tag. It shows the album name, the
 * number of photos, and an image loaded from the album path by a MemoryImageLoader.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.imageloader.MemoryImageLoader;
import com.ixvato.photopiclens.model.PhotoAlbum;

import java.util.List;

public class FolderAdapter extends ArrayAdapter<PhotoAlbum> {

    static class FolderViewHolder {
        ImageView image;
        TextView name;
        TextView size;
    }

    /**
     * Held in a public field, so code holding the adapter can reach the loader that all rows use.
     */
    public MemoryImageLoader imageLoader;

    private Context context;

    public FolderAdapter(Context context, List<PhotoAlbum> values) {
        // getView inflates item_folder itself, so getView does not use the -1 resource passed
        // here.
        super(context, -1, values);

        this.context = context;
        LayoutInflater.from(context);

        this.imageLoader = new MemoryImageLoader(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        PhotoAlbum item = getItem(position);

        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.item_folder, null);

            holder = new FolderViewHolder();

            holder.image = rowView.findViewById(R.id.item_list_image_iv);
            holder.name = rowView.findViewById(R.id.item_list_image_tv_name);
            holder.size = rowView.findViewById(R.id.item_list_image_tv_size);

            // Cache the viewHolder object inside the fresh view
            rowView.setTag(holder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            holder = (FolderViewHolder) rowView.getTag();
        }

        if (item != null) {
            // Populate the row view with the item's available data
            holder.name.setText(item.getName());
            // The count is the size of the album's photo list, turned into text; passing a bare
            // int to setText would be read as a string resource id.
            holder.size.setText(String.valueOf(item.getPhotos().size()));
            this.imageLoader.displayImage(item.getPath(), holder.image);
        }
        return rowView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
