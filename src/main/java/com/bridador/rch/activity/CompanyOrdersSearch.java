/*
 * Keyword search over the company's orders, with orderType held at "all". Each edit of the query
 * field starts a new search generation, clears the list and fetches page 0 of companyOrderList for
 * the field's text. Scrolling to the end of a full list fetches later pages, 15 rows at a time,
 * after a 1000 ms delay. searchGen lets each reply check that it still belongs to the latest text
 * before it touches the shared data list. Returning from a detail screen or any NetEvent also
 * reloads from page 0, and EventBus registration in onCreate is undone in onDestroy.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.bridador.rch.view.SpaceItemDecoration;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CompanyOrdersSearch extends BaseActivity implements TextWatcher {
    private EditText search;
    private RecyclerView recyclerView;
    private CompanyOrdersAdapter adapter;
    private int pagesize = 15;
    private int pagenum = 0;
    private List<RecruitOrderEntity> data;
    /**
     * Placeholder shown in place of the list while data is empty; setRecyclerVisibility switches
     * between the two.
     */
    private View noData;
    private int MAXCOUUNT = 15;
    int lastVisibleItem;
    LinearLayoutManager linearlayoutmanager;
    /**
     * Sent as the order type with every request; nothing in this class reassigns it.
     */
    String orderType = "all";
    private String commented = "-1";
    /**
     * Bumped on each text change. A request remembers the value it started with, and its reply is
     * ignored once the value has moved on.
     */
    private int searchGen = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        initTitle("搜索");
        EventBus.getDefault().register(this);
        findViewById();
    }

    protected void findViewById() {
        data = new ArrayList<>();
        noData = findViewById(R.id.no_data);
        search = (EditText) findViewById(R.id.query);
        search.addTextChangedListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        linearlayoutmanager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearlayoutmanager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));

        adapter = new CompanyOrdersAdapter(data, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With 15 rows per page: a first page of 15 with pagenum 0 gives 15 == 15, so page
                // 1 is fetched. A first page of 9 fails 9 == 15 and paging stops there.
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops at the end of the list, and only while every page
                // loaded so far was full and no further page is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 >= data.size()
                        && data.size() == (pagenum + 1) * MAXCOUUNT) {

                    // 1: loading more
                    adapter.changeMoreStatus(1);
                    Handler handler = new Handler();
                    // pagenum goes up at once and the footer shows "loading" for 1000 ms before
                    // the fetch. The Handler is created on the main thread, so getData() runs there.
                    pagenum++;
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
                // Same view-type routing as the company order list. Type 1 opens the talent-pool
                // detail without a result, so returning from it never reloads. Every other handled
                // type opens an order detail with request code 0, and types not listed do nothing.
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        startActivity(new Intent().setClass(CompanyOrdersSearch.this, CompanyTalentPoolDetailActivity.class).putExtra("managerid", "" + data.get(position).getManagerid()));
                        break;
                    case 2:
                        startActivityForResult(new Intent().setClass(CompanyOrdersSearch.this, CompanyStayOrderReceivingDetailsActivity.class).putExtra("orderids", data.get(position).getOrderid()), 0);
                        break;
                    case 3:
                        startActivityForResult(new Intent().setClass(CompanyOrdersSearch.this, CompanyStayEmployeeCompleteDetailActivity.class).putExtra("orderids", data.get(position).getOrderid()), 0);
                        break;
                    case 4:
                        startActivityForResult(new Intent().setClass(CompanyOrdersSearch.this, CompanyStayAcceptDetailActivity.class).putExtra("orderids", data.get(position).getOrderid()), 0);
                        break;
                    case 5:
                        //跳转订单详情页面
                        startActivityForResult(new Intent().setClass(CompanyOrdersSearch.this, CompanyStayEmployeeCompleteDetailActivity.class).putExtra("orderids", data.get(position).getOrderid()), 0);
                        break;
                    case 6:
                        //跳转订单详情页
                        startActivityForResult(new Intent().setClass(CompanyOrdersSearch.this, CompanyStayOrderReceivingDetailsActivity.class).putExtra("orderids", data.get(position).getOrderid()).putExtra("flag", "0"), 0);
                        break;
                    case 8:
                        //跳转订单详情页
                        startActivityForResult(new Intent().setClass(CompanyOrdersSearch.this, CompanyStayEmployeeCompleteDetailActivity.class).putExtra("orderids", data.get(position).getOrderid()), 0);
                        break;
                    case 9:
                        //跳转订单详情页
                        startActivityForResult(new Intent().setClass(CompanyOrdersSearch.this, CompanyStayOrderReceivingDetailsActivity.class).putExtra("orderids", data.get(position).getOrderid()).putExtra("flag", "0"), 0);
                        break;
                    case 10:
                        //跳转订单详情页
                        startActivityForResult(new Intent().setClass(CompanyOrdersSearch.this, CompanyStayOrderReceivingDetailsActivity.class).putExtra("orderids", data.get(position).getOrderid()).putExtra("flag", "0"), 0);
                        break;
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    protected void getData() {
        // Captured at call time. Typing "a" sets searchGen to 1 and typing "ab" sets it to 2, so
        // the reply for "a" sees 1 != 2 and returns right after the progress handling in
        // super.onNext.
        final int gen = searchGen;
        HttpMethods.getInstance().companyOrderList(new ProgressSubscriber<HttpResult<List<RecruitOrderEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<RecruitOrderEntity>> result) {
                super.onNext(result);
                if (gen != searchGen) {
                    return;
                }
                // Rows are appended, and visibility is set from the new size, so an empty first
                // page shows the noData view. The footer goes to 2 for an empty page and to 0
                // otherwise. Status 0 with null data takes the second branch, and any other status
                // changes nothing.
                if (result.getData() != null && result.getStatus() == 0) {
                    setRecyclerVisibility(data.size() != 0);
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
        }, pagesize, pagenum, MyApplication.getInstance().getUserInfo().getLoginname(), orderType, search.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen started for a result here uses request code 0. Result code 0 equals
        // Activity.RESULT_CANCELED, so a plain back from a detail screen also reloads from page 0.
        if (requestCode == 0 && resultCode == 0) {
            pagenum = 0;
            this.data.clear();
            adapter.notifyDataSetChanged();
            // This reload keeps the current searchGen, so its reply is accepted.
            getData();
        }
    }

    @Subscribe
    public void onEventMainThread(NetEvent event) {
        setNetState(event.isNet());
    }

    /**
     * Reloads page 0 for the current text whenever a NetEvent arrives.
     */
    public void setNetState(boolean state) {
        pagenum = 0;
        data.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * true shows the list and hides noData, and false does the reverse. Callers pass whether data
     * has any rows.
     */
    private void setRecyclerVisibility(boolean flag) {
        if (flag) {
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The generation goes up first, so any reply still in flight for the old text is dropped.
        // Then the list is emptied and redrawn, and page 0 is fetched for the new text; each
        // character typed or removed starts its own request.
        searchGen++;
        data.clear();
        adapter.notifyDataSetChanged();
        pagenum = 0;
        getData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
