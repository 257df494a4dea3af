/*
 * Shows a company's orders as four swipeable tabs, one fragment per order stage. It opens on the
 * tab named by the "pos" intent extra, or the first tab when the extra is absent. onCreate looks
 * up the views before initFragment() because that method needs both the ViewPager and the
 * TabLayout. The title's left button and the system back key both just finish the screen.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridador.rch.R;
import com.bridador.rch.adapter.OrderListPagerAdapter;
import com.bridador.rch.fragment.CompanyStayAcceptFragment;
import com.bridador.rch.fragment.CompanyStayBeEmployedFragment;
import com.bridador.rch.fragment.CompanyStayEmployeeCompleteFragment;
import com.bridador.rch.fragment.CompanyStayOrderReceivingFragment;

import java.util.ArrayList;
import java.util.List;

public class CompanyOrderListActivity extends BaseActivity implements View.OnClickListener {

	private String TITLE = "订单列表";

	private TabLayout tab;
	private ViewPager viewpager;

	private OrderListPagerAdapter adapter;
	/**
	 * Tab labels in the same order as the fragments added to lissts. OrderListPagerAdapter
	 * receives both, so label i names fragment i.
	 */
	String[] titles = new String[] { "待员工接单", "待录用", "待员工完工", "待验收" };
	private List<Fragment> lissts;
	private CompanyStayOrderReceivingFragment mStayOrder;
	private CompanyStayBeEmployedFragment mBeEmployed;
	private CompanyStayEmployeeCompleteFragment mEmployeeComplete;
	private CompanyStayAcceptFragment mAccept;
	private int position;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_order_list);
		position = getIntent().getIntExtra("pos", 0);
		initTitleWithLeftClickListener(TITLE, CompanyOrderListActivity.this);
		findViewById();
		initFragment();
	}


	private void initFragment() {
		mStayOrder = new CompanyStayOrderReceivingFragment();
		mBeEmployed = new CompanyStayBeEmployedFragment();
		mEmployeeComplete = new CompanyStayEmployeeCompleteFragment();
		mAccept = new CompanyStayAcceptFragment();


		lissts = new ArrayList<>();
		lissts.add(mStayOrder);
		lissts.add(mBeEmployed);
		lissts.add(mEmployeeComplete);
		lissts.add(mAccept);
		adapter = new OrderListPagerAdapter(getSupportFragmentManager(), lissts, titles);
		viewpager.setAdapter(adapter);
		// The starting page is set before setupWithViewPager, so the tabs are built with that page
		// already selected.
		viewpager.setCurrentItem(position);
		tab.setupWithViewPager(viewpager);
	}

	private void findViewById() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		tab = (TabLayout) findViewById(R.id.tabl);
	}

	@Override
	public void onClick(View v) {
		backToMinePage();
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same path as the title click, so both end the screen the same way.
		backToMinePage();
	}

	private void backToMinePage() {
		finish();
	}


}
