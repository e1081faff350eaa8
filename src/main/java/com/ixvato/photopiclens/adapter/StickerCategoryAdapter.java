/*
 * Backs a list of Category entries through ArrayAdapter, showing each name in
 * item_sticker_category with a holder kept in the view tag. The image comes from the category's
 * count value, which is applied as a background drawable resource id.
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
import com.ixvato.photopiclens.model.Category;

import java.util.List;

public class StickerCategoryAdapter extends ArrayAdapter<Category> {

    static class StickerCategoryViewHolder {
        ImageView image;
        TextView name;
    }

    private Context context;

    public StickerCategoryAdapter(Context context, List<Category> values) {
        super(context, -1, values);

        this.context = context;
        LayoutInflater.from(context);

        new MemoryImageLoader(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerCategoryViewHolder holder;
        // getItem comes from ArrayAdapter. A null entry skips binding, so a recycled row keeps its
        // old name and image.
        Category item = getItem(position);

        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.item_sticker_category, null);

            holder = new StickerCategoryViewHolder();

            // These ids match the ones FolderAdapter uses, so item_sticker_category must declare
            // both of them too.
            holder.image = rowView.findViewById(R.id.item_list_image_iv);
            holder.name = rowView.findViewById(R.id.item_list_image_tv_name);

            // Cache the viewHolder object inside the fresh view
            rowView.setTag(holder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            holder = (StickerCategoryViewHolder) rowView.getTag();
        }

        if (item != null) {
            // Populate the row view with the item's available data
            holder.name.setText(item.getName());
            // Only positive counts are used as resource ids. Zero or a negative value leaves the
            // background untouched, so a recycled row shows the previous category's picture.
            if (item.getCount() > 0) {
                holder.image.setBackgroundResource(item.getCount());
            }
        }
        return rowView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
