/*
 * A RANGE filter holding its lower and upper bounds, its step and a suffix text, all kept exactly
 * as passed and never changed afterwards.
 */
package com.calnelio.framework.shop.data;

/**
 * A numeric range filter; the id is the item's filtering key.
 */
public class FilteringRange extends Filtering {
    private double minValue;
    private double maxValue;
    private double stepValue;
    private String suffix;

    public FilteringRange(String id, String title, double minValue, double maxValue, double stepValue, String suffix) {
        // The shorter constructor sets isCollapsed to false.
        this(id, title, minValue, maxValue, stepValue, suffix, false);
    }

    public FilteringRange(String id, String title, double minValue, double maxValue, double stepValue, String suffix,
                          boolean isCollapsed) {
        super(id, title, Type.RANGE, isCollapsed);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepValue = stepValue;
        this.suffix = suffix;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getStepValue() {
        return stepValue;
    }

    public String getSuffix() {
        return suffix;
    }
}
