/*
 * Resolves a URL per size tag from a map, with a default fallback.
 */
package com.calnelio.framework.resources;

import java.util.Map;

public class MapGraphicsResource extends GraphicsResource {
    public MapGraphicsResource(Map<String, String> map, String defaultValue) {
        this.map = map;
        this.defaultValue = defaultValue;
    }

    private Map<String, String> map;
    private String defaultValue;

    @Override
    public String getUrl(String sizeTag) {
        // Linear scan by equals; a null tag or an unmatched one yields defaultValue, and map must
        // be non-null whenever a tag is passed.
        if (sizeTag != null) {
            for (Map.Entry<String, String> e : map.entrySet())
                if (e.getKey().equals(sizeTag))
                    return e.getValue();
        }
        return defaultValue;
    }
}
