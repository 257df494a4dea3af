/*
 * Acceptance step for one order before payment. onCreate registers the screen in CacheActivity and
 * binds the views, then getDatas fetches the pre-payment data for the orderid extra and the login
 * name. The callback sets up either amount entry (payment way 0) or day entry, and only then
 * attaches the button listener. The listener writes the entered value into the entity with setDay,
 * opens OrderPayActivity with the order id and the entity, and finishes. Until the data arrives,
 * the confirm button has no listener.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridador.rch.Entity.OrderPayPreEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.Utils;
import com.bridador.rch.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class OrderCheckActivity extends BaseActivity {

    private Button button;
    private TextView title1;
    private TextView danwei;
    private EditText money;
    private EditText day;
    private TextView salary;
    private TextView times;
    String orderid;
    /**
     * Default day count, taken from the gap between the start and end times.
     */
    int days;
    /**
     * Pre-payment data from the server. The button handlers store the entered value in it before
     * passing it on.
     */
    OrderPayPreEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_check);
        // The contains check keeps the screen from being added to CacheActivity.activityList
        // twice.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        orderid = getIntent().getStringExtra("orderid");
        // The views must be bound before getDatas, because its callback writes to them.
        findViewById();

        getDatas();

    }


    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderid);
        map.put("loginname", MyApplication.getInstance().getUserInfo().getLoginname());
        HttpMethods.getInstance().orderPayPre(new ProgressSubscriber<HttpResult<OrderPayPreEntity>>(this) {
            @Override
            public void onNext(HttpResult<OrderPayPreEntity> data) {
                super.onNext(data);
                entity = data.getData();
                // With no data, the screen shows the server message and returns, so the button
                // never gets a listener.
                if (entity == null) {
                    ToastUtil.showToast(OrderCheckActivity.this, data.getMessage());
                    return;
                }
                // Payment way 0 means entry by amount, prefilled with the total amount. Every
                // other value uses day entry with a daily salary.
                if (entity.getPaymentWay()==0){
                    salary.setVisibility(View.GONE);
                    danwei.setText("元");
                    day.setVisibility(View.GONE);
                    money.setVisibility(View.VISIBLE);
                    money.setText(entity.getTotalAmount()+"");
                    title1.setText("验收金额：");

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty amount is rejected with a toast, and the screen stays open.
                            if (money.getText().toString()==null||"".equals(money.getText().toString())){
                                ToastUtil.showToast(OrderCheckActivity.this, "请输入金额");
                                return;
                            }
                            // The amount goes through setDay, the same setter the day mode uses,
                            // so OrderPayActivity reads either value from one field.
                            entity.setDay(money.getText().toString());
                            Intent intent = new Intent();
                            intent.setClass(OrderCheckActivity.this, OrderPayActivity.class);
                            intent.putExtra("orderid", orderid + "");
                            intent.putExtra("entity", entity);
                            startActivity(intent);
                            // Finishing here means that going back from the payment screen does
                            // not return to this form.
                            finish();
                        }
                    });

                }else {
                    salary.setVisibility(View.VISIBLE);
                    danwei.setText("天");
                    salary.setText("日工资：" + data.getData().getSalary() + "元/天");
                    // Prefills the day count as the gap between the start and end times. When
                    // attendance applies, the clocked day count replaces it.
                    days = Utils.getGapCount(data.getData().getStarttime(), data.getData().getEndtime());
                    day.setText(days + "");
                    day.setVisibility(View.VISIBLE);
                    money.setVisibility(View.GONE);
                    if (data.getData().isAttendance()) {
                        title1.setText("考勤天数");
                        day.setText(data.getData().getClockedDays()+"");
                    } else {
                        title1.setText("验收天数：");
                    }
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both an empty value and zero are rejected as a day count.
                            if (day.getText().toString()==null||"".equals(day.getText().toString())||day.getText().toString().matches("0+")){
                                ToastUtil.showToast(OrderCheckActivity.this, "请输入天数");
                                return;
                            }
                            // An empty entry or all zeros (such as "0" or "00") is rejected by the
                            // check above. Otherwise the text is stored as entered.
                            entity.setDay(day.getText().toString());
                            Intent intent = new Intent();
                            intent.setClass(OrderCheckActivity.this, OrderPayActivity.class);
                            intent.putExtra("orderid", orderid + "");
                            intent.putExtra("entity", entity);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
                // Set in both modes, after the branch, from the same start and end times that the
                // day count uses.
                times.setText("验收时间段：" + data.getData().getStarttime() + "至" + data.getData().getEndtime());
            }
        }, map);
    }

    /**
     * Also sets the screen title and the button label, so the screen is labelled before the
     * request returns.
     */
    private void findViewById() {
        initTitle("订单验收");
        button = (Button) findViewById(R.id.button);
        button.setText("确认验收");
        money = (EditText) findViewById(R.id.money);
        day = (EditText) findViewById(R.id.day);
        title1 = (TextView) findViewById(R.id.title1);
        danwei = (TextView) findViewById(R.id.danwei);
        salary = (TextView) findViewById(R.id.salary);
        times = (TextView) findViewById(R.id.times);


    }
}
