/*
 * Lists the logged-in user's appeals page by page and opens a detail screen for a tapped row.
 * AppealPresenter fetches each page of MAXCOUUNT rows and returns the result through setData,
 * which appends it to the list shared with MyAppealAdapter. A scroll listener tracks the last
 * visible position. When scrolling stops far enough down, it increments PAGENUM and requests the
 * next page after a delay, until an empty page sets ISLOAD.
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

import com.bridador.rch.Entity.AppealEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.MyAppealAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.presenter.AppealPresenter;
import com.bridador.rch.view.AppealView;
import com.bridador.rch.view.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyAppealActivity extends BaseActivity implements AppealView {
    private RecyclerView listView;
    int lastVisibleItem;
    private AppealPresenter presenter;
    List<AppealEntity.ApplyListBean> list;
    private MyAppealAdapter adapter;
    private TextView no_data;
    private AppealEntity entitys;
    /**
     * Zero-based page index, sent as a string and incremented just before each next-page request.
     */
    private int PAGENUM = 0;
    /**
     * Page size for every request, also used as the scroll threshold.
     */
    public static final int MAXCOUUNT = 14;
    /**
     * Set once a page comes back empty; after that no further page is requested.
     */
    private boolean ISLOAD = false;
    /**
     * Blocks a second request during the 1 s delay. It is cleared when the request is sent, not
     * when its result arrives.
     */
    private boolean LOADING = false;
    LinearLayoutManager linearlayoutmanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myappeal);
        initTitle("我的申诉");
        list = new ArrayList<>();

        findViewById();
        presenter = new AppealPresenter(this);
        // Needs a logged-in user because getUserInfo() is dereferenced. The first request asks for
        // page 0 with 14 rows.
        presenter.appeal(this, MyApplication.getInstance().getUserInfo().getLoginname(), PAGENUM + "", MAXCOUUNT + "");
    }

    private void findViewById() {
        listView = (RecyclerView) findViewById(R.id.listview);
        linearlayoutmanager = new LinearLayoutManager(this);
        // 添加Item之间的间距
        listView.addItemDecoration(new SpaceItemDecoration(10));
        listView.setLayoutManager(linearlayoutmanager);
        no_data = (TextView) findViewById(R.id.no_data);

        adapter = new MyAppealAdapter(list);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyAppealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The row is passed wrapped in a Bundle under "entity", and the cast requires the
                // bean to implement Serializable.
                bundle.putSerializable("entity", (Serializable) list.get(position));
                startActivity(new Intent().setClass(MyAppealActivity.this, MyAppealDetailActivity.class).putExtra("entity", bundle));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading starts only when scrolling stops, the last visible position is at least
                // 14 (the 15th row or later), no empty page has been seen and no page is pending.
                // The request is then delayed by 1 s.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) > MAXCOUUNT && !ISLOAD && !LOADING) {
                    LOADING = true;
                    adapter.changeMoreStatus(1);
                    // 延迟加载下一页
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LOADING = false;
                            PAGENUM++;
                            presenter.appeal(MyAppealActivity.this, MyApplication.getInstance().getUserInfo().getLoginname(), PAGENUM + "", MAXCOUUNT + "");
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check sees the position where scrolling
                // stopped. With only rows 0–13 it stays at 13 or below, which fails the check.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }

        });
    }


    @Override
    public void setData(HttpResult<AppealEntity> entity) {
        AppealEntity data = entity.getData();
        // Status 0 with data appends the page. Status 1 shows the server message and the empty
        // view. Any other status changes nothing.
        if (entity.getStatus() == 0) {
            if (entity.getData() != null) {
                entitys = data;
                if (data.getApplyList() != null) {
                    list.addAll(data.getApplyList());
                }
                adapter.changeMoreStatus(0);
                if (list == null || list.size() == 0) {
                    no_data.setVisibility(View.VISIBLE);
                }
                // An empty or missing page marks the end: ISLOAD stops further loads, and if
                // nothing has been loaded so far, the check above has already shown the empty
                // view.
                if (data.getApplyList() == null || data.getApplyList().size() == 0) {
                    adapter.changeMoreStatus(2);
                    ISLOAD = true;
                }
                adapter.notifyDataSetChanged();
            }
        } else if (entity.getStatus() == 1) {
            Toast.makeText(this, entity.getMessage(), Toast.LENGTH_SHORT).show();
            no_data.setVisibility(View.VISIBLE);
        }

    }
}
