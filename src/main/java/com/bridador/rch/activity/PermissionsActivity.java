/*
 * A screen with no layout that asks for the permissions it is given and reports the outcome.
 * Callers go through the static startActivityForResult, which puts the array into the
 * "permissions" extra. onCreate makes the request. onRequestPermissionsResult turns the grant
 * results into RESULT_OK or RESULT_CANCELED and finishes the activity.
 */
package com.bridador.rch.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

/**
 * Asks the user for the given permissions and returns RESULT_OK when all were granted,
 * RESULT_CANCELED otherwise.
 */
public class PermissionsActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_PERMISSIONS = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String[] permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is made only on a fresh start. If it were made again after the activity is
        // recreated, a second request would begin while the first is still pending.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android gives when the request is interrupted, counts as
        // cancelled. For example, [GRANTED, DENIED] gives RESULT_CANCELED and [GRANTED, GRANTED]
        // gives RESULT_OK.
        int result = grantResults.length > 0 ? RESULT_OK : RESULT_CANCELED;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = RESULT_CANCELED;
            }
        }
        setResult(result);
        finish();
    }
}
