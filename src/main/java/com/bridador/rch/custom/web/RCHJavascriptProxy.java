/*
 * Exposes methods to JavaScript in a WebActivity's WebView. saveUserInfo parses a JSON payload
 * whose "data" object holds login fields. It stores them as the application's current user and
 * copies the login name and password into SPUtils. login shows a relogin dialog whose button
 * clears the stored user, opens LoginActivity and closes both the main activity and this web
 * activity. The title and back calls reach the activity only when it implements TitleVisible,
 * while requestLocation is forwarded directly.
 */
package com.bridador.rch.custom.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.activity.CacheActivity;
import com.bridador.rch.activity.LoginActivity;
import com.bridador.rch.activity.WebActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.SPUtils;
import com.bridador.rch.view.TitleVisible;

import org.json.JSONException;
import org.json.JSONObject;

public class RCHJavascriptProxy {

    private static final String TAG = RCHJavascriptProxy.class.getSimpleName();
    private WebActivity act;
    private WebView webView;
    private Dialog reLoginDialog;
    private boolean canBack = true;

    public RCHJavascriptProxy(WebActivity act, WebView webView) {
        this.act = act;
        this.webView = webView;
    }

    /**
     * Every field is read before anything is stored, so a missing key or malformed JSON throws
     * JSONException, which is printed. In that case neither the application user nor the SPUtils
     * values change.
     */
    @JavascriptInterface
    public void saveUserInfo(String userInfo) {
        try {
            JSONObject json = new JSONObject(userInfo);
            JSONObject data = json.getJSONObject("data");
            UserInfo user = new UserInfo();
            user.setLoginname(data.getString("loginname"));
            user.setPassword(data.getString("password"));
            user.setHuanXinid(data.getString("huanXinid"));
            user.setTokenid(data.getString("tokenid"));
            user.setUserid(data.getString("userid"));
            user.setUsertype(data.getString("usertype"));
            // Writes the user to the application cache and its preferences, so later getUserInfo
            // calls see it without another read.
            MyApplication.getInstance().setUserInfo(user);
            SPUtils.setString(act,"LOGINNAME",user.getLoginname());
            SPUtils.setString(act,"PASSWORD",user.getPassword());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void login() {
        // reLoginDialog is assigned when the dialog is built, before any click can happen, so the
        // listener can dismiss it.
        reLoginDialog = new AlertDialogTools().loginDialog(act, "用户登录已失效,请重新登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the cached and stored user first, so LoginActivity starts with no current
                // user.
                MyApplication.getInstance().setUserInfo(null);
                Intent intent = new Intent();
                intent.setClass(act, LoginActivity.class);
                act.startActivity(intent);
                // Finishes the main activity and then this one, so back navigation from
                // LoginActivity does not return to the logged-out screens.
                CacheActivity.finishMainActivity();
                act.finish();
                reLoginDialog.dismiss();
            }
        });
    }

    @JavascriptInterface
    public void hideTitle() {
        // Activities that do not implement TitleVisible silently ignore the title and back calls.
        if (act instanceof TitleVisible) {
            ((TitleVisible) act).hide();
        }
    }

    @JavascriptInterface
    public void showTitle() {
        if (act instanceof TitleVisible) {
            ((TitleVisible) act).show();
        }
    }

    @JavascriptInterface
    public void onBackClick() {
        if (act instanceof TitleVisible) {
            ((TitleVisible) act).onBackClick();
        }

    }
    @JavascriptInterface
    public void requestLocation(){
        act.requestLocation();
    }
}
