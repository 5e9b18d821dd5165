/*
 * Sends every API call as one GET and parses the reply into a JSONObject. DoApiRequest first
 * obtains the app id, which comes from a one-time Register call sent without appId. The Register
 * reply holds JSON text in response with appId inside. The call itself is then sent with that id
 * appended.
 */
package com.calnelio.framework.shop;

import android.content.Context;

import com.calnelio.framework.PersistenceState;
import com.calnelio.framework.executing.ExecutingException;
import com.calnelio.framework.networking.ApiInterface;
import com.calnelio.framework.networking.NetworkingException;
import com.calnelio.framework.networking.WebHelper;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's API client: GET <apiUrl>?method=..&params=<JSON>&appId=... The reply object is returned
 * as it is; a reply with "error" becomes a non-repeatable ExecutingException, I/O failures a
 * NetworkingException. The first request registers the app and keeps its id in ShopApiStorage.
 */
public class ShopApi implements ApiInterface {
    private final Context context;
    private final String apiUrl;
    private final ShopApiStorage storage;

    public ShopApi(Context context, String apiUrl) {
        this.context = context;
        this.apiUrl = apiUrl;
        storage = new ShopApiStorage(context);
    }

    @Override
    public JSONObject DoApiRequest(String methodName, JSONObject parameters) throws NetworkingException, ExecutingException {
        return request(methodName, parameters, getAppId());
    }

    /**
     * Synchronized, so concurrent first calls on one instance register only once; later calls
     * return the stored id.
     */
    private synchronized String getAppId() throws NetworkingException, ExecutingException {
        if (storage.getAppId() == null) {
            try {
                JSONObject params = new JSONObject().put("deviceId", new PersistenceState(context).getDeviceId());
                JSONObject reply = request("Register", params, null);
                // The response value is itself JSON text and is parsed a second time; a missing
                // field gives the internal-server-error message.
                storage.setAppId(new JSONObject(reply.getString("response")).getString("appId"));
            } catch (JSONException e) {
                throw new ExecutingException(context.getString(R.string.error_internal_server_error), e);
            }
        }
        return storage.getAppId();
    }

    private JSONObject request(String methodName, JSONObject parameters, String appId) throws NetworkingException, ExecutingException {
        String text;
        try {
            // Every part is URL-encoded: method GetItems with params {"id":5} becomes
            // ?method=GetItems&params=%7B%22id%22%3A5%7D, and null params are sent as {}.
            String url = apiUrl + "?method=" + URLEncoder.encode(methodName, "UTF-8")
                    + "&params=" + URLEncoder.encode(parameters == null ? "{}" : parameters.toString(), "UTF-8")
                    + (appId == null ? "" : "&appId=" + URLEncoder.encode(appId, "UTF-8"));
            text = WebHelper.downloadString(url);
        } catch (IOException e) {
            // I/O failures, including those from the encoding calls, surface as
            // NetworkingException.
            throw new NetworkingException(e);
        }
        JSONObject reply;
        try {
            reply = new JSONObject(text);
        } catch (JSONException e) {
            // A body that isn't a JSON object is reported with the internal-server-error string.
            throw new ExecutingException(context.getString(R.string.error_internal_server_error), e);
        }
        // Any error key, whatever its value, fails the call as not repeatable, with that value as
        // the user message.
        if (reply.has("error"))
            throw new ExecutingException(reply.optString("error"), false);
        return reply;
    }
}
