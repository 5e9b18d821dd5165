/*
 * Lists the products that profile storage holds as favourites, and shows a hint instead when there
 * are none.
 */
package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.reference.BasicContentFragment;
import com.calnelio.reference.R;
import com.calnelio.reference.viewmodel.ListCategoryModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The favourite products; a tap opens one. The list is read again on every resume.
 */
public class FavouritesFragment extends BasicContentFragment {
    private ListView productsView;
    private View hintView;

    @Override
    protected String getTitle() {
        return getString(R.string.favourites_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_favourites, container, false);
        hintView = res.findViewById(R.id.hintText);
        productsView = (ListView) res.findViewById(R.id.products);
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is read on every resume rather than once, so a product added or removed as a
        // favourite on another screen shows up when the user comes back here.
        ShopItem[] items = getApplication().getProfileStorage().getFavourites();
        hintView.setVisibility(items.length == 0 ? View.VISIBLE : View.GONE);
        // The adapter gets an empty category list, so only product rows appear.
        productsView.setAdapter(new CatalogAdapter(getDashboardActivity(), new ArrayList<ListCategoryModel>(), Arrays.asList(items)));
    }
}
