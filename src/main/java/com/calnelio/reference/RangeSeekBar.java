/*
 * Keeps two selected values between fixed absolute bounds and maps them through a 0..1 normalized
 * position to x coordinates inset by the thumb radius. Drawing and touch both go through
 * toNormalized and toScreen. Touch picks a thumb on down, moves it on each move while firing the
 * while-dragging callback, and fires the settled callback on up or cancel. The setters clamp
 * between the absolute bound and the other thumb, so min never passes max.
 */
package com.calnelio.reference;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range between an absolute minimum and maximum. Dragging
 * reports the values while moving and once more when released; setting a selected value reports
 * it as a settled change.
 */
public class RangeSeekBar<T extends Number> extends View {
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);

        void onRangeSeekBarValuesWhileDraggingChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final T absoluteMinValue;
    private final T absoluteMaxValue;
    /**
     * Selected values, kept as they were set so that a typed bound comes back unchanged.
     */
    private T selectedMin;
    private T selectedMax;
    private boolean draggingMin;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        selectedMin = absoluteMinValue;
        selectedMax = absoluteMaxValue;
        // Twelve density-independent pixels, so the thumbs keep their physical size on any screen;
        // the height and line width derive from it.
        thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
        setFocusable(true);
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return selectedMin;
    }

    public T getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMinValue(T value) {
        selectedMin = within(value, absoluteMinValue, selectedMax);
        invalidate();
        notifyChanged();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = within(value, selectedMin, absoluteMaxValue);
        invalidate();
        notifyChanged();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private void notifyChanged() {
        if (listener != null)
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
    }

    private static <T extends Number> T within(T value, T low, T high) {
        // Compares as doubles so any Number type works, and always returns one of the three
        // objects unchanged, never a converted one.
        return value.doubleValue() < low.doubleValue() ? low : value.doubleValue() > high.doubleValue() ? high : value;
    }

    private double toNormalized(T value) {
        double min = absoluteMinValue.doubleValue();
        double max = absoluteMaxValue.doubleValue();
        // Equal bounds would divide by zero, so every value maps to the left end.
        if (max == min)
            return 0;
        // For bounds 100 and 500, value 200 gives 0.25; values outside the bounds are clamped to 0
        // or 1.
        return Math.max(0, Math.min(1, (value.doubleValue() - min) / (max - min)));
    }

    /**
     * Values come back as Doubles, the one kind of range the filters have.
     */
    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double min = absoluteMinValue.doubleValue();
        return (T) Double.valueOf(min + normalized * (absoluteMaxValue.doubleValue() - min));
    }

    private float toScreen(double normalized) {
        // Thumb centres stay one radius inside each edge: with radius 24 and width 448, 0 maps to
        // 24, 0.5 to 224 and 1 to 424.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at three radii, whatever the parent allows; width takes the size from
        // the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (thumbRadius * 3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        float min = toScreen(toNormalized(selectedMin));
        float max = toScreen(toNormalized(selectedMax));
        canvas.drawLine(min, y, max, y, paint);
        canvas.drawCircle(min, y, thumbRadius, paint);
        canvas.drawCircle(max, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - 2 * thumbRadius;
        double normalizedMin = toNormalized(selectedMin);
        double normalizedMax = toNormalized(selectedMax);
        // The touch x on the same 0..1 scale as the thumbs, clamped; a bar too narrow for the
        // thumbs gives 0.
        double position = width <= 0 ? 0 : Math.max(0, Math.min(1, (event.getX() - thumbRadius) / width));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the min thumb when it is strictly closer or the touch is left of it. A tie
                // between overlapping thumbs goes to the max thumb unless the touch is left of
                // them.
                draggingMin = Math.abs(position - normalizedMin) < Math.abs(position - normalizedMax)
                        || (position < normalizedMin);
                // falls through: the thumb moves to the touch at once
            case MotionEvent.ACTION_MOVE:
                if (draggingMin)
                    selectedMin = position < normalizedMax ? toValue(position) : selectedMax;
                else
                    selectedMax = position > normalizedMin ? toValue(position) : selectedMin;
                invalidate();
                if (listener != null)
                    listener.onRangeSeekBarValuesWhileDraggingChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel only report; the last move has already set the values.
                notifyChanged();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
