/*
 * Lists recruitment orders of type "prePass" for the logged-in user, fifteen per page. The base
 * onCreateView builds the views through this class's findViewById override and then calls getData
 * for page 0. Coming to rest on the last item past the first fifteen requests the next page a
 * second later. Each reply appends rows, updates the footer status and shows or hides the no-data
 * view according to the total row count.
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
import com.bridador.rch.adapter.StayAcceptAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class StayAcceptFragment extends StatusOrderListFragment {
    private StayAcceptAdapter adapter;
    private List<RecruitOrderEntity> data = new ArrayList<>();
    String orderType = "prePass";
    /**
     * These private fields hide the base class's pagesize and pagenum, so paging here reads and
     * changes only these copies.
     */
    private int pagesize = MAXCOUUNT;
    private int pagenum = 0;
    private boolean loadingMore = false;
    /**
     * True once a page came back empty; scrolling then requests no further page until a reload.
     */
    private boolean ISLOAD = false;

    /**
     * Resets rows, page and end flag before calling super, because super requests the first page
     * at once; a recreated view therefore starts again from page 0.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        data.clear();
        pagenum = 0;
        ISLOAD = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void findViewById(View view) {
        // super runs first because it creates recyclerView and the layout manager that the
        // listener below reads.
        super.findViewById(view);
        // Example: with adapter.getItemCount() at 16 and position 15 last visible, 16 > 15 and 16
        // == 16, so page pagenum+1 is scheduled.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every idle stop at the list end past the first 15 rows requests the next page,
                // unless one is already pending or a page came back empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 > MAXCOUUNT && !ISLOAD && !loadingMore && lastVisibleItem + 1 == adapter.getItemCount()) {
                    //加载更多的状态
                    adapter.changeMoreStatus(1);
                    loadingMore = true;
                    // loadingMore is cleared when the delay ends, before the reply arrives, so
                    // only repeated idle stops within that second are ignored.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = false;
                            pagenum++;
                            getData();
                        }
                    }, 1000);

                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });
        // The adapter is given the data list itself, so getData's addAll appears after
        // notifyDataSetChanged.
        adapter = new StayAcceptAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new StayAcceptAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the order details with the tapped row's order id under "orderids".
                startActivity(new Intent().setClass(getActivity(), OrderDetailActivity.class).putExtra("orderids", data.get(position).getOrderid()));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    /**
     * Sends page size, page number, the current user's login name, the order type and an empty
     * last argument; a reply without status 0 or with null data is ignored.
     */
    protected void getData() {
        HttpMethods.getInstance().recruitOrderList(new ProgressSubscriber<HttpResult<List<RecruitOrderEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<RecruitOrderEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                if (listHttpResult.getData() != null && listHttpResult.getStatus() == 0) {
                    data.addAll(listHttpResult.getData());
                    // 0: pull up to load more
                    adapter.changeMoreStatus(0);
                    // Status 0 is set first and replaced by 2 when the page is empty, so the
                    // footer ends at 2 and scrolling requests no further page.
                    if (listHttpResult.getData().size() == 0) {
                        // 2: no more data
                        adapter.changeMoreStatus(2);
                        ISLOAD = true;
                    }
                    // Depends on the total and not on this page: an empty later page keeps the
                    // list visible, while an empty first page shows the no-data view.
                    setRecyclerVisibility(data.size() != 0);
                    adapter.notifyDataSetChanged();
                }
            }
        }, pagesize, pagenum, MyApplication.getInstance().getUserInfo().getLoginname(), orderType, "");
    }
}
