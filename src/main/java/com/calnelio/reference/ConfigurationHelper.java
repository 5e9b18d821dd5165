/*
 * Resolves resource names from the app configuration into IDs, drawables and colors, looking them
 * up in the app's own package. Failed lookups are logged or printed and become 0 or null.
 */
package com.calnelio.reference;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class ConfigurationHelper {
	public static Drawable getDrawableByName(Context context, String drawableName) {
		return getDrawableByName(context, drawableName, 0);
	}
	
	public static Drawable getDrawableByName(Context context, String drawableName, int defaultResourceId) {
		// getIdentifier returns 0 for an unknown name, and getDrawable(0) throws
		// NotFoundException, which routes missing names into the fallback below.
		int iconId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
		Drawable drawable = null;
		try {
			drawable = context.getResources().getDrawable(iconId);
		} catch (Resources.NotFoundException e) {
			Log.e("CONFIGURATION_HELPER", "Not found drawable resource by name: " + drawableName + ", defaultResourceId: " + defaultResourceId);
			e.printStackTrace();
			// A default of 0 means no fallback, so the method returns null.
			if (defaultResourceId != 0) {
				drawable = context.getResources().getDrawable(defaultResourceId);
			}
		}
		return drawable;
	}
	
	public static int getResourceId(Context context, String resourceName, String resourceType) {
		int resourceId = context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
		if (resourceId == 0) {
			Log.e("CONFIGURATION_HELPER", "Not found " + resourceType + " resource by name: " + resourceName);
		}
		return resourceId;
	}
	
	public static int getConfigurationColor(Context context, String colorValue) {
		int textColor = 0;
		// Values starting with "#" are parsed directly as hex color strings; anything else is
		// treated as the name of a color resource. A missing name leaves 0, which as a color int
		// is fully transparent.
		if (colorValue.startsWith("#")) {
			textColor = Color.parseColor(colorValue);
		} else {
			try {
				textColor = context.getResources().getColor(getResourceId(context, colorValue, "color"));
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return textColor;
	}
}
