/*
 * Shows the shop addresses of one city at a time, with a spinner that switches between cities.
 * loadInBackground fetches the shops JSON once, parseShops turns it into an array of CityShops,
 * and afterPrepared fills the spinner and picks the starting city. The spinner, the map button and
 * updateShops all share the selectedCity field. Spinner position i always maps to shops[i],
 * because the adapter's items are built from shops in the same order.
 */
package com.calnelio.reference.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.images.ui.WebImageView;
import com.calnelio.reference.BasicLoadableFragment;
import com.calnelio.reference.MainDashboardActivity;
import com.calnelio.reference.R;
import com.calnelio.reference.model.Cities;
import com.calnelio.reference.model.City;
import com.calnelio.reference.model.CityShops;
import com.calnelio.reference.model.ShopAddress;
import com.calnelio.reference.model.WindowConfiguration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopsFragment extends BasicLoadableFragment {
    private CityShops selectedCity;
    private CityShops[] shops;

    private Spinner citiesSpinner;
    private LinearLayout shopContainer;

    @Override
    protected String getTitle() {
        return getString(R.string.shops_title);
    }

    public WindowConfiguration getWindowConfig() {
        return new WindowConfiguration(false, true, false, false, false);
    }

    @Override
    protected View getContentView() {
        return getView().findViewById(R.id.contentContainer);
    }

    @Override
    protected View getProgressView() {
        return getView().findViewById(R.id.progress);
    }

    /**
     * Once parsed, shops stays on the fragment, so a recreated view reuses it without another
     * request.
     */
    @Override
    protected boolean needLoading() {
        return shops == null;
    }

    @Override
    protected void afterPrepared() {
        // One title per parsed city, in shops order, so spinner positions line up with indices
        // into shops.
        ArrayList<String> cities = new ArrayList<String>();
        for (CityShops shop : shops)
            cities.add(shop.getCity());
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item, cities);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        citiesSpinner.setAdapter(adapter);
        // Used when neither the application's city key nor an earlier selection matches anything.
        String currentCityTitle = Cities.defaultCity.title;

        // With no earlier selection, the application's selected city key is mapped to its title
        // through Cities.CITIES. Otherwise the earlier choice is kept.
        if (selectedCity == null) {
            for (City city : Cities.CITIES)
                if (city.key.equals(getApplication().getSelectedCity())) {
                    currentCityTitle = city.title;
                    break;
                }
        } else
            currentCityTitle = selectedCity.getCity();

        boolean setSelected = false;
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i).equals(currentCityTitle)) {
                citiesSpinner.setSelection(i);
                selectedCity = shops[i];
                setSelected = true;
                break;
            }

        // No spinner item matched the title, so the first parsed city is shown.
        if (!setSelected)
            selectedCity = shops[0];

        updateShops();
    }

    /**
     * Rebuilds the list from scratch, with a divider before the first shop and one after each
     * shop, so n shops give 2n+1 child views.
     */
    private void updateShops() {
        shopContainer.removeAllViews();
        View dividerView = new View(getActivity());
        dividerView.setBackgroundResource(R.drawable.overview_divider);
        shopContainer.addView(dividerView);

        for (final ShopAddress address : selectedCity.getShopAddresses()) {
            View shopView = View.inflate(getActivity(), R.layout.item_shop, null);
            setValueAndVisibility((TextView) shopView.findViewById(R.id.title), address.getTitle());
            setValueAndVisibility((TextView) shopView.findViewById(R.id.metro), address.getMetro());
            setValueAndVisibility((TextView) shopView.findViewById(R.id.phone), address.getPhone());
            setValueAndVisibility((TextView) shopView.findViewById(R.id.address), address.getAddress());
            setValueAndVisibility((TextView) shopView.findViewById(R.id.hours), address.getHours());

            WebImageView imageView = (WebImageView) shopView.findViewById(R.id.shopImage);
            // Rows with no icon hide the image view, but the URL is still passed to it below.
            if (address.getIcon() == null) {

                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }

            imageView.setWaitingImage(getResources().getDrawable(R.drawable.waiting_image));
            imageView.setErrorImage(getResources().getDrawable(R.drawable.error_image));
            imageView.setUrl(address.getIcon());
// Tapping a shop row passes that shop's phone number to the activity's call dialog.
shopView.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        ((MainDashboardActivity)getActivity()).doCallWithDialog(address.getPhone());
    }
});
            View shopDividerView = new View(getActivity());
            shopDividerView.setBackgroundResource(R.drawable.overview_divider);
            shopContainer.addView(shopView);
            shopContainer.addView(shopDividerView);
        }
    }

    /**
     * Null or empty text hides the field entirely, so a shop with no metro station leaves no blank
     * line.
     */
    private void setValueAndVisibility(TextView textView, String text) {
        if (text == null || text.equals(""))
            textView.setVisibility(View.GONE);
        else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_shops, container, false);
        citiesSpinner = (Spinner) res.findViewById(R.id.citiesSpinner);
        shopContainer = (LinearLayout) res.findViewById(R.id.shopContainer);
        Button openMapBtn = (Button) res.findViewById(R.id.openMapBtn);
        // Reads selectedCity at click time, so the map opens for whichever city is current then.
        openMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDashboardActivity().doOpenMap(v, selectedCity);
            }
        });
        citiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Uses the spinner position directly as an index into shops, then logs the choice and
            // redraws the list.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCity = shops[position];
                getDashboardActivity().onEvent("select_city_contacts", "region_title", selectedCity.getCity());
                updateShops();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return res;
    }

    @Override
    protected void loadInBackground() throws ExecutingException {
        try {
            // The server wraps the city list as a JSON string under "response", so it is parsed a
            // second time into an array.
            final JSONObject in = getApplication().getExecutor().customRequest("GetShopsInfo");
            final JSONArray response = new JSONArray(in.getString("response"));
            shops = parseShops(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // JSON errors are rethrown as ExecutingException carrying the internal server error
            // message.
            throw new ExecutingException(getString(R.string.error_internal_server_error), e);
        }
        // Indexes the first parsed city, so the parsed array must not be empty.
        selectedCity = shops[0];
    }

    /**
     * The public entry point reads the "shops" key of each city.
     */
    public static CityShops[] parseShops(JSONArray response) throws JSONException {
        return parseShops(response, "shops");
    }

    private static CityShops[] parseShops(JSONArray response, String shopKind) throws JSONException {
        final ArrayList<CityShops> shopsArrayList = new ArrayList<CityShops>();
        for (int i = 0; i < response.length(); i++) {
            // Each array element must hold a "city" object. A missing one throws JSONException.
            JSONObject city = response.getJSONObject(i).getJSONObject("city");
            // Cities without the shop key, or with a null "shops" value, are skipped, so result
            // indices can differ from response indices.
            if (city.has(shopKind) && !city.isNull("shops")) {
                final ArrayList<ShopAddress> addresses = new ArrayList<ShopAddress>();
                // The "shop" value may be a single object or an array of them. Both become a list
                // of addresses.
                if (city.getJSONObject(shopKind).get("shop") instanceof JSONArray) {
                    final JSONArray shops = city.getJSONObject(shopKind).getJSONArray("shop");
                    for (int j = 0; j < shops.length(); j++) {
                        JSONObject addressObject = shops.getJSONObject(j);
                        addresses.add(parseShopAddress(addressObject));
                    }
                } else {
                    JSONObject addressObject = city.getJSONObject(shopKind).getJSONObject("shop");
                    addresses.add(parseShopAddress(addressObject));
                }
                CityShops shops = new CityShops(city.getString("title"), addresses.toArray(new ShopAddress[addresses.size()]));
                shopsArrayList.add(shops);
            }
        }
        return shopsArrayList.toArray(new CityShops[shopsArrayList.size()]);
    }

    private static ShopAddress parseShopAddress(JSONObject addressObject) throws JSONException {
        // Only "id" is required. The other text fields default to "", except icon, which defaults
        // to the string "null". Coordinates are decimal strings scaled to integer millionths of a
        // degree, so lat "55.75" becomes 55750000. With no "coordinates" object, both are 0.
        return new ShopAddress(addressObject.getString("id"), addressObject.optString("title", ""),
                addressObject.optString("address", ""), addressObject.optString("icon", "null"),
                addressObject.optString("metro", ""), addressObject.optString("phone", ""),
                addressObject.optString("hours", ""), addressObject.optString("url", ""),
                addressObject.has("coordinates") ? (int) (Double.parseDouble(addressObject.getJSONObject("coordinates").getString("lat")) * 1e6) : 0,
                addressObject.has("coordinates") ? (int) (Double.parseDouble(addressObject.getJSONObject("coordinates").getString("lon")) * 1e6) : 0);
    }
}
