/*
 * Holds the process-wide Application object and the logged-in user. onCreate stores the instance
 * so other classes can reach it through getInstance. getUserInfo loads the user from shared
 * preferences under the "user" key on first use and caches it in a static field. setUserInfo
 * replaces that cache and writes the same key. init starts push registration through
 * RegisterProcess only when PropertiesUtil reports the agreement flag as 1.
 */
package com.bridador.rch.applation;

import android.app.Application;
import android.content.Context;

import com.bridador.rch.Entity.PhoneInfo;
import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.rch_react.im_mimc.RegisterProcess;
import com.bridador.rch.util.PropertiesUtil;
import com.bridador.rch.util.SharedPreferenceUtil;

public class MyApplication extends Application {

    public static String TAG = MyApplication.class.getSimpleName();
    /**
     * Set only in onCreate, so getInstance returns null until the Application has been created.
     */
    private static MyApplication instance;
    private final static String userSPKey = "user";
    private final static String userAgreedKey = "user_is_agreed";
    private static UserInfo userInfo;
    public PhoneInfo phoneInfo;
    public PhoneInfo getPhoneInfo() {
         return phoneInfo;
     }

     public void setPhoneInfo(PhoneInfo phoneInfo) {
         this.phoneInfo = phoneInfo;
     }
    public UserInfo getUserInfo() {
        // The preferences are read whenever the cache is null, so a missing stored user causes a
        // new read on each call.
        if (userInfo == null) {
            userInfo = new SharedPreferenceUtil<UserInfo>().readObject(this, userSPKey);
        }
        return userInfo;
    }

    public void setUserInfo(final UserInfo userInfo) {
        this.userInfo = userInfo;
        new SharedPreferenceUtil<UserInfo>().saveObject(this, userSPKey, userInfo);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
    public void init()
    {
        // Registration is skipped entirely unless the "user_is_agreed" value is exactly 1.
        if (PropertiesUtil.getInt(userAgreedKey) == 1) {
            initJPush();
        }
    }
    public static MyApplication getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private final static String alias = "demo_alias";
    private final static boolean JPushRunDebugAble = false;
    private void initJPush() {
        RegisterProcess.init(this);
    }
}
