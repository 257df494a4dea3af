/*
 * Job management screen with two swipeable tabs: a LookForFragment and a StopFragment, labelled by
 * titles in the same order. It listens on EventBus for NetEvent from onCreate until onDestroy and
 * switches tabs on each event, with isNet true selecting page 0 and false selecting page 1.
 * JobLinkManActivity posts NetEvent(true) after a successful submission, which brings page 0
 * forward.
 */
package com.bridador.rch.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridador.rch.R;
import com.bridador.rch.adapter.OrderListPagerAdapter;
import com.bridador.rch.fragment.LookForFragment;
import com.bridador.rch.fragment.StopFragment;
import com.bridador.rch.util.NetEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/*
 * MESSAGE :职位管理 找人中 已停止
 */

public class JobManagerActivity extends BaseActivity {

    private ViewPager viewpager;
    private TabLayout tab;
    private StopFragment mStopF;
    private LookForFragment mlookF;
    private String TITLE="职位管理";
    private List<Fragment> lissts;
    private OrderListPagerAdapter adapter;
    /**
     * Order must match lissts: index 0 labels LookForFragment and index 1 labels StopFragment.
     */
    String[] titles={"找人中","已停止"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_manager);
        initTitle(TITLE);
        EventBus.getDefault().register(this);
        // Views must be found before initFragment, which attaches the adapter to viewpager and
        // links tab to it.
        findViewById();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(NetEvent event){

        if(!event.isNet()){//已停止
            viewpager.setCurrentItem(1);

        }else{//找人中
            viewpager.setCurrentItem(0);
        }
    }

    private void initFragment() {
        mlookF=new LookForFragment();
        mStopF=new StopFragment();
        lissts=new ArrayList<>();
        lissts.add(mlookF);
        lissts.add(mStopF);
        adapter=new OrderListPagerAdapter(getSupportFragmentManager(),lissts,titles);
        viewpager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps the other page's fragment alive while either page is
        // shown.
        viewpager.setOffscreenPageLimit(1);
        tab.setupWithViewPager(viewpager);
    }



    private void findViewById() {
        viewpager= (ViewPager) findViewById(R.id.viewpager);
        tab= (TabLayout) findViewById(R.id.tabl);
    }
}
