/*
 * Keeps an ordered list of Tab objects and mirrors them into a container view, adding a divider
 * after each tab. Each tab's index is its list position at the time it is added, and
 * setTabSelected and calculateShiftTabs rely on that. The click listener is copied into each tab
 * as it is added, so setOnTabClickListener must come before addTab to reach those tabs. Widths
 * come from laid-out views, so the width methods give real values only after layout.
 */
package com.calnelio.reference.fragments.productFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnelio.reference.ProductPages.Page;
import com.calnelio.reference.R;

import java.util.ArrayList;

public class Tabs {
	private Tab.OnTabClickListener onTabClickListener;
	private ViewGroup tabsLayout;
	private LayoutInflater inflater;

	private ArrayList<Tab> tabList = new ArrayList<Tab>();
	private Context context;


	public Tabs(Context context, ViewGroup tabsLayout) {
		this.context = context;
		this.tabsLayout = tabsLayout;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Clears any views already in the container so its children match the empty tabList.
		resetTabs();
	}

	public void setOnTabClickListener(Tab.OnTabClickListener onTabClickListener) {
		this.onTabClickListener = onTabClickListener;
	}

	public void addTab(Page page) {
		Tab tab = new Tab(context, tabList.size(), page);
		tab.setOnTabClickListener(onTabClickListener);

		tabList.add(tab);
		View divider = createDivider();

		// The first tab added starts out selected.
		if (getTabsCount() == 1) {
			tab.setSelected(true);
		}


		tabsLayout.addView(tab.getView());
		tabsLayout.addView(divider);
	}

	private View createDivider() {
		return inflater.inflate(R.layout.product_tab_divider, null);
	}

	/**
	 * Selects the tab with the matching index and deselects all others; an index with no tab
	 * deselects every tab.
	 */
	public void setTabSelected(int indexOfTab) {
		for (Tab tab : tabList) {
			if (tab.getIndex() == indexOfTab) {
				tab.setSelected(true);
			} else {
				tab.setSelected(false);
			}
		}
	}


	public int getWidth() {
		int width = 0;
		for (Tab tab : tabList) {
			// The sum covers tabs only and leaves out divider widths.
			width += tab.getWidth();
		}
		return width;
	}

	private void resetTabs() {
		tabsLayout.removeAllViews();

	}

	public int getTabsCount() {
		return tabList.size();
	}

	/**
	 * Вычисляет сдвиг скролла вкладок для перемещения к выбранной вкладке
	 * так чтобы она была посередине экрана
	 * @param position - номер вкладки
	 * @return сдвиг в пикселях скроллера
	 */
	public int calculateShiftTabs(int position) {
		// Example with tab widths 100, 120 and 80px, position 2 and a 360px screen: the shift is
		// 220 and (360 - 80) / 2 = 140, so the result is 80. Position 0 gives -(360 - 100) / 2 =
		// -130, a negative value.
		int shift = 0;
		for (int i = 0; i < position; i++) {
			shift += tabList.get(i).getWidth();
		}

		float widthScreen = context.getResources().getDisplayMetrics().widthPixels;

		return (int) (shift - (widthScreen - tabList.get(position).getWidth()) / 2);
	}
}
