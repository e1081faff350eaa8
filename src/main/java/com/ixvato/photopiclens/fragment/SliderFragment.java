/*
 * Shows one slider page whose image view is hidden and whose container is passed to AdManager to
 * be filled with a native ad. newInstance stores the page position in the arguments. onCreateView
 * binds the views with ButterKnife and starts the ad load, and onDestroyView releases the
 * bindings. Tapping the banner view opens a store details page.
 */
package com.ixvato.photopiclens.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.util.AdManager;

public class SliderFragment extends Fragment {

    @BindView(R.id.slider_iv)
    ImageView mIvImage;
    @BindView(R.id.slide_layout_ads)
    LinearLayout nativeAdContainer;

    private AdManager adLoader;
    private Unbinder unbinder;
    Context context;

    public static SliderFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        SliderFragment slideFragment = new SliderFragment();
        slideFragment.setArguments(bundle);
        return slideFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_slider, container, false);
        // Binding has to happen before the views are used below; the Unbinder is kept so that
        // onDestroyView can clear the references.
        unbinder = ButterKnife.bind(this, rootView);
        adLoader = new AdManager();
        context = getActivity();
        getArguments().getInt("position", 0);
        mIvImage.setVisibility(View.GONE);
        // The container was bound above, so the loader receives the live view from this layout.
        adLoader.loadNativeAd(context, "YOUR_PLACEMENT_ID", nativeAdContainer);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views once the hierarchy is gone; after this, mIvImage and
        // nativeAdContainer must not be used.
        unbinder.unbind();
    }

    @OnClick(R.id.slide_app)
    void onClickedBannerApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.example.gallery"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
