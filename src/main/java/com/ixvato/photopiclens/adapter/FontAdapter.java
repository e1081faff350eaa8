/*
 * Lists FontItem entries as text rows, each drawn in its own typeface. ArrayAdapter supplies the
 * count and the items, and getView reuses view_font through a holder in the view tag.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.model.FontItem;

import java.util.List;

public class FontAdapter extends ArrayAdapter<FontItem> {

    static class FontViewHolder {
        TextView label;
    }

    private Context context;

    public FontAdapter(Context context, List<FontItem> values) {
        super(context, -1, values);

        this.context = context;
        LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontViewHolder holder;
        FontItem item = getItem(position);

        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.view_font, null);

            holder = new FontViewHolder();

            holder.label = rowView.findViewById(R.id.view_font_tv);

            // Cache the viewHolder object inside the fresh view
            rowView.setTag(holder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            holder = (FontViewHolder) rowView.getTag();
        }

        if (item != null) {
            // The item's name is the asset path handed to createFromAsset, and its path is the
            // text shown. A new typeface is created on each bind, and a bad asset path makes
            // createFromAsset throw.
            Typeface typeFace = Typeface.createFromAsset(
                    context.getAssets(), item.getName());

            holder.label.setTypeface(typeFace);
            holder.label.setText(item.getPath());
        }
        return rowView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

}
