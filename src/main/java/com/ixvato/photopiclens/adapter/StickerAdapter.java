/*
 * Shows every sticker asset found under sticker/sticker_items, listed once in the constructor.
 * Each bind reuses or inflates item_sticker and decodes the asset at the position into a drawable.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.SquareImageView;
import com.ixvato.photopiclens.util.FileManager;

import java.io.InputStream;

public class StickerAdapter extends BaseAdapter {

	private Context mContext;
	
	String[] stickerFiles;
	
	public StickerAdapter(Context c){
		mContext = c;
		// The array length sets getCount, and cells index into it by position.
		stickerFiles = FileManager.listAssets(c, "sticker/sticker_items");
	}

	public int getCount() {
		return stickerFiles.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int index, View convertView, ViewGroup group) {
		
		View convert = null;
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convert = inflater.inflate(R.layout.item_sticker, null);
		} else {
			 convert = convertView;
		}
		
		SquareImageView image = convert.findViewById(R.id.item_sticker_image);
		// Any failure opening or decoding the asset is swallowed, so a recycled cell keeps its
		// previous drawable.
		try {
            InputStream in = mContext.getAssets().open(stickerFiles[index]);
            image.setImageDrawable(Drawable.createFromStream(in, null));
            in.close();
        } catch (Exception e) {

        }
		
		return convert;
	}
	
}
