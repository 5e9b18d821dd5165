/*
 * Supplies square dashboard buttons for a three-column grid from a list of MainButton models. Each
 * view is built by MobiumImageButton and sized from the screen width. setMainButtons must be
 * called before the grid asks for a count. The context must be a MainDashboardActivity, because
 * the screen width is read through it.
 */
package com.calnelio.reference;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnelio.reference.model.MainButton;

import java.util.List;

public class GridButtonAdapter extends BaseAdapter {
	private List<MainButton> mainButtons;

	private Context context;

	public GridButtonAdapter(Context context) {
		this.context = context;
	}

	public void setMainButtons(List<MainButton> mainButtons) {
		this.mainButtons = mainButtons;
	}

	public int getCount() {
		return mainButtons.size();
	}

	public MainButton getItem(int i) {
		return mainButtons.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		// A passed-in view is returned unchanged only when it shows this item; otherwise a fresh
		// view is built and sized.
		if (view == null || view.getTag() != getItem(i)) {
			// The tag check compares by identity, so a recycled view is kept only if it was built
			// for this exact MainButton instance.
			MobiumImageButton button = new MobiumImageButton(context,
					getItem(i), R.layout.main_button);
			view = button.getView();
			view.setTag(getItem(i));

			int buttonWidth = calculateWidth();
			int buttonHeight = buttonWidth;
			button.setButtonMeasurements(buttonWidth, buttonHeight);
		}
		return view;
	}

	public int calculateWidth() {
		int screenWidth = getScreenWidth();
		// Six density-independent pixels on each side: a 720 px screen at density 2 leaves 720 -
		// 24 = 696 px, so each column is 232 px.
		float padding = 6f * 2f;
		int width = (int) (screenWidth - padding
				* context.getResources().getDisplayMetrics().density);
		return width / 3;
	}

	public int getScreenWidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((MainDashboardActivity) context).getWindowManager()
				.getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.widthPixels;
	}
}
