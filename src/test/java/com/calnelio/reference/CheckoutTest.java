/*
 * Places orders through both checkout layouts: on a short screen the buy button leads to
 * OfferFragment, on a taller one to the paged OfferFragmentNew. openCheckout fills the cart and
 * presses buy on the cart screen. The tests fill field rows by position and check validation and
 * totals, and assertOrdered checks the success screen, the emptied cart and the order history. The
 * last test checks the steps panel adapter on its own.
 */
package com.calnelio.reference;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnelio.reference.fragments.CartFragment;
import com.calnelio.reference.fragments.OfferFragment;
import com.calnelio.reference.fragments.OfferFragmentNew;
import com.calnelio.reference.fragments.SuccessOfferFragment;
import com.calnelio.reference.offerPages.CheckoutPanelAdapter;
import com.calnelio.reference.offerPages.OfferViewPager;
import com.calnelio.reference.views.CheckoutStep;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CheckoutTest extends ShopAppTestBase {
    private ReferenceApplication app;

    private <T extends Fragment> T openCheckout(Class<T> type, String... productIds) throws Exception {
        // Starts the app only once, so a second checkout in the same test continues in the same
        // activity and sees the values stored by the first order.
        if (activity == null)
            startApp();
        app = (ReferenceApplication) activity.getApplication();
        for (String id : productIds)
            app.getCart().addItem(app.getExecutor().loadProduct(id));
        activity.doOpenCart(null);
        waitForFragment(CartFragment.class).getView().findViewById(R.id.buyButton).performClick();
        // Waits for the given type, since the test's screen size decides which checkout screen the
        // buy button opens.
        return waitForFragment(type);
    }

    /** The text field of the i-th field row in a fields container. */
    private static EditText field(View root, int containerId, int i) {
        // Rows are addressed by index in their container, so the order of fields matters. In
        // deliveryStaticFields the tests put the name in row 0 and the phone in row 1.
        return (EditText) ((ViewGroup) root.findViewById(containerId)).getChildAt(i).findViewById(R.id.field);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View waitForFields(final View offer) throws Exception {
        waitUntil("delivery variants", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Delivery field rows appear only after the delivery variants have loaded.
                return ((ViewGroup) offer.findViewById(R.id.deliveryFields)).getChildCount() > 0;
            }
        });
        return offer;
    }

    private void assertOrdered(int total) throws Exception {
        View success = waitForFragment(SuccessOfferFragment.class).getView();
        // History index 0 is the order just placed.
        assertEquals(app.getOrderHistory()[0].getOrderNumber(), text(success, R.id.orderNumber));
        assertEquals(app.formatCurrency(total), text(success, R.id.orderCost));
        assertEquals(0, app.getCartItemCount());
        assertEquals(1, app.getOrdersHistoryCount());
        // back passes over the checkout to the (now empty) cart
        activity.onBackPressed();
        assertTrue(waitForFragment(CartFragment.class).getView().findViewById(R.id.hintText).isShown());
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures text, so that lines wrap
    public void orderOnShortScreen() throws Exception {
        // Courier is the default variant at 350, and that cost goes into the final total of 24990
        // + 990 + 350.
        View offer = waitForFields(openCheckout(OfferFragment.class, "101", "301").getView());
        assertEquals("Курьером", ((Spinner) offer.findViewById(R.id.deliveryTypes)).getSelectedItem().toString());
        assertEquals(app.formatCurrency(350), text(offer, R.id.deliveryCost));
        field(offer, R.id.deliveryStaticFields, 0).setText("Иван");
        // A value of spaces only, which must count as empty.
        field(offer, R.id.deliveryStaticFields, 1).setText("   ");
        // a long address wraps in its three-line field
        EditText address = field(offer, R.id.deliveryFields, 0);
        address.setText("ул. Ленина, дом 1, корпус 2, подъезд 3, этаж 4, квартира 56, домофон 56");
        idle();
        // Measuring lines needs the native graphics mode set on this test.
        assertTrue(address.getLineCount() > 1);
        // A short address replaces the long one, so the stored value checked at the end is this
        // one.
        address.setText("ул. Ленина, 1");

        offer.findViewById(R.id.buyButton).performClick();
        idle();
        // a field of spaces counts as empty: marked, nothing sent
        assertNotNull(field(offer, R.id.deliveryStaticFields, 1).getError());
        assertNull(field(offer, R.id.deliveryStaticFields, 0).getError());
        assertEquals(0, app.getOrdersHistoryCount());

        field(offer, R.id.deliveryStaticFields, 1).setText("+7 900 123-45-67");
        offer.findViewById(R.id.buyButton).performClick();
        assertOrdered(24990 + 990 + 350);

        // the values given are there again next time
        View again = waitForFields(openCheckout(OfferFragment.class, "301").getView());
        // The phone and the address come back; the name is not checked.
        assertEquals("+7 900 123-45-67", field(again, R.id.deliveryStaticFields, 1).getText().toString());
        assertEquals("ул. Ленина, 1", field(again, R.id.deliveryFields, 0).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void orderOnTallScreen() throws Exception {
        // At this size the buy button opens OfferFragmentNew, whose pager holds a profile page and
        // a delivery page.
        final View offer = openCheckout(OfferFragmentNew.class, "101", "301").getView();
        final OfferViewPager pager = (OfferViewPager) offer.findViewById(R.id.pager);
        waitUntil("the checkout pages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Also waits for the second page's view, since the delivery page is read after
                // moving to it.
                return pager.getOfferPageList().size() == 2 && pager.getOfferPageList().get(1).getView() != null;
            }
        });
        View profile = pager.getOfferPageList().get(0).getView();
        field(profile, R.id.deliveryStaticFields, 0).setText("Иван");
        offer.findViewById(R.id.next_button).performClick();
        idle();
        // The phone field is empty, so next stays on page 0 and marks that field.
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(field(profile, R.id.deliveryStaticFields, 1).getError());

        field(profile, R.id.deliveryStaticFields, 1).setText("+7 900 123-45-67");
        offer.findViewById(R.id.next_button).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // an address typed for courier delivery is there again after trying pickup
        View delivery = pager.getOfferPageList().get(1).getView();
        Spinner types = (Spinner) delivery.findViewById(R.id.deliveryTypes);
        field(delivery, R.id.deliveryFields, 0).setText("ул. Ленина, 1");
        // Index 1 is pickup and index 0 is courier, as the free cost and the title "Самовывоз"
        // checked later confirm.
        types.setSelection(1);
        idle();
        types.setSelection(0);
        idle();
        assertEquals("ул. Ленина, 1", field(delivery, R.id.deliveryFields, 0).getText().toString());
        // pickup is free; the footer follows the chosen variant
        types.setSelection(1);
        idle();
        // With pickup the cost reads as free and the total leaves delivery out.
        assertEquals("Бесплатно", text(offer, R.id.delivery_cost));
        assertEquals(app.formatCurrency(24990 + 990), text(offer, R.id.total_cost));
        // Both rows must be laid out with a width, not only be visible.
        for (int row : new int[]{R.id.delivery_cost_layout, R.id.total_cost_layout})
            assertTrue(offer.findViewById(row).isShown() && offer.findViewById(row).getWidth() > 0);

        // On the last page next places the order.
        offer.findViewById(R.id.next_button).performClick();
        assertOrdered(24990 + 990);
        assertEquals("Самовывоз", app.getOrderHistory()[0].getDeliveryDescription().getTitle());
    }

    @Test
    public void stepsPanelRowsAreTheStepsOnce() {
        CheckoutPanelAdapter steps = new CheckoutPanelAdapter();
        steps.addStep(new CheckoutStep(RuntimeEnvironment.getApplication()));
        steps.addStep(new CheckoutStep(RuntimeEnvironment.getApplication()));
        // getView returns the step itself as it was added, whatever convertView is passed.
        assertEquals(steps.getItem(1), steps.getView(1, null, null));
        steps.getView(0, null, null);
        // Calling getView adds no rows, so the count stays at the two steps added.
        assertEquals(2, steps.getCount());
    }
}
