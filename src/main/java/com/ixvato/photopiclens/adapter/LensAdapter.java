/*
 * Shows a square image for each lens asset path passed to the constructor. Cells inflate item_lens
 * only when no view is recycled, and every bind decodes the bitmap for the position again through
 * BitmapUtils.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.SquareImageView;
import com.ixvato.photopiclens.util.BitmapUtils;

public class LensAdapter extends BaseAdapter {

	private Context context;
	
	private String[] lensFiles;
	
	public LensAdapter(Context context, String[] lensFiles) {
		this.context = context;
		this.lensFiles = lensFiles;
	}

	@Override
	public int getCount() {
		return lensFiles.length;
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
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.item_lens, null);
		}
		
		// item_lens is searched for the id item_shape_image, so that layout must declare a
		// SquareImageView with that id.
		SquareImageView image = rowView.findViewById(R.id.item_shape_image);
		
		image.setImageBitmap(BitmapUtils.getBitmapFromAsset(context, lensFiles[position]));
		
		return rowView;
    }
	 
}
