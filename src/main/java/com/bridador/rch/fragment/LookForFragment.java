/*
 * Shows the logged-in user's job-manager records, requested with type "1" in pages of 15, in a
 * RecyclerView, and opens the detail screen with the record's id when a row is tapped. Each
 * successful response is appended to the list shared with LookForAdapter, and pagenum1 counts
 * pages from 0, growing by one per scroll-triggered load. Stopping a scroll on the last row
 * requests the next page after one second, until an empty page sets ISLOAD. A NetEvent posted on
 * EventBus clears the rows and paging state and starts again from page 0.
 */
package com.bridador.rch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.JobManagerEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.EmployeeTalentPoolDetailActivity;
import com.bridador.rch.adapter.LookForAdapter;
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

public class LookForFragment extends BaseFragment{
    private RecyclerView recycler;
    private TextView empty;
    private List<JobManagerEntity> data;
    private LookForAdapter adapter;
    private int pagesize=15;
    private MyHandler handler;
    private int MAXCOUUNT=15;
    /**
     * Refreshed on every scroll from the layout manager, so it holds the position of the last row
     * on screen.
     */
    private int lastVisibleItem;
    private LinearLayoutManager linearlayoutmanager;
    private int pagenum1=0;
    /**
     * Set once a page comes back empty; blocks further paging until a NetEvent resets it.
     */
    private boolean ISLOAD=false;
    /**
     * True only during the one-second delay before a page request, so repeated idle events in that
     * window don't queue more requests.
     */
    private boolean loadingMore=false;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stay_order, container, false);
        // The list must exist before findViewByid, since the adapter is built on this same
        // instance and later appends show through it.
        data=new ArrayList<>();
        // The guard keeps the fragment from being registered twice when its view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewByid(view);
        getData("1");
        return view;
    }
    @Subscribe
    public void    onEventMainThread(NetEvent event){
        // Resetting the page and the end flag lets paging run again; clearing and notifying first
        // removes stale rows before page 0 is appended.
        pagenum1=0;
        ISLOAD=false;
        data.clear();
        adapter.notifyDataSetChanged();
        getData("1");
    }
    private void findViewByid(View view){
        recycler= (RecyclerView) view.findViewById(R.id.recycler);
        empty= (TextView) view.findViewById(R.id.no_data);
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(linearlayoutmanager);
        recycler.addItemDecoration(new SpaceItemDecoration(20));
        adapter=new LookForAdapter(data, handler);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new LookForAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent().setClass(getActivity(),EmployeeTalentPoolDetailActivity.class)
                        .putExtra("id",data.get(position).getId())
                        .putExtra("flag",true));
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });

        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // Example: a last visible position of 15 with an adapter count of 16 passes both
                // position checks; a last visible position of 14 fails the first one whatever the
                // count.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 > MAXCOUUNT
                        && !ISLOAD && !loadingMore && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // 1: loading more
                    adapter.changeMoreStatus(1);
                    loadingMore = true;
                    // The page number only advances when the delayed run fires, so the footer
                    // shows the loading state first.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadingMore = false;
                            pagenum1++;
                            getData("1");
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });
    }
    /**
     * Appends rather than replaces, so a caller restarting from page 0 must clear data first.
     */
    private void getData(String type) {
        Map<String,String> map=new HashMap<>();
        map.put("loginname", MyApplication.getInstance().getUserInfo().getLoginname());
        map.put("type",type);
        map.put("pagesize",""+pagesize);
        map.put("pagenum",""+pagenum1);
        HttpMethods.getInstance().jobmanager(new ProgressSubscriber<HttpResult<List<JobManagerEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<JobManagerEntity>> result) {
                super.onNext(result);
                // Only status 0 with data updates the list; any other response leaves rows, footer
                // and empty label as they were.
                if(result.getData()!=null&&result.getStatus()==0){
                    data.addAll(result.getData());
                    // 0: pull up to load more
                    adapter.changeMoreStatus(0);
                    if(data==null||data.size()==0){
                        empty.setVisibility(View.VISIBLE);
                    }else{
                        empty.setVisibility(View.GONE);
                    }
                    // An empty page marks the end: the footer switches to status 2 and ISLOAD
                    // stops further scroll loads.
                    if (null == result.getData() || result.getData().size() == 0) {
                        // 2: nothing more to load
                        adapter.changeMoreStatus(2);
                        ISLOAD = true;
                    }
                    adapter.notifyDataSetChanged();

                }
            }
        },map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops NetEvent delivery to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only arg1 0 is handled, requesting the current pagenum1 again with type "1"; other
            // values are ignored.
            switch (msg.arg1){
                case 0:
                    getData("1");
            }
        }
    }
}
