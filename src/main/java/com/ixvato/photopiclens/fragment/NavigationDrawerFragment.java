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

/**
 * Drawer list holding two fixed categories. The host activity must implement
 * NavigationDrawerCallbacks and is told each position picked.
 */
public class NavigationDrawerFragment extends Fragment {
    private boolean fromSavedInstanceState;
    private boolean userLearnedDrawer;
    private NavigationDrawerCallbacks callbacks;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View drawerView;
    List<Category> items;
    StickerCategoryAdapter adapter;
    private int selectedPosition = 0;

    /**
     * Returns null rather than throwing when the list is not built yet or the position is past the
     * end. With two items, position 2 gives null.
     */
    public Category getItem(int position) {
        if (items == null || items.size() <= position) {
            return null;
        }
        return items.get(position);
    }

    /**
     * False until setUp has supplied a layout.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.A(drawerView);
    }

    @Override
    public void Q(Bundle savedInstanceState) {
        super.Q(savedInstanceState);
    }

    public void openDrawer() {
        if (drawerLayout != null && drawerLayout.isShown())
            drawerLayout.G(drawerView);
    }

    @Override
    public void S(Activity activity) {
        super.S(activity);
        try {
            // A host that does not implement the interface fails here, with a message naming the
            // interface, instead of at the first selection.
            callbacks = (NavigationDrawerFragment.NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void W(Bundle savedInstanceState) {
        super.W(savedInstanceState);
        // A missing key counts as not learned, so on a first run setUp opens the drawer.
        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(f()).getBoolean("navigation_drawer_learned", false);
        // Restoring a position also marks the state as restored, which keeps setUp from forcing
        // the drawer open again.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            fromSavedInstanceState = true;
        }
        // Runs with or without saved state, so the callback hears position 0 on a fresh start.
        selectItem(selectedPosition);
    }

    @Override
    public View a0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The list is rebuilt each time the view is created. "Recent Picks" is position 0 and
        // "Local" is position 1.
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

        adapter = new StickerCategoryAdapter(f(), items);
        drawerListView.setAdapter(adapter);
        // Applies a selection that may have been stored before this view existed.
        drawerListView.setItemChecked(selectedPosition, true);
        onNavigationDrawerReady();
        return drawerListView;
    }

    @Override
    public void e0() {
        super.e0();
        // Cleared so that later selections reach no activity.
        callbacks = null;
    }

    @Override
    public void r0(Bundle outState) {
        super.r0(outState);
        // The key must match the one read when saved state is restored.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        drawerView = f().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.O(R.drawable.drawer_shadow, Gravity.START);
        // Open the drawer until the user has learned about it
        if (!userLearnedDrawer && !fromSavedInstanceState) {
            this.drawerLayout.G(drawerView);
        }
        this.drawerLayout.setDrawerListener(new DrawerLayout.d_2() {
            @Override
            public void a(int newState) {

            }

            @Override
            public void d(View drawerView) {

            }

            @Override
            public void c(View drawerView) {

            }

            @Override
            public void b(View drawerView, float slideOffset) {

            }
        });
    }

    /**
     * The position is stored first so a view created later can still check it. Each later step is
     * null-guarded because this can run before the list, the layout or the callbacks exist.
     */
    private void selectItem(int position) {
        selectedPosition = position;
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.d(drawerView);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    public void onNavigationDrawerReady() {

    }

    public static interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}
