/*
 * Lets the user choose the server base address from three fixed hosts or a typed one. setHost
 * stores the choice, drops the logged-in user and the saved credentials, broadcasts
 * BROAD_CAST_REFRESH, and returns the chosen environment label to the caller before finishing.
 */
package com.bridador.rch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.tools.SPUtils;
import com.bridador.rch.tools.StringUtils;
import com.bridador.rch.utils.ToastUtil;

public class SetHostActivity extends Activity{

    public static final int SET_HOST_ACTIVITY_RESULT_CODE = 0;
    /**
     * Indexed by the evn argument of setHost, in the order custom, prod, test, training.
     */
    private static final String[] EVNS = {"自定义服务", "线上版","测试版","延庆版"};
    private EditText mHost;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_host);
        mHost = (EditText) findViewById(R.id.set_host_text);
    }

    public void sendBroadCast(){
        Intent intent = new Intent();
        intent.setAction("BROAD_CAST_REFRESH");
        sendBroadcast(intent);
    }

    private void setHost(String host,int evn){
        // An empty address changes nothing and the screen stays open; only the custom field can
        // produce one.
        if (StringUtils.isEmpty(host)) return;
        SPUtils.setString(MyApplication.getInstance(),"APP_HOST", host);
        ToastUtil.showToast(this,"设置服务地址成功");
        // Clearing the user and the stored login name and password forces a fresh login against
        // the new host.
        MyApplication.getInstance().setUserInfo(null);
        sendBroadCast();
        SPUtils.setString(this,"LOGINNAME","");
        SPUtils.setString(this,"PASSWORD","");
        setResult(SET_HOST_ACTIVITY_RESULT_CODE, new Intent().setClass(this,LoginActivity.class)
                .putExtra("APP_ENV",EVNS[evn]));
        finish();

    }

    public void custom(View view) {
        setHost(mHost.getText().toString(),0);
    }

    public void prod(View view) {
        setHost("http://app.example/",1);
    }
    public void test(View view) {
        setHost("http://test.app.example/",2);
    }

    public void training(View view) {
        setHost("http://203.0.113.10:20008/",3);
    }
}
