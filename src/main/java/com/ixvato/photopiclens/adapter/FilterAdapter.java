/*
 * Shows one preview per tone-curve file. The entry at index 0 shows the bundled bm_filter3 bitmap,
 * and every other entry renders that bitmap through a GPUImageToneCurveFilter read from assets
 * under f/. Results are cached in one BitmapHolder per position, so a curve is rendered again only
 * while its holder has no bitmap. applyFilter is public and also stores its last output in
 * filteredBitmap.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.model.BitmapHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

public class FilterAdapter extends BaseAdapter {

	private Context context;
	
	/**
	 * One holder per file name, in the same order; getItem exposes these holders.
	 */
	private List<BitmapHolder> filters;
	
	String[] filterFiles;
	
	/**
	 * Decoded once in the constructor and used as the source image for every filter render.
	 */
	Bitmap defaultBitmap;
	Bitmap filteredBitmap;
	AssetManager assets;
	
	private class FilterViewHolder {
		ImageView image;
	}
	
	public FilterAdapter(Context context, String[] filterFiles) {
		this.context = context;
		this.filterFiles = filterFiles;
		filters = new ArrayList<BitmapHolder>();
		if (filters.size() == 0) {
			for (int i = 0; i < filterFiles.length; i ++) {
				BitmapHolder bh = new BitmapHolder();
				filters.add(bh);
			}
		}
		
		this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bm_filter3);
	}

	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public Object getItem(int index) {
		return filters.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	
	// Renders the default bitmap with the tone curve read from assets "f/"
	public Bitmap applyFilter(int index) {
		
		try {
			GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
			// The AssetManager is fetched on the first render and kept for later calls.
			if (assets == null) {
				assets = context.getAssets();
			}
			// The curve file path is f/ plus the name at index. A missing file raises IOException,
			// which is printed, and the method then returns null.
			filter.setFromCurveFileInputStream(assets.open("f/" + filterFiles[index]));
			
			// A new GPUImage is built on every call, with defaultBitmap as its source.
			GPUImage gpuImage = new GPUImage(context);
			gpuImage.setImage(defaultBitmap);
			gpuImage.setFilter(filter);
			return (filteredBitmap = gpuImage.getBitmapWithFilterApplied());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		
		BitmapHolder bitmapImage = filters.get(index);
		FilterViewHolder holder;
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.item_filter, null);
			
			holder = new FilterViewHolder();
			holder.image = rowView.findViewById(R.id.item_bitmap_filter_image);
			
			// Cache the viewHolder object inside the fresh view
			rowView.setTag(holder);
		} else {
			// View is being recycled, retrieve the viewHolder object from tag
			holder = (FilterViewHolder) rowView.getTag();
		}
		
		// For index 3 with an empty holder, applyFilter(3) runs and its bitmap is cached. If it
		// returned null, the holder stays empty and the next getView tries again.
		if (bitmapImage.getBitmap() == null) {
			if (index == 0) {
				bitmapImage.setBitmap(defaultBitmap);
				holder.image.setImageBitmap(bitmapImage.getBitmap());
			} else {
				bitmapImage.setBitmap(applyFilter(index));
				holder.image.setImageBitmap(bitmapImage.getBitmap());
			}
		} else {
			holder.image.setImageBitmap(bitmapImage.getBitmap());
		}
		
		return rowView;
	}

}
