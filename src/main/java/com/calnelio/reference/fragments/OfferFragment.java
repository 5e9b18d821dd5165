/*
 * Shows the checkout form: after the delivery variants for the cart load in the background, a
 * spinner lists them and the form is rebuilt with the shared static fields plus the fields of the
 * chosen variant. Typed values are kept in deliveryData and in OrderDataStorage, so they outlive
 * variant switches, pauses and later visits. saveFields must run before field views are rebuilt,
 * since the views are the only place new text lives. The buy button checks required fields, builds
 * OrderData from the visible fields and submits it asynchronously, passing a successful response
 * to the application and the dashboard activity.
 */
package com.calnelio.reference.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calnelio.framework.executing.ExecutingAsyncTask;
import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.shop.data.CartItem;
import com.calnelio.framework.shop.data.DeliverDescription;
import com.calnelio.framework.shop.data.DeliverFormField;
import com.calnelio.framework.shop.data.DeliveryInformation;
import com.calnelio.framework.shop.data.OrderData;
import com.calnelio.framework.shop.data.OrderResponse;
import com.calnelio.reference.BasicLoadableFragment;
import com.calnelio.reference.MainDashboardActivity;
import com.calnelio.reference.R;
import com.calnelio.reference.storage.OrderDataStorage;

import java.util.HashMap;

public class OfferFragment extends BasicLoadableFragment {

    /**
     * In-memory field values keyed by field id, shared across delivery variants, so a field id
     * present in several variants keeps its value. It takes precedence over stored values when a
     * field view is built.
     */
    private HashMap<String, String> deliveryData = new HashMap<String, String>();

    private Spinner deliveryTypesView;
    private LinearLayout deliveryFieldsView;
    private LinearLayout staticFieldsView;
    private TextView deliveryCostView;
    private TextView deliveryCostTitleView;
    private TextView totalCostView;
    private Button buyButton;

    private DeliveryInformation deliveryInformation;
    /**
     * Variant picked in the spinner, while currentViewFields is the variant whose views
     * currentViews holds. They differ only between a selection and the next updateFields, which is
     * what lets saveFields still read the old variant's views.
     */
    private DeliverDescription currentDelivery;
    private DeliverDescription currentViewFields;
    /**
     * Views of the variant-specific fields; index i matches currentViewFields.getFieldAt(i).
     */
    private View[] currentViews;

    private OrderDataStorage orderDataStorage;


    @Override
    protected String getTitle() {
        return getString(R.string.offer_title);
    }

    @Override
    protected View getContentView() {
        return getView().findViewById(R.id.content);
    }

