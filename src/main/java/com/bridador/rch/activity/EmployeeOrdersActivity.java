/*
 * Lists the worker's orders page by page in a RecyclerView, reusing the layout, widgets and filter
 * fields of AllOrdersActivity. Each page is MAXCOUUNT items. It is requested with pagenum1 and
 * appended to list, which the adapter reads directly. A scroll listener asks for the next page
 * when the last item is shown. Picking a filter, returning via onRestart, or getting result 100000
 * all clear the list and reload from page 0. A tap on an item opens a detail screen chosen by its
 * view type.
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
import com.bridador.rch.adapter.EmployeeOrdersAdapter;
import com.bridador.rch.adapter.StayOrderReceivingAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单
 */
public class EmployeeOrdersActivity extends AllOrdersActivity implements View.OnClickListener,TextWatcher {
    /**
     * The adapter holds this same list, so it is cleared and appended to rather than replaced.
     */
    private List<RecruitOrderEntity> list = new ArrayList<RecruitOrderEntity>();
    private EmployeeOrdersAdapter adapter;
    /**
     * This is a zero-based page index sent to the server. It is reset to 0 whenever the list is
     * cleared for a reload.
     */
    private int pagenum1 = 0;
    /**
     * This is true between onStop and onResume. onActivityResult checks it so it does not load
     * twice alongside onRestart.
     */
    private boolean stopped;


    /**
     * This is the page size and also the unit of the full-page check in the scroll listener.
     */
    public static final int MAXCOUUNT = 15;
    int lastVisibleItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of these labels must match managerOrderType, since the popup uses one position
        // to index both.
        orderstatus.add("全部订单");
        orderstatus.add("待我接单");
        orderstatus.add("待我完工");
        orderstatus.add("待我评价");
        orderstatus.add("待项目录用");
        orderstatus.add("待项目验收");
        orderstatus.add("我已评价");
        orderstatus.add("订单取消");
        // The title starts empty. Picking a filter sets it to that filter's label.
        initTitle("");
    }

    @Override
    protected void findViewById() {
        // The superclass binds search, recyclerView, linearlayoutmanager and order_status, which
        // are used below.
        super.findViewById();
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.intent(EmployeeOrdersActivity.this, EmployeeOrdersSearch.class);
            }
        });
        adapter = new EmployeeOrdersAdapter(list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs when scrolling stops at the end of the list, and only while every page
                // loaded so far was full and no further page is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 >= list.size()
                        && list.size() == (pagenum1 + 1) * MAXCOUUNT) {
                    // Example: page 0 returns 15 items, so 15 == (0+1)*15 and page 1 loads. If
                    // page 1 returns 7, then 22 != 30 and loading stops. Status 1 shows the
                    // loading state.
                    adapter.changeMoreStatus(1);
                    // The page is bumped at once, so further idle events fail the size check (15
                    // != 30) and cannot queue the same page twice.
                    pagenum1++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getData();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This position is read by onScrollStateChanged to tell whether the end has been
                // reached.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });
        adapter.setOnItemClickListener(new StayOrderReceivingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 1 opens EmployeeStayBeEmployedActivity with the serialized order.
                // Every other listed type opens OrderDetailActivity with request code 0; type 6
                // also passes flag "0". Unlisted types do nothing.
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        Intent intent = new Intent();
                        intent.setClass(EmployeeOrdersActivity.this, EmployeeStayBeEmployedActivity.class);
                        Bundle bundles = new Bundle();
                        intent.putExtra("recruitorderentity", (Serializable) list.get(position));
                        intent.putExtras(bundles);
                        // Here orderids is a String, while the OrderDetailActivity branches pass
                        // getOrderid() as is.
                        intent.putExtra("orderids", "" + list.get(position).getOrderid());
                        startActivity(intent);
                        break;
                    case 2:
                        startActivityForResult(new Intent().setClass(EmployeeOrdersActivity.this, OrderDetailActivity.class)
                                .putExtra("orderids", list.get(position).getOrderid()), 0);
                        break;
                    case 3:
                    case 5:
                    case 8:
                        startActivityForResult(new Intent().setClass(EmployeeOrdersActivity.this, OrderDetailActivity.class)
                                .putExtra("orderids", list.get(position).getOrderid()), 0);
                        break;
                    case 4:
                        startActivityForResult(new Intent().setClass(EmployeeOrdersActivity.this, OrderDetailActivity.class)
                                .putExtra("orderids", list.get(position).getOrderid()), 0);
                        break;
                    case 6:
                        startActivityForResult(new Intent().setClass(EmployeeOrdersActivity.this, OrderDetailActivity.class)
                                .putExtra("orderids", list.get(position).getOrderid()).putExtra("flag", "0"), 0);
                        break;
                    case 9:
                    case 10:
                        startActivityForResult(new Intent().setClass(EmployeeOrdersActivity.this, OrderDetailActivity.class)
                                .putExtra("orderids", list.get(position).getOrderid()), 0);
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Taps on the status title are handled in onClick, which opens the filter popup.
        order_status.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The list is emptied and refetched when the screen comes back, e.g. from a detail screen;
        // onCreate has loaded it the first time.
        list.clear();
        // The page goes back to 0 so the reload starts with the first page.
        pagenum1 = 0;
        getData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopped = false;
    }

    @Override
    protected void getData() {
        // Each call appends page pagenum1 of orderType with an empty keyword. Callers clear the
        // list first when they want a fresh start.
        HttpMethods.getInstance().recruitOrderList(new ProgressSubscriber<HttpResult<List<RecruitOrderEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<RecruitOrderEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                // On null data or a non-zero status, the list and footer state are left unchanged.
                if (listHttpResult.getData() != null) {
                    if (listHttpResult.getStatus() == 0) {
                        list.addAll(listHttpResult.getData());
                        // The no-data view is shown only when nothing has loaded at all, not when
                        // a later page is empty.
                        setRecyclerVisibility(list.size() != 0);
                        // 0: pull up to load more, 2: nothing more to load
                        adapter.changeMoreStatus(listHttpResult.getData().size() == 0 ? 2 : 0);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, MAXCOUUNT, pagenum1, MyApplication.getInstance().getUserInfo().getLoginname(), orderType, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100000 from request 0 triggers a reload from an empty list, unless the screen
        // was stopped, in which case onRestart reloads it.
        if (requestCode == 0 && resultCode == 100000 && !stopped) {
            // Clearing and resetting the page before getData makes the reload begin at page 0.
            list.clear();
            pagenum1 = 0;
            getData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_status:
                // Each choice in the popup sets the filter, reloads from page 0, retitles the
                // screen and closes the popup.
                PopupListWindow(this, layout, orderstatus,
                        new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Position 0 of managerOrderType pairs with "全部订单".
                                orderType = managerOrderType[position];//订单类型
                                list.clear();

                                pagenum1 = 0;
                                getData();
                                title.setText(orderstatus.get(position));
                                mPopupWindow.dismiss();
                            }
                        });
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text change drops back to the first order type and reloads into an emptied list.
        orderType = managerOrderType[0];
        list.clear();
        getData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
