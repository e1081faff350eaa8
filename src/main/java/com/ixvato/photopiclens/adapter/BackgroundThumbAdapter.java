/*
 * Lays out thumbnail rows for BackgroundItem entries, reusing item_bg_local views through a holder
 * stored in each view's tag. Every item's thumb reference is loaded by Glide into the row's
 * ImageviewBackground, with no asset branch. Exceptions inside getView are printed, and the
 * incoming view is returned instead.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.ImageviewBackground;
import com.ixvato.photopiclens.imageloader.ImageLoader;
import com.ixvato.photopiclens.model.BackgroundItem;

import java.util.List;

public class BackgroundThumbAdapter extends BaseAdapter {

    class BackgroundThumbViewHolder {
        ImageviewBackground thumb;
    }

    private List<BackgroundItem> backgrounds;
    private Context context;
    private LayoutInflater inflater;

    public BackgroundThumbAdapter(List<BackgroundItem> list, Context context) {
        this.backgrounds = list;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        new ImageLoader(this.context);
    }

    @Override
    public int getCount() {
        return this.backgrounds.size();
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
            // A null item makes item.getThumb() throw, and the catch then returns the reused or
            // null view. Glide.with(context) ties each load to that context's lifecycle.
            BackgroundItem item = backgrounds.get(position);

            BackgroundThumbViewHolder holder;

            if (rowView == null) {
                rowView = this.inflater.inflate(R.layout.item_bg_local, null);
                holder = new BackgroundThumbViewHolder();

                holder.thumb = (ImageviewBackground) rowView
                        .findViewById(R.id.item_bg_thumb_imageview);

                rowView.setTag(holder);
            } else {
                // The cast assumes the recycled view was inflated by this adapter, which is where
                // the tag is set.
                holder = (BackgroundThumbViewHolder) rowView.getTag();
            }

            // Populate the row view with the item's available data
            com.bumptech.glide.Glide.with(this.context).load(item.getThumb())
                    .into(holder.thumb);

            return rowView;
        } catch (Exception e) {
            e.printStackTrace();

            return rowView;
        }
    }

}
