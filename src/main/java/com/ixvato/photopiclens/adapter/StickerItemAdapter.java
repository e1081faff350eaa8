/*
 * Binds StickerItem thumbs into item_sticker cells, reusing views through a holder in the tag. A
 * flag fixed at construction picks the loader for every cell: Glide when loadFromAssets is true,
 * and the adapter's own ImageLoader otherwise. Exceptions in getView are printed, and the current
 * view is returned.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.imageloader.ImageLoader;
import com.ixvato.photopiclens.model.StickerItem;

import java.util.List;

public class StickerItemAdapter extends BaseAdapter {

    class StickerItemViewHolder {
        ImageView image;
    }

    private ImageLoader thumbLoader;

    private List<StickerItem> stickers;
    private Context context;
    private LayoutInflater inflater;

    /**
     * A boxed Boolean, so a null value throws when the if in getView unboxes it, and the catch
     * turns that into a printed trace.
     */
    Boolean loadFromAssets;

    public StickerItemAdapter(Boolean loadFromAssets, List<StickerItem> list, Context context) {
        this.loadFromAssets = loadFromAssets;
        this.stickers = list;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.thumbLoader = new ImageLoader(this.context);
    }

    @Override
    public int getCount() {
        return this.stickers.size();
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
            // A null item throws on getThumb in either branch and ends in the catch.
            StickerItem item = this.stickers.get(position);

            StickerItemViewHolder holder;

            if (rowView == null) {
                rowView = this.inflater.inflate(R.layout.item_sticker, null);
                holder = new StickerItemViewHolder();

                holder.image = (ImageView) rowView
                        .findViewById(R.id.item_sticker_image);

                rowView.setTag(holder);
            } else {
                // The cast assumes the recycled view came from this adapter's inflate branch,
                // which is where the tag is set.
                holder = (StickerItemViewHolder) rowView.getTag();
            }
            // Populate the row view with the item's available data
            if (loadFromAssets) {
                com.bumptech.glide.Glide.with(this.context)
                        .load(item.getThumb()).into(holder.image);
            } else {
                this.thumbLoader.displayImage(item.getThumb(), holder.image);
            }

            return rowView;
        } catch (Exception e) {
            e.printStackTrace();

            return rowView;
        }
    }

}
