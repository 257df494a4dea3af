/*
 * Shows the logged-in user's recruit orders of type "preCreate" one page at a time, using the list
 * widget, layout manager and scroll position that StatusOrderListFragment provides. onCreateView
 * empties the list and resets paging, then hands off to the parent. findViewById attaches a scroll
 * listener and an adapter over the same list. getData appends each server page to that list. When
 * a scroll stops at the end of the list, the page number goes up and getData runs again after one
 * second; this repeats until an empty page sets ISLOAD. Tapping a row opens the employment detail
 * screen for that order.
 */
package com.bridador.rch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.RecruitOrderEntity;
import com.bridador.rch.activity.EmployeeStayBeEmployedActivity;
import com.bridador.rch.adapter.StayBeEmployedAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 待雇佣订单
 */

public class StayBeEmployedFragment extends StatusOrderListFragment {
    /**
     * The adapter is built on this same list object, so appended pages show up after
     * notifyDataSetChanged and no new list has to be handed over.
     */
    private List<RecruitOrderEntity> data = new ArrayList<>();
    /**
     * Sent as the order-type argument of recruitOrderList; this value is the only difference
     * between this request and those of the sibling order lists.
     */
    String orderType = "preCreate";
    /**
     * Sent as the page size, and also the row count the list must pass before scrolling can ask
     * for another page.
     */
    private int pagesize = 15;
    /**
     * Zero-based page index sent with each request; each delayed load raises it by one, and
     * onCreateView sets it back to 0.
     */
    private int pagenum1 = 0;
    /**
     * True only during the one-second wait after a load-more trigger, so idle events in that
     * window don't queue extra requests.
     */
    private boolean loadingMore = false;
    /**
     * True once a page came back empty; scrolling then requests no further page until a reload.
     */
    private boolean ISLOAD = false;
    private StayBeEmployedAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //清空数据集合
        data.clear();
        // Reset together with the list so a recreated view starts again at page 0 instead of
        // appending after old pages.
        pagenum1 = 0;
        ISLOAD = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化控件
     *
     * @param view fragment的view
     */
    @Override
    protected void findViewById(View view) {
        super.findViewById(view);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Needs an idle list, more than pagesize positions, no empty page yet, no pending
                // delay, and the last visible row being the adapter's last item; e.g. last visible
                // position 15 with 16 items gives 16 > 15 and 16 == 16.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 > pagesize && !ISLOAD && !loadingMore && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // 1: 正在加载更多
                    adapter.changeMoreStatus(1);
                    // Created on the scroll callback's thread, so the delayed runnable runs on
                    // that thread's looper too.
                    Handler handler = new Handler();
                    loadingMore = true;
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // The flag is cleared before getData is called, so it covers the
                            // one-second wait and not the network request.
                            loadingMore = false;
                            pagenum1++;
                            getData();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check compares against the latest bottom
                // row.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });
        adapter = new StayBeEmployedAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new StayBeEmployedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The click position is used directly as an index into data, so adapter rows must
                // stay in list order.
                RecruitOrderEntity recruitOrderEntity = data.get(postion);
                Intent intent = new Intent();
                intent.setClass(getActivity(), EmployeeStayBeEmployedActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the whole entity, and also the order id converted to
                // a string under "orderids".
                intent.putExtra("recruitorderentity", recruitOrderEntity);
                intent.putExtras(bundle);
                intent.putExtra("orderids", data.get(postion).getOrderid() + "");
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });

    }

    /**
     * 初始化数据
     */
    @Override
    protected void getData() {
        // Requests page pagenum1 with pagesize rows for the logged-in user; the reply reaches
        // onNext, which appends to the list rather than replacing it.
        HttpMethods.getInstance().recruitOrderList(new ProgressSubscriber<HttpResult<List<RecruitOrderEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<RecruitOrderEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                // A reply with a non-zero status or no data changes nothing, and the footer keeps
                // whatever state it had.
                if (listHttpResult.getData() != null && listHttpResult.getStatus() == 0) {
                    data.addAll(listHttpResult.getData());
                    // 0: pull up to load more
                    adapter.changeMoreStatus(0);
                    // An empty page marks the end: the footer moves from 0 to 2, and ISLOAD blocks
                    // further scroll loads.
                    if (listHttpResult.getData().size() == 0) {
                        // 2: no more data
                        adapter.changeMoreStatus(2);
                        ISLOAD = true;
                    }
                    // Visibility follows the whole accumulated list, so an empty later page
                    // doesn't hide rows already shown.
                    setRecyclerVisibility(data.size() != 0);
                    adapter.notifyDataSetChanged();
                }
            }
        }, pagesize, pagenum1,
                MyApplication.getInstance().getUserInfo().getLoginname(),
                orderType, "");
    }
}
