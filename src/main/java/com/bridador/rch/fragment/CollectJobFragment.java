/*
 * Shows the logged-in user's collected recruitment entries in a paged RecyclerView, where a tap
 * opens a detail screen and a long press removes a collection after confirmation. onCreateView
 * resets the paging state, findviewbyId wires the adapter and listeners, and getDatas requests
 * page pagenum1 of MAXCOUUNT entries for the login name, appending results to the list the adapter
 * shares. The scroll listener records the last visible position in onScrolled and, when scrolling
 * stops at the end, raises pagenum1 and calls getDatas after a one-second delay. ISLOAD ends
 * paging once an empty page arrives, and loadingMore blocks a second request during the delay.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;
import com.bridador.rch.activity.EmployeeTalentPoolDetailActivity;
import com.bridador.rch.adapter.EmployeeTalentAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.port.EmployeeRecruitEntity;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CollectJobFragment extends  BaseFragment {
    private RecyclerView recycler;
    private TextView no_data;
    EmployeeTalentAdapter adapter;
    /**
     * The adapter holds this same list, so adding or removing entries here and then calling
     * notifyDataSetChanged is how the rows on screen change.
     */
    private List<EmployeeRecruitEntity> list = new ArrayList<>();
    /**
     * Zero-based page index sent with each request; it is raised by one just before each further
     * page is fetched.
     */
    private int pagenum1 = 0;
    /**
     * Set once a page comes back empty; after that the scroll listener sends no request until the
     * view is recreated.
     */
    private boolean ISLOAD = false;
    /**
     * True only during the one-second delay between the scroll trigger and the request, so
     * repeated idle events in that window queue just one request.
     */
    private boolean loadingMore = false;

    /**
     * Sent as the page size and also used as the threshold the last visible position must pass
     * before paging starts.
     */
    public static final int MAXCOUUNT = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_employee, container, false);
        // The list and paging fields outlive the view, so they are reset here to keep a recreated
        // view from showing every entry twice and to load again from the first page.
        list.clear();
        pagenum1 = 0;
        ISLOAD = false;
        loadingMore = false;
        findviewbyId(view);
        getDatas();
        return view;
    }

    /**
     * On status 0 with data present, appends the page, sets footer state 0, shows no_data when the
     * list is still empty, and switches the footer to state 2 with ISLOAD set when the page had no
     * entries.
     */
    private void getDatas() {
        HttpMethods.getInstance().employeecollections(new ProgressSubscriber<HttpResult<List<EmployeeRecruitEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<EmployeeRecruitEntity>> result) {
                super.onNext(result);
                if (result.getStatus() == 0 && result.getData() != null) {
                    // Pages are appended in arrival order, so page 0 followed by page 1 builds one
                    // continuous list.
                    list.addAll(result.getData());
                    // State 0 is set first so that an empty page below can override it with state
                    // 2 before the redraw.
                    adapter.changeMoreStatus(0);
                   //若为空，显示无数据
                    if (list == null || list.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    // 本页无数据：显示已到底部，停止继续加载
                    if (result.getData().size() == 0 || result.getData() == null) {
                        adapter.changeMoreStatus(2);
                        ISLOAD = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), MAXCOUUNT + "", pagenum1 + "");
    }

    /**
     * Deletes the collection with collectionId on the server and, on status 0, drops the entry at
     * position and shows the server's message; position is captured at long-press time and must
     * still index the same entry when the response arrives.
     */
    private void delete(String collectionId, int position) {
        HttpMethods.getInstance().deleteemcollections(new ProgressSubscriber<HttpResult>(getActivity()) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                if (result.getStatus() == 0) {
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                    if (list == null || list.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), collectionId);
    }

    /**
     * Must run before getDatas, because the response callback uses adapter and no_data, which are
     * only assigned here.
     */
    private void findviewbyId(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        no_data = (TextView) view.findViewById(R.id.no_data);
        //设置布局管理器
        recycler.setLayoutManager(linearlayoutmanager);
        recycler.addItemDecoration(new SpaceItemDecoration(10));
        adapter = new EmployeeTalentAdapter(list);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new EmployeeTalentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // 状态 3：招聘已删除
                if (list.get(position).getStatus() == 3) {
                    Toast.makeText(getActivity(), "已经删除,不能查看详情", Toast.LENGTH_SHORT).show();
                } else {
                    // The detail screen receives the entry's id and a flag of false.
                    startActivity(new Intent().setClass(getActivity(), EmployeeTalentPoolDetailActivity.class).putExtra("id", list.get(position).getId()).putExtra("flag", false));
                }
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // The request is sent only when the dialog's delete button is pressed, and entries
                // with status 3 are reported as already deleted instead of being sent to the
                // server.
                new AlertDialogTools().dialog(getActivity(), "删除提醒", "确定要删除此条收藏么", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.get(position).getStatus() == 3) {
                            Toast.makeText(getActivity(), "已经删除", Toast.LENGTH_SHORT).show();
                        } else {
                            delete(list.get(position).getCollectionid() + "", position);
                        }
                    }
                });
            }

        });
        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only when the last visible index goes past the page size and the
                // last item of the adapter is visible. With MAXCOUUNT 10, index 10 or higher gives
                // 11 > 10, so a list that never scrolls that far sends no further request.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && ((lastVisibleItem + 1) > MAXCOUUNT)
                        && (lastVisibleItem + 1 >= adapter.getItemCount())) {
                    if (!ISLOAD && !loadingMore) {
                        loadingMore = true;
                        adapter.changeMoreStatus(1);
                        // The Handler uses the looper of the thread that handles the scroll event,
                        // so the delayed getDatas call runs on that same thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingMore = false;
                                pagenum1++;
                                getDatas();
                            }
                        }, 1000);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check has the latest position; it stays 0
                // until the first scroll, which keeps a short list from paging.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();

            }
        });

    }

    /**
     * Assigned in findviewbyId and read by the scroll listener to find the last visible position.
     */
    LinearLayoutManager linearlayoutmanager;
    int lastVisibleItem;

}
