/*
 * Copies a ShopCategory's title, icon, id, sortings, filterings and extra parameters into a
 * Serializable view model.
 */
package com.calnelio.reference.viewmodel;

import com.calnelio.framework.data.Extralable;
import com.calnelio.framework.resources.GraphicsResource;
import com.calnelio.framework.shop.data.Filtering;
import com.calnelio.framework.shop.data.ShopCategory;
import com.calnelio.framework.shop.data.Sorting;

import java.io.Serializable;

public class CategoryModel extends Extralable<CategoryModel> implements Serializable
{
	private String title;
	private GraphicsResource icon;
	private String id;
	private Sorting[] sortings;
	private Filtering[] filterings;

	public String getTitle() {
		return title;
	}

	public GraphicsResource getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public Sorting[] getSortings() {
		return sortings;
	}

	public Filtering[] getFilterings() {
		return filterings;
	}

	public CategoryModel(ShopCategory category)
	{
		title=category.title;
		icon=category.icon;
		id=category.id;
		// The sortings and filterings lists become arrays sized to each list. Both lists must be
		// non-null, or the constructor throws NullPointerException.
		sortings=category.sortings.toArray(new Sorting[category.sortings.size()]);
		filterings=category.filterings.toArray(new Filtering[category.filterings.size()]);
		// Extra parameters go from the category's Extralable base into this one's.
		setExtraParams(category.getExtraParams());
	}
}
