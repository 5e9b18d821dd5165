/*
 * Renders a numeric range filter as a collapsible group holding two text fields and a RangeSeekBar
 * that are kept in step. Dragging the bar rewrites the fields as it moves. The bar's final-values
 * callback stores the new bounds in the FilterRangeState and notifies subscribers. Typing in a
 * field clamps the value and moves the matching thumb. createView must run before the private
 * clamp helpers, because they use the fields and the seek bar it creates.
 */
package com.calnelio.reference.filters.filterViews;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnelio.framework.shop.data.Filtering;
import com.calnelio.framework.shop.data.FilteringRange;
import com.calnelio.reference.ParserHelper;
import com.calnelio.reference.R;
import com.calnelio.reference.RangeSeekBar;
import com.calnelio.reference.ZeroTrimmer;
import com.calnelio.reference.filters.FilterGroupContainer;
import com.calnelio.reference.filters.FilterGroupContainerFactory;
import com.calnelio.reference.filters.FilterView;
import com.calnelio.reference.filters.filterConfigs.FilterRangeState;
import com.calnelio.reference.filters.filterConfigs.FilterState;

public class FilterRangeView extends FilterView {
    private RangeSeekBar<Double> seekBar;
    private EditText startValueEditor;
    private EditText endValueEditor;
    private FilteringRange filteringRange;
    /**
     * The same object that getState returns, kept in a field for the listeners and the clamp
     * helpers.
     */
    private FilterRangeState rangeFilteringState;

    public FilterRangeView(Context context, Filtering filtering) {
        super(context, filtering);
        filteringRange = (FilteringRange) filtering;
    }

