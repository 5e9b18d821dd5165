/*
 * Shows a spinner of delivery types with one input per field of the selected type below it, and
 * keeps typed values across type changes. Values flow from the EditTexts into deliveryData and
 * orderDataStorage on each switch and on doNext. New fields are filled from deliveryData first,
 * then from storage. setDeliverDescriptions and setOrderDataStorage must be called before
 * onCreateView, which reads element 0 of the descriptions. makeOrder reads the on-screen fields
 * directly.
 */
package com.calnelio.reference.offerPages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.calnelio.framework.shop.data.DeliverDescription;
import com.calnelio.framework.shop.data.DeliverFormField;
import com.calnelio.framework.shop.data.OrderData;
import com.calnelio.reference.R;
import com.calnelio.reference.ReferenceApplication;
import com.calnelio.reference.model.CheckoutStepData;
import com.calnelio.reference.storage.OrderDataStorage;
import com.calnelio.reference.views.CheckoutStep;

import java.util.HashMap;

/**
 * Отображение страницы оформления заказа c выбором способа доставки, и заполнением необходимых полей.
 */
public class DeliveryPage extends OfferPage {
	/**
	 * Parallel to the fields of currentViewFields: currentViews[i] wraps the input for
	 * getFieldAt(i).
	 */
	private View[] currentViews;

	private DeliverDescription[] deliverDescriptions;
	private DeliverDescription currentDelivery;
	private OrderDataStorage orderDataStorage;
	/**
	 * The description whose fields are on screen now; it is null until the first updateFields
	 * call, and saveDeliveryFields checks for that.
	 */
	private DeliverDescription currentViewFields;

	/**
	 * Values typed on this page, keyed by field id; they take priority over values from
	 * orderDataStorage when fields are rebuilt.
	 */
	private HashMap<String, String> deliveryData = new HashMap<String, String>();

	private Spinner deliveryTypesView;
	private LinearLayout deliveryFieldsView;


	public void setOrderDataStorage(OrderDataStorage orderDataStorage) {
		this.orderDataStorage = orderDataStorage;
	}

	public void setDeliverDescriptions(DeliverDescription[] deliveryDescriptions) {
		this.deliverDescriptions = deliveryDescriptions;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.offer_page, null);

		deliveryTypesView = (Spinner) view.findViewById(R.id.deliveryTypes);
		deliveryFieldsView = (LinearLayout) view.findViewById(R.id.deliveryFields);

		// Re-selecting a delivery type keeps the typed values, stores the type as the default and
		// rebuilds the fields for it.
		deliveryTypesView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Must run before currentDelivery changes, because saveDeliveryFields reads the
				// views built for the outgoing type.
				saveDeliveryFields();
				currentDelivery = deliverDescriptions[position];
				orderDataStorage.setDefaultDeliveryType(currentDelivery.getId());
				updateFields(inflater);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// Starts on the first type, and bindUi builds its fields at once.
		currentDelivery = deliverDescriptions[0];

		bindUi(inflater);

