/*
 * Builds thumbnail rows for a list of BackgroundItem entries using the view-holder pattern: the
 * first inflation of item_bg_local stores a holder in the view's tag, and later calls reuse it.
 * Items flagged as resources are decoded straight from an asset stream, while the others go
 * through the ImageLoader created in the constructor. Any exception in getView is printed, and the
 * view is returned as it stands, which is null when none was recycled.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.ImageviewBackground;
import com.ixvato.photopiclens.imageloader.ImageLoader;
import com.ixvato.photopiclens.model.BackgroundItem;

import java.io.InputStream;
import java.util.List;

public class BackgroundAdapter extends BaseAdapter {

    class BackgroundViewHolder {
        ImageviewBackground thumb;
    }

    /**
     * One loader for the adapter's lifetime, shared by all rows.
     */
    private ImageLoader thumbLoader;

    private List<BackgroundItem> backgrounds;
    private Context context;
    private LayoutInflater inflater;

    public BackgroundAdapter(List<BackgroundItem> list, Context context) {
        this.backgrounds = list;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.thumbLoader = new ImageLoader(this.context);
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
            // backgrounds.get throws for an out-of-range position, and the catch below turns that
            // into a printed trace.
            BackgroundItem item = backgrounds.get(position);

            BackgroundViewHolder holder;

            if (rowView == null) {
                rowView = this.inflater.inflate(R.layout.item_bg_local, null);
                holder = new BackgroundViewHolder();

                holder.thumb = (ImageviewBackground) rowView
                        .findViewById(R.id.item_bg_thumb_imageview);

                rowView.setTag(holder);
            } else {
                holder = (BackgroundViewHolder) rowView.getTag();
            }

            // Populate the row view with the item's available data
            if (item != null) {
                this.thumbLoader.displayImage(item.getThumb(), holder.thumb);
                if (item.getIsResourceBoolean()) {
                    // The asset path comes from getmResourceThumbs, not getThumb. The stream is
                    // read by createFromStream before it is closed, and the resulting drawable
                    // replaces whatever the loader set just above.
                    InputStream in = this.context.getAssets().open(item.getmResourceThumbs());
                    Drawable thumb = Drawable.createFromStream(in, null);
                    in.close();

                    holder.thumb.setImageDrawable(thumb);
                } else {
                    this.thumbLoader.displayImage(item.getThumb(), holder.thumb);
                }
            }
            return rowView;
        } catch (Exception e) {
            e.printStackTrace();

            return rowView;
        }
    }

}
