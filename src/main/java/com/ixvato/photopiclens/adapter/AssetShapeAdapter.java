/*
 * Supplies grid cells for an array of asset file names. Each cell inflates item_shape only when no
 * view is recycled, then passes the file at its position and the gray placeholder colour to
 * d.h.e_2.l and shows the drawable from the returned object's a() in a SquareImageView. Item and
 * id lookups return null and 0, so callers can identify a cell only by its position.
 */
package com.ixvato.photopiclens.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.SquareImageView;

import java.io.IOException;

public class AssetShapeAdapter extends BaseAdapter {

	private Context context;
	
	private String[] shapeFiles;
		
	AssetManager assets;
	
	/**
	 * Colour passed to d.h.e_2.l with every file; it stays gray unless the field is changed on the
	 * instance.
	 */
	int placeholderColor = Color.GRAY;
	
	public AssetShapeAdapter(Context context, String[] shapeFiles) {
		this.context = context;
		this.shapeFiles = shapeFiles;
		this.assets = context.getAssets();
	}
	
	@Override
	public int getCount() {
		return shapeFiles.length;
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
			rowView = inflater.inflate(R.layout.item_shape, null);
		}
		
		SquareImageView image = rowView.findViewById(R.id.item_shape_image);
		
		d.h.b_2 svgDoc;
		// On IOException the stack trace is printed and a recycled cell keeps whatever drawable it
		// showed before.
		try {
			svgDoc = d.h.e_2.l(assets, shapeFiles[position], placeholderColor);
			image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			image.setImageDrawable(svgDoc.a());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return rowView;
    }
	 
}
