/*
 * Checkout page that lists the static delivery fields as input rows, prefills them and checks them
 * before the user can move on. onCreateView adds one row per staticFields entry in order, so row i
 * matches staticFields[i]; saving, checking and makeOrder all rely on that pairing. doNext saves
 * every value to the in-memory map and to OrderDataStorage first, then checks required fields, so
 * input is kept even when the check fails. makeOrder writes the trimmed values into the order
 * under each field's id.
 */
package com.calnelio.reference.offerPages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.calnelio.framework.shop.data.DeliverFormField;
import com.calnelio.framework.shop.data.OrderData;
import com.calnelio.reference.R;
import com.calnelio.reference.model.CheckoutStepData;
import com.calnelio.reference.storage.OrderDataStorage;
import com.calnelio.reference.views.CheckoutStep;

import java.util.HashMap;

public class ProfilePage extends OfferPage {
    /**
     * Values last entered on this page instance, keyed by field id; they take precedence over
     * stored values when rows are rebuilt.
     */
    private HashMap<String, String> deliveryData = new HashMap<String, String>();
    /**
     * Set with setStaticFields before the view is created; null gives a page with no rows.
     */
    private DeliverFormField[] staticFields;
    private ViewGroup staticFieldsView;
    /**
     * Read while rows are prefilled and written on each doNext, so it must be set before the view
     * is created.
     */
    private OrderDataStorage orderDataStorage;

    public void setStaticFields(DeliverFormField[] staticFields) {
        this.staticFields = staticFields;
    }

    public void setOrderDataStorage(OrderDataStorage orderDataStorage) {
        this.orderDataStorage = orderDataStorage;
    }

    @Override
    public CheckoutStep createCheckoutStep(Context context) {
        CheckoutStepData data = new CheckoutStepData("Контакты", R.drawable.checkout_step);
        data.setNumber("1");
        return new CheckoutStep(context, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.offer_profile_page, null);
        staticFieldsView = (ViewGroup) view.findViewById(R.id.deliveryStaticFields);
        // Fills staticFieldsView, so makeOrder, doNext and the save and check helpers must only
        // run after the view exists.
        updateProfileView(inflater);
        return view;
    }

    @Override
    public OrderData makeOrder(OrderData orderData) {
        // Values are trimmed here but not in saveProfileFields, so an input of " Bob " reaches the
        // order as "Bob".
        if (staticFieldsView.getChildCount() != 0) {
            for (int fieldIndex = 0; fieldIndex < staticFieldsView.getChildCount(); fieldIndex++) {
                final EditText editText = ((EditText) staticFieldsView.getChildAt(fieldIndex).findViewById(R.id.field));
                final DeliverFormField field = staticFields[fieldIndex];
                final String value = editText.getText().toString().trim();
                orderData.setValue(field.getId(), value);
            }
        }
        return orderData;
    }

    @Override
    public boolean doNext() {
        saveProfileFields();
        return checkProfileFields();
    }

    @Override
    protected void loadFieldData(View fieldView, DeliverFormField field) {
        // Prefill order: this page's in-memory value first, then the stored value; a field with
        // neither keeps the empty box and its hint.
        if (deliveryData.containsKey(field.getId())) {
            ((EditText) fieldView.findViewById(R.id.field)).setText(deliveryData.get(field.getId()));
        } else if (orderDataStorage.getSavedFieldValue(field.getId()) != null) {
            ((EditText) fieldView.findViewById(R.id.field)).setText(orderDataStorage.getSavedFieldValue(field.getId()));
        }
    }

    private void updateProfileView(LayoutInflater inflater) {
        for (int fieldIndex = 0; (staticFields != null) && (fieldIndex < staticFields.length); fieldIndex++) {
            final DeliverFormField field = staticFields[fieldIndex];
            final View fieldView = createFieldView(inflater, field);
            staticFieldsView.addView(fieldView);
        }
    }


    private void saveProfileFields() {
        if (staticFieldsView.getChildCount() != 0) {
            for (int fieldIndex = 0; fieldIndex < staticFieldsView.getChildCount(); fieldIndex++) {
                final EditText editText = ((EditText) staticFieldsView.getChildAt(fieldIndex).findViewById(R.id.field));
                final DeliverFormField field = staticFields[fieldIndex];
                // Stored untrimmed, so a rebuilt row shows exactly what was typed.
                final String value = editText.getText().toString();
                if (deliveryData.containsKey(field.getId())) {
                    deliveryData.remove(field.getId());
                }
                deliveryData.put(field.getId(), value);
                // Also persisted, so a later page instance can prefill from storage when its own
                // map is empty.
                orderDataStorage.putField(field.getId(), value);
            }
        }
    }

    private boolean checkProfileFields() {
        boolean isValid = true;
        if (staticFieldsView.getChildCount() != 0) {
            for (int fieldIndex = 0; fieldIndex < staticFieldsView.getChildCount(); fieldIndex++) {
                final EditText editText = ((EditText) staticFieldsView.getChildAt(fieldIndex).findViewById(R.id.field));
                final DeliverFormField field = staticFields[fieldIndex];
                final String value = editText.getText().toString().trim();
                // A required field holding only spaces counts as empty. Every row's error is set
                // or cleared, so all missing fields are marked at once rather than stopping at the
                // first.
                if (field.isRequired() && value.equals("")) {
                    isValid = false;
                    editText.setError(getErrorString());
                } else {
                    editText.setError(null);
                }
            }

        }
        // One toast for the whole check, however many fields are empty.
        if (!isValid)
            Toast.makeText(getActivity(), getResources().getString(R.string.offer_exists_empty_fields_message), Toast.LENGTH_SHORT).show();
        return isValid;
    }


}
