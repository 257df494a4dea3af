/*
 * Shows the user's collected items in two tabs, one holding CollectJobFragment and one holding
 * CollectKnoFragment, paged by a ViewPager. onCreate must look up the ViewPager and TabLayout
 * before initFragment, which attaches the adapter and links the tabs to these views.
 */
package com.bridador.rch.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridador.rch.R;
import com.bridador.rch.adapter.OrderListPagerAdapter;
import com.bridador.rch.fragment.CollectJobFragment;
import com.bridador.rch.fragment.CollectKnoFragment;

import java.util.ArrayList;
import java.util.List;

public class EmployeeCollectActivity extends  BaseActivity {
	private ViewPager viewpager;
	private TabLayout orderTab;
	private String TITLE = "收藏列表";
	private CollectJobFragment collectJobFragment;
	private CollectKnoFragment collectKnowlage;
	private List<Fragment> fragments;
	OrderListPagerAdapter orderListPagerAdapter;
	/**
	 * Titles pair with the fragments list by position: index 0 is the job fragment and index 1 the
	 * knowledge fragment, so reordering one list needs the same change in the other.
	 */
	private String[] fragmentsTitles={"职位","知识"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_collect);
		initTitle(TITLE);
		findViewById();
		initFragment();
	}

	
	private void initFragment() {
		collectJobFragment=new CollectJobFragment();
		collectKnowlage=new CollectKnoFragment();
		fragments=new ArrayList<>();
		fragments.add(collectJobFragment);
		fragments.add(collectKnowlage);
		orderListPagerAdapter=new OrderListPagerAdapter(getSupportFragmentManager(),fragments,fragmentsTitles);
		viewpager.setAdapter(orderListPagerAdapter);
		// setupWithViewPager builds the tabs from the adapter's page titles, so it has to follow
		// setAdapter; the first page is then selected.
		orderTab.setupWithViewPager(viewpager);
		viewpager.setCurrentItem(0);
	}


	private void findViewById() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		orderTab = (TabLayout) findViewById(R.id.tabl);
	}

}
