/*
 * Drives a side drawer whose list holds two fixed categories and reports the chosen position to
 * the host activity. onAttach takes the activity as the callback, onCreate restores the last
 * position, onCreateView builds the list, and setUp must then be called with the drawer layout
 * before opening or closing has any effect. Every choice goes through selectItem, which records
 * the position, checks the row, closes the drawer and notifies the host. A "learned" flag kept in
 * default shared preferences stops the drawer from opening itself on a fresh start once the user
 * has opened it.
 */
package com.ixvato.photopiclens.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.adapter.StickerCategoryAdapter;
import com.ixvato.photopiclens.model.Category;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment {
    /**
     * Set when state is restored, so a recreated fragment does not force the drawer open in setUp.
     */
    private boolean fromSavedInstanceState;
    private boolean userLearnedDrawer;
    private NavigationDrawerCallbacks callbacks;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View drawerView;
    List<Category> items;
    StickerCategoryAdapter adapter;
    /**
     * Index into items; it survives recreation through onSaveInstanceState under the same key that
     * onCreate reads.
     */
    private int selectedPosition = 0;

    public Category getItem(int position) {
        // Returns null for a position past the end, or before onCreateView has built the list; a
        // negative position is not checked and would throw from get.
        if (items == null || items.size() <= position) {
            return null;
        }
        return items.get(position);
    }

    public boolean isDrawerOpen() {
        // False until setUp has supplied the layout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void closeDrawer() {
        if (drawerLayout != null)
            drawerLayout.closeDrawer(drawerView);
    }

    public void openDrawer() {
        // isShown also requires the layout and its ancestors to be visible, so a hidden drawer
        // layout stays closed.
        if (drawerLayout != null && drawerLayout.isShown())
            drawerLayout.openDrawer(drawerView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement the interface; any other activity fails here with a clearer
            // message.
            callbacks = (NavigationDrawerFragment.NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so that setUp can decide whether to open the drawer on start.
        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_drawer_learned", false);
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            fromSavedInstanceState = true;
        }
        // This runs before any view exists, so only the position is stored and the host, already
        // attached in onAttach, is told; the checked row is applied later in onCreateView.
        selectItem(selectedPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The list is rebuilt each time the view is created, so both entries start unselected;
        // "Recent Picks" is position 0 and "Local" is position 1.
        items = new ArrayList<>();
        Category item = new Category();
        item.setId("1");
        item.setName("Recent Picks");
        item.setSelected(false);
        item.setIcon(R.drawable.ic_favorite);
        items.add(item);
        item = new Category();
        item.setId("2");
        item.setName("Local");
        item.setSelected(false);
        item.setIcon(R.drawable.ic_favorite);
        items.add(item);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        adapter = new StickerCategoryAdapter(getActivity(), items);
        drawerListView.setAdapter(adapter);
        // Shows the check mark for a position that was saved or selected before the view existed.
        drawerListView.setItemChecked(selectedPosition, true);
        onNavigationDrawerReady();
        return drawerListView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the callback cleared, selectItem can no longer reach an activity that is gone.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // fragmentId must be the id of the drawer's own view in the activity layout; open and
        // close act on that view.
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // Open the drawer until the user has learned about it
        if (!userLearnedDrawer && !fromSavedInstanceState) {
            this.drawerLayout.openDrawer(drawerView);
        }
        this.drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Once the user has opened it, a fresh start no longer forces it open.
                if (!userLearnedDrawer) {
                    // apply writes the preference asynchronously, and the field is set at once, so
                    // later opens skip the write.
                    userLearnedDrawer = true;
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }
        });
    }

    private void selectItem(int position) {
        // Stored first so that onSaveInstanceState keeps the choice even when no views exist yet.
        selectedPosition = position;
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            // A tap on a row therefore dismisses the drawer; before setUp this step is skipped.
            drawerLayout.closeDrawer(drawerView);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    /**
     * Called at the end of onCreateView, once the adapter and the checked row are in place.
     */
    public void onNavigationDrawerReady() {

    }

    public static interface NavigationDrawerCallbacks {
        /**
         * Receives the index into the drawer list: 0 for "Recent Picks" and 1 for "Local".
         */
        void onNavigationDrawerItemSelected(int position);
    }
}