    @Override
    protected View getProgressView() {
        return getView().findViewById(R.id.progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        orderDataStorage = new OrderDataStorage(getActivity());
        // When data is already loaded, the field views are rebuilt from deliveryData and storage.
        // currentDelivery, not needLoading(): the load sets deliveryInformation before afterLoaded.
        if (currentDelivery != null) {
            updateFields();
        }
    }

    @Override
    protected boolean needLoading() {
        // Loading runs only until the delivery variants have been fetched once; after that the
        // fragment keeps its data.
        return deliveryInformation == null;
    }

    @Override
    protected void loadInBackground() throws ExecutingException {
        // Runs off the UI thread and only stores the result; the UI is built in afterLoaded.
        deliveryInformation = getApplication().getExecutor().getDeliveryVariants(getApplication().getCart());
    }

    @Override
    protected void afterLoaded() {
        // Preselects the variant whose id equals the stored default type, e.g. a stored id
        // matching the third description gives index 2; no stored type or no match falls back to
        // index 0, which assumes at least one variant.
        int selectedIndex = 0;
        if (orderDataStorage.getDefaultDeliveryType() != null) {
            for (int i = 0; i < deliveryInformation.getDeliverDescriptions().length; i++) {
                if (deliveryInformation.getDeliverDescriptions()[i].getId().equals(orderDataStorage.getDefaultDeliveryType())) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        currentDelivery = deliveryInformation.getDeliverDescriptions()[selectedIndex];
        bindUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps typed values in storage when leaving the screen; before loading finishes there are
        // no field views, so nothing is written.
        saveFields();
    }

    /**
     * Fills the spinner from the loaded variants; ArrayAdapter shows each variant through its
     * toString.
     */
    private void bindUi() {
        ArrayAdapter<DeliverDescription> adapter = new ArrayAdapter<DeliverDescription>(getActivity(),
                android.R.layout.simple_spinner_item, deliveryInformation.getDeliverDescriptions());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deliveryTypesView.setAdapter(adapter);
        // getPosition looks currentDelivery up in the same array, so the selected row matches the
        // preselected variant.
        deliveryTypesView.setSelection(adapter.getPosition(currentDelivery));
        updateFields();
    }

    /**
     * Copies every visible EditText value, untrimmed, into deliveryData and storage. It has to run
     * before the field views are removed.
     */
    private void saveFields() {
        if (currentViewFields != null) {
            for (int i = 0; i < currentViewFields.getFieldsCount(); i++) {
                EditText editText = (EditText) currentViews[i].findViewById(R.id.field);
                DeliverFormField field = currentViewFields.getFieldAt(i);
                String value = editText.getText().toString();
                // The map ends with exactly one value per field id, the latest text.
                if (deliveryData.containsKey(field.getId())) {
                    deliveryData.remove(field.getId());
                }
                deliveryData.put(field.getId(), value);
                orderDataStorage.putField(field.getId(), value);
            }
        }

        // Static field views are matched to getStaticFields() by position, which holds because
        // updateFields adds them in array order.
        if (staticFieldsView.getChildCount() != 0) {
            for (int i = 0; i < staticFieldsView.getChildCount(); i++) {
                EditText editText = (EditText) staticFieldsView.getChildAt(i).findViewById(R.id.field);
                DeliverFormField field = deliveryInformation.getStaticFields()[i];
                String value = editText.getText().toString();
                if (deliveryData.containsKey(field.getId())) {
                    deliveryData.remove(field.getId());
                }
                deliveryData.put(field.getId(), editText.getText().toString());
                orderDataStorage.putField(field.getId(), value);
            }
        }
    }

    /**
     * Inflates one labelled input row; extras override the title and add a subtitle, and the
     * initial text comes from deliveryData first, then storage, else stays empty.
     */
    private View createFieldView(DeliverFormField field) {
        View fieldView;
        fieldView = View.inflate(getActivity(), R.layout.order_field_text, null);
        if (field.hasExtra("title")) {
            ((TextView) fieldView.findViewById(R.id.title)).setText(field.getExtraString("title"));
        } else {
            ((TextView) fieldView.findViewById(R.id.title)).setText(field.getTitle());
        }
        if (field.hasExtra("description")) {
            ((TextView) fieldView.findViewById(R.id.subtitle)).setText(field.getExtraString("description"));
            fieldView.findViewById(R.id.subtitle).setVisibility(View.VISIBLE);
        } else {
            fieldView.findViewById(R.id.subtitle).setVisibility(View.GONE);
        }

        if (field.isRequired()) {
            ((EditText) fieldView.findViewById(R.id.field)).setHint(getString(R.string.offer_obligatory_field));
        }
        // LABEL rows show only the title; types other than LABEL and TEXT keep the layout's
        // default visibility.
        if (field.getType() == DeliverFormField.FieldType.LABEL) {
            fieldView.findViewById(R.id.field).setVisibility(View.GONE);
        } else if (field.getType() == DeliverFormField.FieldType.TEXT) {
            fieldView.findViewById(R.id.field).setVisibility(View.VISIBLE);
        }

        if (field.hasExtra("isMultiline")) {
            ((EditText) fieldView.findViewById(R.id.field)).setLines(3);
            ((EditText) fieldView.findViewById(R.id.field)).setGravity(Gravity.TOP | Gravity.LEFT);
        }

        // In-memory values win over stored ones, so text typed this session, even an empty string,
        // is not replaced by an older saved value.
        if (deliveryData.containsKey(field.getId())) {
            ((EditText) fieldView.findViewById(R.id.field)).setText(deliveryData.get(field.getId()));
        } else if (orderDataStorage.getSavedFieldValue(field.getId()) != null) {
            ((EditText) fieldView.findViewById(R.id.field)).setText(orderDataStorage.getSavedFieldValue(field.getId()));
        }

        final EditText editField = (EditText) fieldView.findViewById(R.id.field);
        // Clears the error mark set by doMakeOrder as soon as the field holds any text; deleting
        // all text does not bring the mark back.
        editField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    if (editField.getError() != null) {
                        editField.setError(null);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return fieldView;
    }

    /**
     * Rebuilds the form for currentDelivery. saveFields runs first while currentViewFields and
     * currentViews still describe the previous variant, e.g. switching from a variant with 3
     * fields to one with 2 saves all 3 values before currentViews is reallocated with length 2.
     */
    private void updateFields() {
        saveFields();
        // A cost text supplied with the variant takes priority over formatting its numeric
        // delivery cost.
        String deliveryCostString = currentDelivery.getDeliveryCostString();
        if (deliveryCostString != null) {
            deliveryCostView.setText(deliveryCostString);
        } else {
            deliveryCostView.setText(getApplication().formatCurrency(currentDelivery.getDeliveryCost()));
        }
        if (currentDelivery.getDeliveryCostVisibility()) {
            deliveryCostView.setVisibility(View.VISIBLE);
            deliveryCostTitleView.setVisibility(View.VISIBLE);
        } else {
            deliveryCostView.setVisibility(View.GONE);
            deliveryCostTitleView.setVisibility(View.GONE);
        }
        // The total shown is the selected variant's total cost; with prices disabled the whole
        // total row is hidden instead.
        if (getApplication().getConfigurationManager().isShowPrices()) {
            totalCostView.setText(getApplication().formatCurrency(currentDelivery.getTotalCost()));
        } else {
            getView().findViewById(R.id.total_cost_view).setVisibility(View.GONE);
        }

        deliveryFieldsView.removeAllViews();
        staticFieldsView.removeAllViews();
        currentViews = new View[currentDelivery.getFieldsCount()];
        currentViewFields = currentDelivery;
        for (int i = 0; i < deliveryInformation.getStaticFields().length; i++) {
            DeliverFormField field = deliveryInformation.getStaticFields()[i];
            final View fieldView = createFieldView(field);
            staticFieldsView.addView(fieldView);
        }

        for (int i = 0; i < currentDelivery.getFieldsCount(); i++) {
            DeliverFormField field = currentDelivery.getFieldAt(i);
            final View fieldView = createFieldView(field);
            currentViews[i] = fieldView;
            deliveryFieldsView.addView(fieldView);
        }
    }

    /**
     * Checks every field rather than stopping at the first gap, so all empty required fields get
     * an error mark; only when none is empty is OrderData built and sent.
     */
    private void doMakeOrder() {
        getDashboardActivity().onEvent("make_order");
        // Stores the raw text before checking, so entries survive a failed attempt.
        saveFields();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        boolean valid = true;

        for (int i = 0; i < currentViewFields.getFieldsCount(); i++) {
            EditText editText = (EditText) currentViews[i].findViewById(R.id.field);
            DeliverFormField field = currentViewFields.getFieldAt(i);
            String value = editText.getText().toString().trim();
            // Whitespace-only input counts as empty for required fields; fields that pass have any
            // earlier error cleared.
            if (field.isRequired() && value.equals("")) {
                valid = false;
                editText.setError(getErrorString());
            } else {
                editText.setError(null);
            }
        }

        if (staticFieldsView.getChildCount() != 0) {
            for (int i = 0; i < staticFieldsView.getChildCount(); i++) {
                EditText editText = (EditText) staticFieldsView.getChildAt(i).findViewById(R.id.field);
                DeliverFormField field = deliveryInformation.getStaticFields()[i];
                String value = editText.getText().toString().trim();
                if (field.isRequired() && value.equals("")) {
                    valid = false;
                    editText.setError(getErrorString());
                } else {
                    editText.setError(null);
                }
            }
        }

        if (!valid) {
            Toast.makeText(getActivity(), getString(R.string.offer_exists_empty_fields_message), Toast.LENGTH_SHORT).show();
        } else {
            // Values are trimmed when sent, unlike the copies saved in storage; static values are
            // set after variant values, so a shared id ends with the static field's value if
            // setValue overwrites.
            final OrderData data = new OrderData(currentViewFields.getId());
            for (int i = 0; i < currentViewFields.getFieldsCount(); i++) {
                EditText editText = (EditText) currentViews[i].findViewById(R.id.field);
                DeliverFormField field = currentViewFields.getFieldAt(i);
                String value = editText.getText().toString().trim();
                data.setValue(field.getId(), value);
            }

            if (staticFieldsView.getChildCount() != 0) {
                for (int i = 0; i < staticFieldsView.getChildCount(); i++) {
                    EditText editText = (EditText) staticFieldsView.getChildAt(i).findViewById(R.id.field);
                    DeliverFormField field = deliveryInformation.getStaticFields()[i];
                    String value = editText.getText().toString().trim();
                    data.setValue(field.getId(), value);
                }
            }

            executeAsync(new ExecutingAsyncTask() {
                private OrderResponse response = null;
                private CartItem[] items;

                @Override
                public void executeAsync() throws ExecutingException {
                    // Cart items are read before the order call, so the success handler receives
                    // the items as they stood when the order was sent.
                    items = getApplication().getCart().getItems();
                    response = getApplication().getExecutor().makeOrder(data, currentViewFields, getApplication().getCart());
                }

                @Override
                public void afterExecute() {
                    // With a null response nothing happens and the form stays open; only a
                    // response leads to the success screen.
                    if (response != null) {
                        getApplication().onSuccessOrder(items, deliveryInformation, currentViewFields, data, response);
                        ((MainDashboardActivity) getActivity()).doOpenSuccessOrder(response);
                    }
                }
            });
        }

    }

    private CharSequence getErrorString() {
        // Error text with three trailing spaces, coloured light grey over its whole length by the
        // span.
        String estring = getString(R.string.offer_field_is_not_field) + "   ";
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.rgb(190, 190, 190));
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
        return ssbuilder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_offer, container, false);
        deliveryTypesView = (Spinner) res.findViewById(R.id.deliveryTypes);
        deliveryFieldsView = (LinearLayout) res.findViewById(R.id.deliveryFields);
        deliveryCostView = (TextView) res.findViewById(R.id.deliveryCost);
        deliveryCostTitleView = (TextView) res.findViewById(R.id.deliveryCostTitle);
        totalCostView = (TextView) res.findViewById(R.id.totalCost);
        buyButton = (Button) res.findViewById(R.id.buyButton);
        deliveryTypesView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A selection stores the variant as the default for the next visit, then rebuilds
                // the form, saving the old variant's values first.
                currentDelivery = deliveryInformation.getDeliverDescriptions()[position];
                orderDataStorage.setDefaultDeliveryType(currentDelivery.getId());
                updateFields();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        staticFieldsView = (LinearLayout) res.findViewById(R.id.deliveryStaticFields);

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doMakeOrder();
            }
        });
        return res;
    }
}