		return view;
	}

	private void saveDeliveryFields() {
		if (currentViewFields != null) {

			for (int i = 0; i < currentViewFields.getFieldsCount(); i++) {
				EditText fieldView = (EditText) currentViews[i].findViewById(R.id.field);
				DeliverFormField field = currentViewFields.getFieldAt(i);

				String fieldString = fieldView.getText().toString();

				if (deliveryData.containsKey(field.getId())) {
					deliveryData.remove(field.getId());
				}
				deliveryData.put(field.getId(), fieldString);
				// Also stored in orderDataStorage, which fills a field when deliveryData has no
				// value for its id.
				orderDataStorage.putField(field.getId(), fieldString);
			}
		}
	}

	/**
	 * Проверка заполнения всех полей для формы доставки и отображения ошибок в случае
	 * если они имеют пустое значение
	 * @return true - все необходимые поля заполнены
	 */
	private boolean checkDeliveryFields() {
		boolean success = true;

		for (int i = 0; i < currentViewFields.getFieldsCount(); i++) {
			EditText fieldView = (EditText) currentViews[i].findViewById(R.id.field);
			DeliverFormField field = currentViewFields.getFieldAt(i);

			// The value is trimmed, so a field holding only spaces counts as empty.
			String fieldString = fieldView.getText().toString().trim();

			// Every field is checked instead of stopping at the first empty one, so all empty
			// required fields show an error together. Fields that pass have any earlier error
			// cleared.
			if (field.isRequired() && fieldString.equals("")) {
				success = false;
				fieldView.setError(getErrorString());
			} else {
				fieldView.setError(null);
			}
		}

		if (!success) {
			Toast.makeText(getActivity(), getResources().getString(R.string.offer_exists_empty_fields_message), Toast.LENGTH_SHORT).show();
		}

		return success;
	}

	private void updateFields(LayoutInflater inflater) {
        ReferenceApplication application = (ReferenceApplication) getActivity().getApplication();
		if (offerCostListener != null) {
			String costString = currentDelivery.getDeliveryCostString();
			// A null cost string falls back to formatting the numeric delivery cost.
			if (costString == null) {
                costString = application.formatCurrency(currentDelivery.getDeliveryCost());
            }
			offerCostListener.changeDeliveryCost(costString);
            offerCostListener.changeTotalCost(application.formatCurrency(currentDelivery.getTotalCost()));
        }

		// All old inputs are removed. currentViews and currentViewFields are then replaced
		// together so the two stay in step.
		deliveryFieldsView.removeAllViews();

		currentViews = new View[currentDelivery.getFieldsCount()];

		currentViewFields = currentDelivery;

		for (int i = 0; i < currentDelivery.getFieldsCount(); i++) {
			DeliverFormField field = currentDelivery.getFieldAt(i);

			final View wrapper = createFieldView(inflater, field);

			currentViews[i] = wrapper;

			deliveryFieldsView.addView(wrapper);
		}
	}

	@Override
	public boolean doNext() {
		// Values are saved before the check, so they are kept even when the check fails.
		saveDeliveryFields();
		return checkDeliveryFields();
	}

	private void bindUi(LayoutInflater inflater) {
		ArrayAdapter<DeliverDescription> deliveryTypes = new ArrayAdapter<DeliverDescription>(getActivity(), android.R.layout.simple_spinner_item, deliverDescriptions);
		deliveryTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


		deliveryTypesView.setAdapter(deliveryTypes);
		deliveryTypesView.setSelection(0);

		updateFields(inflater);
	}

	@Override
	protected void loadFieldData(View fieldView, DeliverFormField field) {
		// Uses the same fill order as createFieldView: a value typed on this page first, then the
		// stored value. With neither, the field is left unchanged.
		if (deliveryData.containsKey(field.getId())) {
			((EditText)fieldView.findViewById(R.id.field)).setText(deliveryData.get(field.getId()));
		} else if (orderDataStorage.getSavedFieldValue(field.getId()) != null) {
			((EditText)fieldView.findViewById(R.id.field)).setText(orderDataStorage.getSavedFieldValue(field.getId()));
		}
	}

	@Override
	protected View createFieldView(LayoutInflater inflater, DeliverFormField field) {
		View fieldView = super.createFieldView(inflater, field);

		// Example: if field "address" was typed as "A" on this page and storage holds "B", it
		// shows "A". On a page whose deliveryData is still empty it shows "B".
		if (deliveryData.containsKey(field.getId())) {
			((EditText)fieldView.findViewById(R.id.field)).setText(deliveryData.get(field.getId()));
		} else if (orderDataStorage.getSavedFieldValue(field.getId()) != null) {
			((EditText)fieldView.findViewById(R.id.field)).setText(orderDataStorage.getSavedFieldValue(field.getId()));
		}

		return fieldView;
	}

	@Override
	public OrderData makeOrder(OrderData orderData) {
		// The deliver id comes from the type whose fields are on screen. Values are trimmed here,
		// unlike the copies put into storage.
		orderData.setDeliverId(currentViewFields.getId());

		for (int i = 0; i < currentViewFields.getFieldsCount(); i++) {
			EditText fieldView = (EditText) currentViews[i].findViewById(R.id.field);
			DeliverFormField field = currentViewFields.getFieldAt(i);

			String fieldString = fieldView.getText().toString().trim();
			orderData.setValue(field.getId(), fieldString);
		}
		return orderData;
	}

	@Override
	public CheckoutStep createCheckoutStep(Context context) {
		// Delivery appears as step number 2 in the checkout panel.
		CheckoutStepData stepData = new CheckoutStepData("Доставка", R.drawable.checkout_step);
		stepData.setNumber("2");
		return new CheckoutStep(context, stepData);
	}

	public DeliverDescription getCurrentViewFields() {
		return currentViewFields;
	}
}
