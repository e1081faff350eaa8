/*
 * Shows effect thumbnails listed once, in the constructor, from the assets folder effect/thumbs.
 * Each cell inflates item_effect only when no view is recycled, then decodes the bitmap for its
 * position through BitmapUtils on every call.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.util.FileManager;
import com.ixvato.photopiclens.util.BitmapUtils;

public class EffectAdapter extends BaseAdapter {
	 // Asset paths of the effect thumbnails
	String[] thumbs;
    private Context context;
 
    // Constructor
    public EffectAdapter(Context c){	
        context = c;
        // getCount and getView both index this array, so its length sets the number of cells.
        thumbs = FileManager.listAssets(context, "effect/thumbs");
    }
 
    public int getCount() {
        return thumbs.length;
    }
 
    public Object getItem(int position) {
        return null;
    }
 
    public long getItemId(int position) {
        return 0;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
 
        LayoutInflater linf = null;
        if (convertView == null) {
        	linf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	item = linf.inflate(R.layout.item_effect, null);
        }
        ImageView image = item.findViewById(R.id.item_bitmap_effect_image);
        // Decoding runs on the calling thread on every bind, with no caching between calls.
        image.setImageBitmap(BitmapUtils.getBitmapFromAsset(context, thumbs[position]));
 
        return item;
    }
 
}
