/*
 * Connects MenuActivity to its layout. The constructor finds ten views by id and assigns them to
 * the activity's fields. It also finds six buttons and gives each a DebouncingOnClickListener that
 * calls the matching handler. The buttons are kept in this object's own fields because unbind
 * detaches their listeners after nulling the activity's fields. unbind may run once; a second call
 * throws IllegalStateException.
 */
package com.ixvato.photopiclens.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.AutoScrollViewPager;

import me.relex.circleindicator.CircleIndicator;

public class MenuActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already cleared.
     */
    private MenuActivity target;

    /**
     * These six fields hold the click-bound buttons only so that unbind can remove their
     * listeners; the activity has no field for them.
     */
    private View viewOverlap;

    private View viewEditor;

    private View viewPip;

    private View viewOtherApp;

    private View viewLike;

    private View viewMoreApp;

    /**
     * A missing id or a view of another type makes Utils throw at once, with the quoted
     * description in the message. The activity therefore never gets a null field from a layout
     * that lacks one of these ids.
     */
    public MenuActivity_ViewBinding(MenuActivity target, View source) {
        this.target = target;

        View view;
        target.mTvOverlap = Utils.findRequiredViewAsType(source, R.id.menu_overlap, "field 'mTvOverlap'", TextView.class);
        target.mTvPhotoEditor = Utils.findRequiredViewAsType(source, R.id.menu_editphoto, "field 'mTvPhotoEditor'", TextView.class);
        target.mTvLikeApp = Utils.findRequiredViewAsType(source, R.id.menu_like, "field 'mTvLikeApp'", TextView.class);
        target.mTvMoreApp = Utils.findRequiredViewAsType(source, R.id.menu_moreapp, "field 'mTvMoreApp'", TextView.class);
        target.mTvAdsMyApp = Utils.findRequiredViewAsType(source, R.id.menu_tv_ads_my_app, "field 'mTvAdsMyApp'", TextView.class);
        target.mTvPipPhoto = Utils.findRequiredViewAsType(source, R.id.menu_pip, "field 'mTvPipPhoto'", TextView.class);
        // pager must be an AutoScrollViewPager, since MenuActivity calls setInterval and
        // startAutoScroll on it.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pagerBanner, "field 'pager'", AutoScrollViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        target.mIvSantaClaus = Utils.findRequiredViewAsType(source, R.id.iv_santaclaus, "field 'mIvSantaClaus'", ImageView.class);
        target.mIvOtherApp = Utils.findRequiredViewAsType(source, R.id.menu_iv_other_app, "field 'mIvOtherApp'", ImageView.class);
        // Each listener captures the target parameter, so it keeps the activity reachable until
        // unbind removes it.
        view = Utils.findRequiredView(source, R.id.menu_bt_overlap, "method 'onClickedOverlap'");
        viewOverlap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedOverlap();
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_bt_edit, "method 'onClickedEditor'");
        viewEditor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedEditor();
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_bt_Pip, "method 'onClickedPipPhoto'");
        viewPip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedPipPhoto();
            }
        });
        // The clickable button for onClickOtherApp is menu_bt_ads_myapp; menu_tv_ads_my_app above
        // is a separate text view bound only as a field.
        view = Utils.findRequiredView(source, R.id.menu_bt_ads_myapp, "method 'onClickOtherApp'");
        viewOtherApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOtherApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_bt_like, "method 'onClickedLike'");
        viewLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedLike();
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_bt_moreapp, "method 'onClickedMoreApp'");
        viewMoreApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedMoreApp();
            }
        });
    }

    /**
     * this.target is nulled before anything else, so a repeat call throws. The activity's fields
     * are cleared next. Last, each button loses its listener, which drops the listener's hold on
     * the activity.
     */
    @Override
    public void unbind() {
        MenuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvOverlap = null;
        target.mTvPhotoEditor = null;
        target.mTvLikeApp = null;
        target.mTvMoreApp = null;
        target.mTvAdsMyApp = null;
        target.mTvPipPhoto = null;
        target.pager = null;
        target.indicator = null;
        target.mIvSantaClaus = null;
        target.mIvOtherApp = null;

        viewOverlap.setOnClickListener(null);
        viewOverlap = null;
        viewEditor.setOnClickListener(null);
        viewEditor = null;
        viewPip.setOnClickListener(null);
        viewPip = null;
        viewOtherApp.setOnClickListener(null);
        viewOtherApp = null;
        viewLike.setOnClickListener(null);
        viewLike = null;
        viewMoreApp.setOnClickListener(null);
        viewMoreApp = null;
    }
}
