/*
 * Shows the logged-in user's pending approvals, loading them page by page from the appeal request
 * into a RecyclerView. onCreateView inflates the layout, wires the widgets in findview, clears the
 * list, resets paging and fetches page 0. The scroll listener fetches the next page one second
 * after the list comes to rest on its last row. getDates appends each reply and switches the
 * empty-state text and adapter footer to match. Opening a row starts the detail screen for a
 * result, and a return with request and result codes 0 reloads the list from page 0.
 */
package com.bridador.rch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.bridador.rch.adapter.StayExamineAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 待审批
 */


public class StayExamineFragment extends BaseFragment {
    /**
     * Holds the inflated layout so onDestroyView can detach it from its parent.
     */
    View view;
    private RecyclerView listview;
    LinearLayoutManager linearlayoutmanager;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    /**
     * Built in findview over the same list object that getDates appends to.
     */
    StayExamineAdapter adapter;
    /**
     * Sent as the approval type on every appeal request.
     */
    private String approveType = "1";
    private String approveid;
    private String type;
    /**
     * Zero-based page index; it is reset to 0 in onCreateView and onActivityResult, and raised by
     * one per load-more.
     */
    private int pagenum1 = 0;
    /**
     * Page size sent to the server, and the row count the list must pass before scroll loading can
     * start.
     */
    public static final int MAXCOUUNT = 15;
    /**
     * Empty-state text, shown when the accumulated list is empty or the server replies with status
     * 1.
     */
    TextView no_data;
    /**
     * Last visible adapter position, updated in onScrolled and read when scrolling stops.
     */
    int lastVisibleItem;
    List<ApproveEntity> list = new ArrayList<>();
    /**
     * Set once a page comes back empty; after that, scrolling no longer requests pages until the
     * list reloads from the first page.
     */
    private boolean ISLOAD = false;
    /**
     * True only while the one-second delay is pending, so repeated idle events schedule one load.
     */
    private boolean loadingMore = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached to the container here.
        view = inflater.inflate(R.layout.fragment_stay_examine, null);
        findview(view);
        isPrepared = true;
        // The list field survives while the view is rebuilt, so it is emptied and paging restarts
        // before the first request appends to it.
        list.clear();
        pagenum1 = 0;
        ISLOAD = false;
        // Fetches page 0 right away, since the list was just emptied and paging reset.
        getDates();
        return view;
    }


    private void findview(View view) {
        listview = (RecyclerView) view.findViewById(R.id.listview);
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        // Adds SpaceItemDecoration with an argument of 0 before the layout manager and adapter are
        // set.
        listview.addItemDecoration(new SpaceItemDecoration(0));
        listview.setLayoutManager(linearlayoutmanager);
        no_data = (TextView) view.findViewById(R.id.no_data);

        adapter = new StayExamineAdapter(list);
        listview.setAdapter(adapter);

        listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Triggers only when the list rests on the adapter's last item and that position
                // is at 15 or beyond; e.g. position 15 of 16 items qualifies, while position 14 of
                // 15 does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 > MAXCOUUNT && !ISLOAD && !loadingMore && lastVisibleItem + 1 == adapter.getItemCount()) {

                    // 1: 正在加载更多
                    adapter.changeMoreStatus(1);
                    // Posted from the scroll callback, so the delayed runnable runs on the same
                    // thread and can touch the views.
                    Handler handler = new Handler();
                    loadingMore = true;
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadingMore = false;

                            // Raised just before the request so getDates sends the next index;
                            // e.g. after pages 0 and 1, this sends 2.
                            pagenum1++;

                            getDates();

                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the bottom visible position current for the idle check above.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });


        adapter.setOnItemClickListener(new StayExamineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

                Intent intent = new Intent();
                // Request code 0 here is what onActivityResult matches on; the extras are flag
                // false, plus the apply id and apply type converted to strings.
                startActivityForResult(intent.setClass(getActivity(),
                        StayExamineDetailActivity.class)
                        .putExtra("flag", false)
                        .putExtra("approveid",list.get(postion).getApplyInfo().getApplyID()+"")
                        .putExtra("type",list.get(postion).getApplyType()+""), 0);

            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });


    }

    private void getDates() {


        // Sends the login name, approvalType, the page index and MAXCOUUNT, with both numbers as
        // strings; the reply comes to onNext.
        HttpMethods.getInstance().appeal(new ProgressSubscriber
                        <HttpResult<List<ApproveEntity>>>(getActivity()) {

                    @Override
                    public void onNext(HttpResult<List<ApproveEntity>> dataHttpResult) {
                        super.onNext(dataHttpResult);

                        // A success reply with data is appended; status 1 shows the server
                        // message; any other reply changes nothing.
                        if (dataHttpResult.getStatus() == 0 && dataHttpResult.getData() != null) {
                            list.addAll(dataHttpResult.getData());
                            // Logs the running total after each append, at error level, under the
                            // tag "onNext: ".
                            Log.e("onNext: ", list.size() + "");
                            // 0: 上拉加载更多
                            adapter.changeMoreStatus(0);
                            // Checks the whole accumulated list, not the page just received, so
                            // the empty text stays hidden once any row has loaded.
                            if (list == null || list.size() == 0) {
                                no_data.setVisibility(View.VISIBLE);
                            } else {
                                no_data.setVisibility(View.GONE);
                            }

                            // An empty page moves the footer to its end state and sets ISLOAD, so
                            // scrolling stops requesting.
                            if (dataHttpResult.getData() == null || dataHttpResult.getData().size() == 0) {
                                // 2: 没有更多数据
                                adapter.changeMoreStatus(2);
                                ISLOAD = true;
                            }

                            adapter.notifyDataSetChanged();
                        } else if (dataHttpResult.getStatus() == 1) {
                            // Shows the server's message and the empty-state text, but keeps
                            // whatever rows are already in the list.
                            Toast.makeText(getActivity(), dataHttpResult.getMessage(), Toast.LENGTH_SHORT).show();
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }, MyApplication.getInstance().getUserInfo().getLoginname(),
                approveType, pagenum1 + "", MAXCOUUNT + "");

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the kept layout from its parent as the view is torn down; nothing happens when
        // it has no parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 0 matches the detail launch, and result code 0 equals
        // Activity.RESULT_CANCELED, which is also what an activity returns when closed without
        // setting a result.
        if (requestCode == 0 && resultCode == 0) {
            // The list is cleared and the adapter told before paging resets, so the refetch of
            // page 0 doesn't land after stale rows.
            list.clear();
            adapter.notifyDataSetChanged();
            pagenum1 = 0;
            ISLOAD = false;
            getDates();
        }
    }
}
