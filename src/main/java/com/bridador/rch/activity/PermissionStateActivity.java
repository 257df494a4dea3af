/*
 * Base screen for subclasses that need camera and storage access. checkCameraPermission asks the
 * shared PermissionsChecker whether any of the three permissions is missing. If one is, it opens
 * PermissionsActivity under request code 85. The answer returns through onActivityResult, which
 * calls the subclass's granted or denied depending on whether the result is RESULT_OK. cropPhoto
 * passes straight through to CameraTool.
 */
package com.bridador.rch.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bridador.rch.tools.CameraTool;
import com.bridador.rch.util.PermissionsChecker;

public abstract class  PermissionStateActivity extends BaseActivity {
    /**
     * Static, so one checker is shared by every subclass instance; the first instance to reach
     * onCreate creates it with itself as the argument.
     */
    private static PermissionsChecker mPermissionsChecker; // 权限检测器
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 85;// 系统相机的请求码
    protected static boolean cameraPermissionDenied = true;// 相机权限被拒绝
    protected static boolean PERMISSION_CAMERA;//相机
    // 需要的权限
     static final String[] CAMERA_PERMISSION = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    Uri imgUriOri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(this);
        }
    }



    // ----------------- [Reactive Permission Callback] -----------------

    /** 请求打开相机权限 */
    protected boolean checkCameraPermission() {
        // 缺少权限时, 进入权限配置页面
        if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
            // Returns false at once while the permission screen is still open. The real outcome
            // only arrives later through granted or denied, so callers should wait for those
            // rather than act on this return value.
            startPermissionsActivity();
            return false;
        }
        return true;
    }


    /**
     * Subclasses must implement both callbacks; onActivityResult calls exactly one of them for
     * each code-85 result.
     */
    public abstract void granted(Intent data);
    public abstract void denied(Intent data);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are left to super.onActivityResult and the subclass.
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (resultCode == RESULT_OK) {
                granted(data);
            } else {
                denied(data);
            }
        }
    }

    // ----------------- [Reactive Permission Callback] -----------------

    /** 权限被回收时, 相机的处理 */
    protected void permissionDeniedProcess(Intent data) {
    }

    /** 获取权限时, 相机相关处理 */
    protected void permissionGrantedProcess(Intent data) {

    }


    // ----------------- [Permission Common] -----------------

    /** 启动权限配置页面 */
    private void startPermissionsActivity() {
        // Uses the same request code that onActivityResult checks, so the two must stay equal.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE_PERMISSION_CAMERA, CAMERA_PERMISSION);

    }

    /**
     * Starts the system crop through CameraTool; the result comes back under request code 51.
     */
    public void cropPhoto(Uri uri, boolean hasUri) {
        CameraTool.cropPhoto(uri, hasUri);
    }
}
