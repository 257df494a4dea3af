/*
 * Shows the logged-in user's clock records as a paged list, with a link to the appeal screen.
 * onCreate binds the list, registers for events and loads page 0. When scrolling comes to rest
 * near the end of the list, a task one second later raises PAGENUM and loads the next page, whose
 * rows getData appends to the shared lists the adapter draws. A NetEvent clears the list and
 * starts again from page 0.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.ClockListEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.PubnchDetailAdapter;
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

public class PubchDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView shensu, no_data;
    private RecyclerView recyclerView;
    private PubnchDetailAdapter adapter;
    List<ClockListEntity.ClockListBean> lists;
    /**
     * Zero-based page index sent with each request; raised before each load-more and reset to 0 by
     * a NetEvent.
     */
    private int PAGENUM = 0;
    /**
     * Page size sent to the server, also used as the scroll position threshold for loading more.
     */
    public static final int MAXCOUUNT = 14;
    /**
     * Refreshed by onScrolled so the idle check sees the latest position.
     */
    int lastVisibleItem;
    private boolean ISLOAD = true;
    LinearLayoutManager linearlayoutmanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_detail);
        initTitle("我的打卡记录");
        lists = new ArrayList<>();
        findViewById();
        // Registered before the first load and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        getData();
    }

    private void findViewById() {
        shensu = (TextView) findViewById(R.id.shensu);
        no_data = findViewById(R.id.no_data);
        shensu.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        linearlayoutmanager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearlayoutmanager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        adapter = new PubnchDetailAdapter(lists);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops with the last visible row at index 13 or later; the
                // threshold is the page size, not the list length, so with 28 rows loaded,
                // stopping at row 20 also loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 >= MAXCOUUNT) {
                    if (ISLOAD) {
                        // 1: 加载中
                        adapter.changeMoreStatus(1);
                        // The page counter is raised only when this task runs, one second after
                        // scrolling stops.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                PAGENUM++;
                                getData();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shensu:// 我的申诉
                startActivity(new Intent().setClass(this, MyAppealActivity.class));
                break;
            default:
                break;
        }
    }

    public void getData() {
        // Sends the user id, page number and page size as strings.
        HttpMethods.getInstance().clockList(new ProgressSubscriber<HttpResult<ClockListEntity>>(this) {
            @Override
            public void onNext(HttpResult<ClockListEntity> clockListHttpResult) {
                super.onNext(clockListHttpResult);
                // Status 0 with data appends the page and sets the footer and empty view; a reply
                // without data changes nothing.
                if (clockListHttpResult.getStatus() == 0) {
                    if (clockListHttpResult.getData() != null) {
                        if (clockListHttpResult.getData().getClockList() != null) {
                            // Rows are appended, so earlier pages stay in place.
                            lists.addAll(clockListHttpResult.getData().getClockList());
                        }
                        // 0: 上拉加载更多, 2: 没有更多
                        adapter.changeMoreStatus(0);
                        // An empty or missing page switches the footer to the no-more state.
                        if (clockListHttpResult.getData().getClockList() == null || clockListHttpResult.getData().getClockList().size() == 0) {
                            adapter.changeMoreStatus(2);
                        }
                        if(lists.size() == 0 || lists == null){
                            no_data.setVisibility(View.VISIBLE);
                        } else {
                            no_data.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (clockListHttpResult.getStatus() == 1) {
                    // Status 1 shows the server message, and the empty view only when no page has
                    // loaded yet; any other status changes nothing.
                    if (lists.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(PubchDetailActivity.this, clockListHttpResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getUserid(), PAGENUM + "", MAXCOUUNT + "");
    }

    @Subscribe
    public void onEventMainThread(NetEvent event) {
        // Starts over: page 0, the emptied list redrawn at once, then a fresh load.
        PAGENUM = 0;
        lists.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
