/*
 * Shows the comments for one manager at one comment level as a page of a CustomViewPager,
 * appending more pages of MAXCOUUNT entries as the user scrolls to the end. newInstance puts the
 * page index and manager id into the arguments and keeps the pager in a static field; onCreate
 * reads the arguments back, and onCreateView registers the view with the pager, builds the list
 * and requests page PAGENUM. The scroll listener raises PAGENUM after a one-second delay and calls
 * getComments, which clears the list for page 0 and otherwise appends. ISLOAD ends paging once an
 * empty page arrives.
 */
package com.bridador.rch.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.CommentEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.CommentAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.CustomViewPager;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFragment extends BasePagerFragment {

    public static final String ID="id";
    /**
     * The pager page index read from the arguments; it is also sent to the server as commentLevel.
     */
    private int position;
    public static final String ARGS_PAGE = "args_page1";
    private RecyclerView recyclerView;
    private TextView text;
    private CommentAdapter adapter;
    private int PAGENUM=0;
    private boolean ISLOAD=false;
    /**
     * True only during the one-second delay before a further page is requested, so repeated idle
     * scroll events queue one request.
     */
    private boolean isLoadingMore;
    int lastVisibleItem;
    LinearLayoutManager linearlayoutmanager;
    List<CommentEntity> datas = new ArrayList<>();
    public static final int MAXCOUUNT=14;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    String managerid;

    /**
     * vp is static and shared by every instance, so the pager from the latest newInstance call is
     * the one each instance registers its view with.
     */
    public static CommentFragment newInstance(int page, String managerid, CustomViewPager vp) {
        CommentFragment.vp=vp;
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        args.putString(ID,managerid);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }
    static CustomViewPager vp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            position = getArguments().getInt(ARGS_PAGE);
            managerid=getArguments().getString(ID);
        }
    }

    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.comment_fragment, container, false);
        // Depends on vp having been set through newInstance before any view is created.
        vp.setObjectForPosition(view,position);
        findviewbyId(view);
      // Marks the view as built, which is the first condition lazyLoad checks.
      isPrepared = true;

        // Comments load here on every view creation, which also counts as lazyLoad's first load.
        getComments();
        mHasLoadedOnce = true;
        return view;
    }

    private void findviewbyId(View view) {
        // Emptied so a recreated view starts from an empty list before the adapter is bound to it.
        datas.clear();
        recyclerView = (RecyclerView) view.findViewById(R.id.listview);
        text = (TextView) view.findViewById(R.id.text);
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        recyclerView.setLayoutManager(linearlayoutmanager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        // The adapter holds datas itself, so getComments changes the rows by editing this list and
        // notifying the adapter.
        adapter = new CommentAdapter(datas);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With MAXCOUUNT 14, a further page is requested only once the last visible index
                // reaches 14 or more and is the last item of the list.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && ((lastVisibleItem + 1) > MAXCOUUNT)
                        && ((lastVisibleItem + 1) == adapter.getItemCount())) {
                    if (!ISLOAD && !isLoadingMore) {
                        isLoadingMore = true;
                        adapter.changeMoreStatus(1);
                        // Runs on the looper of the thread that delivered the scroll event, after
                        // a one-second pause that shows footer state 1.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoadingMore = false;
                                PAGENUM += 1;
                                getComments();
                            }
                        }, 1000);
                    }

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
     * Builds the request parameters and, on status 0, appends a non-empty page with footer state
     * 0, or sets footer state 2 and ISLOAD for an empty page.
     */
    private void getComments() {
        // The list is cleared before the first page is requested; later pages are appended.
        if (PAGENUM == 0) {
            datas.clear();
            adapter.notifyDataSetChanged();
        }
     // Every value goes as a string; for example, page 2 at level 1 sends managerid, commentLevel
     // "1", pagesize "14" and pagenum "2".
     Map map=new HashMap();
        map.put("managerid",managerid);
        map.put("commentLevel",position+"");
        map.put("pagesize",MAXCOUUNT+"");
        map.put("pagenum",PAGENUM+"");

        HttpMethods.getInstance().comment(new ProgressSubscriber<HttpResult<List<CommentEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<CommentEntity>> result) {
                super.onNext(result);
                if (result.getStatus() == 0 && result.getData().size() != 0) {
                    datas.addAll(result.getData());
                    adapter.changeMoreStatus(0);
                    adapter.notifyDataSetChanged();
                }else if(result.getStatus() == 0 && result.getData().size() == 0){

                    // 没有更多数据，停止继续加载
                    adapter.changeMoreStatus(2);
                    ISLOAD=true;
                    adapter.notifyDataSetChanged();
                }
            }
        }, map);
    }

    @Override
    protected void lazyLoad() {

        // 仅在视图已创建、当前可见且尚未加载过时加载
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // doInBackground returns true even when getComments throws, so a finished task always sets
        // mHasLoadedOnce.
        new AsyncTask<Void, Void, Boolean>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    getComments();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            @Override
            protected void onPostExecute(Boolean result) {
                if(result)
                    mHasLoadedOnce = true;
            }

        }.execute();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view kept in the field is detached from whatever parent holds it, and nothing is
        // done when it has no parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent!=null){
            parent.removeView(view);
        }
    }
}
