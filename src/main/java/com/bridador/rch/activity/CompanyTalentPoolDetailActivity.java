/*
 * Shows one person's profile in a pull-to-zoom screen: a header with avatar, stats and ratings,
 * and a two-tab pager holding a resume fragment and a comment fragment. onCreate builds the
 * zoomable layout, binds the widgets, then loads data in one of two ways chosen by the "flag"
 * extra: the logged-in user's own resume, or another person's detail by managerid. Both loads fill
 * the same header widgets and build the pager the same way, so a change to one should be mirrored
 * in the other. The collect icon goes through CollectPresenter, whose answer comes back through
 * setData. The subscribe button first checks the user's company check status before it opens the
 * subscription screen.
 */
package com.bridador.rch.activity;

import android.app.Dialog;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridador.rch.Entity.CollectEntity;
import com.bridador.rch.Entity.EmployerDetailEntity;
import com.bridador.rch.Entity.JobPostProjectInfo;
import com.bridador.rch.Entity.SubscribeEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.CompanyDetailAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.fragment.EmployerCommentFragment;
import com.bridador.rch.fragment.EmpoyerResumeFragment;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.presenter.CollectPresenter;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.view.CollectView;
import com.bridador.rch.view.CustomViewPager;
import com.bridador.rch.view.PullToZoomScrollViewEx;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CollectView so that CollectPresenter can hand the result of a collect request back
 * through setData.
 */
public class CompanyTalentPoolDetailActivity extends BaseActivity implements View.OnClickListener ,CollectView{
    private PullToZoomScrollViewEx scrollView;
    private RelativeLayout headLayout;
    private ImageView zoomView;
    private ImageView collect;
    private TextView mChat,mSubscribe;

    private TabLayout tabLayout;
    private CustomViewPager viewpager;
    CompanyDetailAdapter adapter;
    private ImageView back;
    FragmentManager fragmentManager;
    private EmpoyerResumeFragment fragment1;
    private EmployerCommentFragment fragment2;
    private TextView name;
    private ImageView level;
    private  TextView sex,older,education,workyear,dealnum,totalcomment,service,quality,confidence;
    private RatingBar ratingBar;
    List<Fragment> fragments;
    private String[] titles;
    CollectPresenter presenter;
    private LinearLayout layout;
    /**
     * managerid comes from the intent, or in own-resume mode is replaced by the id in the
     * response; the collect request, the subscribe screen and both fragments read it. jobid is
     * only forwarded to the collect request.
     */
    String managerid,jobid;

    /**
     * Last loaded profile. The subscribe flow reads its salary and does nothing while it is still
     * null, for example when the detail request failed or has not finished.
     */
    EmployerDetailEntity entity ;
    /**
     * True when the screen shows the logged-in user's own resume; it is also passed to the resume
     * fragment.
     */
    boolean flag;
    /**
     * Shared by every alert dialog this screen opens, so each dialog's button listener can dismiss
     * the one that was last assigned.
     */
    Dialog dialog ;

