/*
 * Shows the logged-in user the review status of each profile section, and opens the matching
 * editor when a section row is tapped. Each time the screen becomes visible, onStart requests a
 * status array through HttpMethods and maps each entry onto the fixed bases1 labels, so the
 * statuses are fetched again after returning from an editor. onCreate binds the views before
 * onStart can trigger a request, so the response callback always finds its TextViews set. The
 * activity registers on EventBus in onCreate and unregisters in onDestroy.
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

public class ConsoleEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used for every editor launch; all eight sections share it, so the code alone
     * cannot tell which editor returned.
     */
    private int EMPLOYEEEDITINTENTCODE = 0x00;
    private String TITLE = "编辑信息";
    private RelativeLayout mBaseInfoLayout;
    private RelativeLayout mJobIntentionLayout;
    private RelativeLayout mExperienceLayout;
    private RelativeLayout mEducationLayout;
    private RelativeLayout mEvaluationLayout;
    private RelativeLayout mCertificateLayout;
    private RelativeLayout mHonorLayout;
    private RelativeLayout mLabelsLayout;
    private RoundImageView mHeaderImage;
    private TextView mSave;
    private TextView base_info;
    private TextView job_intention;
    private TextView employee_labels;
    private TextView employee_certificate;
    private TextView employee_evaluation;
    private TextView employee_experience;
    private TextView employee_education;
    private TextView employee_honor_certificates;


    // Each returned value is an index into bases1, one per profile section
    private void getDate() {
        HttpMethods.getInstance().progress(new ProgressSubscriber<HttpResult<int[]>>(this) {
            @Override
            public void onNext(HttpResult<int[]> result) {
                super.onNext(result);
                // A non-zero status leaves every label as it was, keeping the layout's text or the
                // text from an earlier response.
                if (result.getStatus() == 0) {
                    int[] data = result.getData();
                    base_info.setText(bases1[data[0]]);
                    job_intention.setText(bases1[data[1]]);
                    employee_experience.setText(bases1[data[2]]);
                    employee_education.setText(bases1[data[3]]);
                    employee_evaluation.setText(bases1[data[4]]);
                    employee_certificate.setText(bases1[data[5]]);
                    employee_honor_certificates.setText(bases1[data[6]]);
                    employee_labels.setText(bases1[data[7]]);
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());

    }

    /**
     * Status labels indexed by the server values; indexes 0 and 3 hold the same text, so those two
     * codes look identical on screen.
     */
    String[] bases1 = {"已完善", "已审核", "审核失败", "已完善", "待完善"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_console_edit);

        initTitle(TITLE);
        EventBus.getDefault().register(this);
        findViewById();
    }


    /**
     * Binds every view and attaches the click listeners; it must run after setContentView, or the
     * lookups find no views.
     */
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
        mSave = (TextView) findViewById(R.id.employee_save);
        mSave.setOnClickListener(this);

        mBaseInfoLayout = (RelativeLayout) findViewById(R.id.employee_base_info_layout);
        mJobIntentionLayout = (RelativeLayout) findViewById(R.id.employee_job_intention);
        mExperienceLayout = (RelativeLayout) findViewById(R.id.employee_experience_layout);
        mEducationLayout = (RelativeLayout) findViewById(R.id.employee_education_layout);
        mEvaluationLayout = (RelativeLayout) findViewById(R.id.employee_evaluation_layout);
        mCertificateLayout = (RelativeLayout) findViewById(R.id.employee_certificate_layout);
        mHonorLayout = (RelativeLayout) findViewById(R.id.employee_honor_certificates_layout);
        mLabelsLayout = (RelativeLayout) findViewById(R.id.employee_labels_layout);
        // The null check keeps getUsertype from being called when no user is stored. For user type
        // "4", six rows are hidden, leaving only base info and education. Their listeners are
        // still attached below, but a GONE view receives no taps.
        if (MyApplication.getInstance().getUserInfo() != null
                && MyApplication.getInstance().getUserInfo().getUsertype().equals("4")) {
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


    @Override
    public void onClick(View v) {
        // Each section row opens its editor with the shared request code. The certificate and
        // honor editors get flag=false, and the labels editor gets the login name under "worker".
        switch (v.getId()) {
            case R.id.employee_base_info_layout:
                startActivityForResult(new Intent().setClass(this, EmployeeBaseInfoEditActivity.class), EMPLOYEEEDITINTENTCODE);
                break;
            case R.id.employee_job_intention:
                startActivityForResult(new Intent().setClass(this, EmployeeJobIntentionActivity.class), EMPLOYEEEDITINTENTCODE);
                break;
            case R.id.employee_experience_layout:
                startActivityForResult(new Intent().setClass(this, EmployeemExperienceActivity.class), EMPLOYEEEDITINTENTCODE);
                break;
            case R.id.employee_education_layout:
                startActivityForResult(new Intent().setClass(this, EmployeeEducationActivity.class), EMPLOYEEEDITINTENTCODE);
                break;
            case R.id.employee_evaluation_layout:
                startActivityForResult(new Intent().setClass(this, EmployeeEvaluationActivity.class), EMPLOYEEEDITINTENTCODE);
                break;
            case R.id.employee_certificate_layout:
                startActivityForResult(new Intent().setClass(this, EmployeeCertificateActivity.class).putExtra("flag",false), EMPLOYEEEDITINTENTCODE);
                break;
            case R.id.employee_honor_certificates_layout:
                startActivityForResult(new Intent().setClass(this, EmployeeHonorActivity.class).putExtra("flag",false), EMPLOYEEEDITINTENTCODE);
                break;
            case R.id.employee_labels_layout:
                startActivityForResult(new Intent().setClass(this, EmployeeLabelsActivity.class)
                                .putExtra("worker", MyApplication.getInstance().getUserInfo().getLoginname())
                        , EMPLOYEEEDITINTENTCODE);
                break;
            // Save and the look action share one path: they open MainActivity and finish this
            // screen, so Back does not return here.
            case R.id.employee_save:
            case R.id.employee_look:
                startActivity(new Intent().setClass(this, MainActivity.class));
                finish();
                break;
        }
    }

    /**
     * Receives NetEvent posts on the main thread but does nothing with them.
     */
    @Subscribe
    public void onEventMainThread(NetEvent networkState) {
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Skipping the fetch when no user is stored keeps getDate from reading the login name of a
        // null user.
        if (MyApplication.getInstance().getUserInfo() != null)
            getDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
