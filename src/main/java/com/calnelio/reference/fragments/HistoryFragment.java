/*
 * Shows the order history as a list sorted newest first, rebuilt from the application's stored
 * history on every onResume. onCreateView must run first, because it caches the hint and list
 * views and adds a spacer header. Each row shows the order number, a relative time, the formatted
 * total cost, the delivery title and a strip of item icons. A click hands the chosen order to the
 * dashboard activity.
 */
package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.framework.images.ui.WebImageView;
import com.calnelio.framework.text.DurationFormatters;
import com.calnelio.reference.BasicContentFragment;
import com.calnelio.reference.MainDashboardActivity;
import com.calnelio.reference.R;
import com.calnelio.reference.storage.OrderDescription;

import java.util.Arrays;
import java.util.Comparator;

public class HistoryFragment extends BasicContentFragment {
    /**
     * Both views are assigned in onCreateView and read in onResume. Android calls onCreateView
     * before onResume, so they are set by then.
     */
    private ListView ordersView;
    private View hintView;


    protected String getTitle() {
        return getString(R.string.history_title);
    }

    public void onStart() {
        super.onStart();

        // Sends the "view_history" event each time the fragment starts, including when it starts
        // again after being stopped.
        getDashboardActivity().onEvent("view_history");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The array is sorted in place and declared final so the adapter and click code below can
        // capture it.
        final OrderDescription descriptions[] = getApplication().getOrderHistory();
        Arrays.sort(descriptions, new Comparator<OrderDescription>() {
            public int compare(OrderDescription lhs, OrderDescription rhs) {
                // The negated difference gives descending order. For times 100 and 200, compare
                // returns -(100-200) = 100, so the 200 entry comes first.
                return -(lhs.getOrderTime() - rhs.getOrderTime());
            }
        });

        // The hint is visible only when the history is empty.
        if (descriptions.length != 0)
            hintView.setVisibility(View.GONE);
        else
            hintView.setVisibility(View.VISIBLE);

        // A fresh adapter is set on every resume, so the list reflects any orders added while the
        // fragment was away.
        ordersView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return descriptions.length;
            }

            @Override
            public OrderDescription getItem(int position) {
                return descriptions[position];
            }

            @Override
            public long getItemId(int position) {
                // All ids are 0. The click handler finds the order by position instead.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when the list supplies one, and inflates item_order only
                // for a new row.
                View row = convertView == null ? View.inflate(getActivity(), R.layout.item_order, null)
                        : convertView;

                OrderDescription item = getItem(position);
                ((TextView) row.findViewById(R.id.orderValue)).setText(item.getOrderNumber());
                ((TextView) row.findViewById(R.id.orderTime)).setText(DurationFormatters.formatHumanReadableTimeAgo(item.getOrderTime(), "ru"));
                ((TextView) row.findViewById(R.id.costValue)).setText(getApplication().formatCurrency(item.getDeliveryDescription().getTotalCost()));
                ((TextView) row.findViewById(R.id.deliveryValue)).setText(item.getDeliveryDescription().getTitle());

                LinearLayout imagesContainer = (LinearLayout) row.findViewById(R.id.imagesContainer);
                // A recycled row still holds the previous order's icons, so they are cleared
                // before this order's icons are added.
                imagesContainer.removeAllViews();
                // Converts dp to pixels. At density 2.0, the icons become 100×100 px with 8 px
                // side margins.
                final float scale = getResources().getDisplayMetrics().density;

                for (int i = 0; i < item.getItems().length; i++) {
                    WebImageView webImageView = new WebImageView(getActivity());
                    webImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    webImageView.setWaitingImage(getResources().getDrawable(R.drawable.waiting_image));
                    webImageView.setErrorImage(getResources().getDrawable(R.drawable.error_image));
                    webImageView.setRoundedUrl(item.getItems()[i].item.icon.getUrl());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (50 * scale), (int) (50 * scale));
                    params.setMargins((int) (4 * scale), 0, (int) (4 * scale), 0);
                    webImageView.setLayoutParams(params);
                    imagesContainer.addView(webImageView);
                }

                return row;
            }
        });
        ordersView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position counts the header row. getItemAtPosition goes through the list's
                // header-aware adapter, so it still maps to the right order.
                OrderDescription orderDescription = (OrderDescription) adapterView.getItemAtPosition(position);

                ((MainDashboardActivity) getActivity()).doOpenViewOrder(orderDescription);
            }
        });
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_history, container, false);
        hintView = res.findViewById(R.id.hintText);
        ordersView = (ListView) res.findViewById(R.id.orders);

        // A 4 dp empty view is added as a non-selectable header (the false argument), which gives
        // a top gap and cannot be clicked. It is added here, before onResume sets the adapter.
        TextView topGap = new TextView(getActivity());
        topGap.setHeight((int) (4 * getActivity().getResources().getDisplayMetrics().density));
        ordersView.addHeaderView(topGap, null, false);
        return res;
    }
}
