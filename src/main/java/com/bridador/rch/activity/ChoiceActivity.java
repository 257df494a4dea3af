/*
 * Lets the user pick an identity: "找工作" sends user type "2", "赚外快" sends "1". Both go to the
 * Identification request with the login name. On status 0 it stores the user type from the reply
 * in the app's user info and opens the edit screen for the chosen type.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.port.IdentificationEntity;

public class ChoiceActivity extends BaseActivity implements View.OnClickListener {
    private TextView mFind;    //找工作
    private TextView mMakeMoney;    //赚外快
    private String TITLE = "选择身份";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        initTitle(TITLE);
        findViewById();
    }

    private void findViewById() {
        mFind = (TextView) findViewById(R.id.find);
        mMakeMoney = (TextView) findViewById(R.id.makemoney);
        mFind.setOnClickListener(this);
        mMakeMoney.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.find:
                choice("2");
                break;
            case R.id.makemoney:
                choice("1");
                break;
        }
    }

    /**
     * The type chosen by the button picks the next screen, but the user info stores the type the
     * server returns.
     */
    public void choice(final String usertype) {
        HttpMethods.getInstance().Identification(new ProgressSubscriber<HttpResult<IdentificationEntity>>(this) {
            @Override
            public void onNext(HttpResult<IdentificationEntity> result) {
                super.onNext(result);
                if (result.getStatus() == 0) {
                    // Type "1" opens EmployeeEditActivity with a bundle whose "flag" is
                    // "visibility". Type "2" opens CompanyEditActivity with no extras. Both read
                    // getData(), so a status 0 reply must carry data.
                    if ("1".equals(usertype)) {
                        MyApplication.getInstance().getUserInfo().setUsertype(result.getData().getUsertype());
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "visibility");
                        startActivity(new Intent().setClass(getApplicationContext(), EmployeeEditActivity.class).putExtra("bundle", bundle));
                    } else if ("2".equals(usertype)) {
                        MyApplication.getInstance().getUserInfo().setUsertype(result.getData().getUsertype());
                        startActivity(new Intent().setClass(getApplicationContext(), CompanyEditActivity.class));
                    }
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), usertype);
    }
}
