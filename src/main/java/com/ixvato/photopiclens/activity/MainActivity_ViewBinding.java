/*
 * Connects MainActivity to the views of its layout. The constructor searches the source view tree
 * by resource id and stores ten views in the activity's fields. It also gives twelve views click
 * listeners that call the activity's handler methods. Each listener is a
 * DebouncingOnClickListener, so repeat taps in quick succession are ignored before they reach the
 * activity. The clickable views are also kept in this object's own fields, because unbind needs
 * them to detach the listeners after it has nulled the activity's fields. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.ixvato.photopiclens.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here is how unbind tells that the
     * bindings were already cleared.
     */
    private MainActivity target;

    /**
     * This field and the other view fields below hold only views that got a click listener, so
     * that unbind can remove each listener; the activity cannot reach them.
     */
    private View viewContentRoot;

    private View viewDropSticker;

    private View viewRiseSticker;

    private View viewSwitchShadow;

    private View viewAddText;

    private View viewBackground;

    private View viewSticker;

    private View viewGallery;

    private View viewSave;

    private View viewEdit;

    private View viewEditBack;

    private View viewDelete;

    /**
     * Every id is searched for in source. If one is absent, or a field's view has another type,
     * Utils throws at once with a message built from the quoted description. A layout that drops
     * an id therefore fails here rather than later with a null field.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        // This view is both a field and a click target, so it is found once with findRequiredView
        // and then cast, and the same reference gets the listener.
        view = Utils.findRequiredView(source, R.id.rl_content_root, "field 'mContentRootView' and method 'screenOnclick'");
        target.mContentRootView = Utils.castView(view, R.id.rl_content_root, "field 'mContentRootView'", RelativeLayout.class);
        viewContentRoot = view;
        // The listener captures the target parameter, not this.target, so it keeps calling the
        // activity even after unbind nulls this.target; that is why unbind must also detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.screenOnclick();
            }
        });
        // Views that are only fields, with no handler, are found and cast in one call.
        target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutAds'", RelativeLayout.class);
        target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.main_multi_iv_background, "field 'mIvBackground'", ImageView.class);
        target.mMainFrame = Utils.findRequiredViewAsType(source, R.id.mainFrame, "field 'mMainFrame'", FrameLayout.class);
        target.mTvMainTextSmall = Utils.findRequiredViewAsType(source, R.id.main_tv_textsmall, "field 'mTvMainTextSmall'", TextView.class);
        target.mLayoutEditThisPhoto = Utils.findRequiredViewAsType(source, R.id.main_layout_edit_this_photo, "field 'mLayoutEditThisPhoto'", RelativeLayout.class);
        target.mLayoutEditTextSticker = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mLayoutEditTextSticker'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.view_main_edit_this_bt_drop, "field 'mLayoutDropSticker' and method 'dropPhotoCurrent'");
        target.mLayoutDropSticker = Utils.castView(view, R.id.view_main_edit_this_bt_drop, "field 'mLayoutDropSticker'", RelativeLayout.class);
        viewDropSticker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dropPhotoCurrent();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_main_edit_this_bt_rise, "field 'mLayoutRiseSticker' and method 'risePhotoCurrent'");
        target.mLayoutRiseSticker = Utils.castView(view, R.id.view_main_edit_this_bt_rise, "field 'mLayoutRiseSticker'", RelativeLayout.class);
        viewRiseSticker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.risePhotoCurrent();
            }
        });
        // The switch is handled through a click listener, so changeShadowImage runs on taps only;
        // a setChecked call from code fires no click and does not reach it.
        view = Utils.findRequiredView(source, R.id.switch_compat_shadow, "field 'mSwitchCompatShadow' and method 'changeShadowImage'");
        target.mSwitchCompatShadow = Utils.castView(view, R.id.switch_compat_shadow, "field 'mSwitchCompatShadow'", SwitchCompat.class);
        viewSwitchShadow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeShadowImage();
            }
        });
        // From here on the views bind only methods: the activity has no field for them, and the
        // only reference lives in this object.
        view = Utils.findRequiredView(source, R.id.main_menu_bt_add_text, "method 'onClickedText'");
        viewAddText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedText();
            }
        });
        view = Utils.findRequiredView(source, R.id.main_menu_bt_background, "method 'onClickedBackground'");
        viewBackground = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedBackground();
            }
        });
        view = Utils.findRequiredView(source, R.id.main_menu_bt_sticker, "method 'onClickedSticker'");
        viewSticker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedSticker();
            }
        });
        view = Utils.findRequiredView(source, R.id.main_menu_bt_gallery, "method 'onClickedGallery'");
        viewGallery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedGallery();
            }
        });
        view = Utils.findRequiredView(source, R.id.main_menu_bt_save, "method 'onClickedSave'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedSave();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_main_edit_this_bt_edit, "method 'editPhotoCurrent'");
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editPhotoCurrent();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_main_edit_photo_back, "method 'backLayoutEditPhotoCurrent'");
        viewEditBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backLayoutEditPhotoCurrent();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_main_edit_this_bt_delete, "method 'deletePhotoCurrent'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deletePhotoCurrent();
            }
        });
    }

    /**
     * Order matters here. this.target is cleared first, so a repeat call hits the exception
     * instead of nulling fields twice. Then the activity's fields drop their views, and the
     * listeners, which still hold the activity, are removed.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentRootView = null;
        target.layoutAds = null;
        target.mIvBackground = null;
        target.mMainFrame = null;
        target.mTvMainTextSmall = null;
        target.mLayoutEditThisPhoto = null;
        target.mLayoutEditTextSticker = null;
        target.mLayoutDropSticker = null;
        target.mLayoutRiseSticker = null;
        target.mSwitchCompatShadow = null;

        // Removing each listener cuts the link from the view back to the activity; setting the
        // field to null then lets this binding drop the view.
        viewContentRoot.setOnClickListener(null);
        viewContentRoot = null;
        viewDropSticker.setOnClickListener(null);
        viewDropSticker = null;
        viewRiseSticker.setOnClickListener(null);
        viewRiseSticker = null;
        viewSwitchShadow.setOnClickListener(null);
        viewSwitchShadow = null;
        viewAddText.setOnClickListener(null);
        viewAddText = null;
        viewBackground.setOnClickListener(null);
        viewBackground = null;
        viewSticker.setOnClickListener(null);
        viewSticker = null;
        viewGallery.setOnClickListener(null);
        viewGallery = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewEditBack.setOnClickListener(null);
        viewEditBack = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
