/*
 * Lists approval items of type "0" for the logged-in user, fetched fifteen at a time and appended
 * to one list shared with the adapter. Scrolling to the end past the first page schedules the next
 * page after one second. isLoadingMore prevents a second schedule during that wait, and ISLOAD
 * stops paging after an empty page. A NetEvent on EventBus resets the page and the list and
 * reloads. The fragment registers in onCreateView and unregisters in onDestroyView, and tapping a
 * row opens that item's detail screen.
 */
package com.bridador.rch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.ApproveEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.StayExamineDetailActivity;
import com.bridador.rch.adapter.ExaminedAdapter;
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

public class ExaminedFragment extends com.bridador.rch.fragment.BaseFragment {
    View view;
    /**
     * Sent to the server as the approval type filter, and it is not reassigned in this class.
     */
    private String approveType = "0";
    private RecyclerView listview;
    private ExaminedAdapter adapter;
    private boolean isPrepared;
    List<ApproveEntity> list;
    /**
     * Used both as the page size and as the scroll threshold: loading starts at the end of the list
     * once position 15, the sixteenth row, has been visible.
     */
    public static final int MAXCOUUNT = 15;
    TextView no_data;
    /**
     * Updated by onScrolled on each scroll and read when scrolling settles.
     */
    int lastVisibleItem;
    LinearLayoutManager linearlayoutmanager;
    /**
     * Zero-based page index, sent as a string. It grows by one per delayed load and is reset to 0
     * by a NetEvent.
     */
    private int pagenum1 = 0;
    private boolean ISLOAD = false;
    private boolean isLoadingMore = false;
    private boolean mHasLoadedOnce;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_examine,null);
        list = new ArrayList<>();
        findview(view);
        isPrepared = true;
        // Registers before the first fetch. onDestroyView unregisters, so each created view pairs
        // one register with one unregister.
        EventBus.getDefault().register(this);
        list.clear();
        getDates();
        return view;
    }

    @Subscribe
    public void onEventMainThread(NetEvent event){
        // The refetch starts again from the first page.
        pagenum1 = 0;
        // Clearing ISLOAD re-enables scroll-triggered loads after paging had ended. Clearing the
        // list and notifying drops the stale rows before the fetch returns.
        ISLOAD = false;
        list.clear();
        adapter.notifyDataSetChanged();
        getDates();
    }

    private void findview(View view) {
        listview = (RecyclerView)view.findViewById(R.id.listview);
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        listview.addItemDecoration(new SpaceItemDecoration(10));
        listview.setLayoutManager(linearlayoutmanager);
        no_data = (TextView) view.findViewById(R.id.no_data);
        adapter = new ExaminedAdapter(list);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停止且已滑过一页时，延迟加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) > MAXCOUUNT
                        && (lastVisibleItem + 1) == adapter.getItemCount() && !ISLOAD && !isLoadingMore) {
                    // Reached when, for example, getItemCount() returns 30 and position 29 is last
                    // visible: 29 + 1 = 30 is above 15 and equals the count. With 10 rows, 10 is
                    // not above 15 and nothing loads.
                    isLoadingMore = true;
                    adapter.changeMoreStatus(1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoadingMore = false;
                            // The page index advances only when the delayed load actually runs.
                            pagenum1++;
                            getDates();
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
        adapter.setOnItemClickListener(new ExaminedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the apply id and apply type as strings, with flag=true and request code 0.
                // The position indexes the same list the adapter was built on.
                startActivityForResult(new Intent().setClass(getActivity(), StayExamineDetailActivity.class)
                .putExtra("flag",true).putExtra("approveid",""+list.get(position).getApplyInfo().getApplyID()).putExtra("type",""+list.get(position).getApplyType()),0);
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    private void getDates() {
        HttpMethods.getInstance().appeal(new ProgressSubscriber<HttpResult<List<ApproveEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<ApproveEntity>> result) {
                super.onNext(result);
                if (result.getStatus()==0){
                    if (result.getData()==null)
                        return;
                    else {
                        // Rows are appended, so pages accumulate and no_data reflects the running
                        // total. For example, an empty second page after 15 rows keeps no_data
                        // hidden while the footer status becomes 2.
                        list.addAll(result.getData());
                        // 0: pull up to load more
                        adapter.changeMoreStatus(0);
                        if (list==null||list.size()==0){
                            no_data.setVisibility(View.VISIBLE);
                        }else {
                            no_data.setVisibility(View.GONE);
                        }
                        // An empty page ends paging: ISLOAD blocks any further scroll-triggered
                        // loads until a network event reloads from the first page.
                        if (result.getData()==null||result.getData().size()==0){
                            adapter.changeMoreStatus(2);
                            ISLOAD = true;
                        }
                        // One notify after all changes refreshes both the rows and the footer
                        // status.
                        adapter.notifyDataSetChanged();

                    }
                }else if (result.getStatus()==1){
                    // Status 1 shows the server's message along with the empty-state text. Other
                    // statuses change nothing here.
                    Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        },MyApplication.getInstance().getUserInfo().getLoginname(),approveType,""+pagenum1,"15");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent!=null)
            parent.removeView(view);
    }
}
