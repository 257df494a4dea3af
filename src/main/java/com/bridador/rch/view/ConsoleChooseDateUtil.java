/*
 * Reuses the parent's date dialog, but the fourth column lists the 24 hours instead of morning and
 * afternoon.
 */
package com.bridador.rch.view;

import android.app.Activity;

import com.bridador.rch.view.DatePicker.ChooseDateInterface;
import com.bridador.rch.view.DatePicker.ChooseDateUtil;

/**
 * 选择日期和整点的对话框：年、月、日、时四列，确定后回调 sure(new int[]{年, 月, 日, 时})。
 */
public class ConsoleChooseDateUtil extends ChooseDateUtil {

    /**
     * @param date 初始时间 {"yyyy", "MM", "dd", "HH"}
     */
    @Override
    public void createDialog(Activity activity, String[] date, ChooseDateInterface chooseDateInterface) {
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = i + "时";
        }
        // Label index equals the hour, so date[3] = "09" selects 9时 and the callback's fourth
        // value is the hour itself.
        showDialog(activity, date, hours, Integer.parseInt(date[3]), chooseDateInterface);
    }
}