   @Override

    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // The content view must be set before loadViewForCode, which looks up the scroll view in
       // it.
       setContentView(R.layout.activity_company_talent_pool_detail);
       presenter = new CollectPresenter(this);
       // Must run before findviewbyid, because the lookups there search inside the header, zoom
       // and content views that this call inflates and attaches.
       loadViewForCode();
       findviewbyid();
       fragmentManager = getSupportFragmentManager();
       managerid = getIntent().getStringExtra("managerid");
       jobid = getIntent().getStringExtra("jobid");
       // 获取屏幕的尺寸
       DisplayMetrics dm = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(dm);
       int screenHeight = dm.heightPixels;
       int screenWidth = dm.widthPixels;
       // Gives the header a 16:9 box across the full width; a 1080-pixel-wide screen gives 1080 /
       // 16 * 9 = 607.5, cast to 607 pixels high.
       LinearLayout.LayoutParams nLayoutParams = new
               LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / 16f * 9f));
       scrollView.setHeaderLayoutParams(nLayoutParams);

       // Defaults to false when the extra is missing, so the screen falls back to loading another
       // person's detail by managerid.
       flag = getIntent().getBooleanExtra("flag",false);
       if (flag){
           NetData();
           // In own-resume mode the collect icon and the bottom action bar are hidden, because the
           // user cannot collect or subscribe to themselves.
           collect.setVisibility(View.GONE);
           layout.setVisibility(View.GONE);
           // These titles label the two tabs through the adapter; they are read only when a
           // response arrives and the adapter is built.
           titles = new String[]{"我的简历", "我的评价"};
       }else {
           NetData(managerid);
           titles = new String[]{"个人简历", "项目评价"};
       }


   }

    /**
     * Loads another person's detail by managerid and, when the status is 0 and there is data,
     * fills the header and builds the two tabs. The final parameter is captured by the callback,
     * so the fragments get the id the request was made with.
     */
    private void NetData(final String managerid) {
       HttpMethods.getInstance().employerDetail(new ProgressSubscriber<HttpResult<EmployerDetailEntity>>(this) {
           @Override
           public void onNext(HttpResult<EmployerDetailEntity> employerDetailEntityHttpResult) {
               super.onNext(employerDetailEntityHttpResult);
               if (employerDetailEntityHttpResult.getStatus() == 0 && employerDetailEntityHttpResult.getData() != null){
                   // A percent pattern multiplies by 100 and keeps at least two integer digits.
                   // Each score is divided by 10 first, so 8.5 becomes 0.85 and shows "85.0%",
                   // while 0.5 becomes 0.05 and shows "05.0%".
                   DecimalFormat df = new DecimalFormat("00.0%");
                   entity = employerDetailEntityHttpResult.getData();
                   // The avatar is loaded into the zoom image from the image base URL plus the
                   // icon path, and is skipped only when the icon is an empty string.
                   if (entity != null && !"".equals(entity.getIcon())){
                       ImageUtils.loadImageViewbg(CompanyTalentPoolDetailActivity.this, HttpMethods.IMAGE_URL + entity.getIcon(), zoomView);

                   }
                   name.setText(entity.getNickname());
                   if (entity.getLevelname() != null){
                       level.setVisibility(View.VISIBLE);
                   }
                   // Only 0 is shown as male; every other value is shown as female.
                   if (entity.getSex() == 0){
                       sex.setText("男");
                   }else {
                       sex.setText("女");
                   }
                   // An already collected profile gets the filled icon and the button is disabled
                   // so it cannot be collected twice. Values other than 0 and 1 leave the icon
                   // untouched.
                   if (entity.getCollected() == 0){
                       collect.setImageResource(R.drawable.collect_normal);
                   }else if (entity.getCollected() == 1){
                       collect.setImageResource(R.drawable.collect);
                       collect.setEnabled(false);
                   }
                   older.setText(entity.getAge()+"岁");
                   education.setText(entity.getEducation());
                   workyear.setText(entity.getWorkyear()+"年");
                   dealnum.setText("成交"+entity.getDealnum()+"单");
                   double totalcomments = Double.valueOf(entity.getTotalcomment());
                   totalcomment.setText(""+ df.format(totalcomments/10));
                   // The star size is truncated to an int for the progress value, so 3.7 becomes
                   // 3.
                   ratingBar.setProgress((int) entity.getStarSize());
                   double services = Double.valueOf(entity.getService());
                   service.setText(""+df.format(services/10));
                   double qualitys = Double.valueOf(entity.getQuality());
                   quality.setText(""+df.format(qualitys/10));
                   double confidences = Double.valueOf(entity.getConfidence());
                   confidence.setText(""+df.format(confidences/10));

                   // The fragment list is rebuilt on every successful response. The comment
                   // fragment receives the four raw scores, not the divided values shown in the
                   // header.
                   fragments = new ArrayList<>();
                   fragment1 = new EmpoyerResumeFragment(viewpager);
                   Bundle bundle = new Bundle();
                   bundle.putString("managerid",managerid);
                   bundle.putBoolean("flag",flag);
                   fragment1.setArguments(bundle);

                   fragment2 = new EmployerCommentFragment(viewpager);
                   Bundle bundle2 = new Bundle();
                   bundle2.putString("managerid",managerid);
                   bundle2.putFloat("totalcomment",entity.getTotalcomment());
                   bundle2.putFloat("service",entity.getService());
                   bundle2.putFloat("quality",entity.getQuality());
                   bundle2.putFloat("confidence",entity.getConfidence());
                   fragment2.setArguments(bundle2);
                   fragments.add(fragment1);
                   fragments.add(fragment2);
                   adapter = new CompanyDetailAdapter(fragmentManager, fragments, titles);
                   // Keeps one page on each side alive, so switching between the two tabs does not
                   // recreate either fragment.
                   viewpager.setOffscreenPageLimit(1);//预加载
                   viewpager.setAdapter(adapter);
                   // Builds the tabs from the adapter, which is where the titles array takes
                   // effect.
                   tabLayout.setupWithViewPager(viewpager);
               }
           }
       }, managerid);
    }
   /**
    * Own-resume load, keyed by the logged-in user's login name instead of a managerid. It fills
    * the same widgets and tabs as the other load, but it takes managerid from the response and
    * sets no offscreen page limit.
    */
   private void NetData() {
       HttpMethods.getInstance().employerResume(new ProgressSubscriber<HttpResult<EmployerDetailEntity>>(this) {
           @Override
           public void onNext(HttpResult<EmployerDetailEntity> employerDetailEntityHttpResult) {
               super.onNext(employerDetailEntityHttpResult);
               if (employerDetailEntityHttpResult.getStatus() == 0 && employerDetailEntityHttpResult.getData() != null) {
                   // Stored in the field before the fragments are built, so the arguments for both
                   // fragments carry the id returned by the server.
                   managerid = employerDetailEntityHttpResult.getData().getManagerid();
                   DecimalFormat df = new DecimalFormat("00.0%");
                   entity = employerDetailEntityHttpResult.getData();
                   if (entity != null && !"".equals(entity.getIcon())) {
                       ImageUtils.loadImageViewbg(CompanyTalentPoolDetailActivity.this, HttpMethods.IMAGE_URL + entity.getIcon(), zoomView);

                   }
                   name.setText(entity.getNickname());
                   if (entity.getLevelname() != null) {
                       level.setVisibility(View.VISIBLE);
                   }
                   if (entity.getSex() == 0) {
                       sex.setText("男");
                   } else {
                       sex.setText("女");
                   }
                   if (entity.getCollected() == 0){
                       collect.setImageResource(R.drawable.collect_normal);
                   }else if (entity.getCollected() == 1){
                       collect.setImageResource(R.drawable.collect);
                       collect.setEnabled(false);
                   }
                   older.setText(entity.getAge() + "岁");
                   education.setText(entity.getEducation());
                   workyear.setText(entity.getWorkyear() + "年");
                   dealnum.setText("成交" + entity.getDealnum() + "单");
                   double totalcomments = Double.valueOf(entity.getTotalcomment());
                   totalcomment.setText("" + df.format(totalcomments / 10));
                   ratingBar.setProgress((int) entity.getStarSize());
                   double services = Double.valueOf(entity.getService());
                   service.setText("" + df.format(services / 10));
                   double qualitys = Double.valueOf(entity.getQuality());
                   quality.setText("" + df.format(qualitys / 10));
                   double confidences = Double.valueOf(entity.getConfidence());
                   confidence.setText("" + df.format(confidences / 10));
                   fragments = new ArrayList<>();
                   fragment1 = new EmpoyerResumeFragment(viewpager);
                   Bundle bundle = new Bundle();
                   bundle.putString("managerid", managerid);
                   bundle.putBoolean("flag",flag);
                   fragment1.setArguments(bundle);

                   fragment2 = new EmployerCommentFragment(viewpager);
                   Bundle bundle2 = new Bundle();
                   bundle2.putString("managerid", managerid);
                   bundle2.putFloat("totalcomment", entity.getTotalcomment());
                   bundle2.putFloat("service", entity.getService());
                   bundle2.putFloat("quality", entity.getQuality());
                   bundle2.putFloat("confidence", entity.getConfidence());
                   fragment2.setArguments(bundle2);

                   fragments.add(fragment1);
                   fragments.add(fragment2);
                   adapter = new CompanyDetailAdapter(fragmentManager, fragments, titles);
                   viewpager.setAdapter(adapter);
                   tabLayout.setupWithViewPager(viewpager);
               }
           }
       },MyApplication.getInstance().getUserInfo().getLoginname());
   }

    /**
     * Binds the widgets. The header fields are searched in the header view, the avatar in the zoom
     * view, and the tabs, pager and score texts in the pull root view. R.id.layout is looked up
     * twice: once at the activity level for the bottom bar, and once inside the header for its
     * background.
     */
    private void findviewbyid() {
        layout  = (LinearLayout) findViewById(R.id.layout);
        mChat = (TextView) findViewById(R.id.chat);
        mChat.setOnClickListener(this);
        mSubscribe = (TextView) findViewById(R.id.subscribe);
        mSubscribe.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        headLayout = (RelativeLayout) scrollView.getHeaderView().findViewById(R.id.layout);
        // Drawable alpha runs from 0 to 255, so 120 leaves the header background a little under
        // half opaque.
        headLayout.getBackground().setAlpha(120);//0~255透明度值 ，0为完全透明，255为不透明
        collect = (ImageView) scrollView.getHeaderView().findViewById(R.id.colloct);
        collect.setOnClickListener(this);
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
        tabLayout = (TabLayout) scrollView.getPullRootView().findViewById(R.id.tabl);
        service = (TextView) scrollView.getPullRootView().findViewById(R.id.service);
        quality = (TextView) scrollView.getPullRootView().findViewById(R.id.quality);
        confidence = (TextView) scrollView.getPullRootView().findViewById(R.id.confidence);
        viewpager = (CustomViewPager) scrollView.getPullRootView().findViewById(R.id.mypager);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes the newly selected page index to the custom pager each time the user
                // switches tabs.
                viewpager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



    }

    /**
     * Inflates the header, zoom and content layouts without a parent and hands each one to the
     * scroll view, which places them. It finds the scroll view through a local variable because
     * the field is not set until findviewbyid runs.
     */
    private void loadViewForCode() {
        //先获取到Demo View
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        //采用LayoutInflater动态的加载布局
        View headView = LayoutInflater.from(this).inflate(R.layout.company_talent_pool_detail_header, null, false);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.company_talent_pool_detail_zoom_view, null, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.company_talent_pool_detail_content_view, null, false);
        //设置进去即可
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    @Override
    public void onClick(View v) {

       // Only the back, collect and subscribe views register this listener, and the default branch
       // ignores any other id.
       switch (v.getId()){
           case R.id.back:
               finish();
               break;
           case R.id.colloct:
               // Sends the login name, managerid and jobid. Success is reported later in setData,
               // which switches the icon.
               presenter.collect(CompanyTalentPoolDetailActivity.this, MyApplication.getInstance().getUserInfo().getLoginname(), managerid,jobid);
               break;
           case R.id.subscribe:
               //判断企业认证是否完成
               validateCompleteCompanyMessage();
               break;
           default:
               break;
       }

    }

    /**
     * Starts two requests with the user type and login name. The first reads the company check
     * status: 0 and 3 show a not-reviewed notice, 1 opens the subscription screen, 2 shows a
     * rejected notice, 4 asks the user to complete the company details, and any other value does
     * nothing.
     */
    private void validateCompleteCompanyMessage() {
       //判断企业认证是否完成
        HttpMethods.getInstance().subsc(new ProgressSubscriber<HttpResult<SubscribeEntity>>(this) {
            @Override
            public void onNext(HttpResult<SubscribeEntity> subscribeEntityHttpResult) {
                super.onNext(subscribeEntityHttpResult);
                if (subscribeEntityHttpResult.getStatus() ==0 && subscribeEntityHttpResult.getData() != null){
                    SubscribeEntity entity = subscribeEntityHttpResult.getData();
                    int status = entity.getCheckStatus();
                    switch (status){
                        case 0:
                        case 3:
                            dialog = new AlertDialogTools().dialog(CompanyTalentPoolDetailActivity.this,"系统提示","企业信息未审核","确定",new View.OnClickListener(){

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                        case 1:
                            // The subscription screen needs the salary from the loaded profile, so
                            // without a profile the tap is dropped silently.
                            if (CompanyTalentPoolDetailActivity.this.entity == null) {
                                break;
                            }
                            // Passes the current managerid and the profile's salary to
                            // SubscribeActivity.
                            Intent intent1 = new Intent().setClass(CompanyTalentPoolDetailActivity.this,SubscribeActivity.class).putExtra("managerid",managerid).putExtra("salary",CompanyTalentPoolDetailActivity.this.entity.getSalary());
                            startActivity(intent1);
                            break;
                        case 2:
                            dialog = new AlertDialogTools().dialog(CompanyTalentPoolDetailActivity.this,"系统提示","企业信息审核未通过","确定",new View.OnClickListener(){

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                        case 4:
                            dialog = new AlertDialogTools().dialog(CompanyTalentPoolDetailActivity.this,"系统提示","请先完善企业信息","确定",new View.OnClickListener(){

                                @Override
                                public void onClick(View v) {
                                    // In the complete-details case, confirming the dialog opens
                                    // the department edit screen before the dialog is closed.
                                    startActivity(new Intent(CompanyTalentPoolDetailActivity.this, ProjectDepartmentEditActivity.class));
                                    dialog.dismiss();
                                }
                            });
                            break;
                        default:
                                break;
                    }
                }
            }
        },MyApplication.getInstance().getUserInfo().getUsertype(),MyApplication.getInstance().getUserInfo().getLoginname());


        // Sent right after the status request without waiting for it; on status 0 the response
        // data is read into a local.
        HttpMethods.getInstance().jobpostproject(new ProgressSubscriber<HttpResult<JobPostProjectInfo>>(this) {
            @Override
            public void onNext(HttpResult<JobPostProjectInfo> jobPostProjectInfoHttpResult) {
                super.onNext(jobPostProjectInfoHttpResult);
                if (jobPostProjectInfoHttpResult.getStatus() == 0){
                    JobPostProjectInfo info = jobPostProjectInfoHttpResult.getData();
                }
            }
        },MyApplication.getInstance().getUserInfo().getUsertype(),MyApplication.getInstance().getUserInfo().getLoginname());
    }

    @Override
    public void setData(HttpResult<CollectEntity> collectEntityHttpResult) {
       // The icon is switched only when the status is 0 and the check status is "pass"; any other
       // result leaves the button as it was so the user can try again. Disabling it matches how
       // loaded profiles that are already collected are shown.
       if (collectEntityHttpResult.getStatus() == 0 && collectEntityHttpResult.getData().getCheckStatus().equals("pass")){
           collect.setImageResource(R.drawable.collect);
           collect.setEnabled(false);
       }
    }
}
