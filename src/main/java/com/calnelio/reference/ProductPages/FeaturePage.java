/*
 * Builds and caches the product feature table. getPageView inflates the page layout once, then
 * adds one inflated row for each entry of the item's features map, showing key and value through
 * String.valueOf.
 */
package com.calnelio.reference.ProductPages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.reference.R;

import java.util.Map;

/**
 * The product's features (the item's "features" extra, name to value) as key/value rows.
 */
public class FeaturePage extends Page {

    protected FeaturePage(int number, ShopItem shopItem, Context context) {
        super(PageType.FEATURE, number, shopItem, context);
    }

    @Override
    protected View getPageView() {
        // The view is built on the first call only and reused after that, so rows are never added
        // twice.
        if (view == null) {
            view = View.inflate(context, R.layout.product_features, null);
            view.setTag(type);
            ViewGroup table = (ViewGroup) view.findViewById(R.id.feature_table);
            // The extra is read as a map of any types. A missing extra leaves the table empty,
            // while a value of another type throws ClassCastException.
            Map<?, ?> features = (Map<?, ?>) shopItem.getExtra("features");
            if (features != null) {
                for (Map.Entry<?, ?> feature : features.entrySet()) {
                    View row = View.inflate(context, R.layout.feature_item, null);
                    ((TextView) row.findViewById(R.id.feature_key)).setText(String.valueOf(feature.getKey()));
                    ((TextView) row.findViewById(R.id.feature_value)).setText(String.valueOf(feature.getValue()));
                    table.addView(row);
                }
            }
        }
        return view;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.feature_title);
    }

    @Override
    public boolean isShouldShowFooter() {
        return true;
    }
}
