/*
 * Searches the worker's orders by the text typed in the query field, across type "all", page by
 * page. No request runs until the text first changes. Each change bumps searchGen, resets to page
 * 0, clears data and fetches. Responses tagged with an older searchGen are ignored, so only the
 * latest query fills the list. Scrolling to the end fetches the next full page. Result 100000 from
 * a detail screen reloads from page 0.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.RecruitOrderEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeOrdersAdapter;
import com.bridador.rch.adapter.StayOrderReceivingAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 *  搜索
 */
public class EmployeeOrdersSearch extends BaseActivity implements  TextWatcher {

    private RecyclerView recyclerView;
    private EditText search;
    /**
     * The adapter holds this same list, so it is only ever cleared and appended to.
     */
    private List<RecruitOrderEntity> data;
    private View noData;
    private EmployeeOrdersAdapter adapter;
    private int pagesize = 15;
    private int pagenum1 = 0;
    /**
     * This is the page size sent to the server and the unit of the full-page check.
     */
    private int MAXCOUUNT = 15;
    int lastVisibleItem;
    /**
     * The type filter stays "all" here; only the keyword narrows results.
     */
    String orderType = "all";
    private String commented = "-1";
    /**
     * This counts text changes. getData captures it so that stale replies can be told apart.
     */
    private int searchGen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        initTitle("搜索");
        // findViewById registers the text watcher, so the first fetch waits for the user to type.
        findViewById();
    }
    LinearLayoutManager linearlayoutmanager;
    protected void findViewById() {
        // The list must exist before the adapter is built around it.
        data=new ArrayList<RecruitOrderEntity>();
        noData=findViewById(R.id.no_data);
        search= (EditText) findViewById(R.id.query);
        search.addTextChangedListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        linearlayoutmanager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearlayoutmanager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        adapter =new EmployeeOrdersAdapter(data,this);
        recyclerView.setAdapter(adapter);
        // 滑动停止在列表末尾且已加载的每页都满时加载下一页
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: 15 items on page 0 meet (0+1)*15, so page 1 is fetched. A short page
                // such as 9 gives 24 != 30, which ends paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE  && lastVisibleItem + 1 >= data.size()
                        && data.size() == (pagenum1 + 1) * MAXCOUUNT) {
                    adapter.changeMoreStatus(1);
                    // The page is bumped at once; there is a 1000 ms wait before fetching.
                    pagenum1++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getData();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last visible position is kept for the idle check above.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });
        adapter.setOnItemClickListener(new StayOrderReceivingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The view type selects the worker's detail screen, as in EmployeeOrdersActivity.
                // Request code 0 lets onActivityResult reload.
                switch (adapter.getItemViewType(position)) {
                    case 1://人才库
                        // Type 1 is started without a result, so returning from it never reloads
                        // this list. orderids is passed as a String.
                        startActivity(new Intent().setClass(EmployeeOrdersSearch.this, EmployeeStayBeEmployedActivity.class).putExtra("recruitorderentity", data.get(position)).putExtra("orderids", data.get(position).getOrderid()+""));
                        break;
                    case 2:
                        startActivityForResult(new Intent().setClass(EmployeeOrdersSearch.this, OrderDetailActivity.class)
                                .putExtra("orderids", data.get(position).getOrderid()), 0);
                        break;
                    case 3:
                    case 5:
                    case 8:
                        startActivityForResult(new Intent().setClass(EmployeeOrdersSearch.this, OrderDetailActivity.class)
                                .putExtra("orderids", data.get(position).getOrderid()), 0);
                        break;
                    case 4:
                        startActivityForResult(new Intent().setClass(EmployeeOrdersSearch.this, OrderDetailActivity.class)
                                .putExtra("orderids", data.get(position).getOrderid()), 0);
                        break;
                    case 6:
                        startActivityForResult(new Intent().setClass(EmployeeOrdersSearch.this, OrderDetailActivity.class)
                                .putExtra("orderids", data.get(position).getOrderid()).putExtra("flag", "0"), 0);
                        break;
                    case 9:
                    case 10:
                        // Unlike EmployeeOrdersActivity, types 9 and 10 here also pass flag "0".
                        startActivityForResult(new Intent().setClass(EmployeeOrdersSearch.this, OrderDetailActivity.class)
                                .putExtra("orderids", data.get(position).getOrderid()).putExtra("flag", "0"), 0);
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    protected void getData() {
        // The generation is captured when the request is sent and compared when the reply arrives.
        final int gen = searchGen;
        HttpMethods.getInstance().recruitOrderList(new ProgressSubscriber<HttpResult<List<RecruitOrderEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<RecruitOrderEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                // Example: typing "a" sends gen 1, then "ab" sends gen 2. If the gen 1 reply comes
                // last, 1 != 2 and it is dropped, so no "a" results are mixed into the "ab" list.
                if (gen != searchGen) {
                    return;
                }
                if (listHttpResult.getData() != null) {
                    if (listHttpResult.getStatus() == 0) {
                        data.addAll(listHttpResult.getData());
                        setRecyclerVisibility(data.size() != 0);
                        // 0: pull up to load more, 2: nothing more to load
                        adapter.changeMoreStatus(listHttpResult.getData().size() == 0 ? 2 : 0);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, MAXCOUUNT, pagenum1, MyApplication.getInstance().getUserInfo().getLoginname(), orderType, search.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This reload has no stopped check; it reruns the current keyword from page 0.
        if (requestCode == 0 && resultCode == 100000) {
            pagenum1 = 0;
            // this.data names the field, because the parameter data hides it.
            this.data.clear();
            getData();
        }
    }
    /**
     * This switches between the list and the no-data view, which are never shown together.
     */
    private void setRecyclerVisibility(boolean value) {
        if (value){
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The generation is bumped before clearing, so any reply still in flight is discarded.
        searchGen++;
        pagenum1 = 0;
        data.clear();
        getData();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
