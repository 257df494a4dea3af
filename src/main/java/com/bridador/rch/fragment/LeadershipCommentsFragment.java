/*
 * Shows two comment lists from one leadershipComments response: the "to" entries in listview and
 * the "by" entries in listview1. Each request sends the user's token, the page index and a page
 * size of 15, and every response appends to both lists. Paging is driven only by listview1.
 * Scrolling to its end past the first page schedules the next page after one second, and an empty
 * "by" page ends paging.
 */
package com.bridador.rch.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.LeadershipCommentsEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.LeadershipCommentsAdapter;
import com.bridador.rch.adapter.WhenIWriteCommentsAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeadershipCommentsFragment extends BaseFragment{
    View view;
    private String approveType = "1";
    /**
     * listview shows the "to" entries through adapter, and listview1 shows the "by" entries
     * through adapter1. Only listview1 gets a scroll listener.
     */
    private RecyclerView listview,listview1;
    LeadershipCommentsAdapter adapter;
    WhenIWriteCommentsAdapter adapter1;
    private boolean isPrepared;
    public static final int MAXCOUUNT = 15;
    TextView no_data;
    /**
     * Last visible position in listview1, updated in onScrolled.
     */
    int lastVisibleItem;
    LinearLayoutManager linearlayoutmanager,linearlayoutmanager1;
    /**
     * One zero-based page index serves both lists, since one request returns both.
     */
    private int pagenum1 = 0;
    /**
     * Set once an empty "by" page arrives. Nothing in this class sets it back, so paging stays off
     * for the rest of this instance.
     */
    private boolean ISLOAD = false;
    private boolean loadingMore = false;
    private boolean mHasLoadedOnce;
    List<LeadershipCommentsEntity.ToBean> list = new ArrayList<>();
    List<LeadershipCommentsEntity.ByBean> list1 = new ArrayList<>();
    private String approveid;
    private String type;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_leadershipcomments,null);
        isPrepared = true;
        loadRecyclerView(view);
        list.clear();
        list1.clear();
        getDates();
        return view;
    }

    private void loadRecyclerView(View view) {
        listview = (RecyclerView)view.findViewById(R.id.listview);
        listview1 = (RecyclerView)view.findViewById(R.id.listview1);
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        linearlayoutmanager1= new LinearLayoutManager(getActivity());
        // Auto-measure lets each RecyclerView size itself to its content.
        linearlayoutmanager.setAutoMeasureEnabled(true);
        linearlayoutmanager1.setAutoMeasureEnabled(true);
        listview.addItemDecoration(new SpaceItemDecoration(0));
        listview.setLayoutManager(linearlayoutmanager);
        listview1.addItemDecoration(new SpaceItemDecoration(0));
        listview1.setLayoutManager(linearlayoutmanager1);
        no_data = (TextView) view.findViewById(R.id.no_data);
        adapter = new LeadershipCommentsAdapter(list);
        adapter1 = new WhenIWriteCommentsAdapter(list1);
        listview.setAdapter(adapter);
        listview1.setAdapter(adapter1);
        listview1.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停止且已滑过一页时，延迟加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) > MAXCOUUNT && !ISLOAD && !loadingMore && lastVisibleItem + 1 == adapter1.getItemCount()) {
                    // Reached when, for example, adapter1 reports 20 items and position 19 is last
                    // visible: 20 is above 15 and equals the count. loadingMore blocks repeat
                    // schedules until the delayed run clears it.
                    adapter1.changeMoreStatus(1);
                    loadingMore = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = false;
                            pagenum1++;
                            getDates();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearlayoutmanager1.findLastVisibleItemPosition();
            }
        });
    }

    private void getDates() {
        // The map carries string values, so the page index and MAXCOUUNT are turned into strings
        // by concatenation.
        Map<String,String> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().getUserInfo().getTokenid());
        map.put("page_num", ""+pagenum1);
        map.put("page_size",MAXCOUUNT+"");
        HttpMethods.getInstance().leadershipComments(new ProgressSubscriber<HttpResult<LeadershipCommentsEntity>>(getActivity()) {
            @Override
            public void onNext(HttpResult<LeadershipCommentsEntity> result) {
                super.onNext(result);
                if (result.getStatus()==0){
                    if (result.getData()==null)
                        return;
                    else {
                        // getTo() and getBy() must both return non-null lists, since addAll is
                        // called on them directly.
                        list.addAll(result.getData().getTo());
                        list1.addAll(result.getData().getBy());
                        adapter1.changeMoreStatus(0);
                        // no_data is shown whenever the "to" list is still empty after this page.
                        // It is only ever set visible here.
                        if (list==null||list.size()==0){
                            no_data.setVisibility(View.VISIBLE);
                        }
                        // The end of paging depends only on the "by" entries. An empty "by" page
                        // sets footer status 2 and ISLOAD even if "to" entries arrived.
                        if (result.getData()==null||result.getData().getBy().size()==0){
                            adapter1.changeMoreStatus(2);
                            ISLOAD = true;
                        }
                        // Both adapters are refreshed, since both lists may have grown.
                        adapter.notifyDataSetChanged();
                        adapter1.notifyDataSetChanged();
                    }
                }else if (result.getStatus()==1){
                    // Status 1 shows the server's message along with the empty-state text. Other
                    // statuses change nothing here.
                    Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        },map);
    }
}
