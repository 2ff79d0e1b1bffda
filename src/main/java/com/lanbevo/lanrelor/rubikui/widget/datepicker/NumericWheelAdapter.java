/*
 * Supplies a wheel with the inclusive integers from minValue to maxValue as strings, where index 0
 * is minValue.
 */
package com.lanbevo.lanrelor.rubikui.widget.datepicker;

/**
 * The numbers from min to max; an empty format shows the plain number.
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        // Inclusive count: 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        int value = minValue + index;
        // With format "%02d" and a range starting at 1, index 2 gives "03". A null format also
        // falls back to the plain number.
        return format == null || format.length() == 0 ? Integer.toString(value) : String.format(format, value);
    }
}
