/*
 * Shows one job's talent pool as a paged list of manager records, with three filter buttons above
 * it. Choices from two drop-down popups and from a separate filter screen are kept in string
 * fields. Each choice resets the page number, empties the list and calls getListData, which sends
 * every filter field with the page size and number and appends the returned rows. Coming to rest
 * at the list end schedules the next page one second later. The root view is built once in
 * onCreate and returned again by every onCreateView, so onDestroyView detaches it from its old
 * parent.
 */
package com.bridador.rch.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.ManagerInfoEntity;
import com.bridador.rch.Entity.ServiceYearEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.CompanyMoreFilterActivity;
import com.bridador.rch.activity.CompanyTalentPoolDetailActivity;
import com.bridador.rch.adapter.CompanyTalentPoolAdapter;
import com.bridador.rch.adapter.FilterAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageFragment extends BasePagerFragment implements View.OnClickListener {
    public static final String ARGS_PAGE = "args_page";
    /**
     * Page size sent with every request, and also the row count that must be exceeded before
     * scrolling starts paging.
     */
    public static final int MAXCOUUNT = 14;
    /**
     * Zero-based page number; every filter change resets it to 0, and each scroll-triggered load
     * increments it before the request.
     */
    private int PAGENUM = 0;
    /**
     * Becomes true when the server returns an empty page. Until a non-empty page arrives, idle
     * scrolling no longer shows the loading footer or requests pages.
     */
    private boolean ISLOAD = false;
    /**
     * Set while a delayed page request is scheduled, so further idle events within that second
     * schedule no second request.
     */
    private boolean loadingMore = false;
    private RecyclerView recyclerView;
    private CompanyTalentPoolAdapter adapter;
    /**
     * Refreshed from the layout manager on every scroll and read when scrolling comes to rest.
     */
    int lastVisibleItem;
    LinearLayoutManager linearlayoutmanager;
    View view;

    /**
     * Job id taken from the arguments; it is sent as jobid with every list request and passed on
     * to the detail screen.
     */
    private int mPage;
    private RadioButton mDefault;
    private RadioButton mWorkYears;
    private RadioButton mMoreFilt;
    /**
     * isPrepared becomes true in onCreate, and mHasLoadedOnce when the first lazyLoad task
     * finishes, after which later lazyLoad calls return early.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private List<String> defaultList;
    /**
     * Holds the most recently opened popup; both popup item listeners dismiss it through this
     * field.
     */
    public PopupWindow mPopupWindow;
    /**
     * Sent as the comment and certifi parameters: the default popup sets them to "true"/"false"
     * for its first item and the reverse for the other, and initFilt empties both.
     */
    String comment = "";
    String certifi = "";

    /**
     * Stores the page under ARGS_PAGE; onCreate reads it back into mPage.
     */
    public static PageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mPage = getArguments().getInt(ARGS_PAGE);
        }
        // Inflated here with no parent rather than in onCreateView, so one view and its adapter
        // outlive each recreation of the fragment's view.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        view = inflater.inflate(R.layout.pager_fragment_layout, null);
        findviewbyId(view);
        defaultList = new ArrayList<>();
        defaultList.add("好评度从高到低");
        defaultList.add("只看有证");
        datas.clear();
        // initFilt runs before lazyLoad so the first request goes out with empty filters and page
        // 0, and lazyLoad needs isPrepared already true or it returns at once.
        isPrepared = true;
        initFilt();
        lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the same view each time; a view that still has a parent cannot be added to
        // another, which is why onDestroyView removes it from its old parent.
        return view;
    }

    private void findviewbyId(View view) {
        mDefault = (RadioButton) view.findViewById(R.id.filtrate_default);
        mWorkYears = (RadioButton) view.findViewById(R.id.filtrate_workyears);
        mMoreFilt = (RadioButton) view.findViewById(R.id.filtrate_more);
        mDefault.setOnClickListener(this);
        mWorkYears.setOnClickListener(this);
        mMoreFilt.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearlayoutmanager);
        // The adapter is given the datas list itself, so every clear and addAll on datas appears
        // after notifyDataSetChanged.
        adapter = new CompanyTalentPoolAdapter(getActivity(), datas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CompanyTalentPoolAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen for the tapped row with its manager id, this fragment's
                // job id and flag false.
                startActivity(new Intent().setClass(getActivity(), CompanyTalentPoolDetailActivity.class).putExtra("managerid", "" + datas.get(position).getManagerid()).putExtra("jobid", "" + mPage).putExtra("flag", false));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // Example: with 14 rows, resting on position 14 gives 15 > 14 and 15 >= 14, so the footer
        // switches to status 1 and page PAGENUM+1 is requested a second later.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only after the list has been scrolled past one full page and has
                // come to rest at its last row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 > MAXCOUUNT && lastVisibleItem + 1 >= datas.size()) {
                    if (!ISLOAD && !loadingMore) {
                        loadingMore = true;
                        //加载更多的状态
                        adapter.changeMoreStatus(1);
                        // loadingMore is cleared when the delay ends, before the reply arrives, so
                        // another idle stop after that second can schedule the following page.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingMore = false;
                                PAGENUM++;
                                getListData(mPage, PAGENUM);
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


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each button unchecks the other two; the work-years button does so only after its
            // option list has arrived.
            case R.id.filtrate_default:
                mWorkYears.setChecked(false);
                mMoreFilt.setChecked(false);
                PopupListWindow(getActivity(), mDefault, defaultList, defaultClick);
                break;
            case R.id.filtrate_workyears:
                ServiceYear();

                break;
            case R.id.filtrate_more:
                mDefault.setChecked(false);
                mWorkYears.setChecked(false);
                // Request code 0 here is the one onActivityResult checks for.
                startActivityForResult(new Intent().setClass(getActivity(), CompanyMoreFilterActivity.class), 0);
                break;
        }
    }

    /**
     * Both items restart from page 0 with work years and salary emptied, level "0" and education
     * "1"; they differ only in which of comment and certifi is "true".
     */
    AdapterView.OnItemClickListener defaultClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (i == 0) {
                comment = "true";
                certifi = "false";
                PAGENUM = 0;
                workyearid = "";
                levelid = "0";
                salarymax = "";
                salarymin = "";
                educationid = "1";
                datas.clear();
                getListData(mPage, PAGENUM);
            } else {
                comment = "false";
                certifi = "true";
                PAGENUM = 0;
                workyearid = "";
                levelid = "0";
                salarymax = "";
                salarymin = "";
                educationid = "1";
                datas.clear();
                getListData(mPage, PAGENUM);
            }
            mPopupWindow.dismiss();
        }
    };

    /**
     * Parallel lists filled by ServiceYear: the label at index i in contentss belongs to the id at
     * index i in ids, which workyearClick relies on.
     */
    List<String> contentss;
    List<Integer> ids;

    /**
     * Fetches the work-year options on every tap and opens the popup only for status 0 with
     * non-null data; any other reply shows nothing.
     */
    private void ServiceYear() {
        HttpMethods.getInstance().serviceyear(new ProgressSubscriber<HttpResult<List<ServiceYearEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<ServiceYearEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                if (listHttpResult.getStatus() == 0&&listHttpResult.getData()!=null) {
                    mDefault.setChecked(false);
                    mMoreFilt.setChecked(false);
                    contentss = new ArrayList<>();
                    ids = new ArrayList<>();
                    for (int i = 0; i < listHttpResult.getData().size(); i++) {
                        contentss.add(listHttpResult.getData().get(i).getContent());
                        ids.add(listHttpResult.getData().get(i).getId());
                    }
                    PopupListWindow(getActivity(), mWorkYears, contentss, workyearClick);
                }
            }
        });
    }

    /**
     * Takes the id at the tapped index and restarts from page 0; comment and certifi keep whatever
     * the default popup last set.
     */
    AdapterView.OnItemClickListener workyearClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            workyearid = "" + String.valueOf(ids.get(i));
            PAGENUM = 0;
            levelid = "0";
            salarymax = "";
            salarymin = "";
            educationid = "1";
            datas.clear();
            getListData(mPage, PAGENUM);
            mPopupWindow.dismiss();
        }
    };

    /**
     * Builds a new full-width drop-down under the given view on each call and stores it in
     * mPopupWindow; the given listener handles item taps and dismisses it.
     */
    public void PopupListWindow(Context context, View view, List<String> contents, AdapterView.OnItemClickListener onItemClickListener) {
        View popupWindow_view = LayoutInflater.from(context).inflate(
                R.layout.popup_list, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(popupWindow_view);
        //获取popuwindow 布局上的控件
        ListView lv = (ListView) popupWindow_view.findViewById(R.id.filt_listview);
        // Alpha 120 out of 255 makes the list background partly see-through.
        lv.getBackground().setAlpha(120);
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        lv.setAdapter(new FilterAdapter(contents, context));
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        lv.setOnItemClickListener(onItemClickListener);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Rows shown by the adapter, in page order; cleared in onCreate and on every filter change.
     */
    private List<ManagerInfoEntity> datas = new ArrayList<>();
    String workyearid = "";
    String levelid = "";
    String salarymax = "";
    String salarymin = "";
    String educationid = "";

    /**
     * The PAGENUM parameter shadows the field, and callers pass the field's current value. A reply
     * with status 0 and rows appends them and sets footer status 0; status 0 with no rows sets
     * status 2 and ISLOAD; any other status changes nothing.
     */
    private void getListData(int jobid, int PAGENUM) {
        Map<String, String> map = new HashMap<>();
        map.put("salarymax", salarymax);
        map.put("salarymin", salarymin);
        map.put("level", levelid);
        map.put("education", educationid);
        map.put("workyear", workyearid);
        map.put("jobid", String.valueOf(jobid));
        map.put("comment", comment);
        map.put("certifi", certifi);
        map.put("pagesize", String.valueOf(MAXCOUUNT));
        map.put("pagenum", String.valueOf(PAGENUM));
        HttpMethods.getInstance().managerInfo(new ProgressSubscriber<HttpResult<List<ManagerInfoEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<ManagerInfoEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                if (listHttpResult.getStatus() == 0 && listHttpResult.getData().size() != 0) {
                    datas.addAll(listHttpResult.getData());
                    ISLOAD = false;
                    adapter.changeMoreStatus(0);
                    adapter.notifyDataSetChanged();
                } else if (listHttpResult.getStatus() == 0 && listHttpResult.getData().size() == 0) {
                    adapter.changeMoreStatus(2);
                    ISLOAD = true;
                    adapter.notifyDataSetChanged();
                }
            }
        }, map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 (the more-filter screen) with result code 0 is handled, and a null intent
        // leaves every filter as it was.
        if (requestCode == 0 && resultCode == 0) {
            if (data == null) {
                return;
            }
            // These four extras replace the current values; work years, comment and certifi keep
            // their last values.
            educationid = data.getStringExtra("educationId");
            levelid = data.getStringExtra("levelsId");
            salarymax = data.getStringExtra("salarymax");
            salarymin = data.getStringExtra("salarymin");
            PAGENUM = 0;
            datas.clear();
            getListData(mPage, PAGENUM);
        }
    }

    /**
     * Clears Fragment's private mChildFragmentManager field by reflection after detaching; if the
     * field is absent or cannot be set, the error is rethrown unchecked from onDetach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void lazyLoad() {
        // Proceeds only once onCreate has prepared the view, the page is visible and no earlier
        // load has finished.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // Only starts the request with the current PAGENUM; its reply is handled by
                    // getListData's subscriber, and any exception here is printed while the task
                    // still returns true.
                    getListData(mPage, PAGENUM);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // result is always true, so mHasLoadedOnce is set whenever the task completes.
                if (result) {
                    mHasLoadedOnce = true;
                }
            }
        }.execute();
    }

    /**
     * Empties every filter, the page number and the rows; unlike the popups it leaves level and
     * education empty rather than "0" and "1".
     */
    private void initFilt() {
        comment = "";
        certifi = "";
        PAGENUM = 0;
        workyearid = "";
        levelid = "";
        salarymax = "";
        salarymin = "";
        educationid = "";
        datas.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
