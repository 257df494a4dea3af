/*
 * Shows a paged list of entries waiting for a score, fetched with the user's token. Every onStart
 * clears the list and reloads from page 0. Scrolling to the end of a list longer than one page
 * requests the next page after a one-second delay. Each response appends its entries, updates the
 * no-data label and sets the adapter's more-status. An empty page marks the end until the next
 * onStart.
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

import com.bridador.rch.Entity.WaitForScoreEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.WaitForScoreAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitForScoreFragment extends BaseFragment {
    private RecyclerView listview;
    WaitForScoreAdapter adapter;
    LinearLayoutManager linearlayoutmanager;
    int lastVisibleItem;
    View view;
    /**
     * Page size sent to the server and the threshold the scroll listener compares against.
     */
    public static final int MAXCOUUNT = 10;
    private int pagenum1 = 0;
    List<WaitForScoreEntity> list = new ArrayList<>();
    public boolean isFrist = true;
    TextView no_data;
    /**
     * ISLOAD becomes true once an empty page arrives and blocks further scroll loads until onStart
     * resets it.
     */
    private boolean ISLOAD = false;private boolean mHasLoadedOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view1 = inflater.inflate(R.layout.fragment_waitforscore, null);
        isFrist = false;
        loadRecyclerView(view1);
        return view1;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so the adapter already exists. Clearing here keeps the appended
        // pages from piling up on each return to the screen.
        list.clear();
        adapter.notifyDataSetChanged();
        // Reload from the first page
        pagenum1 = 0;
        ISLOAD = false;
        getDates();
    }

    private void loadRecyclerView(View view) {
        listview = (RecyclerView) view.findViewById(R.id.listview);
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        listview.addItemDecoration(new SpaceItemDecoration(10));
        listview.setLayoutManager(linearlayoutmanager);
        no_data = (TextView) view.findViewById(R.id.no_data);
        adapter = new WaitForScoreAdapter(list);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading only starts when scrolling stops at the last item, past the first page.
                // For example, a last visible position of 9 gives 10, which is not greater than
                // 10, while position 10 gives 11 and triggers a load if it is the last item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && lastVisibleItem + 1 > MAXCOUUNT && !ISLOAD) {
                    // Sets the adapter's more-status to 1 before the delayed fetch. The response
                    // sets it back to 0, or to 2 when the page comes back empty.
                    adapter.changeMoreStatus(1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pagenum1++;
                            getDates();
                        }
                    }, 1000);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so the idle check can see where the list stopped.
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });
    }

    private void getDates() {
        Map<String, String> map = new HashMap<>();
        // Needs a logged-in user. page_num counts from 0.
        map.put("token", MyApplication.getInstance().getUserInfo().getTokenid());
        map.put("page_num", pagenum1+"");
        map.put("page_size", MAXCOUUNT+"");
        HttpMethods.getInstance().waitForScore(new ProgressSubscriber<HttpResult<List<WaitForScoreEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<WaitForScoreEntity>> result) {
                super.onNext(result);
                if (result.getStatus() == 0 && result.getData() != null) {
                    // Appends rather than replaces, since onStart already cleared the list before
                    // page 0.
                    list.addAll(result.getData());
                    adapter.changeMoreStatus(0);
                    if(list==null||list.size()==0){
                        no_data.setVisibility(View.VISIBLE);
                    }else{
                        no_data.setVisibility(View.GONE);
                    }
                    // Only an empty page ends paging. With 25 entries, pages 0 and 1 hold 10 each
                    // and page 2 holds 5, so ISLOAD stays false. A fourth request returns nothing
                    // and sets it.
                    if (result.getData() == null || result.getData().size() == 0) {
                        adapter.changeMoreStatus(2);
                        ISLOAD = true;
                    }
                    adapter.notifyDataSetChanged();
                }else if(result.getStatus()==1){
                    Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
                    no_data.setVisibility(View.VISIBLE);
                }else{
                    // For any other outcome, the more-status returns to 0 so the list can try
                    // again.
                    adapter.changeMoreStatus(0);
                    adapter.notifyDataSetChanged();
                }
            }
        },map);
    }
}
