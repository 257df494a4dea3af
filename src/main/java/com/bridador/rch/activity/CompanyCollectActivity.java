/*
 * Shows the favorites list as two tabs, employees and knowledge, each a fragment hosted in a
 * ViewPager. onCreate sets the layout and title, binds the pager and tab bar, then builds the
 * fragments and links the tabs to the pager; findViewById has to run before initFragment because
 * initFragment uses both views.
 */
package com.bridador.rch.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridador.rch.R;
import com.bridador.rch.adapter.OrderListPagerAdapter;
import com.bridador.rch.fragment.CollectEmFragment;
import com.bridador.rch.fragment.CollectKnoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业收藏界面
 */

public class CompanyCollectActivity extends BaseActivity {

    private String TITLE = "收藏列表";
    private TabLayout orderTab;
    private ViewPager viewpager;
    /**
     * Titles are matched to fragments by position (0 employees, 1 knowledge), so both lists must
     * keep the same order and length.
     */
    private String[] fragmentsTitles = new String[]{"员工", "知识"};
    private List<Fragment> fragments;
    OrderListPagerAdapter orderListPagerAdapter;

    private CollectEmFragment collectEMployee;
    private CollectKnoFragment collectKnowlage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_collect);
        initTitle(TITLE);
        findViewById();
        initFragment();
    }

    /**
     * 初始化两个收藏分页
     */
    private void initFragment() {

        //初始化两个fragment对象
        collectEMployee = new CollectEmFragment();
        collectKnowlage = new CollectKnoFragment();
        //将两个fragment对象放到TabLayout需要的viewpager中
        fragments = new ArrayList<>();
        fragments.add(collectEMployee);
        fragments.add(collectKnowlage);
        //初始化显示fragment的adapter
        orderListPagerAdapter = new OrderListPagerAdapter(getSupportFragmentManager(), fragments, fragmentsTitles);
        //为viewpager设置adapter
        viewpager.setAdapter(orderListPagerAdapter);
        //将TabLayout与ViewPager绑定
        orderTab.setupWithViewPager(viewpager);
        //默认显示第一页
        viewpager.setCurrentItem(0);
    }


    private void findViewById() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        orderTab = (TabLayout) findViewById(R.id.tabl);

    }

}
