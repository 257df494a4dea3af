/*
 * Appraisal screen. getsurveystaff fetches the current staff member's avatar, name, department and
 * last-score line. The tab bar holds "待我评分" and "我的评分". setTabSelection hides every fragment it
 * has already created, then puts a fresh fragment for the chosen position into the frame and
 * commits allowing state loss. Because onCreate clears isFrist before the first onResume, every
 * onResume re-fetches the profile, rebuilds the tabs, and resets the selection to tab 0.
 */
package com.bridador.rch.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.bridador.rch.Entity.SurveyStaffEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.fragment.LeadershipCommentsFragment;
import com.bridador.rch.fragment.MyGradeFragment;
import com.bridador.rch.fragment.WaitForScoreFragment;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.view.RoundImageView;

import java.util.HashMap;
import java.util.Map;

public class AppraisalManagementActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    //定义三个fragment对象
    WaitForScoreFragment fragment1;
    MyGradeFragment fragment2;
    LeadershipCommentsFragment fragment3;
    FragmentManager fManager;
    private RoundImageView header_image;
    private TextView name;
    private TextView department;
    private TextView contents;
    /**
     * Cleared in onCreate, so the check in onResume passes on every resume, including the one
     * right after creation.
     */
    private boolean isFrist = true;
    private FragmentTransaction mTransaction;

    private TabLayout tabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraisal_management);
        initTitle("考核管理");
        isFrist = false;
        findViewById();
        getsurveystaff();
        initTabL();
        initClick();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the tabs and re-attaching the listener also reloads tab 0 through initClick.
        if (!isFrist) {
            getsurveystaff();
            initTabL();
            initClick();
        }
    }

    private void findViewById() {
        header_image = (RoundImageView) findViewById(R.id.header_image);
        name = (TextView) findViewById(R.id.name);
        department = (TextView) findViewById(R.id.department);
        contents = (TextView) findViewById(R.id.contents);
        fManager = getSupportFragmentManager();
        tabLayout = (TabLayout) findViewById(R.id.tabl);
        // This no-op listener is replaced by the activity itself in initClick.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTabL() {
        // Tabs are removed first so repeated calls from onResume don't stack duplicate tabs.
        tabLayout.removeAllTabs();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText("待我评分"));
        tabLayout.addTab(tabLayout.newTab().setText("我的评分"));
    }

    /**
     * The listener is attached only after the tabs exist, and tab 0 is then loaded explicitly with
     * setTabSelection.
     */
    public void initClick() {
        tabLayout.setOnTabSelectedListener(this);
        setTabSelection(0);
    }


    /**
     * The first visit to a position adds a new fragment. Later visits build another new instance
     * and replace the frame's contents, so the fragment state is reset each time a tab is
     * selected.
     */
    public void setTabSelection(int arg0) {
        mTransaction = fManager.beginTransaction();
        hideFragments(mTransaction);
        switch (arg0) {
            case 0:
                if (fragment1 == null) {
                    fragment1 = new WaitForScoreFragment();
                    mTransaction.add(R.id.framelayout, fragment1);
                } else {
                    fragment1 = new WaitForScoreFragment();
                    mTransaction.replace(R.id.framelayout, fragment1);
                }
                break;
            case 1:
                if (fragment2 == null) {
                    fragment2 = new MyGradeFragment();
                    mTransaction.add(R.id.framelayout, fragment2);
                } else {
                    fragment2 = new MyGradeFragment();
                    mTransaction.replace(R.id.framelayout, fragment2);
                }
                break;
            case 2:
                if (fragment3 == null) {
                    fragment3 = new LeadershipCommentsFragment();
                    mTransaction.add(R.id.framelayout, fragment3);
                } else {
                    fragment3 = new LeadershipCommentsFragment();
                    mTransaction.replace(R.id.framelayout, fragment3);
                }
                break;
        }
        //“transaction.commit()”方法是异步执行的
        //如果出现了“state loss”异常关键的原因，就是因为在调用“transaction.commit()”之后调用了“Activity.onSaveInstanceState()”方法。
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * Null checks skip fragments that have never been created.
     */
    private void hideFragments(FragmentTransaction mTransaction) {
        if (fragment1 != null) {
            mTransaction.hide(fragment1);
        }
        if (fragment2 != null) {
            mTransaction.hide(fragment2);
        }
        if (fragment3 != null) {
            mTransaction.hide(fragment3);
        }


    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTabSelection(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void getsurveystaff() {
        Map<String, String> params = new HashMap<>();
        // The request carries only the token of the logged-in user held by MyApplication.
        params.put("token", MyApplication.getInstance().getUserInfo().getTokenid());
        HttpMethods.getInstance().surveystaff(
                new ProgressSubscriber<HttpResult<SurveyStaffEntity>>(this) {
                    @Override
                    public void onNext(HttpResult<SurveyStaffEntity> surveyStaffEntityHttpResult) {
                        super.onNext(surveyStaffEntityHttpResult);
                        // Views are updated only when the status is 0 and data is present;
                        // otherwise the previous values stay.
                        if (surveyStaffEntityHttpResult.getStatus() == 0 && surveyStaffEntityHttpResult.getData() != null) {
                            ImageUtils.loadImageView(AppraisalManagementActivity.this, surveyStaffEntityHttpResult.getData().getIcon(), header_image);
                            name.setText(surveyStaffEntityHttpResult.getData().getName());
                            department.setText(surveyStaffEntityHttpResult.getData().getDept());
                            // isShow 1 shows the score line, 2 and 3 hide the label, and any other
                            // value leaves the label's visibility unchanged.
                            if (surveyStaffEntityHttpResult.getData().isShow() == 1) {
                                contents.setVisibility(View.VISIBLE);
                                // Example: with a score of 85 the string is "最后一次得分：85 分", which
                                // is 11 characters long.
                                String s = "最后一次得分：" + surveyStaffEntityHttpResult.getData().getScore() + " 分";
                                SpannableString spannable = new SpannableString(s);
                                // The 7-character prefix (indices 0 to 6) and the final character
                                // (index s.length() - 1) are drawn at 13dp in grey; the score
                                // itself keeps the default style.
                                spannable.setSpan(new AbsoluteSizeSpan(13, true), 0, 7, 33);
                                spannable.setSpan(new AbsoluteSizeSpan(13, true), s.length() - 1, s.length(), 33);
                                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 7, 33);
                                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), s.length() - 1, s.length(), 33);
                                contents.setText(spannable);
                            } else if (surveyStaffEntityHttpResult.getData().isShow() == 2) {
                                contents.setText("进行中");
                                contents.setVisibility(View.GONE);
                            } else if (surveyStaffEntityHttpResult.getData().isShow() == 3) {
                                contents.setVisibility(View.GONE);
                            }

                        }
                    }
                }, params);
    }
}
