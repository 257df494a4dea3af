/*
 * Shows the employing company's paged list of recruitment orders in the preAccept state and loads
 * further pages as the user scrolls to the end. onCreateView resets the shared data list and page
 * state. The scroll listener schedules getData one second after the last row comes into view.
 * getData appends rows, or marks the end with ISLOAD. Tapping a row opens the detail screen for a
 * result, and onActivityResult clears the list and reloads from the first offset when that screen
 * returns with request and result code 0.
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
import com.bridador.rch.activity.CompanyStayOrderReceivingDetailsActivity;
import com.bridador.rch.adapter.CompanyStayOrderReceivingAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 用工单位招聘待接单
 */
public class CompanyStayOrderReceivingFragment extends StatusOrderListFragment {

    /**
     * Order state filter passed to companyOrderList.
     */
    String orderType = "preAccept";

    private CompanyStayOrderReceivingAdapter adapter;

    private List<RecruitOrderEntity> data = new ArrayList<>();

    private int pagesize = 15;
    private int pagenum1 = 0;
    /**
     * True after a page with no rows; stops scroll loads until onActivityResult or a new view
     * resets it.
     */
    private boolean ISLOAD = false;
    /**
     * Covers only the one-second wait: the runnable clears it before getData, so a second idle
     * event during the wait cannot add another page increment.
     */
    private boolean loadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        data.clear();
        pagenum1 = 0;
        ISLOAD = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void findViewById(View v) {
        super.findViewById(v);

        //锚点监听
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: with 16 adapter items and position 15 visible, 15 + 1 exceeds pagesize
                // 15 and equals the count, so a load is scheduled; a first page shorter than 15
                // rows never passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 > pagesize && !ISLOAD && !loadingMore && lastVisibleItem + 1 == adapter.getItemCount()) {

                    // 1: loading more
                    adapter.changeMoreStatus(1);

                    loadingMore = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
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

                // Keeps the last visible position current for the idle check.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });

        adapter = new CompanyStayOrderReceivingAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CompanyStayOrderReceivingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int Position) {
                // Started for a result with request code 0 and the flag extra "1", so
                // onActivityResult can recognise the return from this screen; Position must be
                // below data.size().
                startActivityForResult(new Intent().setClass(getActivity(), CompanyStayOrderReceivingDetailsActivity.class).putExtra("orderids", data.get(Position).getOrderid())
                        .putExtra("flag", "1"), 0);
            }

            @Override
            public void onItemLongClick(View itemView, int Position) {

            }
        });
    }


    @Override
    protected void getData() {
        // The page sent is the inherited pagenum plus the local offset pagenum1, so a reload
        // resets only pagenum1.
        HttpMethods.getInstance().companyOrderList(new ProgressSubscriber<HttpResult<List<RecruitOrderEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<RecruitOrderEntity>> listHttpResult) {
                super.onNext(listHttpResult);

                // A non-null empty list takes the second branch, so it sets the footer to 2.
                if (listHttpResult.getData() != null && listHttpResult.getData().size() != 0 && listHttpResult.getStatus() == 0) {
                    data.addAll(listHttpResult.getData());
                    // Shows the list instead of the empty state once any row exists.
                    setRecyclerVisibility(data.size() != 0);
                    // 0: pull up to load more
                    adapter.changeMoreStatus(0);
                    adapter.notifyDataSetChanged();
                } else if (listHttpResult.getStatus() == 0 && (listHttpResult.getData() == null || listHttpResult.getData().size() == 0)) {

                    // 2: no more data
                    setRecyclerVisibility(data.size() != 0);
                    adapter.changeMoreStatus(2);
                    ISLOAD = true;
                    adapter.notifyDataSetChanged();
                }
            }
        }, pagesize, pagenum + pagenum1, MyApplication.getInstance().getUserInfo().getLoginname(), orderType, "");
    }

    //确认跳转回来，返回列表状态
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 0 equals Activity.RESULT_CANCELED, so a return without an explicit result
        // also reloads the list.
        if (requestCode == 0 && resultCode == 0) {
            // this.data is required because the data parameter shadows the list field.
            this.data.clear();
            // Notifies at once so the emptied list is drawn while the first page is loading again.
            adapter.notifyDataSetChanged();
            pagenum1 = 0;
            ISLOAD = false;
            getData();
        }
    }
}
