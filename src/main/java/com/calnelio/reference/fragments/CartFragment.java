/*
 * Shows the shopping cart as a list of lines with a running total. CartFragment listens to the
 * application's cart only while it is resumed. Each change, whether from its own plus, minus or
 * delete buttons or from elsewhere, calls update. update takes a fresh copy of the cart's items,
 * recomputes the total, switches between the list and the empty hint, and notifies the adapter,
 * which reads the items array.
 */
package com.calnelio.reference.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.framework.images.ui.WebImageView;
import com.calnelio.framework.shop.data.CartItem;
import com.calnelio.framework.shop.data.ICartListener;
import com.calnelio.framework.shop.data.ShoppingCart;
import com.calnelio.reference.BasicContentFragment;
import com.calnelio.reference.R;

/**
 * The cart's lines with their counts and the total. Every change goes through the cart, whose
 * listeners refresh this screen and the activity's counters.
 */
public class CartFragment extends BasicContentFragment {
    private ListView cartItemsView;
    private View containerView;
    private View hintView;
    private TextView totalCostView;

    /**
     * Starts empty so the adapter reports zero rows before the first update runs.
     */
    private CartItem[] items = new CartItem[0];
    /**
     * A single kept instance, so the listener removed in onPause is the same one added in
     * onResume.
     */
    private final ICartListener cartListener = new ICartListener() {
        @Override
        public void cartChanged() {
            update();
        }
    };

    @Override
    protected String getTitle() {
        return getString(R.string.cart_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_cart, container, false);
        cartItemsView = (ListView) res.findViewById(R.id.cartItems);
        containerView = res.findViewById(R.id.container);
        hintView = res.findViewById(R.id.hintText);
        totalCostView = (TextView) res.findViewById(R.id.totalCost);
        res.findViewById(R.id.buyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy button passes control to the dashboard activity; the cart is not cleared
                // here.
                getDashboardActivity().doOpenOffer();
            }
        });
        cartItemsView.setAdapter(adapter);
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding the listener and then calling update right away also picks up changes made while
        // the fragment was paused.
        getApplication().getCart().addCartListener(cartListener);
        update();
    }

    @Override
    public void onPause() {
        super.onPause();
        getApplication().getCart().removeCartListener(cartListener);
    }

    private void update() {
        // The adapter reads only this array, so it must be replaced before notifyDataSetChanged.
        items = getApplication().getCart().getItems();
        int total = 0;
        for (CartItem line : items)
            total += line.item.cost.getRawCost() * line.count;
        totalCostView.setText(getApplication().formatCurrency(total));
        // An empty cart hides the list and total and shows the hint instead.
        containerView.setVisibility(items.length == 0 ? View.GONE : View.VISIBLE);
        hintView.setVisibility(items.length == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void askRemove(final CartItem line) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.cart_remove_item_message)
                .setPositiveButton(R.string.cart_remove_item_positive_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal goes through the cart, and the cart listener then redraws the
                        // list.
                        getApplication().getCart().removeItem(line.item.id);
                    }
                })
                .setNegativeButton(R.string.cart_remove_item_negative_text, null)
                .show();
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public CartItem getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, because the array is replaced on every update.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their old listeners, so all listeners and texts are set again on
            // every bind to point at the current line.
            View row = convertView == null ? View.inflate(getActivity(), R.layout.item_cart, null) : convertView;
            final CartItem line = getItem(position);
            final ShoppingCart cart = getApplication().getCart();
            WebImageView image = (WebImageView) row.findViewById(R.id.image);
            image.setWaitingImage(getResources().getDrawable(R.drawable.waiting_image));
            image.setErrorImage(getResources().getDrawable(R.drawable.error_image));
            // Waiting and error images are set before the URL on every bind, because a recycled
            // image view may still hold the previous row's state.
            image.setUrl(line.item.icon.getUrl());
            ((TextView) row.findViewById(R.id.title)).setText(line.item.title);
            ((TextView) row.findViewById(R.id.cost)).setText(getApplication().formatCurrency(line.item.cost.getRawCost()));
            ((TextView) row.findViewById(R.id.itemCount)).setText("" + line.count);
            // Minus stops at one piece; the line goes only through delete.
            row.findViewById(R.id.removeButton).setEnabled(line.count > 1);
            row.findViewById(R.id.removeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is enabled only when the count is above 1, so this never asks for
                    // a count below 1; the change reaches the screen through the cart listener.
                    cart.setItemCount(line.item, line.count - 1);
                }
            });
            row.findViewById(R.id.addButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The plus button also goes through the cart, and the redraw again comes from
                    // the listener, not from this click.
                    cart.addItem(line.item);
                }
            });
            row.findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting a line asks for confirmation first; cancelling leaves the cart
                    // untouched.
                    askRemove(line);
                }
            });
            return row;
        }
    };
}
