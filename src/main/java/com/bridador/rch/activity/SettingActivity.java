/*
 * Shows the settings screen and routes each tapped row to an action. Logout and account cancel
 * both clear the in-memory user, broadcast a refresh, blank the stored login values and return to
 * LoginActivity. The phone, password and feedback rows open their own screens, the tixian_manager
 * row asks the server before choosing one of two screens, and the update row compares the
 * installed versionCode with the server's. onCreate must read the package version before
 * findViews, because findViews writes versionName into the version label. A single dialog field
 * holds whichever confirmation dialog was built last, and the click handlers dismiss through that
 * field.
 */
package com.bridador.rch.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.AccountCheckEntity;
import com.bridador.rch.Entity.CheckUpdateEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.myservices.DownLoadService;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.SPUtils;

/**
 * @dw 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private View cancel;
    private View logout;
    private RelativeLayout changePhone;
    private RelativeLayout changePassword;
    private RelativeLayout comment_back;
    private RelativeLayout check_update;
    private RelativeLayout tixian_manager;
    private TextView versionNum;
    private String versionName;
    /**
     * Installed versionCode; it stays 0 if the package lookup fails, so any positive server code
     * then counts as newer.
     */
    private int localVersion = 0;
    /**
     * Shared by the logout, cancel and no-update dialogs; each confirm handler dismisses through
     * this field, so it must point at the dialog that is showing.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Both values come from this app's own package; if the lookup throws, versionName stays
        // null and the version label is still set from it.
        try {
            localVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initTitle("设置");
        // findViews must run before addListener, which attaches this activity to the views that
        // findViews looked up.
        findViews();
        addListener();
    }

    private void findViews() {
        logout = findViewById(R.id.logout);
        cancel = findViewById(R.id.cancel);
        changePhone = (RelativeLayout) findViewById(R.id.change_phone);
        changePassword = (RelativeLayout) findViewById(R.id.change_password);
        comment_back = (RelativeLayout) findViewById(R.id.comment_back);
        check_update = (RelativeLayout) findViewById(R.id.check_update);
        tixian_manager = (RelativeLayout) findViewById(R.id.tixian_manager);

        // The tixian_manager row is shown only when the logged-in user's type is the string "1";
        // any other type hides it with GONE, so it takes no layout space. A user must already be
        // set in MyApplication.
        if (MyApplication.getInstance().getUserInfo().getUsertype().equals("1")) {
            tixian_manager.setVisibility(View.VISIBLE);
        } else {
            tixian_manager.setVisibility(View.GONE);
        }
        versionNum = (TextView) findViewById(R.id.version);
        versionNum.setText(versionName);
    }

    private void addListener() {
        logout.setOnClickListener(this);
        cancel.setOnClickListener(this);
        changePhone.setOnClickListener(this);
        changePassword.setOnClickListener(this);
        comment_back.setOnClickListener(this);
        tixian_manager.setOnClickListener(this);
        check_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout:
                // Nothing is cleared until the user confirms in the dialog. The confirm handler
                // then clears the in-memory user, broadcasts the refresh, and blanks the saved
                // login name, password and third stored account key.
                dialog = new AlertDialogTools().normalDialog(this, "您确认退出登录么？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplication.getInstance().getUserInfo();
                        MyApplication.getInstance().setUserInfo(null);
                        sendBroadCast();
                        SPUtils.setString(SettingActivity.this,"LOGINNAME","");
                        SPUtils.setString(SettingActivity.this,"PASSWORD","");
                        SPUtils.setString(SettingActivity.this,"MIPUSH_ACCOUNT","");
                        // The order matters: the login screen is launched first, then
                        // CacheActivity finishes the main activity, and finish closes this one.
                        goActivity(LoginActivity.class);
                        CacheActivity.finishMainActivity();
                        finish();
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.cancel:
                // Runs the same local steps as logout, in the same order; nothing in this handler
                // contacts the server.
                dialog = new AlertDialogTools().normalDialog(this, "注销账号之后，您将无法再使用人才汇！您确定注销账号么？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplication.getInstance().getUserInfo();
                        MyApplication.getInstance().setUserInfo(null);
                        sendBroadCast();
                        SPUtils.setString(SettingActivity.this,"LOGINNAME","");
                        SPUtils.setString(SettingActivity.this,"PASSWORD","");
                        SPUtils.setString(SettingActivity.this,"MIPUSH_ACCOUNT","");
                        goActivity(LoginActivity.class);
                        CacheActivity.finishMainActivity();
                        finish();
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.change_phone:
                startActivity(new Intent().setClass(SettingActivity.this, ChangePhoneActivity.class));
                break;
            case R.id.change_password:
                startActivity(new Intent().setClass(SettingActivity.this, ChangePasswordActivity.class));
                break;
            case R.id.comment_back:
                startActivity(new Intent().setClass(SettingActivity.this, CommentFeedActivity.class));
                break;
            case R.id.tixian_manager:
                check();
                break;
            case R.id.check_update:
                checkUpdate();
                break;
        }
    }

    /**
     * Sends an implicit broadcast with action BROAD_CAST_REFRESH and no extras; both account-exit
     * paths call it right after the user is set to null.
     */
    public void sendBroadCast() {
        Intent intent = new Intent();
        intent.setAction("BROAD_CAST_REFRESH");
        sendBroadcast(intent);
    }

    private void checkUpdate() {
        HttpMethods.getInstance()
                .checkUpdate(new ProgressSubscriber<HttpResult<CheckUpdateEntity>>(this) {
                    @Override
                    public void onNext(final HttpResult<CheckUpdateEntity> result) {
                        super.onNext(result);
                        // A non-zero status or missing data ends the check with no dialog at all.
                        if (result.getStatus() != 0 || result.getData() == null) {
                            return;
                        }
                        // Compares integer version codes. With localVersion 5, a server code of 6
                        // shows the update prompt, while 5 or 4 shows the no-new-version dialog.
                        if (localVersion < result.getData().getCode()) {
                            new AlertDialogTools().normalDialog(SettingActivity.this,
                                    "检测到新版本，请点击确定更新",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The download runs in DownLoadService, which gets the
                                            // URL from the server reply and ifForce set to false.
                                            Intent intent = new Intent(SettingActivity.this, DownLoadService.class);
                                            intent.putExtra("downLoadUrl", result.getData().getUrl());
                                            intent.putExtra("ifForce", false);
                                            startService(intent);
                                        }
                                    });
                        } else {
                            dialog = new AlertDialogTools().normalDialog(SettingActivity.this,
                                            "暂无最新版本",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });
                        }
                    }
                });
    }

    /**
     * Sends the current login name to the server to ask whether the tixian account exists; the
     * reply picks which screen opens.
     */
    private void check() {
        HttpMethods.getInstance()
                .accountCheck(new ProgressSubscriber<HttpResult<AccountCheckEntity>>(this) {
                    @Override
                    public void onNext(HttpResult<AccountCheckEntity> result) {
                        super.onNext(result);

                        // Status 0 with data opens ChangeTiXianPwActivity when isExist is the
                        // string "true", and TiXianPWManagerActivity for any other value. Status 1
                        // shows a toast asking the user to finish their resume first, and any
                        // other status does nothing.
                        if (result.getStatus() == 0 && result.getData() != null) {
                            if (result.getData().getIsExist().equals("true")) {
                                startActivity(new Intent().setClass(SettingActivity.this, ChangeTiXianPwActivity.class));
                            } else {
                                startActivity(new Intent().setClass(SettingActivity.this, TiXianPWManagerActivity.class));
                            }
                        } else if (result.getStatus() == 1) {
                            Toast.makeText(SettingActivity.this, "请先完善简历信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, MyApplication.getInstance().getUserInfo().getLoginname());

    }

    /**
     * Opens WebActivity on the bundled user-agreement.html asset with a fixed title.
     */
    public void showAgreement(View v) {
        Intent intent = new Intent(SettingActivity.this, WebActivity.class);
        intent.putExtra("title", "服务协议");
        intent.putExtra("url", "file:///android_asset/user-agreement.html");
        startActivity(intent);
    }

    /**
     * Same as showAgreement, but for the bundled user-privacy.html asset and the privacy title.
     */
    public void showPrivacy(View v) {
        Intent intent = new Intent(SettingActivity.this, WebActivity.class);
        intent.putExtra("title", "隐私协议");
        intent.putExtra("url", "file:///android_asset/user-privacy.html");
        startActivity(intent);
    }
}
