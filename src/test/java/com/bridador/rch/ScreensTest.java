/*
 * Creates and resumes each activity in the app's package info under Robolectric, giving each the
 * extras its screen reads in onCreate. Failures are collected rather than ending the run.
 * intentFor picks those extras by the activity's simple class name. A user is signed in before the
 * loop, and the final assertion compares the failures with an empty map, so one run names every
 * screen that failed along with the text of its exception.
 */
package com.bridador.rch;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bridador.rch.Entity.AppealEntity;
import com.bridador.rch.Entity.OrderPayPreEntity;
import com.bridador.rch.Entity.RecruitOrderEntity;
import com.bridador.rch.Entity.TiXianInitEntity;
import com.bridador.rch.tools.SerializableMap;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Every activity of the manifest is created and resumed, with the extras its callers pass. */
public class ScreensTest extends ServerTest {

    /**
     * Builds entity extras from short JSON strings that set only the fields listed in each string.
     */
    private static final Gson GSON = new Gson();

    /** The extras that each screen's caller passes, where the screen reads them in onCreate. */
    private static Intent intentFor(String name) {
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        // Switches on the simple name, the text after the last dot:
        // com.bridador.rch.activity.WebActivity gives WebActivity. A name without a dot gives
        // lastIndexOf -1 and so keeps the whole name.
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "EmployeeEditActivity":
                bundle.putString("flag", "gone");
                // The flag goes inside a nested Bundle under the key bundle, not as a top-level
                // extra.
                return i.putExtra("bundle", bundle);
            case "EmployeeJobIntentionSelectActivity":
                return i.putExtra("joblist", "");
            case "EmployeeStayBeEmployedActivity":
                return i.putExtra("recruitorderentity", GSON.fromJson(
                        "{paymentway:'1',salary:200,spareTimeList:[]}", RecruitOrderEntity.class)).putExtra("orderids", "1");
            case "JobRequirementsActivity":
            case "JobLinkManActivity":
                // Both screens read the same extra: a SerializableMap that wraps an empty map.
                SerializableMap map = new SerializableMap();
                map.setMap(new HashMap<String, String>());
                return i.putExtra("map", map);
            case "MyAppealDetailActivity":
                bundle.putSerializable("entity", GSON.fromJson("{applyType:'0'}", AppealEntity.ApplyListBean.class));
                // The key entity is used twice: once inside the bundle and once for the bundle
                // itself.
                return i.putExtra("entity", bundle);
            case "MyScoreActivity":
                return i.putExtra("status", "0").putExtra("id", "1").putExtra("assessed", "1");
            case "OrderPayActivity":
                return i.putExtra("orderid", "1").putExtra("entity", GSON.fromJson(
                        "{day:'2',paymentWay:1,salary:200}", OrderPayPreEntity.class));
            case "TiXianBankCardActivity":
                bundle.putSerializable("list", new ArrayList<TiXianInitEntity.BankCardListBean>());
                return i.putExtra("bundle", bundle).putExtra("bankCardID", "1");
            case "WebActivity":
                return i.putExtra("title", "服务协议").putExtra("url", "file:///android_asset/user-agreement.html");
            case "PermissionsActivity":
                return i.putExtra("permissions", new String[]{Manifest.permission.CAMERA});
            // Screens not listed here get an intent with no extras.
            default:
                return i;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyScreenIsCreatedAndResumed() throws Exception {
        signIn("13800000000", "1");
        Map<String, String> failures = new HashMap<>();
        // GET_ACTIVITIES returns every activity declared for the app package, including ones no
        // other test opens.
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.bridador.rch", PackageManager.GET_ACTIVITIES).activities) {
            try {
                // setup() drives create, start, resume and visible. The unchecked cast relies on
                // each manifest entry naming an Activity subclass.
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name), intentFor(info.name)).setup();
            } catch (Throwable t) {
                failures.put(info.name, String.valueOf(t));
            }
        }
        // Comparing against an empty map makes a failure message list each failing screen with its
        // exception.
        assertEquals(new HashMap<String, String>(), failures);
    }
}
