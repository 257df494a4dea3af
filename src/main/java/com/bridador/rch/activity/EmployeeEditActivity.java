/*
 * Acts as the hub for editing the user's profile. Eight rows each open their own edit screen with
 * request code 0. onStart fetches a completion code for every section and shows it as a status
 * label, so the labels are requested again each time this screen starts. The intent bundle's
 * "flag" decides whether the look button shows, and user type "4" hides every row except base info
 * and education. Save and look both open MainActivity and close this screen. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.util.NetEvent;
import com.bridador.rch.view.RoundImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class EmployeeEditActivity extends BaseActivity implements View.OnClickListener {
	private int EMPLOYEEEDITINTENTCODE = 0;
	private String TITLE = "编辑信息";
	private RoundImageView mHeaderImage;
	private RelativeLayout mBaseInfoLayout;
	private RelativeLayout mJobIntentionLayout;
	private RelativeLayout mExperienceLayout;
	private RelativeLayout mEducationLayout;
	private RelativeLayout mEvaluationLayout;
	private RelativeLayout mCertificateLayout;
	private RelativeLayout mHonorLayout;
	private RelativeLayout mLabelsLayout;
	private TextView base_info;
	private TextView job_intention;
	private TextView employee_experience;
	private TextView employee_education;
	private TextView employee_evaluation;
	private TextView employee_certificate;
	private TextView employee_honor_certificates;
	private TextView employee_labels;
	private TextView mLook;
	private TextView mSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_edit);
		initTitle(TITLE);
		EventBus.getDefault().register(this);
		findViewById();
	}

	private void findViewById() {
		base_info = (TextView) findViewById(R.id.base_info);
		job_intention = (TextView) findViewById(R.id.job_intention);
		employee_experience = (TextView) findViewById(R.id.employee_experience);
		employee_education = (TextView) findViewById(R.id.employee_education);
		employee_evaluation = (TextView) findViewById(R.id.employee_evaluation);
		employee_certificate = (TextView) findViewById(R.id.employee_certificate);
		employee_honor_certificates = (TextView) findViewById(R.id.employee_honor_certificates);
		employee_labels = (TextView) findViewById(R.id.employee_labels);
		mHeaderImage = (RoundImageView) findViewById(R.id.employee_base_info_head_img);
		mLook = (TextView) findViewById(R.id.employee_look);
		mSave = (TextView) findViewById(R.id.employee_save);
		mLook.setOnClickListener(this);
		mSave.setOnClickListener(this);
		// The intent must carry a Bundle extra named "bundle" holding "flag"; only the exact value
		// "visibility" shows the look button, and any other value hides it.
		String flag = getIntent().getBundleExtra("bundle").getString("flag");
		if (flag.equals("visibility")) {
			mLook.setVisibility(View.VISIBLE);
		} else {
			mLook.setVisibility(View.GONE);
		}
		mBaseInfoLayout = (RelativeLayout) findViewById(R.id.employee_base_info_layout);
		mJobIntentionLayout = (RelativeLayout) findViewById(R.id.employee_job_intention);
		mExperienceLayout = (RelativeLayout) findViewById(R.id.employee_experience_layout);
		mEducationLayout = (RelativeLayout) findViewById(R.id.employee_education_layout);
		mEvaluationLayout = (RelativeLayout) findViewById(R.id.employee_evaluation_layout);
		mCertificateLayout = (RelativeLayout) findViewById(R.id.employee_certificate_layout);
		mHonorLayout = (RelativeLayout) findViewById(R.id.employee_honor_certificates_layout);
		mLabelsLayout = (RelativeLayout) findViewById(R.id.employee_labels_layout);
		// User info is checked for null before its type is read; rows are hidden only when that
		// info exists and the type is "4".
		if (MyApplication.getInstance().getUserInfo() != null
				&& MyApplication.getInstance().getUserInfo().getUsertype().equals("4")) {
			// 用户类型为4时只显示基本信息和教育经历
			mJobIntentionLayout.setVisibility(View.GONE);
			mExperienceLayout.setVisibility(View.GONE);
			mEvaluationLayout.setVisibility(View.GONE);
			mCertificateLayout.setVisibility(View.GONE);
			mHonorLayout.setVisibility(View.GONE);
			mLabelsLayout.setVisibility(View.GONE);
		}

		mBaseInfoLayout.setOnClickListener(this);
		mJobIntentionLayout.setOnClickListener(this);
		mExperienceLayout.setOnClickListener(this);
		mEducationLayout.setOnClickListener(this);
		mEvaluationLayout.setOnClickListener(this);
		mCertificateLayout.setOnClickListener(this);
		mHonorLayout.setOnClickListener(this);
		mLabelsLayout.setOnClickListener(this);
	}

	/**
	 * Status text is chosen by the server's code used as an index from 0 to 4, and codes 0 and 3
	 * give the same text. A code outside that range would throw ArrayIndexOutOfBoundsException in
	 * onNext.
	 */
	String[] bases1 = { "已完善", "已审核", "审核失败", "已完善", "待完善" };

	// 获取信息完善度
	private void getDate() {
		HttpMethods.getInstance().progress(new ProgressSubscriber<HttpResult<int[]>>(EmployeeEditActivity.this) {
			@Override
			public void onNext(HttpResult<int[]> t) {
				super.onNext(t);
				if (t.getStatus() == 0) {
					// The array must hold at least eight codes in row order: base info, job
					// intention, experience, education, evaluation, certificate, honor, labels.
					// For example, info[3] = 4 sets the education label to bases1[4].
					int[] info = t.getData();
					base_info.setText(bases1[info[0]]);
					job_intention.setText(bases1[info[1]]);
					employee_experience.setText(bases1[info[2]]);
					employee_education.setText(bases1[info[3]]);
					employee_evaluation.setText(bases1[info[4]]);
					employee_certificate.setText(bases1[info[5]]);
					employee_honor_certificates.setText(bases1[info[6]]);
					employee_labels.setText(bases1[info[7]]);
				}
			}
		}, MyApplication.getInstance().getUserInfo().getLoginname());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Every sub-screen uses request code 0 and this class does not override onActivityResult.
		// The labels are refreshed because onStart calls getDate again when this screen comes
		// back.
		case R.id.employee_base_info_layout:
			startActivityForResult(new Intent().setClass(this, EmployeeBaseInfoEditActivity.class),
					EMPLOYEEEDITINTENTCODE);
			break;
		case R.id.employee_job_intention:
			startActivityForResult(new Intent().setClass(this, EmployeeJobIntentionActivity.class),
					EMPLOYEEEDITINTENTCODE);
			break;
		case R.id.employee_experience_layout:
			startActivityForResult(new Intent().setClass(this, EmployeemExperienceActivity.class),
					EMPLOYEEEDITINTENTCODE);
			break;
		case R.id.employee_education_layout:
			startActivityForResult(new Intent().setClass(this, EmployeeEducationActivity.class),
					EMPLOYEEEDITINTENTCODE);
			break;
		case R.id.employee_evaluation_layout:
			startActivityForResult(new Intent().setClass(this, EmployeeEvaluationActivity.class),
					EMPLOYEEEDITINTENTCODE);
			break;
		case R.id.employee_certificate_layout:
			// The certificate and honor screens get a boolean "flag" of false, and the labels
			// screen gets the user's login name as "worker".
			startActivityForResult(
					new Intent().setClass(this, EmployeeCertificateActivity.class).putExtra("flag", false),
					EMPLOYEEEDITINTENTCODE);
			break;
		case R.id.employee_honor_certificates_layout:
			startActivityForResult(
					new Intent().setClass(this, EmployeeHonorActivity.class).putExtra("flag", false),
					EMPLOYEEEDITINTENTCODE);
			break;
		case R.id.employee_labels_layout:
			startActivityForResult(
					new Intent().setClass(this, EmployeeLabelsActivity.class).putExtra("worker", MyApplication.getInstance().getUserInfo().getLoginname()),
					EMPLOYEEEDITINTENTCODE);
			break;
		// Save and look share one action: open MainActivity and finish this screen.
		case R.id.employee_save:
		case R.id.employee_look:
			startActivity(new Intent().setClass(EmployeeEditActivity.this, MainActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * getDate reads the login name from user info, so it is called only when that info is present.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (MyApplication.getInstance().getUserInfo() != null) {
			getDate();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(NetEvent event) {

	}

}
