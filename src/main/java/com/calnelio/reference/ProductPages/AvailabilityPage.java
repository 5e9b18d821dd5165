/*
 * Shows, for one product, the shops or points where it can be found, with a status icon and a
 * reserve or order button on each row. Construction starts a background load. The load first
 * inflates the page view on the UI thread, then asks the application's executor for the product
 * info and parses its points into ShopAvailability records. getPageView later attaches a lazily
 * built adapter over those records to the list, and it restarts the load whenever the list is
 * still empty. The view, the record array and the adapter are shared between the page and its
 * loader task.
 */
package com.calnelio.reference.ProductPages;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.reference.MainDashboardActivity;
import com.calnelio.reference.R;
import com.calnelio.reference.ReferenceApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvailabilityPage extends Page {
    private BaseAdapter shopsAvailabilityAdapter;
    private View view;
    private ListView shopsListView;
    /**
     * The constructor's cast requires the passed Context to be a MainDashboardActivity; any other
     * Context throws ClassCastException.
     */
    private MainDashboardActivity context;
    /**
     * An AsyncTask instance can execute only once, so getPageView swaps in a new ShopsItemsLoad
     * once this one has finished.
     */
    private ShopsItemsLoad shopsItemsLoad = new ShopsItemsLoad();
    /**
     * Starts empty, so the adapter reports zero rows until onPostExecute replaces the array. An
     * empty array also marks the data as not yet loaded.
     */
    private ShopAvailability[] shopItems = new ShopAvailability[0];
    private String productId;

    public AvailabilityPage(int number, ShopItem shopItem, Context context) {
        super(PageType.SHOPS, number,shopItem, context);

        this.shopItem = shopItem;
        this.context = (MainDashboardActivity) context;
        productId = shopItem.id;
        // execute runs onPreExecute synchronously on the calling thread. When the page is built on
        // the UI thread, the view therefore exists before getPageView first reads it.
        shopsItemsLoad.execute();
    }

    public View getView() {
        return view;
    }

    /**
     * Runs on the loader's worker thread. The executor's reply holds the real payload as a JSON
     * string under "response", which is parsed a second time before its "points" array is read.
     * Every point must carry id, title, isAvailable and buttonType, or the whole call fails. Any
     * JSONException becomes an ExecutingException with a generic server-error message. An empty
     * points array yields an empty result.
     */
    private ShopAvailability[] getShopAvailability() throws ExecutingException {
        ArrayList<ShopAvailability> shops = new ArrayList<>();
        try{
            JSONObject params = new JSONObject().put("productId",productId);
            ReferenceApplication app = (ReferenceApplication) context.getApplication();
            JSONObject response = app.getExecutor().customRequest("GetProductInfo", params);
            JSONObject responseObject = new JSONObject(response.getString("response"));
            JSONArray points = responseObject.getJSONArray("points");
            for (int i=0;i<points.length();i++){
                JSONObject point = points.getJSONObject(i);
                String id = point.getString("id");
                String title = point.getString("title");
                boolean isAvailable = point.getBoolean("isAvailable");
                String type = point.getString("buttonType");
                shops.add(new ShopAvailability(id,title,isAvailable,type));
            }
        }catch (JSONException e){
            e.printStackTrace();
            throw new ExecutingException(context.getString(R.string.error_internal_server_error), e);
        }
        return shops.toArray(new ShopAvailability[shops.size()]);
    }

    @Override
    public View getPageView() {

        shopsListView = (ListView) view.findViewById(R.id.product_availability_list);

        // The adapter is built once and reads shopItems on every call, so replacing that array and
        // notifying is enough to refresh the list.
        if (shopsAvailabilityAdapter == null) {

            shopsAvailabilityAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return shopItems.length;
                }

                @Override
                public Object getItem(int i) {
                    return shopItems[i];
                }

                @Override
                public long getItemId(int i) {
                    return 0;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    // A new row is inflated for every position; the recycled view passed in is not
                    // reused.
                    View v = View.inflate(context, R.layout.item_availability, null);
                    final ShopAvailability shop = shopItems[i];
                    TextView point = (TextView) v.findViewById(R.id.address);
                    point.setText(shop.getTitle());
                    if (shop.isAvailable){
                        ImageView status = (ImageView) v.findViewById(R.id.item_availability_icon);
                    }else{
                        ImageView status = (ImageView) v.findViewById(R.id.item_availability_icon);
                    }
                    Button reserveBtn = (Button) v.findViewById(R.id.put_aside_btn);
                    // The label follows the point's buttonType: "reserve" and "order" each get
                    // their own label. Any other value hides the button but keeps its space in the
                    // row, because INVISIBLE views still take part in layout.
                    if (shop.getButtonType().equals("reserve")){
                        reserveBtn.setText(context.getResources().getString(R.string.do_reserve_btn));
                        reserveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //TODO do reserve
                            }
                        });
                    } else if(shop.getButtonType().equals("order")) {
                        reserveBtn.setText(context.getResources().getString(R.string.do_order_btn));
                        reserveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //TODO do order
                            }
                        });
                    } else {
                        reserveBtn.setVisibility(View.INVISIBLE);
                    }
                    return v;
                }
            };
        }
        shopsListView.setAdapter(shopsAvailabilityAdapter);

        // An empty array means nothing has loaded yet or the last load failed, since
        // doInBackground turns errors into an empty array. In that case a pending task is started,
        // a finished one is replaced by a new task, and a running one is left to complete.
        if (shopItems.length == 0) {
            if (shopsItemsLoad.getStatus().equals(AsyncTask.Status.PENDING)) {
                shopsItemsLoad.execute();
            } else if (shopsItemsLoad.getStatus().equals(AsyncTask.Status.FINISHED)) {
                shopsItemsLoad = new ShopsItemsLoad();
                shopsItemsLoad.execute();
            }
        }

        return view;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.shops_title);
    }

    @Override
    public boolean isShouldShowFooter() {
        return true;
    }

    /**
     * Loads the points for productId off the UI thread. onPreExecute and onPostExecute run on the
     * UI thread and touch the page's view.
     */
    private class ShopsItemsLoad extends AsyncTask<String, Void, ShopAvailability[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A reload keeps the view, whose list has the adapter that getPageView set.
            if (view == null) {
                view = vi.inflate(R.layout.product_availability, null);
                view.setTag(PageType.SHOPS);
            }
            // The progress indicator stays visible until onPostExecute hides it, whether or not
            // the load succeeded.
            view.findViewById(R.id.shops_progress).setVisibility(View.VISIBLE);
            shopsListView = (ListView) view.findViewById(R.id.product_availability_list);
        }

        @Override
        protected ShopAvailability[] doInBackground(String... strings) {
            ShopAvailability[] shopItems;
            try {
                shopItems = getShopAvailability();
            } catch (ExecutingException e) {
                e.printStackTrace();
                // A failed request is logged and reported as no points. This leaves the list empty
                // and lets the next getPageView retry.
                shopItems = new ShopAvailability[0];
            }
            return shopItems;
        }

        @Override
        protected void onPostExecute(ShopAvailability[] shopItems) {
            super.onPostExecute(shopItems);
            AvailabilityPage.this.shopItems = shopItems;
            // The adapter is still null when the load ends before getPageView has run. The new
            // array is then picked up when the adapter is created.
            if (shopsAvailabilityAdapter != null)
                shopsAvailabilityAdapter.notifyDataSetChanged();
            view.findViewById(R.id.shops_progress).setVisibility(View.GONE);
        }
    }


    /**
     * Record of one point as parsed from the response; its values are set once in the constructor.
     */
    private class ShopAvailability {
        String id;
        String title;
        public boolean isAvailable;
        String buttonType;

        private ShopAvailability(String id, String title, boolean isAvailable, String type){
            this.id = id;
            this.title = title;
            this.isAvailable = isAvailable;
            this.buttonType = type;
        }

        public String getId(){
            return id;
        }

        public String getTitle(){
            return title;
        }

        private boolean isAvailable(){
            return isAvailable;
        }

        public String getButtonType(){
            return buttonType;
        }
    }
}
