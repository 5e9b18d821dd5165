/*
 * A product page that loads the products related to one product on a background task and shows
 * them as a list in which each related category is followed by the first related product filed
 * under it. The constructor starts the load at once. onPreExecute inflates the layout and shows
 * the progress indicator. doInBackground asks the application's executor for the related items and
 * falls back to an empty result on failure. onPostExecute swaps in the result and hides the
 * progress. getPageView attaches a lazily built adapter that reads the shared relatedItems field,
 * and it starts another load when either categories or items are empty.
 */
package com.calnelio.reference.ProductPages;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.images.ui.WebImageView;
import com.calnelio.framework.shop.data.SearchResult;
import com.calnelio.framework.shop.data.ShopCategory;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.reference.MainDashboardActivity;
import com.calnelio.reference.R;
import com.calnelio.reference.ReferenceApplication;

public class RelatedItemsPage extends Page{
    private View view;
    private ChangeCartListener changeCartListener;
    private ListView relatedListView;
    private BaseAdapter relatedAdapter;
    /**
     * An AsyncTask instance can be executed only once, so getPageView replaces this task with a
     * new one after it has FINISHED.
     */
    private RelatedItemsLoad relatedItemsLoad = new RelatedItemsLoad();
    /**
     * Starts as an empty result so the adapter and getPageView can read array lengths before any
     * load completes, and getCount returns 0 until then.
     */
    private SearchResult relatedItems = new SearchResult(new ShopItem[0],new ShopCategory[0]);
    private MainDashboardActivity context;
    private String productId;

    public RelatedItemsPage(int number, ShopItem product, Context context) {
        super(PageType.RELATED_ITEMS, number, product, context);
        this.context = (MainDashboardActivity) context;
        productId = product.id;
        // execute calls onPreExecute on the calling thread before returning, so view is already
        // inflated when the constructor ends, and getPageView relies on that.
        relatedItemsLoad.execute();
    }

    public View getView() {
        return view;
    }

    public void setChangeCartListener(ChangeCartListener changeCartListener) {
        this.changeCartListener = changeCartListener;
    }

    public boolean isShouldShowFooter() {
        return true;
    }

