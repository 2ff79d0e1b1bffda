/*
 * Drives three wheel views as a year, month and day picker over the years 1990 to 2100, starting
 * at today's date. A constructor first looks up the wheels from an Activity or a View and records
 * today's date. It then builds the month-length lists and calls setupWheels, which reads all of
 * them. Listeners on the year and month wheels swap the day adapter between 31, 30, 29 and 28
 * days. The day listener tracks selectedDay, so a day beyond the new length can be moved back to
 * the last valid day. getSelectedDate turns the wheel positions into a year-month-day string.
 */
package com.lanbevo.lanrelor.rubikui.utils;

import android.app.Activity;
import android.view.View;

import com.lanbevo.lanrelor.rubikui.R;
import com.lanbevo.lanrelor.rubikui.widget.datepicker.NumericWheelAdapter;
import com.lanbevo.lanrelor.rubikui.widget.datepicker.OnWheelChangedListener;
import com.lanbevo.lanrelor.rubikui.widget.datepicker.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * DatePickerUtils <br>
 * 日期选择
 *
 */
public final class DatePickerUtils {
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    /**
     * Month numbers are kept as strings from "1" to "12", so every lookup converts a one-based
     * month with String.valueOf.
     */
    List<String> thirtyOneDayMonths;
    List<String> thirtyDayMonths;

    int currentYear;
    int currentMonth;
    int currentDay;

    /**
     * One-based day last chosen on the day wheel. It is compared with the new month length to
     * decide whether the wheel must move to the last valid day.
     */
    int selectedDay;

    /**
     * Index 0 of the year wheel is minYear, and year = minYear + index, so index 10 is 2000.
     */
    static int minYear = 1990;
    private static int maxYear = 2100;
    private NumericWheelAdapter yearAdapter;
    private NumericWheelAdapter monthAdapter;
    NumericWheelAdapter day31Adapter;
    NumericWheelAdapter day30Adapter;
    NumericWheelAdapter day28Adapter;
    NumericWheelAdapter leapDayAdapter;

    public DatePickerUtils(Activity acti) {
        initWheels(acti);
        initMonthLists();
        setupWheels();
    }

    public DatePickerUtils(View view) {
        initWheels(view);
        initMonthLists();
        setupWheels();
    }

