package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.framework.images.ui.WebImageView;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.reference.BasicContentFragment;
import com.calnelio.reference.R;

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
        productsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                getDashboardActivity().doOpenProduct(((ShopItem) adapterView.getItemAtPosition(position)).id);
            }
        });
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        final ShopItem[] items = getApplication().getProfileStorage().getFavourites();
        hintView.setVisibility(items.length == 0 ? View.VISIBLE : View.GONE);
        productsView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public ShopItem getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView == null ? View.inflate(getActivity(), R.layout.item_product, null) : convertView;
                ShopItem item = items[position];
                ((TextView) v.findViewById(R.id.title)).setText(item.title);
                TextView cost = (TextView) v.findViewById(R.id.cost);
                if (getApplication().getConfigurationManager().isShowPrices()) {
                    cost.setText(getApplication().formatCurrency(item.cost.getRawCost()));
                } else {
                    cost.setVisibility(View.GONE);
                }
                ((TextView) v.findViewById(R.id.vendor)).setText(item.getExtraString("vendor", ""));
                WebImageView icon = (WebImageView) v.findViewById(R.id.icon);
                icon.setWaitingImage(getResources().getDrawable(R.drawable.waiting_image));
                icon.setErrorImage(getResources().getDrawable(R.drawable.error_image));
                if (item.icon.getUrl() != null) {
                    icon.setRoundedUrl(item.icon.getUrl());
                } else {
                    icon.setImageResource(R.drawable.web_image_view_nothing);
                }
                return v;
            }
        });
    }
}
