/*
 * Shows a home screen with an auto-turning image banner, a search entry, a tab strip over pages of
 * job lists, a pull-to-refresh wrapper, a no-network strip and a publish button. onCreateView
 * wires the views through findViewById, which also starts the job request, then subscribes to
 * EventBus and a connectivity broadcast receiver and requests the banner images. Incoming NetEvent
 * posts toggle the no-network strip, and the publish button asks the server whether the current
 * user may post before opening the posting screen. Listeners and banner turning are paired across
 * onResume/onPause, the receiver across onCreateView/onDestroyView, and EventBus across
 * onCreateView/onDestroy.
 */
package com.bridador.rch.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.bridador.rch.Entity.BannerEntity;
import com.bridador.rch.Entity.JobPostHrInfo;
import com.bridador.rch.Entity.JobPostProjectInfo;
import com.bridador.rch.Entity.JobsEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.CompanyEditActivity;
import com.bridador.rch.activity.CompanySearchActivity;
import com.bridador.rch.activity.JobPostedActivity;
import com.bridador.rch.activity.LoginActivity;
import com.bridador.rch.activity.ProjectDepartmentEditActivity;
import com.bridador.rch.adapter.MyFragmentPagerAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.receiver.NetReceiver;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.util.NetEvent;
import com.bridador.rch.util.NetUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TalentPoolFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    private RadioButton mPublish;
    private ViewPager viewpager;
    private List<View> views;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    List<JobsEntity> list;
    private TabLayout tabL;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean needShowPublishButton;
    private ConvenientBanner mConvenientBanner;
    private List<BannerEntity> bannerEntitys = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();
    NetReceiver mReceiver;
    private AppBarLayout appBarLayout;
    private RelativeLayout search;
    private RelativeLayout no_network_rl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home_pager, null);
        // 开启EventBus的订阅，以便接收Event事件
        findViewById(view);
        // The guard matters because onCreateView can run again after onDestroyView without
        // onDestroy in between, while EventBus is only unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initReceive();

        loadBanner();
        return view;
    }

    /**
     * 初始化receiver
     */
    private void initReceive() {
        // Kept in a field so onDestroyView can unregister the same instance from the same activity
        // and then null it, which stops a second unregister.
        mReceiver = new NetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mReceiver, filter);
    }

    /**
     * Receives network state changes on the main thread
     */
    @Subscribe
    public void onEventMainThread(NetEvent event) {
        setNetState(event.isNet());
    }

    /**
     * no_network_rl stays null until findViewById runs, so calls that arrive before the view
     * exists are ignored. Tapping the visible strip opens the system settings through NetUtils.
     */
    public void setNetState(boolean net) {
        if (no_network_rl != null) {
            no_network_rl.setVisibility(net ? View.GONE : View.VISIBLE);
            no_network_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetUtils.startToSettings(getActivity());
                }
            });
        }
    }

    private void findViewById(View view) {
        no_network_rl = (RelativeLayout) view.findViewById(R.id.net_view_rl);
        mPublish = (RadioButton) view.findViewById(R.id.imgButton);
        // Applies a visibility that setPushlishButtonVisibility may have stored before the view
        // existed.
        mPublish.setVisibility(needShowPublishButton ? View.VISIBLE : View.GONE);

        mPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no user info, the login screen opens. Otherwise user type "2" goes through
                // getProjectPartInfo and "3" through getHrInfo, and any other type does nothing.
                if (MyApplication.getInstance().getUserInfo() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (MyApplication.getInstance().getUserInfo().getUsertype().equals("2")) {
                        getProjectPartInfo();
                    } else if (MyApplication.getInstance().getUserInfo().getUsertype().equals("3")) {
                        getHrInfo();
                    }
                }

            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getJobs();
            }
        });

        // The pull must travel 200 pixels before a refresh starts.
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBar);
        search = (RelativeLayout) view.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(getActivity(), CompanySearchActivity.class));
            }
        });
        mConvenientBanner = (ConvenientBanner) view.findViewById(R.id.mybanner);
        tabL = (TabLayout) view.findViewById(R.id.tabL);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        viewpager.addOnPageChangeListener(new OnFragmentPageChangeListener());
        // Keeps one job page on each side of the current one alive.
        viewpager.setOffscreenPageLimit(1);
        getJobs();
    }

    /**
     * Holds the most recent dialog so its own button listener can dismiss it. The listener reads
     * this field at click time, so it dismisses whichever dialog was assigned last.
     */
    Dialog dialog;

    /**
     * Sends the user type and login name, and acts only on status 0 with non-null data, branching
     * on the numeric check status. 1 opens JobPostedActivity with flag true, while 0 and 3 share
     * one notice and 2 shows another. 4 shows a dialog whose button opens
     * ProjectDepartmentEditActivity and then dismisses. Other values do nothing.
     */
    private void getProjectPartInfo() {
        HttpMethods.getInstance().jobpostproject(new ProgressSubscriber<HttpResult<JobPostProjectInfo>>(getActivity()) {
            @Override
            public void onNext(HttpResult<JobPostProjectInfo> result) {
                super.onNext(result);
                if (result.getStatus() == 0) {
                    if (result.getData() != null) {
                        switch (result.getData().getCheckStatus()) {
                            case 0:
                            case 3:
                                dialog = new AlertDialogTools().dialog(getActivity(), "系统提示", "操作失败，企业信息未审核", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                break;
                            case 1:
                                startActivity(new Intent().setClass(getActivity(), JobPostedActivity.class)
                                        .putExtra("flag", true));

                                break;
                            case 2:

                                dialog = new AlertDialogTools().dialog(getActivity(), "系统提示", "操作失败，企业信息审核未通过", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                break;
                            case 4:
                                dialog = new AlertDialogTools().dialog(getActivity(), "系统提示", "请先完善企业信息", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(getActivity(), ProjectDepartmentEditActivity.class));
                                        dialog.dismiss();
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }, MyApplication.getInstance().getUserInfo().getUsertype(), MyApplication.getInstance().getUserInfo().getLoginname());
    }

    /**
     * Here the check status is a string. Only "pass" opens JobPostedActivity with flag true. Any
     * other value, including a different case, shows a dialog whose button opens
     * CompanyEditActivity.
     */
    private void getHrInfo() {
        HttpMethods.getInstance().jobposthr(new ProgressSubscriber<HttpResult<JobPostHrInfo>>(getActivity()) {
            @Override
            public void onNext(HttpResult<JobPostHrInfo> result) {
                super.onNext(result);
                if (result.getStatus() == 0) {
                    if (result.getData() != null) {
                        if (result.getData().getCheckStatus().equals("pass")) {
                            startActivity(new Intent().setClass(getActivity(), JobPostedActivity.class)
                                    .putExtra("flag", true));
                        } else {
                            new AlertDialogTools().dialog(getActivity(), "您还没有发布职位的资质", "需完善企业信息并审核通过", "完善信息", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(getActivity(), CompanyEditActivity.class));
                                }
                            });
                        }
                    }
                }
            }
        }, MyApplication.getInstance().getUserInfo().getUsertype(), MyApplication.getInstance().getUserInfo().getLoginname());
    }

    /**
     * Each successful response builds a new adapter and re-links the tabs, so a refresh replaces
     * every tab. It also stops the refresh spinner, which is started either by a pull or during
     * view creation.
     */
    private void getJobs() {
        HttpMethods.getInstance().alljobs(new ProgressSubscriber<HttpResult<List<JobsEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<JobsEntity>> result) {
                super.onNext(result);
                // Stops the spinner before the status check, so a failed response that reaches
                // onNext still ends the refresh.
                swipeRefreshLayout.setRefreshing(false);
                if (result.getStatus() != 0 || result.getData() == null) {
                    return;
                }
                list = result.getData();
                // Each new adapter gets the child fragment manager, because the pages live inside
                // this fragment. setupWithViewPager then rebuilds the tabs from the adapter's
                // pages.
                myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), list);
                viewpager.setAdapter(myFragmentPagerAdapter);
                tabL.setupWithViewPager(viewpager);
            }
        });
    }

    /**
     * Unlike getJobs, this checks only for null data and ignores the status. Each image path that
     * starts with "http" is used as is. Any other path is prefixed with HttpMethods.IMAGE_URL, so
     * "img/a.png" becomes IMAGE_URL + "img/a.png".
     */
    public void loadBanner() {
        HttpMethods.getInstance().BannerImages(new ProgressSubscriber<HttpResult<List<BannerEntity>>>(getActivity()) {
            @Override
            public void onNext(HttpResult<List<BannerEntity>> bannerEntityHttpResult) {
                super.onNext(bannerEntityHttpResult);
                if (bannerEntityHttpResult.getData() == null) {
                    return;
                }
                bannerEntitys = bannerEntityHttpResult.getData();
                // Cleared first so a repeated load replaces the URLs rather than appending to
                // them.
                imageUrls.clear();
                for (int i = 0; i < bannerEntitys.size(); i++) {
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
     * The banner asks the creator for one holder per page. createView must run before UpdateUI,
     * because UpdateUI loads the page's URL into the ImageView that createView stored. It is
     * static, so holders keep no reference to the fragment.
     */
    public static class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each image to fill the banner, whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            ImageUtils.loadImageView(context, data, imageView);
        }
    }


    /**
     * fragment中监听左右滑动事件
     */
    private class OnFragmentPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Stores the flag for findViewById and applies it at once if the button already exists.
     */
    public void setPushlishButtonVisibility(boolean visible) {
        this.needShowPublishButton = visible;
        if (mPublish != null) {
            mPublish.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void init(View view) {
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Refresh is enabled only when the app bar is fully expanded (offset 0). While the bar is
        // partly or fully collapsed, a downward drag does not start a reload.
        if (verticalOffset == 0) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause so the listener is registered only while the fragment
        // is resumed. The banner turns a page every 5000 ms while resumed.
        appBarLayout.addOnOffsetChangedListener(this);
        mConvenientBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
        mConvenientBanner.stopTurning();
    }

    public interface OnScrollOff {
        void scroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mReceiver != null) {
            // Unregisters from the activity that initReceive registered on.
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

}
