/*
 * Account balance screen. crash sends two requests: one for a page of payment details, appended to
 * the shared list behind the adapter, and one for the balance, which fills both amount labels.
 * When scrolling stops past the page-size threshold, the next page is loaded after a one-second
 * delay, until a page comes back empty. The withdraw button asks the server whether a withdrawal
 * password exists. If it does, the button opens the withdrawal screen for a result; returning from
 * it with result 0 resets paging and reloads. If it doesn't, the user is sent to set the password.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.AccountCheckEntity;
import com.bridador.rch.Entity.PaymentDetail;
import com.bridador.rch.Entity.VirtualEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.PaymentDetailAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountAmountActivity extends BaseActivity {

    private TextView shuju;
    private TextView money;
    private TextView tixian_money;
    private TextView tixian;
    /**
     * Used both as the page size sent to the server and as the scroll threshold for loading more.
     */
    public static final int MAXCOUUNT = 14000;
    /**
     * Set once a page comes back null or empty, which stops further load-more requests until
     * onActivityResult clears it.
     */
    private boolean ISLOAD = false;
    /**
     * Zero-based page index; it is incremented just before each delayed load-more request.
     */
    private int PAGENUM = 0;
    PaymentDetailAdapter adapter;
    /**
     * Refreshed on every scroll callback, so the idle check below sees the last position reached.
     */
    int lastVisibleItem ;
    VirtualEntity virtualEntity;
    List<PaymentDetail> list;
    LinearLayoutManager linearlayoutmanager;
    private RecyclerView recyclerView;//显示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_amount);
        initTitle("账户余额");
        list = new ArrayList<>();
        initView();
        crash();
    }


    private void initView() {
        shuju = (TextView) findViewById(R.id.shuju);
        money = (TextView) findViewById(R.id.money);
        tixian_money = (TextView) findViewById(R.id.tixian_money);
        tixian = (TextView) findViewById(R.id.tixian);

        tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.listview);

        linearlayoutmanager  = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearlayoutmanager);
        adapter = new PaymentDetailAdapter(list);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load starts only when scrolling is idle and the last visible position is at
                // least MAXCOUUNT. Example: with position 13999, 13999 + 1 > 14000 is false; with
                // position 14000 it is true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 > MAXCOUUNT && !ISLOAD) {
                    //显示正在加载
                    adapter.changeMoreStatus(1);
                    //延时1s后加载下一页
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //加入刷新数据
                            PAGENUM++;
                            crash();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated in onScrolled rather than onScrollStateChanged, so the value is current
                // when the idle state arrives.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code 0 used by check when it opens TiXianActivity. The list is
        // cleared and paging reset before reloading, so page 0 does not get appended to stale
        // rows.
        if (requestCode == 0 && resultCode == 0 ){
            list.clear();
            PAGENUM = 0;
            ISLOAD = false;
            crash();
        }


    }

    /**
     * Sends the list request and the balance request independently, each with its own progress
     * subscriber; their results can arrive in either order.
     */
    private void crash(){
        Map<String,String> map = new HashMap<>();
        map.put("loginname",MyApplication.getInstance().getUserInfo().getLoginname());
        map.put("pagesize",MAXCOUUNT+"");
        map.put("pagenum",PAGENUM+"");
        HttpMethods.getInstance().paymentDetail(new ProgressSubscriber<HttpResult<List<PaymentDetail>>>(this) {
            @Override
            public void onNext(HttpResult<List<PaymentDetail>> listHttpResult) {
                super.onNext(listHttpResult);
                // Non-zero statuses change neither the list nor the footer state.
                if (listHttpResult.getStatus() == 0){

                    if (listHttpResult.getData() != null ){
                        list.addAll(listHttpResult.getData());
                        // 0: pull up to load more
                        adapter.changeMoreStatus(0);
                    }
                    // An empty list passes both checks: nothing is appended, the footer is first
                    // set to 0, and then here it is overwritten to 2.
                    if (listHttpResult.getData() == null || listHttpResult.getData().size() == 0){


                        //没有更多数据
                        adapter.changeMoreStatus(2);
                        ISLOAD=true;
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        },map);
        // The same account value fills the balance label and the withdrawable-amount text, for
        // example "可提现金额 100元".
        HttpMethods.getInstance().virtual(new ProgressSubscriber<HttpResult<VirtualEntity>>(this) {
            @Override
            public void onNext(HttpResult<VirtualEntity> virtualEntityHttpResult) {
                super.onNext(virtualEntityHttpResult);
                if (virtualEntityHttpResult.getStatus() == 0 ){
                    money.setText(virtualEntityHttpResult.getData().getAccount());
                    tixian_money.setText("可提现金额 "+virtualEntityHttpResult.getData().getAccount()+"元");
                }
            }
        },MyApplication.getInstance().getUserInfo().getLoginname());
    }

    /**
     * 账户存在查询
     */
    private void check(){
        HttpMethods.getInstance().accountCheck(new ProgressSubscriber<HttpResult<AccountCheckEntity>>(this) {
            @Override
            public void onNext(HttpResult<AccountCheckEntity> accountCheckEntityHttpResult) {
                super.onNext(accountCheckEntityHttpResult);
                if (accountCheckEntityHttpResult.getStatus() == 0 ){
                    if (accountCheckEntityHttpResult.getData() != null) {
                        // The existence flag is compared as the string "true"; any other value is
                        // treated as no password set.
                        if (accountCheckEntityHttpResult.getData().getIsExist().equals("true")) {
                            // Request code 0 ties this launch to the reload in onActivityResult.
                            AccountAmountActivity.this.startActivityForResult(new Intent().setClass(AccountAmountActivity.this, TiXianActivity.class), 0);

                        } else {
                            Toast.makeText(AccountAmountActivity.this, "请设置提现密码", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent().setClass(AccountAmountActivity.this, TiXianPWManagerActivity.class));

                        }
                    }
                }else if (accountCheckEntityHttpResult.getStatus() == 1){
                    Toast.makeText(AccountAmountActivity.this, accountCheckEntityHttpResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        },MyApplication.getInstance().getUserInfo().getLoginname());
    }
}
