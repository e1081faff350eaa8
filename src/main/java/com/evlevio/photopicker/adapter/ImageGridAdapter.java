/*
 * Backs the picker grid. setData supplies the images, getView binds each square cell with a Glide
 * thumbnail, and the pick mark and mask show for items in the picked list. Picks change through
 * select, deselect and setDefaultSelected. setData clears them, so defaults must be set after the
 * data they refer to. Each change calls notifyDataSetChanged, except the indicator switch, to
 * redraw the cells.
 */
package com.evlevio.photopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evlevio.photopicker.R;
import com.evlevio.photopicker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Square image cells for the picker grid. With the camera tile shown, position 0 is the tile and
 * images start at 1. Picks are held by path, so an item counts as picked as long as one equal item
 * is in the picked list.
 */
public class ImageGridAdapter extends BaseAdapter {
    /**
     * View type ids must run from 0 to getViewTypeCount() - 1 so the list can keep a separate
     * recycle pool per type.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;

    private Context context;
    private LayoutInflater inflater;
    private boolean showCamera;
    private boolean showSelectIndicator = true;
    private List<ImageItem> images = new ArrayList<>();
    /**
     * The list holds pick order. select adds without checking, so the same image selected twice is
     * listed twice.
     */
    private List<ImageItem> selectedImages = new ArrayList<>();
    private int itemSize;

    public ImageGridAdapter(Context context, boolean showCamera, int itemSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.showCamera = showCamera;
        this.itemSize = itemSize;
    }

    /**
     * Whether cells show the pick mark.
     */
    public void showSelectIndicator(boolean show) {
        // No redraw is requested here. The change shows when cells are next bound.
        showSelectIndicator = show;
    }

    public void setShowCamera(boolean show) {
        showCamera = show;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void select(ImageItem image) {
        selectedImages.add(image);
        notifyDataSetChanged();
    }

    /**
     * Removes one pick equal to the item.
     */
    public void deselect(ImageItem image) {
        // remove(Object) matches by equals, that is by path, and drops only the first match.
        selectedImages.remove(image);
        notifyDataSetChanged();
    }

    /**
     * Marks the images of the current data whose paths are listed, in list order. Paths not in the
     * data are not marked.
     */
    public void setDefaultSelected(ArrayList<String> paths) {
        // Earlier picks are replaced, not merged. Paths are looked up in the images currently set,
        // so call this after setData.
        selectedImages.clear();
        for (String path : paths) {
            // This is a linear scan of the images, and the first item with that path wins.
            ImageItem image = getImageByPath(path);
            if (image != null) {
                selectedImages.add(image);
            }
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getSelectedImages() {
        // The live list is returned, not a copy, so changes by the caller change which cells show
        // as picked.
        return selectedImages;
    }

    private ImageItem getImageByPath(String path) {
        for (ImageItem image : images) {
            if (image.path.equals(path)) {
                return image;
            }
        }
        return null;
    }

    public void setData(List<ImageItem> images) {
        // New data starts with no picks, even for images that were picked before.
        selectedImages.clear();
        this.images = images != null ? images : new ArrayList<ImageItem>();
        notifyDataSetChanged();
    }

    /**
     * Cell width and height in pixels.
     */
    public void setItemSize(int size) {
        itemSize = size;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // With two types, the camera tile and image cells recycle separately. getView relies on
        // this when it casts a reused view's tag to ViewHolder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera && position == 0) {
            return TYPE_CAMERA;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        // Ten images with the camera tile shown give 11 positions.
        return showCamera ? images.size() + 1 : images.size();
    }

    /**
     * Null for the camera tile.
     */
    @Override
    public ImageItem getItem(int position) {
        if (showCamera) {
            if (position == 0) {
                return null;
            }
            // Position 1 maps to images.get(0) because the tile takes position 0.
            return images.get(position - 1);
        }
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.picker_grid_camera, parent, false);
            }
            // The tile gets the same square size as the image cells.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            return convertView;
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.picker_grid_item, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.picker_image);
            holder.indicator = convertView.findViewById(R.id.picker_check);
            holder.mask = convertView.findViewById(R.id.picker_mask);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Size is set on every bind, not only at inflation, so a setItemSize change also reaches
        // recycled cells.
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));

        ImageItem item = getItem(position);
        // contains compares by path, so an equal item from another load still counts as picked.
        boolean selected = selectedImages.contains(item);
        if (showSelectIndicator) {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.indicator.setSelected(selected);
            holder.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
        } else {
            holder.indicator.setVisibility(View.GONE);
            holder.mask.setVisibility(View.GONE);
        }
        Glide.with(context).load(new File(item.path)).into(holder.image);
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        ImageView indicator;
        View mask;
    }
}
