/*
 * Shows the user's grade records, fetched with the session token in pages of 15, in a RecyclerView
 * that loads the next page when a scroll stops on its last row. Rows from every page accumulate in
 * list, which MyGradeAdapter shares, while pagenum1 picks the page and ISLOAD marks that an empty
 * page ended paging. onCreateView builds the view, clears isFrist and loads the first page; after
 * that, each time setUserVisibleHint reports the fragment visible, rows and paging state are reset
 * and page 0 is fetched again.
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

import com.bridador.rch.Entity.MyGradeEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.MyGradeAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGradeFragment extends BaseFragment {
    MyGradeAdapter adapter;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private String type;

    private String approveid;
    private String approveType = "1";
    private RecyclerView listview;
    private int pagenum1=0;
    List<MyGradeEntity> list=new ArrayList<>();
    TextView no_data;
    int lastVisibleItem;
    LinearLayoutManager linearlayoutmanager;
    View view;
    /**
     * Serves both as page_size in requests and as the scroll threshold for paging.
     */
    public static final int MAXCOUUNT = 15;
    /**
     * Stays true until onCreateView runs; setUserVisibleHint only reloads after it turns false,
     * when the adapter and list view exist.
     */
    private boolean isFrist=true;
    private boolean ISLOAD = false;
    private boolean loadingMore = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent attaches nothing here; the caller adds the returned view.
        View view= inflater.inflate(R.layout.fragment_my_grade,null);
        isPrepared=true;

        isFrist=false;
        loadRecyclerView(view);
        // list is a field that outlives the view, so it is emptied before the first fetch to avoid
        // showing old rows twice.
        list.clear();
        getDates();

        return view;
    }

    private void loadRecyclerView(View view) {
        listview = (RecyclerView) view.findViewById(R.id.listview);
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        listview.addItemDecoration(new SpaceItemDecoration(0));
        listview.setLayoutManager(linearlayoutmanager);
        no_data= (TextView) view.findViewById(R.id.no_data);
        adapter=new MyGradeAdapter(list);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only when scrolling stops at the last row with the last visible
                // position at 15 or more, which is beyond the first full page, and no page is
                // pending. It stops once ISLOAD is set, until the page is shown again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        &&lastVisibleItem +1> MAXCOUUNT
                        &&!ISLOAD && !loadingMore && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // 1: loading more
                    adapter.changeMoreStatus(1);
                    // loadingMore covers only the one-second delay; it is cleared just before the
                    // request is sent.
                    loadingMore = true;
                    // pagenum1 advances inside the delayed run, so a page number is used only when
                    // the request is actually made.
                    new Handler().postDelayed(new Runnable() {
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
                lastVisibleItem = linearlayoutmanager.findLastVisibleItemPosition();
            }
        });
    }

    private void getDates() {
        Map<String,String> map=new HashMap<>();
        map.put("token",MyApplication.getInstance().getUserInfo().getTokenid());
        // page_num starts at 0, so the first scroll load asks for page 1.
        map.put("page_num",""+pagenum1);
        map.put("page_size",MAXCOUUNT+"");
        HttpMethods.getInstance().myGrade(new ProgressSubscriber<HttpResult<List<MyGradeEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<MyGradeEntity>> result) {
                super.onNext(result);
                // A successful page is appended, so earlier pages stay on screen and positions
                // keep counting across pages.
                if(result.getStatus()==0&&result.getData()!=null){
                    list.addAll(result.getData());
                    // 0: pull up to load more
                    adapter.changeMoreStatus(0);
                    if(list==null|| list.size()==0){
                        no_data.setVisibility(View.VISIBLE);
                    } else {
                        no_data.setVisibility(View.GONE);
                    }
                    // An empty page is treated as the end, even on page 0, where it also leaves
                    // no_data visible.
                    if (null == result.getData() || result.getData().size() == 0) {
                        // 2: nothing more to load
                        adapter.changeMoreStatus(2);
                        ISLOAD = true;
                    }
                    adapter.notifyDataSetChanged();

                }else if (result.getStatus()==1){
                    // Status 1 shows the server message and the empty label but keeps any rows
                    // already listed.
                    Toast.makeText(getActivity(),result.getMessage(),Toast.LENGTH_SHORT).show();
                    no_data.setVisibility(View.VISIBLE);
                }

            }
        },map);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
            // Resetting page, end flag and rows makes each return to visibility restart from page
            // 0 instead of appending.
            if (getUserVisibleHint() && !isFrist) {
                pagenum1=0;
                ISLOAD = false;
                list.clear();
                adapter.notifyDataSetChanged();
                getDates();
            }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
            // Reloads only while isFrist is still true, which onCreateView clears, so once the
            // view exists, unhiding the fragment does not refetch here.
            if (!hidden&&isFrist) {
              pagenum1=0;
                getDates();
            }

    }
}
