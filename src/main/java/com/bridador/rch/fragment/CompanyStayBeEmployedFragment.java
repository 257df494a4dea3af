/*
 * Shows the employing company's paged list of orders waiting to start work, fetched from
 * StayBeEmployedlist, and adds to it as the user scrolls to the end. onCreateView resets the page
 * state. findViewById wires the scroll listener and the adapter over the shared data list. getData
 * appends each returned page and sets the adapter footer status. A scroll that stops on the last
 * item waits one second, advances pagenum1 and calls getData again; an empty page sets ISLOAD, and
 * no further page is requested. Tapping an item opens its detail screen with the item's id.
 */
package com.bridador.rch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.StayBeEmployedEntity;
import com.bridador.rch.activity.CompanyStayBeEmployedDetailActivity;
import com.bridador.rch.adapter.CompanyStayBeEmployedAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 用工单位待进场
 */
public class CompanyStayBeEmployedFragment extends StatusOrderListFragment {

    private CompanyStayBeEmployedAdapter adapter;

    /**
     * Backing list handed to the adapter by reference; getData appends to it in place, so new rows
     * appear after notifyDataSetChanged.
     */
    private List<StayBeEmployedEntity> data = new ArrayList<>();

    /**
     * Here pagesize is only the scroll threshold; getData does not send it to the server.
     */
    private int pagesize = 15;
    /**
     * Zero-based page offset sent to the server; only the delayed scroll callback increments it.
     */
    private int pagenum1 = 0;
    /**
     * True once a page came back empty; scrolling then requests no further page until a reload.
     */
    private boolean ISLOAD = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment fields outlive a destroyed view, so the list, page and end flag are reset
        // before the view is rebuilt; without this a returning user would see old rows and resume
        // from a later page.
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
                // Example: with getItemCount() 16 and position 15 visible, 15 + 1 is above 15 and
                // equals the count, so page 1 is requested; a first page of only 10 rows never
                // passes the first check.
                super.onScrollStateChanged(recyclerView, newState);

                // Loading starts only when the last item of the adapter is visible and more than
                // pagesize items are shown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 > pagesize
                        && lastVisibleItem + 1 == adapter.getItemCount() && !ISLOAD) {

                    // 1: loading more
                    adapter.changeMoreStatus(1);

                    // The no-argument Handler posts to the thread that created it, the UI thread
                    // for scroll callbacks, so the loading footer shows for one second before the
                    // request starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pagenum1++;
                            getData();

                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Records the last visible position on every scroll, so the idle check compares
                // against where scrolling stopped.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });

        adapter = new CompanyStayBeEmployedAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CompanyStayBeEmployedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int Position) {
                // Position indexes the data list directly, so it must be below data.size(); the
                // item's id goes out as the orderids extra.
                startActivity(new Intent().setClass(itemView.getContext(), CompanyStayBeEmployedDetailActivity.class).putExtra("orderids", data.get(Position).getId()
                ));
            }

            @Override
            public void onItemLongClick(View itemView, int Position) {

            }
        });
    }

    @Override
    protected void getData() {
        // The page index is sent as a string. Any non-zero status matches neither branch below, so
        // the rows and footer stay as they were, for example still showing loading.
        HttpMethods.getInstance().StayBeEmployedlist(new ProgressSubscriber<HttpResult<List<StayBeEmployedEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<StayBeEmployedEntity>> listHttpResult) {
                super.onNext(listHttpResult);

                // A non-null empty list takes the second branch, so it sets the footer to 2.
                if (listHttpResult.getData() != null && listHttpResult.getData().size() != 0 && listHttpResult.getStatus() == 0) {
                    data.addAll(listHttpResult.getData());
                    // Shows the list instead of the empty state as soon as any row exists.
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
        }, "" + pagenum1, MyApplication.getInstance().getUserInfo().getLoginname());
    }
}
