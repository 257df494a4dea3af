/*
 * Lists job entries of type "2" for the logged-in user, loading them page by page from the
 * jobmanager request into a RecyclerView. onCreateView makes a new list, registers the fragment
 * with EventBus, wires the widgets and fetches page 0. A NetEvent empties the list and reloads
 * from page 0. LoadMoreScrollListener fetches the next page one second after the list comes to
 * rest on its last row, until an empty page sets ISLOAD. The fragment unregisters from EventBus in
 * onDestroy, not when the view is destroyed.
 */
package com.bridador.rch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.JobManagerEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.EmployeeTalentPoolDetailActivity;
import com.bridador.rch.adapter.StopAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.util.NetEvent;
import com.bridador.rch.view.SpaceItemDecoration;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已停用
 */

public class StopFragment extends BaseFragment {
    /**
     * List widget found in findViewByid, with the layout manager and the load-more listener
     * attached to it.
     */
    private RecyclerView recycler;
    /**
     * A new list is made in each onCreateView, and the new adapter is given that same object.
     */
    private List<JobManagerEntity> data;
    private StopAdapter adapter;
    /**
     * Kept as a string because it goes straight into the request map.
     */
    private String pagesize = "15";
    /**
     * Zero-based page index, put into the map as a string on each request.
     */
    int pagenum1 = 0;
    LinearLayoutManager linearlayoutmanager;
    /**
     * With 0 here, the threshold part of the load-more check passes whenever any row is visible.
     * findLastVisibleItemPosition gives -1 on an empty list, and -1 + 1 = 0 is not above 0, but
     * row 0 gives 1 > 0.
     */
    int MAXCOUUNT = 0;
    private TextView empty;
    /**
     * Set once a page comes back empty; after that, scrolling no longer requests pages until the
     * list reloads from the first page.
     */
    private boolean ISLOAD = false;
    private boolean loadingMore = false;
    /**
     * Updated in onScrolled and read by the idle check in LoadMoreScrollListener.
     */
    private int lastVisibleItem;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stay_order, container, false);
        // Paging state is not reset here, so pagenum1 and ISLOAD keep their values from any
        // earlier view of this instance.
        data = new ArrayList<>();
        // The isRegistered check keeps a rebuilt view from registering the same instance a second
        // time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewByid(view);
        // Type "2" is the only type this fragment ever requests, here and on each reload.
        getData("2");
        return view;
    }

    /**
     * 收到事件后从第一页重新加载列表
     * @param netevent 事件
     */
    @Subscribe
    public void onEventMainThread(NetEvent netevent) {
        // Paging state is reset and the list emptied before the new request, so page 0 replaces
        // the rows instead of being appended after them.
        pagenum1 = 0;
        ISLOAD = false;
        data.clear();
        // Tells the adapter the list is now empty before the request returns, so it stops drawing
        // rows that are gone.
        adapter.notifyDataSetChanged();
        getData("2");
    }

    /**
     * 初始化控件
     *
     * @param view fragment的view
     */
    private void findViewByid(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        empty = (TextView) view.findViewById(R.id.no_data);
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(linearlayoutmanager);
        recycler.addItemDecoration(new SpaceItemDecoration(20));
        // The adapter gets the list built in onCreateView, so that list must exist before this
        // runs.
        adapter = new StopAdapter(data);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new StopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Opens the talent detail screen with the clicked row's id and flag true, indexing
                // data by the adapter position.
                startActivity(new Intent().setClass(getActivity(), EmployeeTalentPoolDetailActivity.class).putExtra("id", data.get(postion).getId()).putExtra("flag", true));
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });
        recycler.setOnScrollListener(new LoadMoreScrollListener());

    }

    private void getData(String type) {

        // Request parameters: login name, type, page size and page index, all as strings.
        Map<String, String> map = new HashMap<>();
        map.put("loginname", MyApplication.getInstance().getUserInfo().getLoginname());
        map.put("type", type);
        map.put("pagesize", pagesize);
        map.put("pagenum", pagenum1 + "");

        // The reply is handled in onNext, which appends to data rather than replacing it.
        HttpMethods.getInstance().jobmanager(new ProgressSubscriber<HttpResult<List<JobManagerEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<JobManagerEntity>> jobmanagers) {
                super.onNext(jobmanagers);
                // Only status 0 with non-null data is applied; other replies change nothing on
                // screen.
                if (jobmanagers.getData() != null && jobmanagers.getStatus() == 0 ) {
                    data.addAll(jobmanagers.getData());
                    // Checks the accumulated list, so the empty text is hidden once any row has
                    // loaded, even if later pages are empty.
                    if (data == null || data.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                    // 0: 上拉加载更多
                    adapter.changeMoreStatus(0);

                    // An empty page moves the footer to its end state and sets ISLOAD, so
                    // scrolling makes no more requests until a NetEvent reload.
                    if (jobmanagers.getData().size() == 0 || jobmanagers.getData() == null) {
                        // 2: 没有更多数据
                        adapter.changeMoreStatus(2);
                        ISLOAD = true;
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        }, map);
    }

    /**
     * Inner class reading and changing the fragment's paging fields and adapter directly.
     */
    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Since MAXCOUUNT is 0, a short first page can trigger a load: with 3 rows and the
            // adapter reporting 3 items, resting with position 2 visible gives 3 > 0 and 3 == 3.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 > MAXCOUUNT && !ISLOAD && !loadingMore && lastVisibleItem + 1 == adapter.getItemCount()) {
                // 1: 正在加载更多
                adapter.changeMoreStatus(1);
                Handler handler = new Handler();
                // Set before the runnable is posted, so idle events in the next second don't
                // schedule a second load.
                loadingMore = true;
                handler.postDelayed(new Runnable() {
                    public void run() {
                        loadingMore = false;
                        // Raised just before the request so the map carries the next index; e.g.
                        // after page 0, this sends "1".
                        pagenum1++;
                        getData("2");
                    }
                }, 1000);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Records the bottom visible position on every scroll for the idle check above.
            lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView; it runs when the fragment is destroyed, not
        // when only its view is.
        EventBus.getDefault().unregister(this);
    }
}
