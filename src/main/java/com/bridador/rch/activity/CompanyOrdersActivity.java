/*
 * Company-side order list built on AllOrdersActivity. This class supplies the status labels,
 * adapter, paging and row routing; the search button, status button, popup, layout manager and
 * orderType come from the parent. Rows load 15 per page from companyOrderList into the shared data
 * list, and stopping at the end of a full list asks for the next page after a delay. Picking a
 * status, returning from a launched screen or any NetEvent clears the list and starts again from
 * page 0. EventBus registration in onCreate is undone in onDestroy.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.RecruitOrderEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.CompanyOrdersAdapter;
import com.bridador.rch.adapter.StayOrderReceivingAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.util.NetEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CompanyOrdersActivity extends AllOrdersActivity implements View.OnClickListener, TextWatcher {

    /**
     * Shared by reference with the adapter, so it must only be cleared and refilled, never
     * replaced.
     */
    private List<RecruitOrderEntity> data;
    private CompanyOrdersAdapter adapter;
    /**
     * pagesize is what each request asks for, and MAXCOUUNT is what the end-of-list test expects
     * per page. Both are 15, and the paging test relies on them matching.
     */
    private int pagesize = 15;
    private int pagenum1 = 0;
    private int MAXCOUUNT = 15;
    int lastVisibleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The order of these labels must match projectOrderType, because the popup uses one index
        // i both for the order type it sends and for the title it shows.
        orderstatus.add("全部订单");
        orderstatus.add("待我评价");
        orderstatus.add("待我录用");
        orderstatus.add("待我验收");
        orderstatus.add("待员工接单");
        orderstatus.add("待员工完工");
        orderstatus.add("我已评价");
        orderstatus.add("订单取消");
        initTitle("");
    }

    @Override
    protected void findViewById() {
        data = new ArrayList<>();
        super.findViewById();
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with request code 0, so returning from it can reload
                // this list through onActivityResult.
                startActivityForResult(new Intent().setClass(CompanyOrdersActivity.this, CompanyOrdersSearch.class), 0);
            }
        });

        adapter = new CompanyOrdersAdapter(data, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Worked example: after pages 0 and 1 came back full, data holds 30 and pagenum1
                // is 1, so 30 == 2 × 15 and page 2 is requested. Had page 1 held 10 rows, 25 ≠ 30
                // and paging would stop. Once pagenum1 is 2, the test needs 45, so further idle
                // events do not refire before page 2 lands.
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops at the end of the list, and only while every page
                // loaded so far was full and no further page is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 >= data.size()
                        && data.size() == (pagenum1 + 1) * MAXCOUUNT) {
                    // 1: loading more
                    adapter.changeMoreStatus(1);
                    Handler handler = new Handler();
                    // The page number goes up at once, and the footer shows "loading" for 1000 ms
                    // before the request is sent. The Handler is created here, so the Runnable
                    // runs on the main thread.
                    pagenum1++;
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            getData();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });
        adapter.setOnItemClickListener(new StayOrderReceivingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Routing goes by the row's view type. Type 1 opens the talent-pool detail by
                // managerid, without a result. Types 2, 6, 9 and 10 open
                // CompanyStayOrderReceivingDetailsActivity, the last three with flag "0". Types 3,
                // 5 and 8 open CompanyStayEmployeeCompleteDetailActivity, and type 4 opens
                // CompanyStayAcceptDetailActivity. Any other type does nothing.
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        startActivity(new Intent().setClass(CompanyOrdersActivity.this, CompanyTalentPoolDetailActivity.class).putExtra("managerid", "" + data.get(position).getManagerid()));
                        break;
                    case 2:
                        startActivityForResult(new Intent().setClass(CompanyOrdersActivity.this, CompanyStayOrderReceivingDetailsActivity.class).putExtra("orderids", data.get(position).getOrderid()), 0);
                        break;
                    case 3:
                        startActivityForResult(new Intent().setClass(CompanyOrdersActivity.this, CompanyStayEmployeeCompleteDetailActivity.class).putExtra("orderids", data.get(position).getOrderid()), 0);
                        break;
                    case 4:
                        startActivityForResult(new Intent().setClass(CompanyOrdersActivity.this, CompanyStayAcceptDetailActivity.class).putExtra("orderids", data.get(position).getOrderid()), 0);
                        break;
                    case 5:
                        //跳转订单详情页面
                        startActivityForResult(new Intent().setClass(CompanyOrdersActivity.this, CompanyStayEmployeeCompleteDetailActivity.class).putExtra("orderids", data.get(position).getOrderid()), 0);
                        break;
                    case 6:
                        //跳转订单详情页
                        startActivityForResult(new Intent().setClass(CompanyOrdersActivity.this, CompanyStayOrderReceivingDetailsActivity.class).putExtra("orderids", data.get(position).getOrderid()).putExtra("flag", "0"), 0);
                        break;
                    case 8:
                        //跳转订单详情页
                        startActivityForResult(new Intent().setClass(CompanyOrdersActivity.this, CompanyStayEmployeeCompleteDetailActivity.class).putExtra("orderids", data.get(position).getOrderid()), 0);
                        break;
                    case 9:
                        //跳转订单详情页
                        startActivityForResult(new Intent().setClass(CompanyOrdersActivity.this, CompanyStayOrderReceivingDetailsActivity.class).putExtra("orderids", data.get(position).getOrderid()).putExtra("flag", "0"), 0);
                        break;
                    case 10:
                        //跳转订单详情页
                        startActivityForResult(new Intent().setClass(CompanyOrdersActivity.this, CompanyStayOrderReceivingDetailsActivity.class).putExtra("orderids", data.get(position).getOrderid()).putExtra("flag", "0"), 0);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        order_status.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Appends one page for pagenum1 under the current orderType and the logged-in loginname,
        // with an empty keyword string as the last argument.
        HttpMethods.getInstance().companyOrderList(new ProgressSubscriber<HttpResult<List<RecruitOrderEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<RecruitOrderEntity>> result) {
                super.onNext(result);
                // A status-0 reply with a non-null list always takes this branch, and an empty
                // page sets the footer to 2 here. The else branch therefore only sees status 0
                // with null data, and any other status changes nothing.
                if (result.getData() != null && result.getStatus() == 0) {
                    data.addAll(result.getData());
                    setRecyclerVisibility(data.size() != 0);
                    // 0: pull up to load more, 2: nothing more to load
                    adapter.changeMoreStatus(result.getData().size() == 0 ? 2 : 0);
                    adapter.notifyDataSetChanged();
                } else if (result.getStatus() == 0 && (result.getData() == null || result.getData().size() == 0)) {
                    // 2: nothing more to load
                    adapter.changeMoreStatus(2);
                    adapter.notifyDataSetChanged();
                }
            }
        }, pagesize, pagenum1, MyApplication.getInstance().getUserInfo().getLoginname(), orderType, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 covers the search screen and every detail screen. Result code 0 is also
        // Activity.RESULT_CANCELED, which a child returns when it finishes without setting a
        // result, so a plain back press also reloads from page 0.
        if (requestCode == 0 && resultCode == 0) {
            pagenum1 = 0;
            this.data.clear();
            getData();
        }
    }

    @Subscribe
    public void onEventMainThread(NetEvent event) {
        setNetState(event.isNet());
    }

    public void setNetState(boolean state) {
        // The page index is reset, the list emptied and redrawn, and then page 0 is requested.
        // Each NetEvent leads here.
        pagenum1 = 0;
        data.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_status) {
            PopupListWindow(CompanyOrdersActivity.this, layout, orderstatus, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // pagenum1 is reset so the newly chosen order type starts from its first page.
                    orderType = projectOrderType[i];
                    pagenum1 = 0;
                    data.clear();
                    getData();
                    mPopupWindow.dismiss();
                    title.setText(orderstatus.get(i));

                }
            });
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text change switches back to the first entry of projectOrderType and refetches into
        // the emptied list.
        orderType = projectOrderType[0];
        data.clear();
        getData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
