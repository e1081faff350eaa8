/*
 * Feeds the folder popup list. setData swaps in the folder list, setSelectIndex marks the chosen
 * row, and getView draws each row with a name, a cover loaded from its file by Glide, and an
 * indicator on the selected row. Positions carry a one-row offset for the leading entry, so
 * getCount, getItem and getView all shift by it.
 */
package com.evlevio.photopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlevio.photopicker.R;
import com.evlevio.photopicker.model.Folder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the folder popup. Row 0 is "all images" (its item is null); row n is folder n - 1.
 */
public class FolderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Folder> folders = new ArrayList<>();
    /**
     * This is a row position, not a folder index, and getView compares it with position. The
     * default 0 marks the leading row.
     */
    private int selectIndex = 0;

    public FolderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<Folder> folders) {
        // A null list becomes empty, so getCount still returns 1. The caller's list is held, not
        // copied.
        this.folders = folders != null ? folders : new ArrayList<Folder>();
        notifyDataSetChanged();
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public int getCount() {
        // The extra row is the leading entry. An empty folder list gives 1, and three folders give
        // 4.
        return folders.size() + 1;
    }

    @Override
    public Folder getItem(int position) {
        if (position == 0) {
            return null;
        }
        // Position 3, for example, returns folders.get(2).
        return folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A new row stores its child views in a ViewHolder tag, so a reused row
        // skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.picker_folder_item, parent, false);
            holder = new ViewHolder();
            holder.cover = convertView.findViewById(R.id.picker_folder_cover);
            holder.name = convertView.findViewById(R.id.picker_folder_name);
            holder.indicator = convertView.findViewById(R.id.picker_folder_indicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String coverPath = null;
        if (position == 0) {
            holder.name.setText(R.string.all_image);
            // The newest folder's cover stands for all images.
            if (folders.size() > 0 && folders.get(0).cover != null) {
                coverPath = folders.get(0).cover.path;
            }
        } else {
            Folder folder = getItem(position);
            holder.name.setText(folder.name);
            if (folder.cover != null) {
                coverPath = folder.cover.path;
            }
        }
        if (coverPath != null) {
            Glide.with(context).load(new File(coverPath)).into(holder.cover);
        } else {
            // Clearing the image stops a recycled row from keeping the previous row's cover when
            // this row has none.
            holder.cover.setImageDrawable(null);
        }
        // INVISIBLE rather than GONE keeps the indicator's space, so rows line up whether or not
        // they are selected.
        holder.indicator.setVisibility(selectIndex == position ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        ImageView cover;
        TextView name;
        ImageView indicator;
    }
}