    private void initMonthLists() {
        final String[] thirtyOne = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] thirty = {"4", "6", "9", "11"};
        thirtyOneDayMonths = Arrays.asList(thirtyOne);
        thirtyDayMonths = Arrays.asList(thirty);
    }

    private void initWheels(View view) {
        yearWheel = (WheelView) view.findViewById(R.id.wheel_year);
        monthWheel = (WheelView) view.findViewById(R.id.wheel_month);
        dayWheel = (WheelView) view.findViewById(R.id.wheel_day);
        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so this value is already the month wheel's index.
        currentMonth = cal.get(Calendar.MONTH);
        currentDay = cal.get(Calendar.DATE);

    }

    private void initWheels(Activity acti) {
        yearWheel = (WheelView) acti.findViewById(R.id.wheel_year);
        monthWheel = (WheelView) acti.findViewById(R.id.wheel_month);
        dayWheel = (WheelView) acti.findViewById(R.id.wheel_day);
        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        currentMonth = cal.get(Calendar.MONTH);
        currentDay = cal.get(Calendar.DATE);

    }

    public void setupWheels() {

        yearWheel.setAdapter(getOrCreateAdapter(yearAdapter, minYear, maxYear, ""));
        yearWheel.setCyclic(true);
        // Example: a current year of 2000 gives index 2000 - 1990 = 10.
        yearWheel.setCurrentItem(currentYear - minYear);

        monthWheel.setAdapter(getOrCreateAdapter(monthAdapter, 1, 12, ""));
        monthWheel.setCyclic(true);
        monthWheel.setCurrentItem(currentMonth);

        dayWheel.setCyclic(true);
        // currentMonth + 1 turns the zero-based month into the 1 to 12 numbers held in the lists.
        if (thirtyOneDayMonths.contains(String.valueOf(currentMonth + 1))) {
            dayWheel.setAdapter(getOrCreateAdapter(this.day31Adapter, 1, 31, ""));
        } else if (thirtyDayMonths.contains(String.valueOf(currentMonth + 1))) {
            dayWheel.setAdapter(getOrCreateAdapter(this.day30Adapter, 1, 30, ""));
        } else {
            // Leap rule: divisible by 4 but not by 100, or divisible by 400. So 2000 gets 29 days
            // and 2100 gets 28.
            if ((currentYear % 4 == 0 && currentYear % 100 != 0) || currentYear % 400 == 0) {
                dayWheel.setAdapter(getOrCreateAdapter(this.leapDayAdapter, 1, 29, ""));
            } else {
                dayWheel.setAdapter(getOrCreateAdapter(this.day28Adapter, 1, 28, ""));
            }
        }
        // Day wheel values start at 1, so day n sits at index n - 1.
        dayWheel.setCurrentItem(currentDay - 1);

        selectedDay = currentDay;

        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int day = 0;
                // newValue is the new year wheel index, turned back into a year for the leap test.
                int selYear = minYear + newValue;
                if (thirtyOneDayMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(getOrCreateAdapter(day31Adapter, 1, 31, ""));
                } else if (thirtyDayMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(getOrCreateAdapter(day30Adapter, 1, 30, ""));
                } else {
                    if ((selYear % 4 == 0 && selYear % 100 != 0) || selYear % 400 == 0) {
                        day = 29;
                        dayWheel.setAdapter(getOrCreateAdapter(leapDayAdapter, 1, 29, ""));
                        // If the previously chosen day is past the new February length, the wheel
                        // moves to the last day. For example, with selectedDay 30 the wheel moves
                        // to index 28, which is day 29.
                        if (selectedDay > 29) {
                            dayWheel.setCurrentItem(day - 1);
                        }
                    } else {
                        day = 28;
                        dayWheel.setAdapter(getOrCreateAdapter(day28Adapter, 1, 28, ""));
                        if (selectedDay > 28) {
                            dayWheel.setCurrentItem(day - 1);
                        }
                    }

                }
            }
        });

        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int day = 0;
                int selM = newValue + 1;
                if (thirtyOneDayMonths.contains(String.valueOf(selM))) {
                    day = 31;
                    dayWheel.setAdapter(getOrCreateAdapter(day31Adapter, 1, 31, ""));
                } else if (thirtyDayMonths.contains(String.valueOf(selM))) {
                    day = 30;
                    dayWheel.setAdapter(getOrCreateAdapter(day30Adapter, 1, 30, ""));
                    if (selectedDay > 30) {
                        dayWheel.setCurrentItem(day - 1);
                    }
                } else {
                    // The year is rebuilt from the year wheel index. Because && binds tighter than
                    // ||, this is the same leap rule as in setupWheels.
                    if ((minYear + yearWheel.getCurrentItem()) % 4 == 0 &&
                            (minYear + yearWheel.getCurrentItem()) % 100 != 0 || (minYear + yearWheel.getCurrentItem()) % 400 == 0) {
                        day = 29;
                        dayWheel.setAdapter(getOrCreateAdapter(leapDayAdapter, 1, 29, ""));
                        if (selectedDay > 29) {
                            dayWheel.setCurrentItem(day - 1);
                        }
                    } else {
                        day = 28;
                        dayWheel.setAdapter(getOrCreateAdapter(day28Adapter, 1, 28, ""));
                        if (selectedDay > 28) {
                            dayWheel.setCurrentItem(day - 1);
                        }
                    }
                }
            }
        });

        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Converts the zero-based index back to a day of the month.
                selectedDay = newValue + 1;
            }
        });
    }

    /**
     * Returns the given adapter when it is non-null; otherwise it builds a new one covering
     * minValue to maxValue with the given format.
     */
    final NumericWheelAdapter getOrCreateAdapter(NumericWheelAdapter adapter, int minValue, int maxValue, String format) {
        if (adapter == null) {
            return new NumericWheelAdapter(minValue, maxValue, format);
        }
        return adapter;
    }

    public String getSelectedDate() {
        StringBuffer sb = new StringBuffer();
        // Example: year index 10, month index 1 and day index 4 give "2000-02-05".
        sb.append((minYear + yearWheel.getCurrentItem())).append("-")
                .append(formatTwoDigits(monthWheel.getCurrentItem() + 1)).append("-")
                .append(formatTwoDigits(dayWheel.getCurrentItem() + 1));

        return sb.toString();
    }

    public String formatTwoDigits(int source) {
        // Pads 1 to 9 with a leading zero, so 7 gives "07"; 0, negative numbers and values of 10
        // or more are returned as plain digits.
        return (source > 0 && source < 10) ? "0" + Integer.toString(source) : Integer.toString(source);
    }
}
