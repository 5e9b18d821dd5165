/*
 * Lists categories first and then products in one list, and sends taps to the dashboard activity's
 * open methods. Every position method maps an index below categories.size() to a category and any
 * other index to an item, shifted back by that size. Two view types keep recycled rows apart by
 * layout. The adapter reads the given lists directly, so whoever owns them must call
 * notifyDataSetChanged after changing them.
 */
package com.calnelio.reference.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnelio.framework.images.ui.WebImageView;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.reference.MainDashboardActivity;
import com.calnelio.reference.R;
import com.calnelio.reference.ReferenceApplication;
import com.calnelio.reference.viewmodel.ListCategoryModel;

import java.util.List;

/**
 * Rows of categories (item_category) followed by products (item_product); a tap opens the
 * category or the product. Used by the catalog and the search screens.
 */
class CatalogAdapter extends BaseAdapter {
    private final MainDashboardActivity activity;
    private final List<ListCategoryModel> categories;
    private final List<ShopItem> items;

    CatalogAdapter(MainDashboardActivity activity, List<ListCategoryModel> categories, List<ShopItem> items) {
        this.activity = activity;
        this.categories = categories;
        this.items = items;
    }

    @Override
    public int getCount() {
        // With 3 categories and 5 items the count is 8, and position 4 maps to items.get(1).
        return categories.size() + items.size();
    }

    @Override
    public Object getItem(int position) {
        return position < categories.size() ? categories.get(position) : items.get(position - categories.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 for categories and 1 for products, so a convertView passed to getView
        // always has the layout of the row being bound.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < categories.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < categories.size()) {
            final ListCategoryModel category = categories.get(position);
            View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_category, null);
            ((TextView) view.findViewById(R.id.title)).setText(category.getTitle());
            ((TextView) view.findViewById(R.id.itemsCount)).setText("" + category.getExtraInteger("itemCount", 0));
            // A category without an icon passes null and gets the placeholder drawable.
            setIcon((WebImageView) view.findViewById(R.id.icon), category.getIcon() == null ? null : category.getIcon().getUrl());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.doOpenCategory(category.getId());
                }
            });
            return view;
        }
        final ShopItem item = items.get(position - categories.size());
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_product, null);
        ReferenceApplication application = (ReferenceApplication) activity.getApplication();
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        TextView cost = (TextView) view.findViewById(R.id.cost);
        cost.setText(application.formatCurrency(item.cost.getRawCost()));
        // Prices are formatted anyway and only hidden when the configuration turns them off; the
        // setting is read again on every bind.
        cost.setVisibility(application.getConfigurationManager().isShowPrices() ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.vendor)).setText(item.getExtraString("vendor", ""));
        setIcon((WebImageView) view.findViewById(R.id.icon), item.icon.getUrl());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.doOpenProduct(item.id);
            }
        });
        return view;
    }

    private void setIcon(WebImageView icon, String url) {
        // Waiting and error images are set again on every call, because rows are recycled.
        icon.setWaitingImage(activity.getResources().getDrawable(R.drawable.waiting_image));
        icon.setErrorImage(activity.getResources().getDrawable(R.drawable.error_image));
        // A real URL loads as a rounded image; null shows the placeholder.
        if (url != null)
            icon.setRoundedUrl(url);
        else
            icon.setImageResource(R.drawable.web_image_view_nothing);
    }
}
