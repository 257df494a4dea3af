/*
 * Shows the logged-in user's own resume inside a pull-to-zoom scroll view built from three
 * inflated parts: a header with name and scores, a zoomable avatar image, and a scrolling body
 * with jobs, salary, projects, education, self-description and labels. onCreate must attach those
 * parts first, then look up the widgets inside them, then size the header and request data,
 * because every lookup and every later setText goes through views that exist only once the parts
 * are attached. A single request fills all fields in its success callback.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.EmployerDetailEntity;
import com.bridador.rch.Entity.TabInfoList;
import com.bridador.rch.R;
import com.bridador.rch.adapter.ProjectEducationAdapter;
import com.bridador.rch.adapter.ProjectExpAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.view.FlowLayout;
import com.bridador.rch.view.PullToZoomScrollViewEx;
import com.bridador.rch.view.SpaceItemDecoration;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.text.DecimalFormat;

public class EmployeeResumeActivity extends BaseActivity implements View.OnClickListener {
    private PullToZoomScrollViewEx scrollView;
    private ImageView zoomView;
    private RelativeLayout headLayout;
    private TextView jobs, workway, salary, title, certifiNum;
    private RecyclerView projectRecycler, educationRecycler;
    private ProjectExpAdapter adapter;
    private ProjectEducationAdapter adapters;
    private RelativeLayout certificate_layout, honor_layout;
    LinearLayout.LayoutParams headerParams;
    private ImageView back;
    private TextView name, sex, older, education, workyear, dealnum, confidence, quality, service, totalcomment, honor;
    private RatingBar ratingBar;
    private ExpandableTextView expandabletextview;
    private FlowLayout flowlayout;
    /**
     * These label fields are reassigned on every addView call, so once the labels are built they
     * refer only to the last label added.
     */
    public LayoutInflater inflater;
    public View view;
    private LinearLayout labelLayout;
    public TextView labelT;
    public TextView labelNum;
    private ImageView level;
    String managerId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_resume);
        // Must run before findviewbyid, which searches for widgets inside the header, zoom and
        // content views this call attaches.
        loadViewForCode();
        findviewbyid();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenHeight = dm.heightPixels;
        int mScreenWidth = dm.widthPixels;
        // Header is full screen width with a 16:9 height; on a 1080-pixel-wide screen that is 1080
        // / 16 * 9 = 607.5, truncated to 607 pixels.
        headerParams = new LinearLayout.LayoutParams(mScreenWidth,
                (int) (mScreenWidth / 16.0f * 9.0f));
        scrollView.setHeaderLayoutParams(headerParams);
        // Requested last, since the response callback writes into the widgets found above.
        NetData();
    }

    /**
     * Binds widgets by searching each scroll-view part separately: header fields through
     * getHeaderView, the avatar through getZoomView and body fields through getPullRootView, so
     * each id is looked up in the part where its layout was inflated.
     */
    private void findviewbyid() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        headLayout = (RelativeLayout) scrollView.getHeaderView().findViewById(R.id.layout);
        // Alpha 120 out of 255 leaves the header background about 47% opaque.
        headLayout.getBackground().setAlpha(120);
        name = (TextView) scrollView.getHeaderView().findViewById(R.id.nickname);
        level = (ImageView) scrollView.getHeaderView().findViewById(R.id.level);
        sex = (TextView) scrollView.getHeaderView().findViewById(R.id.sex);
        older = (TextView) scrollView.getHeaderView().findViewById(R.id.older);
        education = (TextView) scrollView.getHeaderView().findViewById(R.id.education);
        workyear = (TextView) scrollView.getHeaderView().findViewById(R.id.workyear);
        dealnum = (TextView) scrollView.getHeaderView().findViewById(R.id.dealnum);
        totalcomment = (TextView) scrollView.getHeaderView().findViewById(R.id.totalcomment);
        ratingBar = (RatingBar) scrollView.getHeaderView().findViewById(R.id.rating);
        zoomView = (ImageView) scrollView.getZoomView().findViewById(R.id.iv_zoom);
        jobs = (TextView) scrollView.getPullRootView().findViewById(R.id.jobs);
        workway = (TextView) scrollView.getPullRootView().findViewById(R.id.workway);
        salary = (TextView) scrollView.getPullRootView().findViewById(R.id.salary);
        title = (TextView) scrollView.getPullRootView().findViewById(R.id.title);
        certificate_layout = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.certificate_layout);
        certificate_layout.setOnClickListener(this);
        certifiNum = (TextView) scrollView.getPullRootView().findViewById(R.id.certifinum);
        projectRecycler = (RecyclerView) scrollView.getPullRootView().findViewById(R.id.project_exp);
        // Both lists get a vertical linear layout and SpaceItemDecoration(1) now; their adapters
        // are set only when the response arrives.
        projectRecycler.setLayoutManager(new LinearLayoutManager(this));
        projectRecycler.addItemDecoration(new SpaceItemDecoration(1));
        educationRecycler = (RecyclerView) scrollView.getPullRootView().findViewById(R.id.education_recycler);
        educationRecycler.setLayoutManager(new LinearLayoutManager(this));
        educationRecycler.addItemDecoration(new SpaceItemDecoration(1));
        expandabletextview = (ExpandableTextView) scrollView.getPullRootView().findViewById(R.id.expand_text_view);
        honor = (TextView) scrollView.getPullRootView().findViewById(R.id.honor);
        honor_layout = (RelativeLayout) scrollView.getPullRootView().findViewById(R.id.honor_layout);
        honor_layout.setOnClickListener(this);
        flowlayout = (FlowLayout) scrollView.getPullRootView().findViewById(R.id.flow_layout);
        service = (TextView) scrollView.getPullRootView().findViewById(R.id.service);
        quality = (TextView) scrollView.getPullRootView().findViewById(R.id.quality);
        confidence = (TextView) scrollView.getPullRootView().findViewById(R.id.confidence);


    }

    /**
     * Inflates the three parts with no parent and hands them to the scroll view; the local
     * scrollView shadows the field, which is not yet assigned at this point.
     */
    private void loadViewForCode() {
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(this).inflate(R.layout.resume_header, null, false);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.company_talent_pool_detail_zoom_view, null, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.empolyer_resume, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the certificate and honor rows open their own screens with the
        // boolean extra "flag" set to true.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.certificate_layout:
                startActivity(new Intent()
                        .setClass(this, EmployeeCertificateActivity.class)
                        .putExtra("flag", true));
                break;
            case R.id.honor_layout:
                startActivity(new Intent()
                        .setClass(this, EmployeeHonorActivity.class)
                        .putExtra("flag", true));
                break;
        }
    }
    /**
     * Adds one label chip showing a tab name and its count to the flow layout. A fresh view is
     * inflated per call, and the params taken from its labelLayout are reset to wrap content with
     * margins of 10 left, 5 right, 10 top and 10 bottom, in raw pixels.
     */
    public void addView(String text,String num) {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.label_layout, null);
        labelLayout = (LinearLayout) view.findViewById(R.id.layout);
        labelT = (TextView) view.findViewById(R.id.text);
        labelNum = (TextView) view.findViewById(R.id.num);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) labelLayout.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.leftMargin = 10;
        lp.rightMargin = 5;
        lp.topMargin = 10;
        lp.bottomMargin = 10;
        labelT.setText(text);
        labelNum.setText(num);
        view.setLayoutParams(lp);
        flowlayout.addView(view);
    }

    /**
     * Requests the resume keyed by the current user's login name; widgets are filled only when
     * status is 0 and data is present, otherwise they keep their layout defaults.
     */
    private void NetData() {
        HttpMethods.getInstance().employerResume(new ProgressSubscriber<HttpResult<EmployerDetailEntity>>(this) {
            @Override
            public void onNext(HttpResult<EmployerDetailEntity> employeeEntityHttpResult) {
                super.onNext(employeeEntityHttpResult);
                if (employeeEntityHttpResult.getStatus() == 0 && employeeEntityHttpResult.getData() != null) {
                    // Scores are divided by 10 and printed with this pattern, which multiplies by
                    // 100 and keeps at least two integer digits: a score of 9 gives 0.9 and shows
                    // "90.0%", a score of 0 shows "00.0%".
                    DecimalFormat decimalFormat=new DecimalFormat("00.0%");
                    EmployerDetailEntity junior = employeeEntityHttpResult.getData();
                    name.setText(junior.getNickname());
                    // The level icon is only ever made visible here, never hidden, so with no
                    // level name it keeps the visibility the layout gives it.
                    if (junior.getLevelname() != null) {
                        level.setVisibility(View.VISIBLE);
                    }
                    // Sex 0 shows 男 (male); any other value shows 女 (female).
                    if (junior.getSex() == 0) {
                        sex.setText("男");
                    } else
                        sex.setText("女");
                    // The avatar goes into the zoom header image, with the icon path appended to
                    // the base IMAGE_URL.
                    loadImageView(HttpMethods.IMAGE_URL + junior.getIcon(), zoomView);
                    older.setText(junior.getAge() + "岁");
                    education.setText(junior.getEducation());
                    workyear.setText(junior.getWorkyear() + "年");
                    dealnum.setText("成交" + junior.getDealnum() + "单");
                    Double totalcomments=Double.valueOf(junior.getTotalcomment());
                    totalcomment.setText(""+decimalFormat.format(((double)totalcomments)/10.0));
                    // If the star size is fractional, the int cast truncates it, so 3.7 sets
                    // progress 3.
                    ratingBar.setProgress((int) junior.getStarSize());
                    Double service1=Double.valueOf(junior.getService());
                    service.setText(""+decimalFormat.format(((double)service1)/10.0));
                    Double quality1=Double.valueOf(junior.getQuality());
                    quality.setText(""+decimalFormat.format(((double)quality1)/10.0));
                    Double confidence1=Double.valueOf(junior.getConfidence());
                    confidence.setText(""+decimalFormat.format(((double)confidence1)/10.0));
                    String[] jobs1 = junior.getJobList();
                    String jobs = "";
                    // Builds "Java,Android," from ["Java", "Android"]; an empty array leaves jobs
                    // as an empty string.
                    for (int i = 0; i < junior.getJobList().length; i++) {
                        jobs += jobs1[i] + ",";
                    }
                    // drop the trailing comma, if any
                    String s = jobs.length() > 0 ? jobs.substring(0, jobs.length() - 1) : jobs;
                    // The outer class qualifier is needed because the local String jobs shadows
                    // the jobs TextView field.
                    EmployeeResumeActivity.this.jobs.setText(s);
                    // Work way codes: "0" remote (远程), "1" on site (到场), "2" no preference (不限);
                    // any other code leaves the text unchanged.
                    if (junior.getWorkway().equals("0")) {
                        workway.setText("远程");
                    } else if (junior.getWorkway().equals("1")) {
                        workway.setText("到场");
                    } else if (junior.getWorkway().equals("2")) {
                        workway.setText("不限");
                    }
                    salary.setText(junior.getSalaryWithUnit());
                    title.setText(junior.getTitle());
                    // Certificate and prize counts both get the suffix 项证书 (certificates).
                    certifiNum.setText(junior.getCertifiNum() + "项证书");
                    adapter = new ProjectExpAdapter(junior.getProjectExp());
                    projectRecycler.setAdapter(adapter);
                    adapters = new ProjectEducationAdapter(junior.getEducationExp());
                    educationRecycler.setAdapter(adapters);
                    expandabletextview.setText(junior.getSelfComment());
                    honor.setText(junior.getPrizeNum() + "项证书");
                    // Each tab entry becomes one chip through addView, its count turned into text;
                    // chips are appended to those already in the flow layout.
                    for (TabInfoList tabInfoList : junior.getTabInfoList()){
                        addView(tabInfoList.getTabName(),""+tabInfoList.getTabNum());
                    }
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }
    public void loadImageView(String url, ImageView imageview) {
        ImageUtils.loadImageView(this, url, imageview);
    }

}
