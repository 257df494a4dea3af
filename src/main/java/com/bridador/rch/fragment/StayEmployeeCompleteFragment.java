/*
 * Lists the logged-in user's recruit orders of type "preComplete" page by page on top of
 * StatusOrderListFragment's list and scroll state. onCreateView clears the list and restarts
 * paging before the parent builds the view. findViewById wires a scroll listener and an adapter
 * that both work on the same data list. getData appends each reply to that list. A scroll that
 * stops on the last row schedules the next page one second later, and an empty page ends paging
 * through ISLOAD. Tapping a row opens the order detail screen with that order's id.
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
import com.bridador.rch.activity.OrderDetailActivity;
import com.bridador.rch.adapter.StayEmployeeCompleteAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 待完成的订单列表
 */

public class StayEmployeeCompleteFragment extends StatusOrderListFragment {

    /**
     * Shared by reference with the adapter; rows are only ever appended here, or cleared in
     * onCreateView.
     */
    private List<RecruitOrderEntity> data = new ArrayList<>();
    /**
     * Passed to recruitOrderList as the order type that picks which orders the server returns.
     */
    String orderType = "preComplete";
    /**
     * Rows asked for per page, and the size the list must exceed before scroll loading starts.
     */
    private int pagesize = 15;
    /**
     * Page index sent to the server, starting at 0 and rising by one per load-more.
     */
    private int pagenum1 = 0;
    /**
     * Blocks a second trigger while a delayed load is waiting; it is cleared once the delay ends.
     */
    private boolean loadingMore = false;
    /**
     * True once a page came back empty; scrolling then requests no further page until a reload.
     */
    private boolean ISLOAD = false;
    private StayEmployeeCompleteAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        data.clear();
        // Paging restarts with the list, because otherwise a rebuilt view would request a later
        // page into an emptied list.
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
                // All five conditions must hold: with pagesize 15, stopping with position 15
                // visible and 16 adapter items triggers a load, while stopping at position 10 does
                // not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 > pagesize && !ISLOAD && !loadingMore && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // 1: 正在加载更多
                    adapter.changeMoreStatus(1);
                    Handler handler = new Handler();
                    // Set before posting so that another idle event in the next second sees the
                    // pending load and skips.
                    loadingMore = true;
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadingMore = false;
                            // The page number goes up only when the delay ends, so the request
                            // uses the next index; e.g. after page 0, this sends 1.
                            pagenum1++;
                            getData();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stores the bottom visible position on every scroll so the idle handler can test
                // it.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });
        adapter = new StayEmployeeCompleteAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new StayEmployeeCompleteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Passes getOrderid() under "orderids" with its own type, not converted to a
                // string, and indexes data by the clicked position.
                startActivity(new Intent().setClass(getActivity(), OrderDetailActivity.class).putExtra("orderids", data.get(postion).getOrderid()));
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
        // Sends pagesize, pagenum1, the login name, orderType and an empty last argument; the
        // reply is handled in onNext.
        HttpMethods.getInstance().recruitOrderList(new ProgressSubscriber<HttpResult<List<RecruitOrderEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<RecruitOrderEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                // Only a status of 0 with non-null data is used; any other reply leaves the list
                // and footer as they were.
                if (listHttpResult.getData() != null && listHttpResult.getStatus() == 0) {
                    data.addAll(listHttpResult.getData());
                    // 0: pull up to load more
                    adapter.changeMoreStatus(0);
                    // A page with no rows switches the footer to its end state and sets ISLOAD so
                    // scrolling stops asking.
                    if (listHttpResult.getData().size() == 0) {
                        // 2: no more data
                        adapter.changeMoreStatus(2);
                        ISLOAD = true;
                    }
                    // Based on the total list size, so once any row has loaded, later empty pages
                    // keep the list shown.
                    setRecyclerVisibility(data.size() != 0);
                    adapter.notifyDataSetChanged();
                }
            }
        }, pagesize, pagenum1,
                MyApplication.getInstance().getUserInfo().getLoginname(),
                orderType, "");
    }
}