    @Override
    public View createView() {
        FilterGroupContainerFactory groupContainerFactory = new FilterGroupContainerFactory(context);

        FilterGroupContainer groupContainer = groupContainerFactory.create(filtering.getTitle(), filtering.isCollapsed());

        // On a fresh state, the first createView fills the title, key and both bounds from the
        // Filtering, so the state starts out spanning the full range; a restored active state
        // keeps its saved bounds.
        rangeFilteringState = (FilterRangeState) getState();
        if (!rangeFilteringState.isFilterActive()) {
            rangeFilteringState.setTitle(filteringRange.getTitle());
            rangeFilteringState.setKey(filteringRange.getId());
            rangeFilteringState.setCurrentMaxValue(filteringRange.getMaxValue());
            rangeFilteringState.setCurrentMinValue(filteringRange.getMinValue());
        }
        // A narrowed range, for example 10 to 50 inside 0 to 100, forces the group open and its
        // title checked so the selection is visible.
        if (rangeFilteringState.isCustomValue(
                filteringRange.getMinValue(),
                filteringRange.getMaxValue())){
            groupContainer.getGroupContainer().setVisibility(View.VISIBLE);
            groupContainer.getFilteringTitle().setChecked(true);
        }
        // Layout holding the two text fields; the seek bar is appended to it further down.
        LinearLayout mobiumSeekBar = (LinearLayout) View.inflate(context, R.layout.mobium_seek_bar, null);
        startValueEditor = (EditText) mobiumSeekBar.findViewById(R.id.startValue);
        endValueEditor = (EditText) mobiumSeekBar.findViewById(R.id.endValue);
        // Final so the drag listener can capture it; every displayed number passes through
        // ZeroTrimmer with this step.
        final double step = filteringRange.getStepValue();

        startValueEditor.setText(
                ZeroTrimmer.trimZero(rangeFilteringState.getCurrentMinValue(), step));
        endValueEditor.setText(
                ZeroTrimmer.trimZero(rangeFilteringState.getCurrentMaxValue(), step));

        // The absolute limits come from the Filtering and the selected thumbs from the state.
        seekBar = new RangeSeekBar<>(filteringRange.getMinValue(), filteringRange.getMaxValue(), context);
        seekBar.setSelectedMinValue(rangeFilteringState.getCurrentMinValue());
        seekBar.setSelectedMaxValue(rangeFilteringState.getCurrentMaxValue());
        // The while-dragging callback only rewrites the text fields, so the state and the
        // subscribers change only when the final-values callback fires.
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Double>() {

            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Double minValue, Double maxValue) {
                rangeFilteringState.setCurrentMaxValue(maxValue);
                rangeFilteringState.setCurrentMinValue(minValue);

                notifyConfigChanged(rangeFilteringState);
            }

            @Override
            public void onRangeSeekBarValuesWhileDraggingChanged(RangeSeekBar<?> bar, Double minValue, Double maxValue) {
                startValueEditor.setText(
                        ZeroTrimmer.trimZero(minValue, step));
                endValueEditor.setText(
                        ZeroTrimmer.trimZero(maxValue, step));
            }
        });
        // Returns false so the seek bar still handles the touch. On release it sends the arguments
        // key, the title, and the min and max as strings; the bounds are non-null because
        // createView filled them above.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    notifyFilterEvent("key", filteringRange.getTitle(), rangeFilteringState.getCurrentMinValue().toString(), rangeFilteringState.getCurrentMaxValue().toString());
                }
                return false;
            }
        });

        // The editor action, focus change and touch listeners each re-read the field, so a value
        // is applied when the user confirms, leaves or taps the field. Returning true here
        // consumes the action.
        startValueEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                rangeMinValueChanged();
                return true;
            }
        });

        startValueEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Runs on gaining focus as well as on losing it, and each time applies whatever
                // the field holds.
                rangeMinValueChanged();
            }
        });

        startValueEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Runs on every touch event, not only the first, and returns false so the field
                // still receives the touch.
                rangeMinValueChanged();
                return false;
            }
        });

        // Mirror of the start field's handlers, applying the value as the maximum.
        endValueEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                rangeMaxValueChanged();
                return true;
            }
        });
        endValueEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                rangeMaxValueChanged();
            }
        });
        endValueEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                rangeMaxValueChanged();
                return false;
            }
        });

        // Replaces the title set by the container factory with the title plus the suffix in
        // brackets, for example Weight with suffix kg becomes Weight (kg).
        if (filteringRange.getSuffix() != null && !filteringRange.getSuffix().equals("")){
            groupContainer.getFilteringTitle().setText(filteringRange.getTitle() + " (" + filteringRange.getSuffix() + ")");
        }
        // Appended after the layout's existing children, so the bar goes below the two text
        // fields.
        mobiumSeekBar.addView(seekBar);
        groupContainer.getGroupContainer().addView(mobiumSeekBar);

        return groupContainer.getRoot();
    }

    /**
     * Parses the start field and clamps it, first to the absolute minimum and then to at most the
     * selected maximum, rewriting the field when it clamps. For example, with a range of 0 to 100
     * and a selected maximum of 60, typing -5 gives 0 and typing 80 gives 60.
     */
    private void rangeMinValueChanged() {
        double rangeMinValue = ParserHelper.parseDouble(startValueEditor.getText().toString());
        if (rangeMinValue < seekBar.getAbsoluteMinValue()) {
            rangeMinValue = seekBar.getAbsoluteMinValue();
            startValueEditor.setText(ZeroTrimmer.trimZero(rangeMinValue, filteringRange.getStepValue()));
        }

        if (rangeMinValue > seekBar.getSelectedMaxValue()) {
            rangeMinValue = seekBar.getSelectedMaxValue();
            startValueEditor.setText(ZeroTrimmer.trimZero(rangeMinValue, filteringRange.getStepValue()));
        }
        // Writes no state itself; in this file rangeFilteringState changes only in createView and
        // in the bar's final-values callback.
        seekBar.setSelectedMinValue(rangeMinValue);
    }

    /**
     * Mirror of rangeMinValueChanged: clamps to the absolute maximum, then to at least the
     * selected minimum. For example, with a range of 0 to 100 and a selected minimum of 20, 150
     * becomes 100 and 10 becomes 20.
     */
    private void rangeMaxValueChanged() {
        double rangeMaxValue = ParserHelper.parseDouble(endValueEditor.getText().toString());
        if (rangeMaxValue > seekBar.getAbsoluteMaxValue()) {
            rangeMaxValue = seekBar.getAbsoluteMaxValue();
            endValueEditor.setText(ZeroTrimmer.trimZero(rangeMaxValue, filteringRange.getStepValue()));
        }

        if (rangeMaxValue < seekBar.getSelectedMinValue()) {
            rangeMaxValue = seekBar.getSelectedMinValue();
            endValueEditor.setText(ZeroTrimmer.trimZero(rangeMaxValue, filteringRange.getStepValue()));
        }
        seekBar.setSelectedMaxValue(rangeMaxValue);
    }

    @Override
    public FilterState createState() {
        // A fresh state is inactive until createView fills its title and bounds.
        return new FilterRangeState();
    }
}
