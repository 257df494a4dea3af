/*
 * Confirms and submits payment for one order. onCreate takes an OrderPayPreEntity and an order id
 * from the Intent. The entity's payment way decides both what the screen shows and how the
 * request's day count and amount are filled. Tapping the button sends orderPay. On success it
 * posts a NetEvent, broadcasts ORDER_REFRESH, and closes the screens listed in CacheActivity.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.OrderPayPreEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.Utils;
import com.bridador.rch.util.NetEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付界面
 */
public class OrderPayActivity extends BaseActivity {
    private Button button;
    private LinearLayout salary_layout;
    private TextView money, days, salary;
    OrderPayPreEntity entity;
    String dayNum;
    private String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderpay);
        // The contains check keeps the same instance from being listed twice in CacheActivity's
        // list.
        if(!CacheActivity.activityList.contains(this)){
            CacheActivity.addActivity(this);
        }
        // The entity must be present, because findViewById reads it straight away to fill the
        // views.
        entity = (OrderPayPreEntity) getIntent().getSerializableExtra("entity");
        orderid = getIntent().getStringExtra("orderid");
        findViewById();

    }

    /*提交支付请求*/
    private void getDatas() {
        Map<String, String> param = new HashMap<>();
        param.put("loginname", MyApplication.getInstance().getUserInfo().getLoginname());
        param.put("orderid", orderid);
        // Payment way 0 sends the day gap between start and end time as dayCounter and sends the
        // entity's day value as the amount. Any other way sends that value as the day count and
        // charges salary times days, e.g. salary 200 with dayNum "3" gives an amount of 600.
        if (entity.getPaymentWay() == 0) {
            param.put("dayCounter", Utils.getGapCount(entity.getStarttime(), entity.getEndtime()) + "");
            param.put("amount", dayNum + "");
        } else {
            param.put("dayCounter", dayNum + "");
            // dayNum must be a decimal integer string; otherwise Integer.parseInt throws
            // NumberFormatException.
            param.put("amount", entity.getSalary() * Integer.parseInt(dayNum) + "");
        }
        // The same payway value "1" is sent for both payment ways.
        param.put("payway", "1");
        HttpMethods.getInstance().orderPay(new ProgressSubscriber<HttpResult>(OrderPayActivity.this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                // Status 0 notifies listeners in two ways, EventBus and a broadcast, before
                // closing the cached screens. Status 1 only shows the server message, and any
                // other status shows nothing here.
                if (result.getStatus() == 0) {
                    EventBus.getDefault().post(new NetEvent(true));
                    sendBroadCast();
                    Toast.makeText(OrderPayActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    CacheActivity.finishActivity();
                }else if(result.getStatus()==1){
                    Toast.makeText(OrderPayActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, param);

    }

    public void sendBroadCast() {
        Intent intent = new Intent();
        // Receivers must register for this exact action string to refresh their order data.
        intent.setAction("ORDER_REFRESH");
        sendBroadcast(intent);
    }

    private void findViewById() {
        initTitle("\u652f\u4ed8");
        salary_layout = (LinearLayout) findViewById(R.id.salary_layout);
        button = (Button) findViewById(R.id.button);
        button.setText("\u652f\u4ed8");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas();
            }
        });
        money = (TextView) findViewById(R.id.money);
        days = (TextView) findViewById(R.id.days);
        salary = (TextView) findViewById(R.id.salary);
        // dayNum is set here, before any click can happen, so getDatas always reads a value taken
        // from the entity.
        dayNum = entity.getDay();
        if (entity.getPaymentWay() == 0) {
            salary.setVisibility(View.GONE);
            // With payment way 0 the day value is shown as the money, matching the amount that
            // getDatas sends for that way.
            money.setText(dayNum);
            days.setText("\u5929\u6570:" + Utils.getGapCount(entity.getStarttime(), entity.getEndtime()) + "\u5929");
            salary_layout.setVisibility(View.GONE);
        } else {
            salary.setVisibility(View.VISIBLE);
            salary_layout.setVisibility(View.VISIBLE);
            // Shows the same product, salary times days, that getDatas sends as the amount for
            // this branch.
            money.setText(entity.getSalary() * Integer.parseInt(dayNum) + "");
            salary.setText(entity.getSalary() + "\u5143/\u5929");
            days.setVisibility(View.GONE);
        }

    }
}
