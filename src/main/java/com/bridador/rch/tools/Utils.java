package com.bridador.rch.tools;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Small helpers shared by the screens: sizes, list heights, date pickers and checks.
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Gives a ListView inside a ScrollView the full height of its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, ListAdapter adapter) {
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    public static void setListViewHeightBasedOnChildrens(ListView listView) {
        setListViewHeightBasedOnChildren(listView, listView.getAdapter());
    }

    /**
     * Gives a GridView inside a ScrollView the full height of its rows.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int columns = Math.max(gridView.getNumColumns(), 1);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight() + gridView.getVerticalSpacing();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * "WIFI", the mobile network's kind (e.g. "LTE"), or "" without a connection or kind; never null,
     * as requests send it as a header.
     */
    public static String GetNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        String subtype = info.getSubtypeName();
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : subtype != null ? subtype : "";
    }

    /**
     * Days from the start date to the end date, both counted ("2018-05-01" to "2018-05-03" is 3);
     * 0 when a date can't be read.
     */
    public static int getGapCount(String startDate, String endDate) {
        try {
            return DateUtils.getGapCount(startDate, endDate) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True when the start is later than the end. Reads "y-M", "y-M-d" (anything after the day is
     * ignored) or "y-M-d H:m".
     */
    public static boolean compareDate(String start, String end) throws ParseException {
        String pattern = start.contains(":") ? "yyyy-MM-dd HH:mm" : start.split("-").length > 2 ? "yyyy-MM-dd" : "yyyy-MM";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(start).after(format.parse(end));
    }

    /**
     * Lets the user pick a month; the view shows it as "2018-5".
     */
    public static void DatePickerDialog(Activity activity, final TextView textView) {
        DatePickerDialog dialog = datePicker(activity, textView, false);
        View day = dialog.getDatePicker().findViewById(activity.getResources().getIdentifier("day", "id", "android"));
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the user pick a day; the view shows it as "2018-5-1".
     */
    public static void DatePickerDialogs(Activity activity, TextView textView) {
        datePicker(activity, textView, true);
    }

    private static DatePickerDialog datePicker(Activity activity, final TextView textView, final boolean withDay) {
        Calendar calendar = Calendar.getInstance();
        // The Holo theme shows year, month and day wheels, so the day wheel can be hidden.
        DatePickerDialog dialog = new DatePickerDialog(activity, android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                textView.setText(year + "-" + (month + 1) + (withDay ? "-" + dayOfMonth : ""));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        return dialog;
    }

    /**
     * The first DatePicker inside a view tree, or null.
     */
    public static DatePicker findDatePicker(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof DatePicker) {
                return (DatePicker) child;
            }
            if (child instanceof ViewGroup) {
                DatePicker picker = findDatePicker((ViewGroup) child);
                if (picker != null) {
                    return picker;
                }
            }
        }
        return null;
    }

    public static void intent(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and 3 to 9.
     */
    public static boolean isTruePhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
