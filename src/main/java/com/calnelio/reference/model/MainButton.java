/*
 * Describes a button bound to an Action, with optional icon, background and text-colour resource
 * names. The title defaults to the action's own title, and setTitle can replace it. The shorter
 * constructors pass null for the resources they omit.
 */
package com.calnelio.reference.model;

import com.calnelio.framework.shop.data.Action;

/**
 * кнопка, выполняющая заданное действие
 */
public class MainButton {
	public final Action action;
	public String title;
	public String iconResource;
	public String backgroundResource;

	public String textColor;

	public MainButton(Action action, String iconResource, String backgroundResource) {
		this.action = action;
		this.iconResource = iconResource;
		this.backgroundResource = backgroundResource;
		// The action must be non-null, because its title is read here.
		title = action.getActionTitle();
	}

	public MainButton(Action action, String iconResource) {
		this(action, iconResource, null);
	}

	public MainButton(Action action) {
		this(action, null, null);
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
