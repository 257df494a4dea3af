/*
 * Shows the order list as four tabbed pages, one fragment per order stage, with the tab titles
 * held in a parallel array. onCreate fills the titles, reads the starting tab from the Intent,
 * binds the ViewPager and TabLayout, and then initFragment wires fragments, adapter, tabs and the
 * selected page together.
 */
package com.bridador.rch.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridador.rch.R;
import com.bridador.rch.adapter.OrderListPagerAdapter;
import com.bridador.rch.fragment.StayAcceptFragment;
import com.bridador.rch.fragment.StayBeEmployedFragment;
import com.bridador.rch.fragment.StayEmployeeCompleteFragment;
import com.bridador.rch.fragment.StayOrderReceivingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单的列表
 */
public class OrderListActivity extends BaseActivity {
    private String TITLE = "\u8ba2\u5355\u5217\u8868";
    private ViewPager viewpager;
    private StayOrderReceivingFragment mStayOrder;
    private StayBeEmployedFragment mBeEmployed;
    private StayEmployeeCompleteFragment mEmployeeComplete;
    private StayAcceptFragment mAccept;
    private List<Fragment> fragments;
    /*得到适配器*/
    private OrderListPagerAdapter orderListPagerAdapter;
    private String[] fragmentsTitles;//标题显示
    private int position;
    private TabLayout orderTab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Titles pair with fragments by index, so this order must match the order in which
        // initFragment adds the four fragments (index 0 titles mStayOrder, index 3 titles
        // mAccept).
        fragmentsTitles = new String[]{"\u5f85\u63a5\u5355", "\u5f85\u9879\u76ee\u5f55\u7528", "\u5f85\u5b8c\u5de5", "\u5f85\u9879\u76ee\u9a8c\u6536"};
        initTitle(TITLE);
        // The "pos" extra picks the page shown first; without it the first tab (0) opens.
        position=getIntent().getIntExtra("pos",0);
        findViewById();
        initFragment();
    }

    private void initFragment() {
        //实例化四个fragment
        mStayOrder = new StayOrderReceivingFragment();
        mBeEmployed = new StayBeEmployedFragment();
        mEmployeeComplete = new StayEmployeeCompleteFragment();
        mAccept = new StayAcceptFragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(mStayOrder);
        fragments.add(mBeEmployed);
        fragments.add(mEmployeeComplete);
        fragments.add(mAccept);
        // The adapter receives the list and the titles together, so both must hold four entries in
        // the same order.
        orderListPagerAdapter = new OrderListPagerAdapter(getSupportFragmentManager(),fragments,fragmentsTitles);
        viewpager.setAdapter(orderListPagerAdapter);
        // Called after setAdapter so the TabLayout can build its tabs from the adapter's page
        // titles and follow page swipes.
        orderTab.setupWithViewPager(viewpager);
        // ViewPager clamps the index to the page range, so a "pos" of 7 opens the last page, index
        // 3.
        viewpager.setCurrentItem(position);
        viewpager.setOffscreenPageLimit(0);
    }

    private void findViewById() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        orderTab = (TabLayout) findViewById(R.id.tabl);
    }
}
