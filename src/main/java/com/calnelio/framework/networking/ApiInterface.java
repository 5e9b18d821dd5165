/*
 * Contract for one remote API call: method name and JSON parameters in, JSON result out.
 */
package com.calnelio.framework.networking;

import com.calnelio.framework.executing.ExecutingException;

import org.json.JSONObject;

/**
 * Интерфес простого апи
 */
public interface ApiInterface {
    public JSONObject DoApiRequest(String methodName, JSONObject parameters) throws NetworkingException, ExecutingException;
}
