/*
 * Exercises the cart screen through its list rows. Products are put straight into the app's cart,
 * then the plus, minus and delete buttons are pressed and the counts, totals and counter are
 * checked. The expected totals show that product 101 costs 24990 and product 301 costs 990.
 */
package com.calnelio.reference;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.reference.fragments.CartFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CartTest extends ShopAppTestBase {
    private ReferenceApplication app;

    private void openCart(String... productIds) throws Exception {
        startApp();
        app = (ReferenceApplication) activity.getApplication();
        for (String id : productIds)
            app.getCart().addItem(app.getExecutor().loadProduct(id));
        activity.doOpenCart(null);
        waitForFragment(CartFragment.class);
    }

    private View row(int position) {
        // Settles pending work first so the row reflects the last click. getChildAt only reaches
        // rows that are laid out, which is enough for these short lists.
        idle();
        return ((ListView) find(R.id.cartItems)).getChildAt(position);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(find(id), id);
    }

    private void delete(int position, int dialogButton) {
        // The delete button asks for confirmation, and the dialog button pressed decides whether
        // the row goes.
        row(position).findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(dialogButton).performClick();
        idle();
    }

    @Test
    public void changeCountsAndDelete() throws Exception {
        openCart("101", "301");
        assertEquals("Смартфон Lumo X5 128 ГБ", text(row(0), R.id.title));
        assertEquals(app.formatCurrency(24990 + 990), text(R.id.totalCost));

        row(0).findViewById(R.id.addButton).performClick();
        assertEquals("2", text(row(0), R.id.itemCount));
        assertEquals(app.formatCurrency(2 * 24990 + 990), text(R.id.totalCost));
        // The counter adds up counts across lines: 2 + 1 = 3.
        assertEquals("3", text(R.id.cartCounter2));
        row(0).findViewById(R.id.removeButton).performClick();
        assertEquals("1", text(row(0), R.id.itemCount));

        // The negative button keeps both rows. The positive one then removes the 990 line, leaving
        // a total of 24990 and a counter of 1.
        delete(1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, ((ListView) find(R.id.cartItems)).getCount());
        delete(1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, ((ListView) find(R.id.cartItems)).getCount());
        assertEquals(app.formatCurrency(24990), text(R.id.totalCost));
        assertEquals("1", text(R.id.cartCounter2));
    }

    @Test
    public void minusStopsAtOneAndEmptyCartShowsText() throws Exception {
        openCart("301");
        // Minus is disabled at a count of one, so a line never reaches zero through it; delete is
        // the only way to remove it.
        assertFalse(row(0).findViewById(R.id.removeButton).isEnabled());
        row(0).findViewById(R.id.addButton).performClick();
        assertTrue(row(0).findViewById(R.id.removeButton).isEnabled());

        delete(0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, find(R.id.hintText).getVisibility());
        assertEquals(View.GONE, find(R.id.container).getVisibility());
        // INVISIBLE rather than GONE, so the counter keeps its place in the layout.
        assertEquals(View.INVISIBLE, find(R.id.cartCounter2).getVisibility());
    }
}
