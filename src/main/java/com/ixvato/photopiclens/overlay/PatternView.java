/*
 * Builds the pattern panel inside a given container and reports the user's choice to a
 * PatternListener. The constructor inflates the layout and starts loading every asset under
 * "pattern" as a 100x100 thumbnail in the background. It fills the horizontal list once loading
 * ends. A tapped thumbnail reports its asset name, a touch on the gradient image reports the pixel
 * color under the finger, and the none button reports that no pattern is wanted. The color button
 * and the back button slide between the main panel and the color panel.
 */
package com.ixvato.photopiclens.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.adapter.PatternAdapter;
import com.evlevio.photopicker.widget.HorizontalListView;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.FileManager;

import java.util.ArrayList;
import java.util.List;

public class PatternView implements View.OnClickListener {
    HorizontalListView horizontalList;
    /**
     * Thumbnails in the same order as patterns, so one list position indexes both arrays.
     */
    List<Bitmap> bitmaps;
    String[] patterns;
    Context context;
    View rootView;
    LinearLayout mainLayout;
    LinearLayout colorLayout;
    LinearLayout noPatternLayout;

    PatternListener listener;

    public PatternView(Context context, ViewGroup container,
                       PatternListener listener) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_pattern, null);
        this.listener = listener;
        // The root view is added to the container right away, before any pattern thumbnails have
        // loaded.
        container.addView(rootView);
        init();
        setupPatternList();
        mainLayout = rootView.findViewById(R.id.layout_pattern_main);
        colorLayout = rootView.findViewById(R.id.layout_pattern_color);
        noPatternLayout = rootView.findViewById(R.id.layout_pattern_NoUsingPattern);
        ImageButton bt_color = rootView.findViewById(R.id.layout_pattern_bt_color);
        Button bt_none = rootView.findViewById(R.id.layout_pattern_bt_none);
        ImageButton bt_back_color = rootView.findViewById(R.id.layout_pattern_bt_back_color);
        bt_color.setOnClickListener(this);
        bt_none.setOnClickListener(this);
        bt_back_color.setOnClickListener(this);
        setupColorPicker();
    }

    public void setupColorPicker() {
        final ImageView ivGradient = (ImageView) rootView
                .findViewById(R.id.layout_pattern_iv_get_color);
        ivGradient.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                try {
                    // Only press, move and release are handled. Other actions, such as cancel,
                    // return false and pick nothing.
                    if (motionEvent.getAction() != MotionEvent.ACTION_MOVE
                            && motionEvent.getAction() != MotionEvent.ACTION_DOWN
                            && motionEvent.getAction() != MotionEvent.ACTION_UP)
                        return false;
                    int positionX = (int) motionEvent.getX();
                    int positionY = (int) motionEvent.getY();
                    // Touch coordinates are used directly as pixel coordinates in the drawing
                    // cache. A finger dragged outside the image makes getPixel throw, and the
                    // catch then returns false.
                    ivGradient.setDrawingCacheEnabled(true);
                    Bitmap bitmap = ivGradient.getDrawingCache();
                    int pixel = bitmap.getPixel(positionX, positionY);
                    // Runs for every move event, so a drag reports a stream of colors.
                    listener.onColorPicked(pixel);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        });
    }

    public void setupPatternList() {
        horizontalList = rootView.findViewById(R.id.layout_pattern_hlv_pattern);
        horizontalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onPatternSelected(patterns[position]);
            }
        });
        bitmaps = new ArrayList<>();
        // Filled on the calling thread before the task starts, so doInBackground always sees the
        // full array.
        patterns = FileManager.listAssets(context, "pattern");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Each asset is decoded and scaled to 100x100. The list is not shown until every
                // thumbnail is done.
                for (int i = 0; i < patterns.length; i++) {
                    Bitmap b = BitmapUtils.getBitmapFromAsset(context, patterns[i]);
                    bitmaps.add(BitmapUtils.resizeBitmap(b, 100, 100));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The adapter is set only here, on the main thread, once bitmaps has stopped
                // changing. Until then the list has no items, and no clicks reach the listener.
                BaseAdapter adapter = new PatternAdapter(context, bitmaps);
                horizontalList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }.execute();

    }

    /**
     * true hides the no-pattern layout, and false shows it.
     */
    public void setBorderEnabled(Boolean isVisible) {
        if (isVisible)
            noPatternLayout.setVisibility(View.GONE);
        else
            noPatternLayout.setVisibility(View.VISIBLE);
    }

    public void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_pattern_bt_color:
                mainLayout.setVisibility(View.GONE);
                // Both directions use slide_out_left for the panel that leaves and slide_in_right
                // for the one that arrives.
                mainLayout.setAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.slide_out_left));
                colorLayout.setVisibility(View.VISIBLE);
                colorLayout.setAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.slide_in_right));
                break;
            case R.id.layout_pattern_bt_back_color:
                colorLayout.setVisibility(View.GONE);
                colorLayout.setAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.slide_out_left));
                mainLayout.setVisibility(View.VISIBLE);
                mainLayout.setAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.slide_in_right));
                break;
            case R.id.layout_pattern_bt_none:
                listener.onNoneSelected();
                break;
        }

    }

    /**
     * Implemented by the caller. Every method is called on the main thread from a click or a
     * touch.
     */
    public static abstract class PatternListener {

        public abstract void onPatternSelected(String path);

        public abstract void onColorPicked(int pixel);

        public abstract void onNoneSelected();
    }
}
