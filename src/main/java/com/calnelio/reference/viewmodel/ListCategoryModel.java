/*
 * A Serializable view model for a category list entry. It keeps only a ShopCategory's title, icon,
 * id and extra parameters, without sortings or filterings.
 */
package com.calnelio.reference.viewmodel;

import com.calnelio.framework.data.Extralable;
import com.calnelio.framework.resources.GraphicsResource;
import com.calnelio.framework.shop.data.ShopCategory;

import java.io.Serializable;

public class ListCategoryModel extends Extralable<ListCategoryModel> implements Serializable
{
	private GraphicsResource icon;
	private String title;
	private String id;

	public String getTitle() {
		return title;
	}

	public GraphicsResource getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	/**
	 * category must be non-null. Its fields are copied once, here.
	 */
	public ListCategoryModel(ShopCategory category)
	{
		setExtraParams(category.getExtraParams());
		title=category.title;
		icon=category.icon;
		id=category.id;
	}
}
