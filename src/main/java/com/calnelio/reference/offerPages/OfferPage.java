/*
 * Base fragment for one page of a multi-step checkout: subclasses supply a step header, prefill
 * field values and decide whether the user may move on. createFieldView builds one labelled input
 * row from a DeliverFormField and then calls the subclass's loadFieldData, so whatever data that
 * prefill reads must be ready before rows are built. doNext gates forward moves in
 * OfferViewPager.doNextPage. makeOrder lets a page copy its input into the order. getCheckoutStep
 * caches the header made by createCheckoutStep.
 */
package com.calnelio.reference.offerPages;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnelio.framework.shop.data.DeliverFormField;
import com.calnelio.framework.shop.data.OrderData;
import com.calnelio.reference.R;
import com.calnelio.reference.views.CheckoutStep;

public abstract class OfferPage extends Fragment {
    /**
     * Header view for this page, created lazily by getCheckoutStep and reused afterwards.
     */
    protected CheckoutStep checkoutStep;
    protected OfferViewPager parent;
    /**
     * Receives total and delivery cost text; assigned from outside through setOfferCostListener.
     */
    protected OfferCostListener offerCostListener;

    public interface OfferCostListener{
        void changeTotalCost(String cost);

        void changeDeliveryCost(String cost);
    }

    public void setOfferCostListener(OfferCostListener offerCostListener) {
        this.offerCostListener = offerCostListener;
    }

    public void setParent(OfferViewPager parent) {
        this.parent = parent;
    }

    /**
     * Inflates order_field_text with no parent, so the caller must add the returned row to its own
     * container. The title comes from the "title" extra when present, else from the field's own
     * title.
     */
    protected View createFieldView(LayoutInflater inflater, DeliverFormField field) {
        View fieldView = inflater.inflate(R.layout.order_field_text, null);
        if (field.hasExtra("title")) {
            ((TextView) fieldView.findViewById(R.id.title)).setText(field.getExtraString("title"));
        } else {
            ((TextView) fieldView.findViewById(R.id.title)).setText(field.getTitle());
        }

        // The subtitle row shows only when a "description" extra exists and is hidden otherwise.
        if (field.hasExtra("description")) {
            ((TextView) fieldView.findViewById(R.id.subtitle)).setText(field.getExtraString("description"));
            fieldView.findViewById(R.id.subtitle).setVisibility(View.VISIBLE);
        } else {
            fieldView.findViewById(R.id.subtitle).setVisibility(View.GONE);
        }

        // Required fields get the obligatory-field hint; optional fields keep whatever hint the
        // layout sets.
        if (field.isRequired()) {
            ((EditText) fieldView.findViewById(R.id.field)).setHint(getString(R.string.offer_obligatory_field));
        }

        // LABEL hides the input so only the text rows remain; types other than LABEL and TEXT keep
        // the layout's default visibility.
        if (field.getType() == DeliverFormField.FieldType.LABEL) {
            fieldView.findViewById(R.id.field).setVisibility(View.GONE);
        } else if (field.getType() == DeliverFormField.FieldType.TEXT) {
            fieldView.findViewById(R.id.field).setVisibility(View.VISIBLE);
        }
        // Only the presence of the "isMultiline" extra matters, not its value: present gives a
        // three-line box with text aligned top-left.
        if (field.hasExtra("isMultiline")) {
            ((EditText) fieldView.findViewById(R.id.field)).setLines(3);
            ((EditText) fieldView.findViewById(R.id.field)).setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            ((EditText) fieldView.findViewById(R.id.field)).setSingleLine(true);
        }

        // Prefill runs before the watcher is attached, so loading saved text does not trigger the
        // error clearing below.
        loadFieldData(fieldView, field);
        final EditText editField = (EditText) fieldView.findViewById(R.id.field);
        editField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Clears a validation error as soon as the box holds non-empty text; deleting text
                // back to empty leaves any error in place.
                if (s != null && s.length() > 0 && editField.getError() != null) {
                    editField.setError(null);
                }
            }

        });
        return fieldView;
    }

    protected abstract void loadFieldData(View fieldView, DeliverFormField field);

    /**
     * Validation error text: the localized message plus three trailing spaces, all coloured light
     * grey (190, 190, 190).
     */
    protected CharSequence getErrorString() {
        final String estring = getString(R.string.offer_field_is_not_field) + "   ";
        final ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.rgb(190, 190, 190));
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
        return ssbuilder;
    }

    /**
     * Default passes the order through unchanged; pages that collect input override this to write
     * their values.
     */
    public OrderData makeOrder(OrderData orderData) {
        return orderData;
    }

    /**
     * Creates the header once per page instance; later calls return the same object and ignore the
     * context.
     */
    public CheckoutStep getCheckoutStep(Context context) {
        if (checkoutStep == null) {
            checkoutStep = createCheckoutStep(context);
        }
        return checkoutStep;
    }

    public abstract CheckoutStep createCheckoutStep(Context context);

    /**
     * Default always lets the pager advance; overrides return false to keep the user on this page.
     */
    public boolean doNext() {
        return true;
    }

}
