/*
 * Shows one page-by-page list of the company's orders of type "prePass", 15 rows per request,
 * starting at page 0. findViewById wires the adapter and a scroll listener. When scrolling stops
 * at the last row past the first page, the listener asks for the next page after one second.
 * getData appends each reply and sets the adapter footer state. A network-change event from
 * EventBus clears the list and reloads from page 0. The fragment registers on EventBus in onCreate
 * and unregisters in onDestroy.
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
import com.bridador.rch.activity.CompanyStayAcceptDetailActivity;
import com.bridador.rch.adapter.CompanyStayAcceptAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.util.NetEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：待接单
 */
public class CompanyStayAcceptFragment extends StatusOrderListFragment {
    private CompanyStayAcceptAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; pages are appended to it and it is only
     * emptied on view creation or a network event.
     */
    private List<RecruitOrderEntity> data = new ArrayList<>();
    String orderType="prePass";
    private int pagesize = 15;
    /**
     * Zero-based page index sent with each request; it is raised only just before a load-more
     * request.
     */
    private int pagenum1 = 0;
    /**
     * True once a page came back empty; scrolling then requests no further page until a reload.
     */
    private boolean ISLOAD = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so that the same instance is not registered a second time on EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paging state is reset before the parent builds the view. This keeps a recreated view
        // from appending onto rows kept from the previous one.
        data.clear();
        pagenum1 = 0;
        ISLOAD = false;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        super.findViewById(view);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load-more fires only when scrolling stops at the last item of the list with the
                // last visible index at 15 or more, that is past the first page of 15. With exactly
                // 15 rows, the last index is 14 and 14 + 1 is not > 15, so nothing loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) > pagesize
                        && (lastVisibleItem + 1) == adapter.getItemCount() && !ISLOAD) {
                    // 1: loading more
                    adapter.changeMoreStatus(1);
                    // Handler bound to the current (main) looper. The page index is raised inside
                    // the delayed task, so the request one second later asks for the next page.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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

                // lastVisibleItem and linearlayoutmanager belong to the parent class and are
                // updated on every scroll for the idle check above.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });
        adapter = new CompanyStayAcceptAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CompanyStayAcceptAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's order id is passed to the detail screen under the extra key
                // "orderids".
                startActivity(new Intent().setClass(view.getContext(), CompanyStayAcceptDetailActivity.class).putExtra("orderids", data.get(position).getOrderid()));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    @Override
    protected void getData() {
        // Requests page pagenum1 of size pagesize for the logged-in login name and orderType, with
        // an empty string as the last argument.
        HttpMethods.getInstance().companyOrderList(new ProgressSubscriber<HttpResult<List<RecruitOrderEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<RecruitOrderEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                // A successful page is appended, not swapped in. An empty list with status 0 also
                // takes this branch and sets the footer to 2. A null list with status 0 sets
                // the footer to 2. A non-zero status changes nothing.
                if (listHttpResult.getData() != null && listHttpResult.getStatus() == 0) {
                    data.addAll(listHttpResult.getData());
                    setRecyclerVisibility(data.size() != 0);
                    // 0: pull up to load more, 2: no more data
                    adapter.changeMoreStatus(listHttpResult.getData().size() == 0 ? 2 : 0);
                    ISLOAD = listHttpResult.getData().size() == 0;
                    adapter.notifyDataSetChanged();
                } else {
                    if (listHttpResult.getStatus() == 0 && (listHttpResult.getData() == null || listHttpResult.getData().size() == 0)) {
                        // 2: no more data
                        adapter.changeMoreStatus(2);
                        ISLOAD = true;
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }, pagesize, pagenum1, MyApplication.getInstance().getUserInfo().getLoginname(), orderType, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with result code 0 asks again for the current page, appending the reply
        // to the list.
        if (requestCode == 0 && resultCode == 0) {
            getData();
        }
    }

    @Subscribe
    public void onEventMainThread(NetEvent event) {
        setNetState(event.isNet());
    }

    /**
     * Clears the rows, shows the empty adapter, and restarts paging from page 0 with load-more
     * allowed again.
     */
    public void setNetState(boolean mobileNetConnected) {
        data.clear();
        adapter.notifyDataSetChanged();
        pagenum1 = 0;
        ISLOAD = false;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so that EventBus stops delivering NetEvent to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
