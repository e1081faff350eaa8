/*
 * Builds the pattern picker in onCreateView: it binds the views, shows the spinner, hands an empty
 * item list to the grid's adapter and then starts LoadPatternsTask. The task fills that same list
 * from the asset listing on a worker thread, and its onPostExecute, back on the main thread, picks
 * the empty message or the grid and refreshes the adapter. The click listener reads the list by
 * position, so it depends on the list and adapter staying the objects the task filled.
 */
package com.ixvato.photopiclens.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.adapter.BackgroundAdapter;
import com.ixvato.photopiclens.model.BackgroundItem;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.FileManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of pattern backgrounds listed from the "pattern" asset folder. Tapping one decodes it into
 * BitmapUtils.sharedBitmap and ends the host with result code 2001.
 */
public class BackgroundPatternFragment extends Fragment {

    /**
     * Spinner shown only in the LOADING state; showState keeps exactly one of the three bound
     * views visible.
     */
    @BindView(R.id.progress)
    AVLoadingIndicatorView loadingContent;
    @BindView(R.id.message)
    TextView emptyContentView;


    @BindView(R.id.background_gv)
    GridView mGvBackgroundLocal;

    /**
     * Raw asset names from the last listing; each name becomes both fields of one BackgroundItem.
     */
    private String[] patternNames;
    private BackgroundAdapter adapter;
    /**
     * Shared by the adapter, the click listener and LoadPatternsTask; it must exist before the
     * task starts, since doInBackground appends to it.
     */
    private List<BackgroundItem> backgroundItems;

    public static Fragment newInstance(){
        return new BackgroundPatternFragment();
    }

    private enum LoadState{
        LOADING, EMPTY, CONTENT
    }

    /**
     * Each state makes exactly one of grid, message and spinner visible; for example EMPTY hides
     * grid and spinner and shows the message. Any exception here is printed rather than thrown.
     */
    private void showState(LoadState state){
        try{
            switch (state){
                case LOADING:
                    mGvBackgroundLocal.setVisibility(View.GONE);
                    this.emptyContentView.setVisibility(View.GONE);
                    this.loadingContent.setVisibility(View.VISIBLE);
                    break;
                case EMPTY:
                    mGvBackgroundLocal.setVisibility(View.GONE);
                    this.emptyContentView.setVisibility(View.VISIBLE);
                    this.loadingContent.setVisibility(View.GONE);
                    break;
                case CONTENT:
                    mGvBackgroundLocal.setVisibility(View.VISIBLE);
                    this.emptyContentView.setVisibility(View.GONE);
                    this.loadingContent.setVisibility(View.GONE);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_backgrounds, null);
        ButterKnife.bind(this, root);

        //Show loading state
        this.showState(LoadState.LOADING);

        mGvBackgroundLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{

                    BackgroundItem item = backgroundItems.get(position);
                    // Only items flagged as resources are acted on, so a tap on any other item
                    // does nothing; a decoding failure is printed and the activity stays open.
                    if(item.getIsResourceBoolean()) {
                        BitmapUtils.sharedBitmap = BitmapUtils.getBitmapFromAsset(getActivity(), item.getmResourceImage());
                        // The result code is set before finish so the caller receives 2001 instead
                        // of the default result.
                        getActivity().setResult(2001);
                        getActivity().finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });
        // Created after the listener but before the adapter and the task, so all three refer to
        // this one list.
        backgroundItems = new ArrayList<>();
        //Show local backgrounds
        adapter = new BackgroundAdapter(backgroundItems, getActivity());
        mGvBackgroundLocal.setAdapter(adapter);
        // Loading runs off the main thread; the grid stays hidden behind the spinner until
        // onPostExecute.
        new LoadPatternsTask().execute();


        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    class LoadPatternsTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            try{
                // If listing throws, the exception is caught below, the list stays empty and
                // onPostExecute shows the empty message.
                patternNames = FileManager.listAssets(getActivity(), "pattern");
                for (int i = 0; i < patternNames.length; i++){
                    // The asset name is passed as both name and image, and true marks it as a
                    // resource item, which the click listener requires before decoding.
                    BackgroundItem item = new BackgroundItem(patternNames[i], patternNames[i], true);
                    backgroundItems.add(item);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try{
                // A null or empty list, for example zero files in the pattern folder, shows the
                // message and skips the adapter refresh.
                if (backgroundItems == null || backgroundItems.size() == 0) {
                    showState(LoadState.EMPTY);
                    return;
                }
                showState(LoadState.CONTENT);
                adapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }


            super.onPostExecute(aVoid);
        }
    }

}
