/*
 * Lists other products related to one product, each row showing title, price, vendor, icon and a
 * buy button. The constructor starts an OtherItemsLoad task. Its onPreExecute inflates the page
 * view, and its background step asks the application's executor for items related to productId.
 * getPageView attaches a lazily built adapter over otherItems and restarts the load while that
 * array is empty. Row clicks open the tapped product in the activity, and buy clicks go to the
 * ChangeCartListener if one is set.
 */
package com.calnelio.reference.ProductPages;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.images.ui.WebImageView;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.reference.MainDashboardActivity;
import com.calnelio.reference.R;
import com.calnelio.reference.ReferenceApplication;

public class OtherItemsPage extends Page {
    private BaseAdapter otherAdapter;
    private ListView otherItemsList;
    private MainDashboardActivity context;
    /**
     * Empty until the loader finishes; an empty array also triggers a reload in getPageView.
     */
    private ShopItem[] otherItems = new ShopItem[0];
    private View view;
    /**
     * An AsyncTask runs at most once, so a finished loader is replaced rather than executed again.
     */
    private OtherItemsLoad otherItemsLoad = new OtherItemsLoad();
    /**
     * Becomes true on the first getPageView call and is never reset to false.
     */
    private boolean isCreatedView = false;
    private ChangeCartListener changeCartListener;
    private String productId;

    public OtherItemsPage(int number, final ShopItem shopItem, Context context) {
        super(PageType.OTHER_ITEMS, number,shopItem, context);
        this.context = (MainDashboardActivity) context;
        productId = shopItem.id;
        otherItemsLoad.execute();
    }

    /**
     * Can be set at any time, because buy clicks read the field when they happen; while it is
     * null, buy clicks do nothing.
     */
    public void setChangeCartListener(ChangeCartListener changeCartListener) {
        this.changeCartListener = changeCartListener;
    }

    @Override
    public boolean isShouldShowFooter() {
        return true;
    }

    /**
     * Builds one list row from a shop item. It reads the configuration flags on every call, so
     * price and buy-button visibility follow the current configuration.
     */
    private View createItemProductProduct(final ShopItem si) {
        View v = View.inflate(context,R.layout.item_product_product,null);
        ReferenceApplication app = (ReferenceApplication) context.getApplication();
        ((TextView) v.findViewById(R.id.title)).setText(si.title);
        // Hidden fields use INVISIBLE, so the row keeps the same layout whether or not prices are
        // shown.
        if (app.getConfigurationManager().isShowPrices()) {
            ((TextView) v.findViewById(R.id.cost)).setText(app.formatCurrency(si.cost.getRawCost()));
        } else {
            v.findViewById(R.id.cost).setVisibility(View.INVISIBLE);
        }

        ((TextView) v.findViewById(R.id.vendor)).setText(si.getExtraString("vendor",""));

        ((WebImageView) v.findViewById(R.id.icon)).setWaitingImage(context.getResources().getDrawable(R.drawable.clock));
        // Items without an icon URL get a fixed placeholder image; all others load their URL as a
        // rounded image.
        if (si.icon.getUrl() != null) {
            ((WebImageView) v.findViewById(R.id.icon)).setRoundedUrl(si.icon.getUrl());
        } else {
            ((WebImageView) v.findViewById(R.id.icon)).setImageResource(R.drawable.web_image_view_nothing);
        }

        if (!app.getConfigurationManager().isShowBuyButton()) {
            v.findViewById(R.id.product_tab_content_buy).setVisibility(View.INVISIBLE);
        }
        // Tapping adds this row's item, not the page's own product, through the listener.
        v.findViewById(R.id.product_tab_content_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (changeCartListener != null) {
                    changeCartListener.doAddToCart(si);
                }
            }
        });

        // Tapping the row logs a view_from_search event with the item id, then asks the activity
        // to open that product.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.onEvent("view_from_search","product_id", si.id);
                context.doOpenProduct(si.id);
            }
        });

        return v;
    }

    public boolean isCreatedView() {
        return isCreatedView;
    }

    @Override
    public View getPageView() {
        otherItemsList = (ListView) view.findViewById(R.id.product_other_list);

        if (otherAdapter == null) {
            otherAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return otherItems.length;
                }

                @Override
                public Object getItem(int i) {
                    return otherItems[i];
                }

                @Override
                public long getItemId(int i) {
                    return 0;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    return createItemProductProduct(otherItems[i]);
                }
            };
        }
        otherItemsList.setAdapter(otherAdapter);
        // An empty array means no data yet or a failed load. A pending loader is started, a
        // finished one is replaced, and a running one is left to complete.
        if (otherItems.length == 0) {
            if (otherItemsLoad.getStatus().equals(AsyncTask.Status.PENDING)) {
                otherItemsLoad.execute();
            } else if (otherItemsLoad.getStatus().equals(AsyncTask.Status.FINISHED)) {
                otherItemsLoad = new OtherItemsLoad();
                otherItemsLoad.execute();
            }
        }
        isCreatedView = true;
        return view;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.other_items_title);
    }

    private class OtherItemsLoad extends AsyncTask<String, Void, ShopItem[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A reload keeps the view, whose list has the adapter that getPageView set.
            if (view == null) {
                view = vi.inflate(R.layout.product_other, null);
                view.setTag(type);
            }
            view.findViewById(R.id.other_progress).setVisibility(View.VISIBLE);
            otherItemsList = (ListView) view.findViewById(R.id.product_other_list);
        }

        @Override
        protected ShopItem[] doInBackground(String... strings) {
            ShopItem[] shopItems;
            try {
                ReferenceApplication app = (ReferenceApplication) context.getApplication();
                // Runs on a worker thread. An ExecutingException is logged and turned into an
                // empty result, so the progress bar still hides and getPageView will retry later.
                shopItems = app.getExecutor().loadOtherItems(productId);
            } catch (ExecutingException e) {
                e.printStackTrace();
                shopItems = new ShopItem[0];
            }
            return shopItems;
        }

        @Override
        protected void onPostExecute(ShopItem[] shopItems) {
            super.onPostExecute(shopItems);
            otherItems = shopItems;
            // The adapter is null if loading ends before getPageView has run; it then reads
            // otherItems when it is created.
            if (otherAdapter != null)
                otherAdapter.notifyDataSetChanged();
            view.findViewById(R.id.other_progress).setVisibility(View.GONE);
        }
    }
}
