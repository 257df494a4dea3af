/*
 * Base for fragments that need the camera and external-storage permissions. checkCameraPermission
 * tests all three through a checker shared by every instance. It returns true when none is
 * missing; otherwise it starts the permission screen with request 0x55 and returns false. A result
 * with that code is passed to granted on RESULT_OK and to denied for any other result code.
 */
package com.bridador.rch.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bridador.rch.activity.PermissionsActivity;
import com.bridador.rch.util.PermissionsChecker;

public abstract class PermissionStateFragment extends BaseFragment {
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 0x55;

    protected static boolean PERMISSION_CAMERA = false;
    protected static boolean cameraPermissionDenied = true;
    // 需要的权限
    static final String[] CAMERA_PERMISSION = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static and created on first use from the application context, so one checker serves every
     * subclass instance.
     */
    private static PermissionsChecker mPermissionsChecker;

    public abstract void granted(Intent data);

    public abstract void denied(Intent data);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                granted(data);
            } else {
                denied(data);
            }
        }
    }

    Uri imgUriOri;

    @Override
    public void cropPhoto(Uri data, boolean flag) {
        super.cropPhoto(data, flag);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 检测摄像头权限
    protected boolean checkCameraPermission() {
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(getContext().getApplicationContext());
        }
        if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
            startPermissionsActivity();
            return false;
        } else
            return true;
    }

    // 启动权限申请页面
    private void startPermissionsActivity() {
        // Casts the context to Activity, so the fragment must be attached to an Activity; the
        // request code is the one onActivityResult matches.
        PermissionsActivity.startActivityForResult((Activity) getContext(), REQUEST_CODE_PERMISSION_CAMERA, CAMERA_PERMISSION);
    }
}
