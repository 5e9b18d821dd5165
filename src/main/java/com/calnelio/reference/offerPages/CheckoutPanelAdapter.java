/*
 * Adapter whose rows are CheckoutStep objects, each step being its own row view. getView hands
 * back the stored step when no convertView is passed. setSteps stores the given list by reference,
 * so later addStep calls add to the caller's list.
 */
package com.calnelio.reference.offerPages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnelio.reference.views.CheckoutStep;

import java.util.ArrayList;
import java.util.List;

public class CheckoutPanelAdapter extends BaseAdapter {
    private List<CheckoutStep> stepViews;

	private CheckoutPanelAdapter(List<CheckoutStep> steps) {
		stepViews = steps;
	}

	public CheckoutPanelAdapter() {
		stepViews = new ArrayList<CheckoutStep>();
	}

	public void setSteps(List<CheckoutStep> offerMenuSteps) {
		stepViews = offerMenuSteps;
	}

	public void addStep(CheckoutStep step) {
		stepViews.add(step);
	}

    @Override
    public int getCount() {
        return stepViews.size();
    }

    @Override
    public CheckoutStep getItem(int position) {
        return stepViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
            v = getItem(position);
		}
		return v;
	}

	public CheckoutStep getStepView(int index) {
		return stepViews.get(index);
	}
}
