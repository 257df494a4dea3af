/*
 * Shows a banner carousel above a paged list of talent entries, with pull-to-refresh,
 * scroll-to-end paging and a no-network overlay. onCreateView wires the views, registers for
 * EventBus network events and a connectivity broadcast, then loads the banner and page 0. The
 * fields list, PAGENUM, ISLOAD and ISLOADINGMORE are shared by refresh, load-more and data():
 * results are appended to list, and an empty successful page sets ISLOAD to stop further paging.
 * onResume and onPause attach and detach the app bar listener and banner rotation, and
 * onDestroyView unregisters both the receiver and EventBus.
 */
package com.bridador.rch.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.android.material.appbar.AppBarLayout;
import com.bridador.rch.Entity.BannerEntity;
import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.R;
import com.bridador.rch.activity.EmployeeSearchActivity;
import com.bridador.rch.activity.EmployeeTalentPoolDetailActivity;
import com.bridador.rch.activity.LoginActivity;
import com.bridador.rch.adapter.EmployeeTalentAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.port.EmployeeRecruitEntity;
import com.bridador.rch.receiver.NetReceiver;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.util.NetEvent;
import com.bridador.rch.util.NetUtils;
import com.bridador.rch.view.SpaceItemDecoration;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class EmployeeTalentPoolFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    private List<View> views;
    private List<BannerEntity> bannerEntitys = new ArrayList<>();
    private ConvenientBanner mConvenientBanner;

    private List<String> imageUrls = new ArrayList<>();
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    EmployeeTalentAdapter adapter;
    private AppBarLayout appBarLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout no_network_rl;
    private RelativeLayout search;
    private List<EmployeeRecruitEntity> list;
    /**
     * Zero-based page index sent to data(); reset to 0 on refresh and incremented by load-more.
     */
    private int PAGENUM = 0;
    /**
     * Updated on every scroll in onScrolled and read when scrolling goes idle to detect the end of
     * the list.
     */
    int lastVisibleItem;
    /**
     * Becomes true once a successful response has no items, and blocks load-more until
     * pull-to-refresh clears it.
     */
    private boolean ISLOAD = false;
    /**
     * Covers the one-second delay before a page request, so repeated idle events at the bottom do
     * not schedule duplicate requests.
     */
    private boolean ISLOADINGMORE = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employee_talent_pool, null);
        findViewById(view);
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }
        initReceive();
        loadBanner();
        // findViewById must run first because it creates list and the adapter; loading then starts
        // from an empty list at page 0.
        list.clear();
        PAGENUM = 0;
        data(PAGENUM);
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // A logged-in user whose user type is still null is prompted by a dialog.
        if (userInfo!=null){
            if (userInfo.getUsertype()==null){
                AlertDialogTools.typeDialog(getActivity());
            }
        }

        return view;
    }

    /**
     * Kept in a field so onDestroyView unregisters the same instance that initReceive registered.
     */
    NetReceiver mReceiver;//网络状态

    /**
     * 初始化广播接收器
     */
    private void initReceive() {
        //         注册广播
        mReceiver = new NetReceiver();
        IntentFilter listener = new IntentFilter();
        listener.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(mReceiver, listener);
    }

    /**
     * 注册事件
     */
    @Subscribe
    public void onEventMainThread(NetEvent event) {
        // Each network event toggles the overlay through setNetState.
        setNetState(event.isNet());
    }

    public void setNetState(boolean isNet) {
        if (no_network_rl != null) {
            // The overlay shows only when offline, and tapping it opens the device network
            // settings; the listener is set again on every event.
            no_network_rl.setVisibility(isNet ? View.GONE : View.VISIBLE);
            no_network_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetUtils.startToSettings(getActivity());

                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void findViewById(View view) {
        no_network_rl = (RelativeLayout) view.findViewById(R.id.net_view_rl);
        search = (RelativeLayout) view.findViewById(R.id.search);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the page and ISLOAD so paging works again after the end was
                // reached, and clears list so page 0 replaces the old items instead of appending.
                PAGENUM = 0;
                ISLOAD = false;
                list.clear();
                data(PAGENUM);

            }
        });
        swipeRefreshLayout.setDistanceToTriggerSync(200);

        appBarLayout = view.findViewById(R.id.appBar);
        mConvenientBanner = view.findViewById(R.id.banner);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));
        list = new ArrayList<>();
        // The adapter holds the same list instance, so data() only needs to add to list and call
        // notifyDataSetChanged.
        adapter=new EmployeeTalentAdapter(list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new EmployeeTalentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Opening details requires a logged-in user; otherwise a toast is shown and
                // LoginActivity starts.
                if (MyApplication.getInstance().getUserInfo()==null){

                    Toast.makeText(getActivity(),"您还没有登录",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent().setClass(getActivity(),LoginActivity.class));

                }else {

                    // Passes the tapped entry's id with flag false to the detail screen.
                    startActivity(new Intent().setClass(getActivity(), EmployeeTalentPoolDetailActivity.class).putExtra("id",list.get(position).getId()).putExtra("flag",false));


                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last visible position on the final
                // adapter item; e.g. with getItemCount() of 21, lastVisibleItem must be 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (!ISLOAD && !ISLOADINGMORE){
                        ISLOADINGMORE = true;
                        // 1: loading more
                        adapter.changeMoreStatus(1);
                        // The footer shows its loading state for 1000 ms before the next page is
                        // requested.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ISLOADINGMORE = false;
                                // The page index advances before the request, and the footer is
                                // reset to 0 as soon as the request is issued, not when its
                                // response arrives.
                                PAGENUM++;
                                data(PAGENUM);
                                // 0: pull up to load more
                                adapter.changeMoreStatus(0);
                            }
                        }, 1000);

                    }



                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });


        search.setOnClickListener(this);

    }

    public void loadBanner() {
        HttpMethods.getInstance().BannerImages(new ProgressSubscriber<HttpResult<List<BannerEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<BannerEntity>> t) {
                super.onNext(t);
                // Null data leaves the current banner pages unchanged.
                if (t.getData() == null) {
                    return;
                }
                bannerEntitys = t.getData();
                // imageUrls is cleared first, so a reload replaces the pages instead of adding to
                // them.
                imageUrls.clear();
                for (int i = 0; i < bannerEntitys.size(); i++) {
                    // A URL starting with "http" is used as is; any other value is prefixed, e.g.
                    // "/a.png" becomes HttpMethods.IMAGE_URL + "/a.png".
                    if (bannerEntitys.get(i).getImageurl().indexOf("http") == 0) {
                        imageUrls.add(bannerEntitys.get(i).getImageurl());
                    } else {
                        imageUrls.add(HttpMethods.IMAGE_URL + bannerEntitys.get(i).getImageurl());
                    }
                }
                mConvenientBanner.setPages(
                        new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, imageUrls);
            }
        });

    }

    /**
     * ConvenientBanner builds one holder per page: createView makes a stretched ImageView and
     * UpdateUI loads that page's URL into it.
     */
    public static class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            ImageUtils.loadImageView(context, data, imageView);
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0), so the
        // swipe does not compete with collapsing the app bar.
        if (verticalOffset == 0) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.search) {
            //搜索
            startActivity(new Intent().setClass(getActivity(), EmployeeSearchActivity.class));
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause so the two calls stay paired; the banner rotates every
        // 5000 ms only while the fragment is resumed.
        appBarLayout.addOnOffsetChangedListener(this);
        mConvenientBanner.startTurning(5000);

    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
        mConvenientBanner.stopTurning();

    }


    //动态数据
    public void data(int currentPage) {
        HttpMethods.getInstance().recruit(new ProgressSubscriber<HttpResult<List<EmployeeRecruitEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<EmployeeRecruitEntity>> t) {
                super.onNext(t);
                // Status 0 with items appends the page; status 0 with null or empty data shows the
                // no-more footer and sets ISLOAD; any other status changes nothing.
                if (t.getStatus() == 0&& t.getData()!=null && !t.getData().isEmpty()) {
                swipeRefreshLayout.setRefreshing(false);
                    list.addAll(t.getData());
                    adapter.notifyDataSetChanged();

                } else if (t.getStatus() == 0 && (t.getData()==null || t.getData().isEmpty())){
                    swipeRefreshLayout.setRefreshing(false);
                    // 2: no more data
                    adapter.changeMoreStatus(2);
                    ISLOAD=true;
                    adapter.notifyDataSetChanged();

                }
            }
        }, 14 + "", currentPage + "");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in onCreateView through initReceive and EventBus.
        getActivity().unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
    }
}
