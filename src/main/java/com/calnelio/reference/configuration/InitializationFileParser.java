/*
 * Reads a UTF-8 asset file, configuration.ini by default, once at construction into a map from key
 * to value, splitting each non-comment line at its first '='. Lookups return null for keys that
 * were not read.
 */
package com.calnelio.reference.configuration;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class InitializationFileParser {

    private Map<String, String> settings = new HashMap<String, String>();

    public InitializationFileParser(Context context) {
        this(context, "configuration.ini");
    }

    public InitializationFileParser(Context context, String fileName) {
        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(context.getResources().getAssets().open(fileName), "utf-8"));
            String line;
            while ((line = br.readLine()) != null) {
                try {
                    // A line counts as a comment when its trimmed text starts with '#'. Keys and
                    // values themselves are not trimmed.
                    if (!line.trim().startsWith("#")) {
                        // The limit of 2 keeps later '=' characters in the value; for example,
                        // "k=a=b" gives key "k" and value "a=b".
                        String[] data = line.split("=", 2);
                        // A line with no '=' yields a one-element array, so data[1] throws and the
                        // empty catch skips the line. For a duplicate key, the later line wins.
                        settings.put(data[0], data[1]);
                    }
                } catch (Exception e) {
                }
            }
            br.close();
        } catch (IOException e) {
            // On a read failure the map keeps the entries read before it.
            e.printStackTrace();
        }
    }


    public String getValue(String key) {
        // Returns null for a key that is absent.
        return isKeyExists(key) ? settings.get(key) : null;
    }

    public boolean isKeyExists(String key) {
        return settings.containsKey(key);
    }

}
