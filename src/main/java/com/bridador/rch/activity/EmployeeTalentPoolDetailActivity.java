/*
 * Shows one recruitment posting loaded from the server and lets the signed-in user apply for it or
 * collect it. onCreate reads the posting id and a flag from the launching Intent, starts the
 * detail request through data, then binds the views. The detail callback stores the result in
 * entity, fills the views, and sets the apply and collect controls from the posting's sign and
 * collect statuses. onClick uses entity to decide whether to show the apply confirmation, and
 * apply and collect each send their own request whose callback updates only its own control.
 */
package com.bridador.rch.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.CollectEntity;
import com.bridador.rch.Entity.EnrollEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.TimesAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.port.EmployeeRecruitDetailEntity;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.view.RoundImageView;

public class EmployeeTalentPoolDetailActivity extends BaseActivity implements View.OnClickListener {

    private String TITLE = "职位详情";
    private RoundImageView mHeader;
    private ImageView mZhaomanimg;
    private TextView mRecruitTitle;
    private TextView mProjectname;
    private TextView mSalary;
    private TextView mEducation;
    private TextView mWorkway;
    private TextView mEstatus;
    private RecyclerView timesview;
    private TextView mWorkPlace;
    private TextView mDescription;
    private TextView mWorkYear;
    private TextView mEducationLimit;
    private TextView mTechnical;
    private TextView mCertifidesc;
    private TextView mConnectName;
    private TextView mConnectPhone;
    private TextView mChat;
    private TextView mConnectAddress;
    private TextView mBrowse;
    private TextView mDeployTime;
    private ImageView mCollect;
    /**
     * Holds the last detail response whose status was 0; stays null until then, and while null the
     * apply branch of onClick does nothing.
     */
    EmployeeRecruitDetailEntity entity;
    private TextView apply;
    private LinearLayout layout;
    /**
     * Posting id taken from the Intent extra "id"; the detail, apply and collect requests all send
     * this same value.
     */
    private String vancancyid;
    private TimesAdapter timeAdapter;
    /**
     * Taken from the Intent extra "flag", false when absent; when true the collect icon and the
     * layouts container are hidden.
     */
    boolean flag;
    /**
     * Kept in a field so the confirm listener built inside onClick can dismiss the dialog it
     * belongs to.
     */
    Dialog dialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_employee_talent_pool_detai);

        initTitle(TITLE);
        vancancyid = getIntent().getStringExtra("id");
        flag = getIntent().getBooleanExtra("flag", false);
        // The login name comes from the user info held by MyApplication; apply and collect read it
        // from the same place.
        data(vancancyid, MyApplication.getInstance().getUserInfo().getLoginname());

        findViewById();

    }

    private void findViewById() {
        mDeployTime = (TextView) findViewById(R.id.deploytime);
        mBrowse = (TextView) findViewById(R.id.browse);
        mHeader = (RoundImageView) findViewById(R.id.header);
        mZhaomanimg = (ImageView) findViewById(R.id.zhaomanimg);
        mRecruitTitle = (TextView) findViewById(R.id.recruitTitle);
        mProjectname = (TextView) findViewById(R.id.projectname);
        mSalary = (TextView) findViewById(R.id.salary);
        mEducation = (TextView) findViewById(R.id.education);
        mWorkway = (TextView) findViewById(R.id.workway);
        mEstatus = (TextView) findViewById(R.id.estatus);
        timesview = (RecyclerView) findViewById(R.id.spare_times);
        // The spare-times list needs a layout manager here; its adapter is only set once the
        // detail response arrives.
        timesview.setLayoutManager(new LinearLayoutManager(this));
        mWorkPlace = (TextView) findViewById(R.id.workplace);
        mDescription = (TextView) findViewById(R.id.description);
        mWorkYear = (TextView) findViewById(R.id.workyear);
        mEducationLimit = (TextView) findViewById(R.id.educationlimit);
        mTechnical = (TextView) findViewById(R.id.technical);
        mCertifidesc = (TextView) findViewById(R.id.certifidesc);
        mConnectName = (TextView) findViewById(R.id.connect_name);
        mConnectPhone = (TextView) findViewById(R.id.connect_phone);
        mChat = (TextView) findViewById(R.id.chat);
        mConnectAddress = (TextView) findViewById(R.id.connect_address);

        mCollect = (ImageView) findViewById(R.id.colloct);
        layout = (LinearLayout) findViewById(R.id.layouts);
        mChat.setOnClickListener(this);
        apply = (TextView) findViewById(R.id.apply);
        apply.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        // Hides the collect icon and the layouts container when the caller passed flag as true;
        // the detail callback repeats this.
        if (flag) {
            mCollect.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }
    }

    private void data(String vancancyid, String loginname) {

        HttpMethods.getInstance().recruitdetail(new ProgressSubscriber<HttpResult<EmployeeRecruitDetailEntity>>(this) {
            @Override
            public void onNext(HttpResult<EmployeeRecruitDetailEntity> entityHttpResult) {
                super.onNext(entityHttpResult);
                // The screen is filled only when data is non-null and status is 0; in any other
                // case the views keep their layout defaults and entity stays null.
                if (entityHttpResult.getData() != null) {
                    if (entityHttpResult.getStatus() == 0) {
                        entity = entityHttpResult.getData();
                        mDeployTime.setText("发布于：" + entity.getDeployTime());
                        mBrowse.setText("浏览" + entity.getViewCounter());
                        ImageUtils.loadImageView(EmployeeTalentPoolDetailActivity.this, HttpMethods.IMAGE_URL + entity.getIcon(), mHeader);
                        mRecruitTitle.setText(entity.getRecruitTitle());
                        mProjectname.setText(entity.getProjectName());
                        mSalary.setText(entity.getSalaryWithUnit());
                        mZhaomanimg.setVisibility(View.INVISIBLE);
                        // Collected 0 shows the empty icon; 1 shows the filled icon and disables
                        // clicks so the posting cannot be collected twice; any other value leaves
                        // the icon as it is.
                        if (entity.getCollected() == 0) {
                            mCollect.setImageResource(R.drawable.collect_normal);
                        } else if (entity.getCollected() == 1) {
                            mCollect.setImageResource(R.drawable.collect);
                            mCollect.setEnabled(false);
                        }
                        // Applied again after the icon update above, so the hidden state holds
                        // whatever the collected value was.
                        if (flag) {
                            mCollect.setVisibility(View.GONE);
                            layout.setVisibility(View.GONE);
                        }

                        mEducation.setText(entity.getEducation());
                        mWorkway.setText(entity.getWorkway());
                        mEstatus.setText(entity.getEstatus());
                        timeAdapter = new TimesAdapter(entity.getSpareTimeList(), false);
                        timesview.setAdapter(timeAdapter);
                        mWorkPlace.setText(entity.getProjectAddress());
                        mDescription.setText(entity.getWorkDesc());
                        mWorkYear.setText("工作年限：" + entity.getServiceYear());
                        mEducationLimit.setText("学历要求：" + entity.getEducation());
                        mTechnical.setText("职称要求：" + entity.getTitlename());
                        mCertifidesc.setText("证书要求：" + entity.getCertifiDesc());
                        mConnectName.setText("联系人：" + entity.getConnectName());
                        mConnectPhone.setText("联系电话：" + entity.getConnectPhone());
                        mConnectAddress.setText("地址：" + entity.getConnectAddress());
                        // Starts from the theme colour, then any non-zero signStatus turns the
                        // button into a disabled gray "已报名" (already applied) state, the same
                        // state a successful apply sets.
                        apply.setBackgroundColor(getResources().getColor(R.color.app_theme));
                        if (entity.getSignStatus() != 0) {
                            apply.setEnabled(false);
                            apply.setText("已报名");
                            apply.setBackgroundColor(getResources().getColor(R.color.filt_gray));
                        }
                    }
                }
            }
        }, vancancyid, loginname);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply:
                // Without a loaded entity the checks below cannot run, so the click is ignored.
                if (entity == null) {
                    break;
                }
                // A managerStatus of 4 blocks applying with a toast asking the user to complete
                // basic information; return skips the dialog.
                if (entity.getManagerStatus() == 4){
                    Toast.makeText(view.getContext(), "请先完善基本信息", Toast.LENGTH_SHORT).show();
                    return ;
                }
                // A user without a job intention is also stopped here, before any request is sent.
                if (!entity.isHasJob()){
                    Toast.makeText(view.getContext(), "请先完善工作意向", Toast.LENGTH_SHORT).show();
                    return ;
                }
                // The confirm listener sends the apply request and then closes the dialog through
                // the dialog field, which normalDialog's return value fills.
                dialog = new AlertDialogTools().normalDialog(this, "您确认要报名么？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        apply(vancancyid);
                        dialog.dismiss();
                    }
                });

                break;
            // Collect clicks go straight to the request with no confirmation; a successful collect
            // disables the icon, so there are no further clicks.
            case R.id.colloct:

                collect(vancancyid, MyApplication.getInstance().getUserInfo().getLoginname());
                break;
        }
    }

    private void apply(String vancancyid) {
        // The login name is read again at send time instead of being passed in by onClick.
        HttpMethods.getInstance().recruitsign(new ProgressSubscriber<HttpResult<EnrollEntity>>(this) {
            @Override
            public void onNext(HttpResult<EnrollEntity> entityHttpResult) {
                super.onNext(entityHttpResult);
                // Status 0 disables the button, grays it and shows the server message, then opens
                // OrderListActivity with pos 1. Status 1 only shows the server message, and any
                // other status changes nothing.
                if (entityHttpResult.getStatus() == 0) {
                    apply.setEnabled(false);
                    apply.setText("已报名");
                    apply.setBackgroundColor(getResources().getColor(R.color.filt_gray));
                    Toast.makeText(EmployeeTalentPoolDetailActivity.this, entityHttpResult.getMessage(), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent().setClass(getApplicationContext(), OrderListActivity.class).putExtra("pos", 1));
                } else if (entityHttpResult.getStatus() == 1)
                    Toast.makeText(EmployeeTalentPoolDetailActivity.this, entityHttpResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, vancancyid, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    private void collect(String vancancyid, String loginname) {
        HttpMethods.getInstance().recruitcollect(new ProgressSubscriber<HttpResult<CollectEntity>>(this) {
            @Override
            public void onNext(HttpResult<CollectEntity> entityHttpResult) {
                super.onNext(entityHttpResult);
                // Status 0 with checkStatus "reject" shows a toast that the review did not pass
                // and leaves the icon unchanged; any other checkStatus fills the icon, disables it
                // and shows the server message.
                if (entityHttpResult.getStatus() == 0) {
                    if (entityHttpResult.getData().getCheckStatus().equals("reject")) {
                        Toast.makeText(EmployeeTalentPoolDetailActivity.this,"审核没有通过,不能收藏职位" , Toast.LENGTH_SHORT).show();
                    } else {
                        mCollect.setImageResource(R.drawable.collect);
                        mCollect.setEnabled(false);
                        Toast.makeText(EmployeeTalentPoolDetailActivity.this, entityHttpResult.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A non-zero status puts the empty icon back, so a failed request leaves the
                    // posting shown as not collected.
                    mCollect.setImageResource(R.drawable.collect_normal);
                }
            }
        }, vancancyid, loginname);
    }
}
