/*
 * Builds an AlertDialog with four NumberPickers side by side: year, month, day and a labeled last
 * column. Their values go to the callback when the user confirms. The day picker's maximum is
 * recomputed whenever the year or month changes, so it matches that month's length. Subclasses
 * supply a different last column through showDialog.
 */
package com.bridador.rch.view.DatePicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 选择日期和上午/下午的对话框：年、月、日、半天四列，确定后回调
 * sure(new int[]{年, 月, 日, 半天在 time 中的下标})。
 */
public class ChooseDateUtil {
    public static String[] time = {"上午", "下午"};

    /**
     * @param date 初始日期 {"yyyy", "MM", "dd"}
     */
    public void createDialog(Activity activity, String[] date, ChooseDateInterface chooseDateInterface) {
        showDialog(activity, date, time, 0, chooseDateInterface);
    }

    /**
     * 年月日三列之后再加一列 last（初始选中 lastIndex），确定时第四个值是该列选中的下标。
     */
    protected void showDialog(Activity activity, String[] date, String[] last, int lastIndex,
                              final ChooseDateInterface chooseDateInterface) {
        int year = Integer.parseInt(date[0]);
        // Years run five either side of the initial one, e.g. 2015 to 2025 for 2020; wrapping is
        // turned off in picker, so the ends stop.
        final NumberPicker yearPicker = picker(activity, year - 5, year + 5, year);
        final NumberPicker monthPicker = picker(activity, 1, 12, Integer.parseInt(date[1]));
        // The first day range comes from the initial year and month, e.g. 29 for February 2024.
        final NumberPicker dayPicker = picker(activity, 1, maxDay(year, monthPicker.getValue()), Integer.parseInt(date[2]));
        final NumberPicker lastPicker = picker(activity, 0, last.length - 1, lastIndex);
        // The labels replace the numbers 0 to n-1 on screen, so the picker's value stays an index
        // into last.
        lastPicker.setDisplayedValues(last);

        // One listener serves both pickers and reads both current values rather than newVal, so it
        // works whichever picker fired.
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Lowering the maximum, e.g. from March to April, makes NumberPicker pull a
                // selected 31 down to 30.
                dayPicker.setMaxValue(maxDay(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        yearPicker.setOnValueChangedListener(dayRange);
        monthPicker.setOnValueChangedListener(dayRange);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        NumberPicker[] pickers = {yearPicker, monthPicker, dayPicker, lastPicker};
        for (NumberPicker p : pickers) {
            // Zero width with weight 1 splits the row into four equal columns.
            layout.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        new AlertDialog.Builder(activity)
                .setTitle("请选择时间")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chooseDateInterface.sure(new int[]{yearPicker.getValue(), monthPicker.getValue(),
                                dayPicker.getValue(), lastPicker.getValue()});
                    }
                })
                .show();
    }

    private NumberPicker picker(Activity activity, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's text field from taking focus and opening
        // the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private int maxDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so only the given year and month count; month - 1
        // converts to Calendar's zero-based months.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
