/*
 * Shows the picks as thumbnails in the bottom strip. addImage and removeImage change the list one
 * image at a time, and setData replaces it. Each change redraws, and getView loads each thumbnail
 * from its file path with Glide.
 */
package com.evlevio.photopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evlevio.photopicker.R;
import com.evlevio.photopicker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the picks in the bottom strip, in pick order.
 */
public class SelectedImageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ImageItem> images = new ArrayList<>();

    public SelectedImageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void addImage(ImageItem image) {
        // No duplicate check is made, so adding an image twice shows it twice.
        images.add(image);
        notifyDataSetChanged();
    }

    /**
     * Removes one thumbnail equal to the image.
     */
    public void removeImage(ImageItem image) {
        // Matching is by equals, that is by path, and only the first equal thumbnail is removed.
        images.remove(image);
        notifyDataSetChanged();
    }

    /**
     * Shows a copy of the list, so later changes to the caller's list do not reach the strip.
     */
    public void setData(List<ImageItem> images) {
        this.images = new ArrayList<>(images);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.picker_selected_item, parent, false);
        }
        // There is no holder, so the child view is looked up on every bind, including for recycled
        // rows.
        ImageView image = convertView.findViewById(R.id.picker_selected_image);
        Glide.with(context).load(new File(getItem(position).path)).into(image);
        return convertView;
    }
}
