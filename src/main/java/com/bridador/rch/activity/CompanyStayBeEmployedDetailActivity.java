/*
 * Shows one recruitment order's details and the list of managers attached to it, keyed by the
 * "orderids" string extra read in onCreate. onCreate only binds views; onStart then fires two
 * independent requests, so both refresh on every return to the foreground. getdetails fills the
 * header text views and the time-slot list, and getListData fills the manager list. Tapping a
 * manager opens CompanyTalentPoolDetailActivity with that manager's id.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.ManagerInfoEntity;
import com.bridador.rch.Entity.RecruitOrderEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.CompanyStayEmployeeCompleteDetailADapter;
import com.bridador.rch.adapter.TimesAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.port.EmployeeRecruitDetailEntity;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CompanyStayBeEmployedDetailActivity extends BaseActivity {

	private TextView title, name, salary, education, way, eatliving;
	private RecyclerView timerecycle, recycler;
	private LinearLayout layout;
	private List<RecruitOrderEntity> data = new ArrayList<RecruitOrderEntity>();
	private CompanyStayEmployeeCompleteDetailADapter adapter;
	private String vancancyid;
	/**
	 * Sent as the page size together with page 0, so one request asks for up to 10000 managers and
	 * this class never requests a second page.
	 */
	private int pagesize = 10000;
	int pagenum = 0;
	/**
	 * Holds the last successful detail response; it is only overwritten when status is 0 and data
	 * is non-null.
	 */
	EmployeeRecruitDetailEntity employeerecruitdetailentity;
	/**
	 * Replaced by each successful list response; the click handler indexes into it, so it must
	 * stay the same list the current adapter was built from.
	 */
	private List<ManagerInfoEntity> datas = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_stay_beemployed_detail);
		// getStringExtra yields null when the extra is missing, and that null is then passed as
		// the id to both requests.
		vancancyid = getIntent().getStringExtra("orderids");
		initTitle("订单详情");
		// The views must be bound here, before onStart's requests call back into them.
		findViewByid();
	}

	private void findViewByid() {
		title = findViewById(R.id.employee_talent_job);
		name = findViewById(R.id.employee_talent_projectname);
		salary = findViewById(R.id.employee_talent_salary);
		education = findViewById(R.id.employee_talent_education);
		way = findViewById(R.id.employee_talent_ways);
		eatliving = findViewById(R.id.employee_talent_weal);

		timerecycle = findViewById(R.id.employee_times_recycler);

		timerecycle.setLayoutManager(new LinearLayoutManager(this));

		recycler = findViewById(R.id.recyclerview);
		recycler.setLayoutManager(new LinearLayoutManager(this));
		recycler.addItemDecoration(new SpaceItemDecoration(10));
	}

	/**
	 * Writes to the views only when status is 0 and data is non-null; any other response leaves
	 * the previous contents on screen.
	 */
	private void getdetails() {
		HttpMethods.getInstance().recruitdetail(new ProgressSubscriber<HttpResult<EmployeeRecruitDetailEntity>>(this) {
			@Override
			public void onNext(HttpResult<EmployeeRecruitDetailEntity> result) {
				super.onNext(result);
				if (result.getStatus() == 0 && result.getData() != null) {
					employeerecruitdetailentity = result.getData();
					title.setText(result.getData().getRecruitTitle());
					name.setText(result.getData().getProjectName());
					salary.setText(employeerecruitdetailentity.getSalaryWithUnit());
					// A new TimesAdapter replaces the old one each time this runs, so repeated
					// onStart calls do not stack rows.
					timerecycle.setAdapter(new TimesAdapter(result.getData().getSpareTimeList(), false));
					education.setText(result.getData().getEducation());
					way.setText(result.getData().getWorkway());
					eatliving.setText(result.getData().getEstatus());
				}

			}
		}, vancancyid);
	}

	/**
	 * Requests page pageNum of size pagesize for vancancyid, with both numbers sent as strings.
	 */
	private void getListData(int type, int pageNum) {

		HttpMethods.getInstance().preacceptdetail(new ProgressSubscriber<HttpResult<List<ManagerInfoEntity>>>(this) {
			@Override
			public void onNext(HttpResult<List<ManagerInfoEntity>> result) {
				super.onNext(result);
				if (result.getStatus() == 0 && result.getData() != null) {
					datas = result.getData();
					// A fresh adapter and listener are built per response, so the click position
					// always refers to the datas list just assigned.
					adapter = new CompanyStayEmployeeCompleteDetailADapter(datas);
					recycler.setAdapter(adapter);
					adapter.setOnItemClickListener(new CompanyStayEmployeeCompleteDetailADapter.OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							// The manager id is turned into a string by concatenation before it is
							// passed as the "managerid" extra.
							startActivity(new Intent().setClass(CompanyStayBeEmployedDetailActivity.this, CompanyTalentPoolDetailActivity.class).putExtra("managerid", "" + datas.get(position).getManagerid()));
						}

						@Override
						public void onItemLongClick(View view, int position) {

						}
					});

				}
			}
		}, vancancyid, "" + pageNum, "" + pagesize);
	}


	@Override
	protected void onStart() {
		// Both loads run on every start, including after coming back from the talent pool screen,
		// so the header and list are re-fetched each time.
		getdetails();
		getListData(2, 0);
		super.onStart();
	}


}