    private class RelatedItemsLoad extends AsyncTask<String, Void, SearchResult>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The first run inflates the layout. A reload keeps that view, whose list has the
            // adapter that getPageView set.
            if (view == null) {
                view = inflater.inflate(R.layout.product_related, null);
                // Tags the root view with the page type held by Page.
                view.setTag(type);
            }
            // initialize accessories
            view.findViewById(R.id.related_progress).setVisibility(View.VISIBLE);
            // Looked up on every run, because the view may have been inflated by an earlier run.
            relatedListView = (ListView) view.findViewById(R.id.product_related_list);
        }

        @Override
        protected SearchResult doInBackground(String... strings) {
            SearchResult relatedItems;
            try {
                ReferenceApplication application = (ReferenceApplication) context.getApplication();
                // Runs off the main thread, so the blocking executor call does not stall the UI.
                relatedItems = application.getExecutor().loadRelatedItems(productId);
            } catch (ExecutingException e) {
                e.printStackTrace();
                // An empty result leads getPageView to start another load the next time it is
                // called.
                relatedItems = new SearchResult(new ShopItem[0], new ShopCategory[0]);
            }
            return relatedItems;
        }

        @Override
        protected void onPostExecute(SearchResult searchResult) {
            super.onPostExecute(searchResult);
            // Replaces the field that the adapter reads on every call; the notify makes a list
            // already shown read it again.
            relatedItems = searchResult;
            if (relatedAdapter != null)
                relatedAdapter.notifyDataSetChanged();
            // view is never null here, because onPreExecute of the same task always runs first.
            view.findViewById(R.id.related_progress).setVisibility(View.GONE);
        }
    }

    private View createItemProductCategory(ShopCategory shopCategory) {
        View cView = View.inflate(context, R.layout.item_product_category, null);

        ((TextView) cView.findViewById(R.id.title)).setText(shopCategory.title);
        ((TextView) cView.findViewById(R.id.itemsCount)).setText("(" + shopCategory.getExtraInteger("itemCount", 0) + ")");

        return cView;
    }

    private View createItemProductProduct(final ShopItem si) {
        View view = View.inflate(context, R.layout.item_product_product, null);

        ReferenceApplication application = (ReferenceApplication) context.getApplication();
        ((TextView)view.findViewById(R.id.title)).setText(si.title);
        ((TextView)view.findViewById(R.id.cost)).setText(application.formatCurrency(si.cost.getRawCost()));
        ((TextView)view.findViewById(R.id.vendor)).setText(si.getExtraString("vendor", ""));

        ((WebImageView)view.findViewById(R.id.icon)).setWaitingImage(context.getResources().getDrawable(R.drawable.clock));
        // The clock drawable shows while the image loads, and a product with no icon URL gets the
        // fixed placeholder.
        if (si.icon.getUrl() != null) {
            ((WebImageView)view.findViewById(R.id.icon)).setRoundedUrl(si.icon.getUrl());
        } else {
            ((WebImageView)view.findViewById(R.id.icon)).setImageResource(R.drawable.web_image_view_nothing);
        }

        /// button
        View buyButton = view.findViewById(R.id.product_tab_content_buy);
        // The configuration decides only visibility, so the click listener is still attached to a
        // hidden button.
        if (application.getConfigurationManager().isShowBuyButton()) {
            buyButton.setVisibility(View.VISIBLE);
        } else {
            buyButton.setVisibility(View.GONE);
        }
        buyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no listener set, tapping buy does nothing.
                if (changeCartListener != null) {
                    changeCartListener.doAddToCart(si);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the analytics event first, then asks the activity to open that product.
                context.onEvent("related_items", "open_product", "product_id", si.id);
                context.doOpenProduct(si.id);
            }
        });

        return view;
    }

    @Override
    public View getPageView() {
        // initialize accessories
        relatedListView = (ListView) view.findViewById(R.id.product_related_list);

        // Built once and reused. It reads relatedItems on every call, so a result swapped in by
        // onPostExecute appears after the notify.
        if (relatedAdapter == null) {
            relatedAdapter = new BaseAdapter() {
                public int getCount() {
                    return relatedItems.getCategories().length;
                }

                public Object getItem(int i) {
                    return relatedItems.getCategories()[i];
                }

                public long getItemId(int i) {
                    // Every row reports id 0.
                    return 0;
                }

                // The recycled view is ignored, so a new row is built on each call.
                public View getView(int i, View view, ViewGroup viewGroup) {
                    final ShopCategory sc = relatedItems.getCategories()[i];
                    LinearLayout ll = new LinearLayout(context);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    View cView = createItemProductCategory(sc);
                    cView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.onEvent("open_virtual_category", "category_id", sc.id, "product_id",  productId);
                        }
                    });
                    ll.addView(cView);
                    // Scans the items in order and stops at the first one whose "categoryId" extra
                    // equals this category's id, so each row shows at most one product. With
                    // categories A and B and items x(A), y(A), z(B), row A shows x and row B shows
                    // z.
                    for (ShopItem si : relatedItems.getItems()) {
                        String categoryId = si.getExtraString("categoryId");
                        if (categoryId.equals(sc.id)) {
                            ll.addView(createItemProductProduct(si));
                            break;
                        }
                    }
                    return ll;
                }
            };
        }
        relatedListView.setAdapter(relatedAdapter);

        // A load is started only if the task is PENDING or FINISHED. While it is RUNNING nothing
        // is done, because its onPostExecute will notify the adapter.
        if (relatedItems.getCategories().length==0 || relatedItems.getItems().length==0) {
            if (relatedItemsLoad.getStatus().equals(AsyncTask.Status.PENDING)) {
                relatedItemsLoad.execute();
            }
            else if (relatedItemsLoad.getStatus().equals(AsyncTask.Status.FINISHED)) {
                relatedItemsLoad = new RelatedItemsLoad();
                relatedItemsLoad.execute();
            }
        }

        return view;
    }

    @Override
    public String getTitle() {
        // The title comes from the accessories string resource.
        return context.getString(R.string.accessories_title);
    }
}
