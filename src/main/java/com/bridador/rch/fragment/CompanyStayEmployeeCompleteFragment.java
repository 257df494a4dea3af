/*
 * Shows the employing company's paged list of orders in the preApply state, fetched from
 * companyOrderList, and adds a page each time the user scrolls to the end. onCreateView clears the
 * shared data list and page state. findViewById attaches the scroll listener and adapter. getData
 * appends results and sets the adapter footer. A scroll that settles on the last item sets
 * loading, waits one second, advances pagenum1 and calls getData; a page with no rows sets ISLOAD,
 * after which scrolling requests nothing. Tapping a row opens its detail screen by order id.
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
import com.bridador.rch.activity.CompanyStayEmployeeCompleteDetailActivity;
import com.bridador.rch.adapter.CompanyStayEmployeeCompleteAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class CompanyStayEmployeeCompleteFragment extends StatusOrderListFragment {

    /**
     * Order state filter sent with every request.
     */
    String orderType = "preApply";

    private CompanyStayEmployeeCompleteAdapter adapter;

    /**
     * Shared with the adapter by reference; getData only appends, so rows from earlier pages stay
     * in place.
     */
    private List<RecruitOrderEntity> data = new ArrayList<>();

    private int pagesize = 15;
    /**
     * Zero-based page number, sent together with pagesize; only the delayed scroll callback
     * increments it.
     */
    private int pagenum1 = 0;
    /**
     * Covers only the one-second wait: the runnable clears it before getData runs, not when the
     * response arrives.
     */
    private boolean loading = false;
    /**
     * True once a page came back empty; scrolling then requests no further page until a reload.
     */
    private boolean ISLOAD = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fragment fields survive a destroyed view, so the list, page and end flag are reset here;
        // otherwise a rebuilt view would show old rows and continue from a later page.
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

                // Loading starts only when the last item is visible, the list is past pagesize and
                // no request is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && !ISLOAD && lastVisibleItem + 1 > pagesize
                        && lastVisibleItem + 1 == adapter.getItemCount()) {

                    // Set before posting, so another idle event during the wait fails the check
                    // instead of posting a second runnable that would skip a page.
                    loading = true;
                    // 1: loading more
                    adapter.changeMoreStatus(1);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading = false;
                            pagenum1++;
                            getData();

                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Tracks the last visible position on every scroll for the idle check above.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });

        adapter = new CompanyStayEmployeeCompleteAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CompanyStayEmployeeCompleteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int Position) {
                // Position indexes data directly and must be below data.size(); the row's order id
                // goes out as the orderids extra.
                startActivity(new Intent().setClass(itemView.getContext(), CompanyStayEmployeeCompleteDetailActivity.class).putExtra("orderids", data.get(Position).getOrderid()
                ));
            }

            @Override
            public void onItemLongClick(View itemView, int Position) {

            }
        });
    }

    @Override
    protected void getData() {
        // Sends pagesize, the page number, the login name, the preApply filter and an empty last
        // argument. A non-zero status matches neither branch, so the footer keeps its last state.
        HttpMethods.getInstance().companyOrderList(new ProgressSubscriber<HttpResult<List<RecruitOrderEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<RecruitOrderEntity>> listHttpResult) {
                super.onNext(listHttpResult);

                // Only a non-empty list takes this branch; an empty one sets the footer to 2.
                if (listHttpResult.getData() != null && listHttpResult.getData().size() != 0 && listHttpResult.getStatus() == 0) {
                    data.addAll(listHttpResult.getData());
                    // Shows the list instead of the empty state once any row exists.
                    setRecyclerVisibility(data.size() != 0);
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
        }, pagesize, pagenum1, MyApplication.getInstance().getUserInfo().getLoginname(), orderType, "");
    }
}
