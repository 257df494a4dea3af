/*
 * Lists the user's pay records in pages of MAXCOUUNT rows and opens a detail screen for a tapped
 * row. Each fetch sends the login name, the page size and PAGENUM. A successful page is appended
 * to the shared list, PAGENUM advances and the adapter is refreshed. Scrolling updates
 * lastVisibleItem, and when scrolling stops past the first page, the next fetch runs after a
 * one-second delay. The loading and ISLOAD flags keep fetches from overlapping and stop them once
 * an empty page arrives.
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

import com.bridador.rch.Entity.AttendanceListDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeGongZiManagerAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class EmployeeGongZiManagerActivity extends BaseActivity {
    private RecyclerView listview;
    private EmployeeGongZiManagerAdapter adapter;
    /**
     * Updated on every scroll event; read when scrolling stops to decide whether to load more.
     */
    int lastVisibleItem;
    List<AttendanceListDetailEntity> list;
    private TextView no_data;
    LinearLayoutManager linearlayoutmanager;
    /**
     * Set once a page comes back empty; after that no further page is requested.
     */
    private boolean ISLOAD = false;

    /**
     * True while a further page is scheduled or being fetched.
     */
    private boolean loading = false;

    // 每页需要加载的数量
    public static final int MAXCOUUNT = 5;

    // 当前加载的页数
    private int PAGENUM = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //主体内容显示
        setContentView(R.layout.activity_gongzi_manager);
        //标题设置
        initTitle("工资账单");
        // Created before the adapter, which is built from this list; pages are added to it with
        // addAll.
        list = new ArrayList<>();
        //初始化控件
        findViewById();
        // The first page (PAGENUM 0) is fetched after findViewById so the adapter exists for the
        // callback.
        getdates();
    }

    private void getdates() {
        HttpMethods.getInstance().attendanceList(new ProgressSubscriber<HttpResult<List<AttendanceListDetailEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<AttendanceListDetailEntity>> httpResult) {
                super.onNext(httpResult);
                // Cleared on every delivered response, error or cancel, so a later scroll can
                // trigger another fetch.
                loading = false;
                if (httpResult.getStatus() == 0 && httpResult.getData() != null) {
                    list.addAll(httpResult.getData());
                    // Advances only on a successful page, so a failed request retries the same
                    // page number.
                    PAGENUM++;
                        adapter.changeMoreStatus(0);
                    if (list == null || list.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    // An empty page marks the end: the footer status becomes 2 and ISLOAD stops
                    // paging.
                    if (httpResult.getData().size() == 0 || httpResult.getData() == null) {
                            adapter.changeMoreStatus(2);
                        ISLOAD = true;
                    }
                    adapter.notifyDataSetChanged();
                } else if (httpResult.getStatus() == 1) {
                    Toast.makeText(EmployeeGongZiManagerActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                    if (list.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loading = false;
            }

            @Override
            public void onCancelProgress() {
                super.onCancelProgress();
                loading = false;
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), MAXCOUUNT + "", PAGENUM + "");
    }

    //初始化控件
    private void findViewById() {
        no_data = (TextView) findViewById(R.id.no_data);
        listview = (RecyclerView) findViewById(R.id.listview);
        linearlayoutmanager = new LinearLayoutManager(this);
        listview.setLayoutManager(linearlayoutmanager);
// 初始化自定义的适配器
        adapter = new EmployeeGongZiManagerAdapter(list);
        // 为listview设置适配器
        listview.setAdapter(adapter);
        // 为adapter监听
        adapter.setOnItemClickListener(new EmployeeGongZiManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the row's id as a string under "accountid", the key the detail screen
                // reads.
                startActivity(new Intent().setClass(EmployeeGongZiManagerActivity.this,EmployeeGongZiManagerDetailActivity.class).putExtra("accountid",list.get(position).getId() + ""));
            }

            @Override
            public void onItemLongClick(View view, final int position) {

            }
        });
        // listview绑定scroll监听
        listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Triggers when the last visible position is at least MAXCOUUNT: index 5 gives 6 >
                // 5, but index 4 does not. It does not test for the end of the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 > MAXCOUUNT) {
                    if (!ISLOAD && !loading) {
                        // Set before the delay so further idle events during that second do not
                        // schedule duplicate fetches.
                        loading = true;
                        // 设置正在加载更多
                        adapter.changeMoreStatus(1);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getdates(); // 新增item
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 每次都获取最后一条条目的位置信息，这样每次请求新数据后就会更新当前显示的最后一条条目位置
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });

    }
}
