/*
 * Shows the current user's collection entries as a paged list. Tapping an entry opens its detail
 * screen, and a confirmed long press deletes it. getDatas requests page pagenum1 for the login
 * name and appends results to the list the adapter shares. The adapter footer uses status 0 for
 * pull up, 1 for loading and 2 for no more. The scroll listener tracks the last visible position
 * and, when the list rests at its end, schedules the next page after one second.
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

import com.bridador.rch.Entity.ManagerInfoEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.CompanyTalentPoolDetailActivity;
import com.bridador.rch.adapter.CompanyCollectAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CollectEmFragment extends BaseFragment {

    private RecyclerView recycler;
    /**
     * The adapter holds this same list, so add or remove followed by notifyDataSetChanged updates
     * the view.
     */
    List<ManagerInfoEntity> list = new ArrayList<>();
    private CompanyCollectAdapter adapter;
    private TextView no_data;
    private LinearLayoutManager linearlayoutmanager;
    private int lastVisibleItem;
    private int pagesize = 15;
    private int MAXCOUUNT = 15;
    /**
     * Starts at 0, is incremented before each load-more request, and is sent as a string.
     */
    private int pagenum1 = 0;
    /**
     * Set once a page comes back empty, which stops all further paging.
     */
    private boolean ISLOAD = false;
    /**
     * Prevents a second load being scheduled during the one-second delay.
     */
    private boolean loadingMore = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_employee, container, false);
        findviewbyId(view);
        getDatas();
        return  view;
    }

    private  void getDatas(){
        HttpMethods.getInstance().collections(new ProgressSubscriber<HttpResult<List<ManagerInfoEntity>>>(getActivity()){
            @Override
            public void onNext(HttpResult<List<ManagerInfoEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                // Only status 0 changes the list; other statuses leave it and the footer as they
                // were.
                if (listHttpResult.getStatus()== 0){
                    if (listHttpResult.getData() != null) {
                        list.addAll(listHttpResult.getData());
                        // 0: pull up to load more
                        adapter.changeMoreStatus(0);
                        if (list == null ||list.size() == 0){
                            // no_data is made visible here but never hidden in this class.
                            no_data.setVisibility(View.VISIBLE);
                        }

                        // An empty page sets status 2 and ISLOAD. A short page such as 7 items
                        // keeps status 0, so reaching the end can request one more page.
                        if (listHttpResult.getData().size() == 0 || listHttpResult.getData() == null ) {
                            // 2: no more data to load
                            adapter.changeMoreStatus(2);
                            ISLOAD = true;
                        }
                        adapter.notifyDataSetChanged();
                    }


                }
            }

        },MyApplication.getInstance().getUserInfo().getLoginname(),""+pagenum1);

    }
    /**
     * pos is the position captured at the long press and is removed by index.
     */
    private void delete(String collectionId,int pos ){
        HttpMethods.getInstance().deletecollections(new ProgressSubscriber<HttpResult>(getActivity()){
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                // The entry is removed locally only after the server reports status 0, and the
                // server's message is shown.
                if (result.getStatus() == 0){
                    Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
                    list.remove(pos);
                    adapter.notifyDataSetChanged();
                    if (list == null ||list.size() == 0){
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(),collectionId);
    }
    private void findviewbyId(View view){
        no_data = view.findViewById(R.id.no_data);
        recycler = view.findViewById(R.id.recycler);
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(linearlayoutmanager);
        recycler.addItemDecoration(new SpaceItemDecoration(10));
         adapter = new CompanyCollectAdapter(list);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new CompanyCollectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the entry's manager id to the detail screen as a string extra
                // "managerid".
                startActivity(new Intent().setClass(getActivity(),CompanyTalentPoolDetailActivity.class).putExtra("managerid",""+list.get(position).getManagerid()));
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
                new AlertDialogTools().dialog(getActivity(), "删除提醒", "确定要删除么", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(""+list.get(position).getCollectionid(),position);
                    }
                });
            }
        });
        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling stops with the last adapter position visible and more
                // than MAXCOUUNT positions exist. For example, lastVisibleItem 15 with count 16
                // passes because 16 > 15, but a list of 10 never pages. ISLOAD and loadingMore
                // must both be false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && lastVisibleItem + 1 > MAXCOUUNT && !ISLOAD && !loadingMore) {
                    loadingMore = true;
                    // 1: loading more
                    adapter.changeMoreStatus(1);
                    // The Handler is created on the main thread during a scroll callback, so run
                    // executes there after 1000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The guard is cleared before the request starts, so it covers only
                            // the delay and not the network call.
                            loadingMore = false;
                            pagenum1++;
                            getDatas();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept current on every scroll so the idle check above sees the latest last
                // visible position.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });
    }

}
