/*
 * Shows a caller-supplied list of ready bitmaps in item_pattern cells. Views are reused through a
 * holder kept in the tag, and binding only sets the bitmap at the index, so no decoding happens
 * here.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvato.photopiclens.R;

import java.util.List;

public class PatternAdapter extends BaseAdapter {

	private Context context;
	
	/**
	 * The list is held by reference, so changes the caller makes appear after
	 * notifyDataSetChanged.
	 */
	private List<Bitmap> patterns;
	
	private class PatternViewHolder {
		ImageView image;
	}
	
	public PatternAdapter(Context context, List<Bitmap> patterns) {
		this.context = context;
		this.patterns = patterns;
	}

	@Override
	public int getCount() {
		return patterns.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// getItem and getItemId return null and 0, so the position is the only way to identify a
		// pattern.
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		
		PatternViewHolder holder;
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.item_pattern, null);
			
			holder = new PatternViewHolder();
			holder.image = rowView.findViewById(R.id.item_pattern_image);
		
			rowView.setTag(holder);
		} else {
			// View is being recycled, retrieve the viewHolder object from tag
			holder = (PatternViewHolder) rowView.getTag();
		}
		holder.image.setImageBitmap(patterns.get(index));
		return rowView;
	}

}
