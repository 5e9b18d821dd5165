package com.calnelio.framework.configuration;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Simple class to store Configuration parameters, including
 * string parameters
 */
public class Configuration {
    private Properties props = new Properties();

    public Configuration(Context context) {
        this(context, "configuration.ini");
    }

    public Configuration(Context context, String filename) {
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    context.getResources().getAssets().open(filename),
                    "utf-8"));
            String line;
            while ((line=reader.readLine()) != null) {
                try {
                    // Only lines whose first non-blank character is '#' are skipped; keys and
                    // values themselves are not trimmed.
                    if (!line.trim().startsWith("#"))
                    {
                        // The limit of 2 splits at the first '=' only, so a value may contain '='.
                        // A line without '=' makes data[1] throw, which is swallowed, so that line
                        // is ignored.
                        String[] data = line.split("=",2);
                        // If a key repeats, the later line wins.
                        props.put(data[0], data[1]);
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }
            reader.close();
        } catch (IOException e) {
            // If the asset is missing or unreadable, the configuration is left empty or partly
            // filled rather than failing.
            e.printStackTrace();
        }
    }

    /**
     * Does Configuration contain specified key
     */
    public boolean hasParameter(String id) {
        return props.containsKey(id);
    }

    /**
     * Returns list of all configuration keys
     */
    public String[] getAllParameters() {
        return props.keySet().toArray(new String[0]);
    }

    /**
     * Get string parameter. defaultValue is returned when no such parameter is
     * defined in Configuration
     */
    public String getParameter(String id, String defaultValue) {
        if (props.containsKey(id)) {
            return props.getProperty(id);
        }
        return defaultValue;
    }

    /**
     * Get string parameter. Returns null when no such 
     * parameter is defined in Configuration
     */
    public String getParameter(String id) {
        return getParameter(id, null);
    }

}
