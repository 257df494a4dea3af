/*
 * Shows one order's full details together with its manager's profile, looked up by the integer
 * "orderids" extra. onCreate binds every view, hides the action button, and fires a single
 * orderDetails request. The success callback is the only place data reaches the screen: it fills
 * the order fields, the time-slot list, the follow-up ListView, the manager's avatar and profile
 * lines, and the rating.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.OrderDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.OrderFollowAdapter;
import com.bridador.rch.adapter.TimesAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.tools.Utils;
import com.bridador.rch.view.RoundImageView;

import java.util.List;

public class CompanyStayEmployeeCompleteDetailActivity extends BaseActivity {

	private TextView description, salaryTitle, salary, eatliving, linkname, linknumber, address, ordernumber, ordertime,
			orderstatus,

	mSalary;
	private String TITLE = "订单详情";
	/**
	 * Set only by a successful response and never cleared, so it reflects the most recent order
	 * loaded.
	 */
	private OrderDetailEntity order;
	private ListView mOrderFollow;
	private Button button;
	private RecyclerView times;
	private TimesAdapter timeadapter;
	private RatingBar ratingBar;
	private String orderids;
	private ImageView zheng, renzheng;
	private OrderFollowAdapter adapter;
	private RoundImageView header;
	private TextView name, sex, older, jobs, education, workyears, dealNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_stay_order_receiving_details);
		// Reads an int with a default of 0 and turns it into a string, so a missing extra sends
		// the id "0".
		orderids = getIntent().getIntExtra("orderids", 0) + "";
		initTitle(TITLE);
		// This no-arg private method is a separate overload from Activity.findViewById(int). It
		// must run before getDatas because the callback writes to every field it assigns.
		findViewById();
		getDatas(orderids);
	}

	private void findViewById() {
		description = (TextView) findViewById(R.id.description);
		salaryTitle = (TextView) findViewById(R.id.salary_title);
		salary = (TextView) findViewById(R.id.salary);
		eatliving = (TextView) findViewById(R.id.eatliving);
		linkname = (TextView) findViewById(R.id.linkname);
		linknumber = (TextView) findViewById(R.id.linknumber);
		address = (TextView) findViewById(R.id.address);
		ordernumber = (TextView) findViewById(R.id.order_number);
		ordertime = (TextView) findViewById(R.id.order_time);
		orderstatus = (TextView) findViewById(R.id.order_status);
		mOrderFollow = (ListView) findViewById(R.id.order_follow);
		times = (RecyclerView) findViewById(R.id.times);
		times.setLayoutManager(new LinearLayoutManager(this));

		button = findViewById(R.id.button);
		// The button is hidden on this screen, so it never takes part in this detail view.
		button.setVisibility(View.GONE);

		mSalary = (TextView) findViewById(R.id.company_salary);
		ratingBar = (RatingBar) findViewById(R.id.company_rating);
		name = (TextView) findViewById(R.id.name);
		sex = (TextView) findViewById(R.id.sex);
		older = (TextView) findViewById(R.id.older);
		jobs = (TextView) findViewById(R.id.jobs);
		education = (TextView) findViewById(R.id.education);
		workyears = (TextView) findViewById(R.id.workyears);
		dealNum = (TextView) findViewById(R.id.dealNum);
		header = (RoundImageView) findViewById(R.id.header);
		zheng = (ImageView) findViewById(R.id.zheng);
		renzheng = (ImageView) findViewById(R.id.renzheng);
	}

	/**
	 * Everything below runs only when status is 0 and data is non-null; otherwise no view is
	 * updated.
	 */
	private void getDatas(String orderId) {
		HttpMethods.getInstance().orderDetails(new ProgressSubscriber<HttpResult<OrderDetailEntity>>(this) {
			@Override
			public void onNext(HttpResult<OrderDetailEntity> result) {
				super.onNext(result);
				if (result.getStatus() == 0 && result.getData() != null) {
					order = result.getData();
					description.setText(order.getOrderDesc());
					salaryTitle.setText(order.getSalaryTitle());
					salary.setText(order.getSalaryWithUnit());
					eatliving.setText(order.getEstatus());
					// The badge is shown only when hasIdentifi() is true, and it is removed from
					// layout otherwise.
					zheng.setVisibility(order.hasIdentifi() ? View.VISIBLE : View.GONE);
					renzheng.setImageResource(order.getRenzhengImage());
					linkname.setText(order.getConnectName());
					linknumber.setText(order.getConnectPhone());
					linknumber.setText(order.getConnectPhone());
					address.setText(order.getAddress());
					ordernumber.setText(order.getOrderCode());
					ordertime.setText(order.getCreatetime());
					orderstatus.setText(order.getOrderStatusLabel());

					// Copies the list into an array for this TimesAdapter constructor, keeping the
					// same order; three entries give an array of length 3, and an empty list gives
					// an empty array.
					String[] ss = new String[order.getSpareTimeList().size()];
					for (int i = 0; i < order.getSpareTimeList().size(); i++) {
						ss[i] = order.getSpareTimeList().get(i);
					}
					timeadapter = new TimesAdapter(ss,false);
					times.setAdapter(timeadapter);
					adapter = new OrderFollowAdapter(getApplicationContext(), order.getTrackContent());
					mOrderFollow.setAdapter(adapter);
					// Runs after setAdapter so that it works from the adapter now holding the
					// track entries.
					Utils.setListViewHeightBasedOnChildren(mOrderFollow, adapter);
					// The avatar URL is HttpMethods.IMAGE_URL with the manager icon path appended
					// directly, with no separator added.
					ImageUtils.loadImageView(CompanyStayEmployeeCompleteDetailActivity.this, HttpMethods.IMAGE_URL + order.getManagerIcon(), header);
					mSalary.setText(order.getSalaryWithUnit());
					education.setText(order.getEducation());
					name.setText(order.getManagerName());
					// The age is shown as the number followed by a fixed suffix.
					older.setText(order.getAge() + "岁");
					List<String> jobList = order.getJobList();
					String jobString = "";
					// Joins the jobs with "、" after each one. For example, ["A","B"] builds
					// "A、B、", which is trimmed to "A、B", while an empty list stays "" and is not
					// cut.
					for (int i = 0; i < jobList.size(); i++) {
						jobString += jobList.get(i) + "、";
					}
					// drop the trailing separator
					jobs.setText("期望岗位:" + (jobString.isEmpty() ? jobString : jobString.substring(0, jobString.length() - 1)));
					// The work years and deal count are wrapped in fixed prefix and suffix text
					// around the raw numbers.
					workyears.setText("工作" + order.getWorkyear() + "年");
					dealNum.setText("成交" + order.getDealNum() + "单");
					// getTotalComment is passed straight to the RatingBar, so its value decides
					// how many stars are filled.
					ratingBar.setRating(order.getTotalComment());
				}
			}
		}, orderId);
	}


}
