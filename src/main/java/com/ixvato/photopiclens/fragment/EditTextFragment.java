/*
 * Drives the text-sticker editing panel for a host MainActivity that must also implement
 * TextEditListener. onAttach keeps the host both as activity and as listener; onCreateView binds
 * views, fills the font list from the fonts asset folder and wires the list, seek bars and colour
 * swatches so each user choice goes to the listener. The buttons hide every sub-panel and then
 * show one, seeding seek bars from activity.currentTextSticker, so that sticker must be set before
 * they are used. onDestroyView releases the views and onDetach drops the listener.
 */
package com.ixvato.photopiclens.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.activity.AddText2Activity;
import com.ixvato.photopiclens.activity.MainActivity;
import com.ixvato.photopiclens.adapter.FontAdapter;
import com.ixvato.photopiclens.model.FontItem;
import com.ixvato.photopiclens.util.FileManager;
import com.ixvato.photopiclens.util.KeyboardUtils;
import com.ixvato.photopiclens.util.SlideAnimations;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class EditTextFragment extends Fragment {

    @BindView(R.id.layout_font)
    LinearLayout layoutStyle;
    @BindView(R.id.lvFont)
    ListView mLvFont;
    @BindView(R.id.editText)
    EditText mEdtTextSticker;
    @BindView(R.id.edit_text_layout_input)
    RelativeLayout mLayoutEditText;
    @BindView(R.id.layout_border)
    LinearLayout mLayoutBorder;
    @BindView(R.id.layout_opacity)
    LinearLayout mLayoutOpacity;
    @BindView(R.id.layout_color_text)
    LinearLayout mLayoutColor;

    @BindView(R.id.seekBar)
    SeekBar mSeekBarBorder;
    @BindView(R.id.seekBarOpacity)
    SeekBar mSeekBarOpacity;
    @BindView(R.id.iv_pattern_color_text)
    ImageView mIvColorText;
    @BindView(R.id.iv_pattern_color_border)
    ImageView mIvColorBorder;

    FontAdapter fontAdapter;
    String[] fontPaths;
    /**
     * Filled by loadFonts and read by both the adapter and the click listener by position, so it
     * must stay this same list object.
     */
    ArrayList<FontItem> fontItems = new ArrayList<>();
    /**
     * Host cast in onAttach; the edit, border, opacity and border-colour handlers read its
     * currentTextSticker.
     */
    MainActivity activity;
    private TextEditListener listener;
    private Unbinder unbinder;

    public static EditTextFragment newInstance() {
        return new EditTextFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
       // The cast runs before the listener check, so a host that is not a MainActivity fails here
       // with ClassCastException before the RuntimeException below can be reached.
       this.activity = ((MainActivity) context);

        if (context instanceof TextEditListener) {
            listener = (TextEditListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_edit_text, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Fonts load before the adapter is built, so the list is already filled when the ListView
        // first draws.
        loadFonts();
        fontAdapter = new FontAdapter(getContext(), fontItems);
        mLvFont.setAdapter(fontAdapter);
        mLvFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.setTypeface(fontItems.get(position).getTypeface());
            }
        });


        mSeekBarBorder.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last value seen; the listener hears it only when the drag ends, so one
            // drag from 0 to 8 gives a single setBorderWidth(8) call.
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.setBorderWidth(progress);
            }
        });

        // Same pattern as the border bar: only the value at the end of a drag reaches setOpacity.
        mSeekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.setOpacity(progress);
            }
        });

        // The pixel under the finger, read from the view's drawing cache, becomes the border
        // colour. Coordinates are view-relative, so a drag past the view's edge makes getPixel
        // throw; that is printed and false is returned for the event.
        mIvColorBorder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        int cx = (int) motionEvent.getX();
                        int cy = (int) motionEvent.getY();

                        mIvColorBorder.setDrawingCacheEnabled(true);
                        Bitmap bitmap = mIvColorBorder.getDrawingCache();
                        int pixel = bitmap.getPixel(cx, cy);

                        listener.setBorderColor(pixel);
                        // A colour on a zero-width border would show nothing, so the width is
                        // raised to 2 on both the seek bar and the sticker.
                        if (activity.currentTextSticker.borderWidth == 0){
                            mSeekBarBorder.setProgress(2);
                            listener.setBorderWidth(2);
                        }

                        return true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Same sampling as the border swatch, but only the text colour changes and the border
        // width is left alone.
        mIvColorText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        int cx = (int) motionEvent.getX();
                        int cy = (int) motionEvent.getY();

                        mIvColorText.setDrawingCacheEnabled(true);
                        Bitmap bitmap = mIvColorText.getDrawingCache();
                        int pixel = bitmap.getPixel(cx, cy);

                        listener.setTextColor(pixel);
                        return true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return false;
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until the next onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Handlers that call listener must not run after this point.
        this.listener = null;
    }

    /**
     * Each asset path must contain a slash, as in "fonts/Roboto.ttf": the part after the first
     * slash, "Roboto.ttf", is the label, and the part before its first dot, "Roboto", goes into
     * path. Name keeps the full path, which is also where the typeface is loaded from.
     */
    public void loadFonts() {
        fontPaths = FileManager.listAssets(getContext(), "fonts");
        // A view made again for this fragment starts a fresh list.
        fontItems.clear();
        for (int i = 0; i < fontPaths.length; i++) {
            FontItem fontItem = new FontItem();
            String fontName = fontPaths[i].split("/")[1];
            // split takes a regex, so the dot is quoted; a bare "." would match every character
            // and leave no pieces.
            String family = fontName.split(Pattern.quote("."))[0];
            fontItem.setName(fontPaths[i]);
            fontItem.setLabel(fontName);
            fontItem.setPath(family);
            fontItem.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    fontPaths[i]));
            fontItems.add(fontItem);
        }
    }

    /**
     * Callbacks the host implements; every choice made in this panel leaves the fragment through
     * one of these.
     */
    public interface TextEditListener {

        void setTextColor(int color);

        void setOpacity(int opacity);

        void setBorderWidth(int width);

        void setBorderColor(int color);

        void hideTextEditor();

        void setTypeface(Typeface typeface);

        void applyText(String text);

    }

    /**
     * Resets the panel to no sub-panel shown and closes the keyboard; each button handler calls
     * this first so only one sub-panel is visible at a time.
     */
    public void hideAllLayouts() {
        mLayoutEditText.setVisibility(View.GONE);

        layoutStyle.setVisibility(View.GONE);
        mLayoutBorder.setVisibility(View.GONE);
        mLayoutColor.setVisibility(View.GONE);
        mLayoutOpacity.setVisibility(View.GONE);

        KeyboardUtils.hideKeyboard(getActivity());
    }

    @OnClick(R.id.view_main_edit_photo_back)
    void onClickedHide() {
        listener.hideTextEditor();
    }

    @OnClick(R.id.btEdit)
    void onClickedEdit() {
        hideAllLayouts();
        // The current sticker text goes out as the "text" extra, and the result returns to the
        // activity under request code 10001, not to this fragment.
        Intent intent = new Intent(activity, AddText2Activity.class);
        intent.putExtra("text",activity.currentTextSticker.text);
        activity.startActivityForResult(intent, 10001);
    }

    @OnClick(R.id.btFont)
    void onClickedFont() {
        hideAllLayouts();
        layoutStyle.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btColor)
    void onClickedColor() {
        hideAllLayouts();
        mLayoutColor.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btTextBorder)
    void onClickedTextBorder() {
        hideAllLayouts();

        // Setting progress here updates the listener's stored value, but onStopTrackingTouch fires
        // only on a user drag, so setBorderWidth is not called.
        mSeekBarBorder.setProgress(activity.currentTextSticker.borderWidth);
        mLayoutBorder.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btTextOpacity)
    void onClickedTextOpacity() {
        hideAllLayouts();
        mSeekBarOpacity.setProgress(activity.currentTextSticker.opacity);
        mLayoutOpacity.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.layout_input_text_bt_cancel})
    void onClickedHideEditText() {
        // Cancel slides the input panel out without calling applyText, so the typed text is not
        // applied.
        SlideAnimations.slideOut(getContext(), mLayoutEditText);
        KeyboardUtils.hideKeyboardFromView(getActivity(), mEdtTextSticker);
    }

    @OnClick({R.id.layout_input_text_bt_done})
    void onClickedDoneEditText() {
        SlideAnimations.slideOut(getContext(), mLayoutEditText);
        // Text is trimmed first, so "  Hi " becomes "Hi" and an all-space entry passes an empty
        // string.
        listener.applyText(mEdtTextSticker.getText().toString().trim());
        KeyboardUtils.hideKeyboardFromView(getActivity(), mEdtTextSticker);
    }

    @OnClick({R.id.layout_input_text_bt_clear})
    void onClickedClear() {
        // Clear only empties the field; nothing reaches the listener until Done.
        mEdtTextSticker.setText("");
    }

}
