/*
 * Shared login flow for the login screens. login first records device details into the application
 * object, then sends the credentials; on success it stores the user, broadcasts, and routes to
 * either SMS validation or the main screen. When remembered is set, it also saves the credentials.
 * validateAutoLogin reads those saved credentials back and, when the auto-login flag and both
 * values are present, replays them through autoLogin. Auto-login differs from a manual login in
 * three ways: it passes no button, it shows no toast, and on failure it falls back to
 * LoginActivity.
 */
package com.bridador.rch.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.bridador.rch.Entity.PhoneInfo;
import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.SPUtils;
import com.bridador.rch.tools.StringUtils;
import com.bridador.rch.tools.Utils;
import com.bridador.rch.utils.ToastUtil;

public abstract class AbstractLoginActivity extends BaseActivity {
    protected PhoneInfo phoneInfo;

    protected DisplayMetrics dm;

    /**
     * Defaults to true, so a successful login saves the credentials and the auto-login flag unless
     * a subclass clears this field first.
     */
    protected boolean remembered = true;
    private String versionName = null;

    protected void autoLogin(final String loginname, final String password) {
        login(loginname, password, true, null);
    }

    protected void login(final String loginname, final String password,
                         final boolean autoLogin, final Button loginBtn) {
        // Device details are gathered and stored before every request, whether the login is manual
        // or automatic.
        collectInformation();
        HttpMethods.getInstance().Login(new ProgressSubscriber<HttpResult<UserInfo>>(this) {
            @Override
            public void onNext(HttpResult<UserInfo> httpResult) {
                super.onNext(httpResult);
                // Success needs both status 0 and a non-null body; a status 0 without a body takes
                // the failure branch.
                if ((httpResult.getStatus() == 0) && (httpResult.getData() != null)) {
                    MyApplication.getInstance().setUserInfo(httpResult.getData());
                    sendBroadCast();
                    // Auto-login passes a null button, so the keyboard is only hidden on a manual
                    // login, which supplies the button's window token.
                    if (!autoLogin) {
                        InputMethodManager imm = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(loginBtn.getWindowToken(), 0);
                    }
                    // LAST_ACCOUNT is only written on the main-screen branch, so an account routed
                    // to SMS validation is not yet recorded as the last account.
                    if (validateSecond(httpResult, loginname)) {
                        goActivity(SmsValidateActivity.class);
                    } else {
                        goActivity(MainActivity.class);
                        SPUtils.setString(AbstractLoginActivity.this, "LAST_ACCOUNT", loginname);
                    }
                    if (remembered) {
                        SPUtils.setBoolean(AbstractLoginActivity.this, "AUTO_LOGIN", true);
                        SPUtils.setString(AbstractLoginActivity.this, "LOGINNAME", loginname);
                        SPUtils.setString(AbstractLoginActivity.this, "PASSWORD", password);
                        if ((httpResult.getData().getAccount() != null) && !"".equals(httpResult.getData().getAccount())) {
                            SPUtils.setString(AbstractLoginActivity.this, "MIPUSH_ACCOUNT", httpResult.getData().getAccount());
                        }
                        // USERID is saved whether or not the account field was empty.
                        SPUtils.setString(AbstractLoginActivity.this, "USERID", httpResult.getData().getUserid());
                    }

                } else {
                    // A failed auto-login sends the user to the manual login screen; a failed
                    // manual login stays on the current screen.
                    if (autoLogin) {
                        goActivity(LoginActivity.class);
                    }
                }
                // Manual logins show the server message on both success and failure.
                if (!autoLogin) {
                    Toast.makeText(AbstractLoginActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(AbstractLoginActivity.this, "网络信号弱，请重新尝试！");
            }
        }, loginname, password);

    }

    /**
     * The screen size comes from getRealMetrics and is stored as "width*height", for example
     * "1080*2340". Only a missing package is caught: it skips the version and the hand-off to
     * MyApplication, so in that case the application keeps its previous PhoneInfo.
     */
    private void collectInformation() {
        try {
            phoneInfo = new PhoneInfo();
            phoneInfo.setNetworkType(Utils.GetNetworkType(this));
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            phoneInfo.setResolution(screenWidth + "*" + screenHeight);
            dm = new DisplayMetrics();
            dm = getResources().getDisplayMetrics();
            int density = dm.densityDpi;
            phoneInfo.setDpi(density + "");
            phoneInfo.setDeviceId(getUniquePsuedoID());
            versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            phoneInfo.setVersionName(versionName);
            MyApplication.getInstance().setPhoneInfo(phoneInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the saved auto-login flag is set and both the name and the password are
     * non-empty.
     */
    private boolean validateRememberedPassword(String loginname, String password) {
        return (SPUtils.getBoolean(this, "AUTO_LOGIN") &&
                StringUtils.isNotEmpty(loginname) &&
                StringUtils.isNotEmpty(password));
    }

    /**
     * SMS validation is needed only when the login name is non-empty, differs from the saved
     * LAST_ACCOUNT, and the server flags the user. Example: with a saved "a", logging in as "b"
     * with the flag set gives true, while logging in as "a" gives false.
     */
    private boolean validateSecond(HttpResult<UserInfo> httpResult, String loginname) {
        boolean b = false;
        String name = SPUtils.getString(this, "LAST_ACCOUNT");

        if (loginname != null && !"".equals(loginname)) {
            if ("".equals(name) || !loginname.equals(name)) {
                if (httpResult.getData().isNeedValidate()) {
                    b = true;
                }
            }
        }
        return b;
    }

    /**
     * Returns true once an auto-login request has started, so the caller can skip showing its
     * login form; the result arrives later through the subscriber.
     */
    protected boolean validateAutoLogin() {
        String name = SPUtils.getString(MyApplication.getInstance(), "LOGINNAME");
        String pwd = SPUtils.getString(MyApplication.getInstance(), "PASSWORD");
        final boolean remembered = validateRememberedPassword(name, pwd);
        if (remembered) {
            autoLogin(name, pwd);
            return true;
        }
        return false;
    }
}
