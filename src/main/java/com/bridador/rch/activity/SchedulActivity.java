/*
 * Shows an approval centre with two tabs, pending and already approved, each a fragment paged by a
 * ViewPager with a linked TabLayout. The activity is registered with EventBus for its lifetime and
 * switches to the second tab whenever a NetEvent arrives.
 */
package com.bridador.rch.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridador.rch.R;
import com.bridador.rch.adapter.OrderListPagerAdapter;
import com.bridador.rch.fragment.ExaminedFragment;
import com.bridador.rch.fragment.StayExamineFragment;
import com.bridador.rch.util.NetEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SchedulActivity extends BaseActivity {

    private ViewPager viewpager;
    private TabLayout orderTab;
    private String TITLE = "审批中心";
    OrderListPagerAdapter orderListPagerAdapter;
    private StayExamineFragment mStayExamineFragment;
    private ExaminedFragment mExaminedFragment;
    private List<Fragment> fragments;

    /**
     * Titles are matched to fragments by position, so this order must stay the same as the order
     * fragments are added in initFragment.
     */
    private String[] fragmentsTitles = new String[] { "待我审批", "我已审批" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedul_layout);
        initTitle(TITLE);
        // Paired with unregister in onDestroy so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().register(this);
        findViewById();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(NetEvent event) {
        // Index 1 is the ExaminedFragment tab.
        viewpager.setCurrentItem(1); // 更新UI...
    }
    private void initFragment() {
        mStayExamineFragment = new StayExamineFragment();
        mExaminedFragment = new ExaminedFragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(mStayExamineFragment);
        fragments.add(mExaminedFragment);
        orderListPagerAdapter = new OrderListPagerAdapter(getSupportFragmentManager(), fragments, fragmentsTitles);
        viewpager.setAdapter(orderListPagerAdapter);
        orderTab.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
        // ViewPager raises limits below 1 to 1, so the neighbouring page is still kept loaded.
        viewpager.setOffscreenPageLimit(0);
    }

    private void findViewById() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        orderTab = (TabLayout) findViewById(R.id.tabl);
    }

}
