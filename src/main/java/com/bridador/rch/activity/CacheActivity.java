package com.bridador.rch.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of a multi-step flow, so that its last step can close them all, and the
 * main screen, so that logging out can close it.
 */
public class CacheActivity {

    public static List<Activity> activityList = new ArrayList<Activity>();
    private static Activity mainActivity;

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Closes every screen of the flow and forgets them.
     */
    public static void finishActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    public static void addMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public static void finishMainActivity() {
        if (mainActivity != null) {
            mainActivity.finish();
            mainActivity = null;
        }
    }
}
