/*
 * Shows the current user's result for one evaluation, taken from the intent's "id", on views and
 * fields inherited from CommentsBaseActivity. onCreate stores the screen density and binds the
 * views, then getDatas requests the result with the user's token. The callback fills the name,
 * score, department and avatar, the per-survey list, a score grid and the comments list. The grid
 * is fed one flat list: the column titles first, then every survey's entries in order.
 */
package com.bridador.rch.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.widget.ListView;

import com.bridador.rch.Entity.SurveyResultEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.LookLeadershipCommentsAdapter;
import com.bridador.rch.adapter.MyEvalutationResultGridviewAdapter;
import com.bridador.rch.adapter.MyEvalutationResultListviewAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.tools.Utils;

import java.util.HashMap;
import java.util.Map;

public class MyEvaluationResultActivity extends CommentsBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluation_result);
        initTitle("我的考核结果");
        //获取显示屏对象
        DisplayMetrics dm = new DisplayMetrics();
        //获取默认显示屏
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Saved into the inherited density field before the request, so it is set by the time the
        // callback runs.
        density = dm.density;
        findViewById();
        // The comments list is bound here, apart from the other views that findViewById binds.
        listview = (ListView) findViewById(R.id.listview);
        getDatas();
    }
    public void getDatas(){
        Map<String,String> map=new HashMap<>();
        map.put("token",MyApplication.getInstance().getUserInfo().getTokenid());
        map.put("id",getIntent().getStringExtra("id"));
        // Posts the token and id. The callback renders only when the status is 0 and the data is
        // non-null; otherwise every view keeps its layout default.
        HttpMethods.getInstance().surveyresult(new ProgressSubscriber<HttpResult<SurveyResultEntity>>(this){
            @Override
            public void onNext(HttpResult<SurveyResultEntity> data) {
                super.onNext(data);

                if (data.getStatus()==0&&data.getData()!=null) {
                    name.setText(data.getData().getName());
                    // "本次评分：" is 5 characters, so span 0..5 covers the label and the last
                    // character covers the unit "分". For a score of 90, s is "本次评分：90 分" (length
                    // 9), so the unit span is 8..9. Both parts get 13sp grey text, and the number
                    // keeps the view's own style.
                    String s="本次评分："+data.getData().getScore()+" 分";
                    SpannableString spannableString=new SpannableString(s);
                    spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(13, true), s.length()-1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), s.length()-1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contents.setText(spannableString);
                    department.setText(data.getData().getDept());
                    ImageUtils.loadImageView(MyEvaluationResultActivity.this,
                            data.getData().getIcon(), header_image);

                    mDListView.setAdapter(new MyEvalutationResultListviewAdapter(getApplicationContext(),data.getData().getSurveys()));
                    // Flattens row by row: the titles make the first row, then each survey's
                    // entries follow. With 3 titles and 2 surveys of 3 entries each, listStr holds
                    // 9 cells, which the grid shows as 3 rows.
                    listStr.addAll(data.getData().getTitles());
                    for (int i = 0; i <data.getData().getSurveys().size() ; i++) {
                        listStr.addAll(data.getData().getSurveys().get(i).getSurveys());
                    }

                    // One column per title, so each survey's entries line up under the titles. The
                    // column count is set before the grid's adapter.
                    mEGridview.setNumColumns(data.getData().getTitles().size());
                    horizontal_layout(data.getData());
                    mEGridview.setAdapter(new MyEvalutationResultGridviewAdapter(getApplicationContext(),listStr, data.getData().getTitles().size()));

                    // Called after setAdapter so the list height matches its rows.
                    Utils.setListViewHeightBasedOnChildrens(mDListView);
                    listview.setAdapter(new LookLeadershipCommentsAdapter(data.getData().getComments(),MyEvaluationResultActivity.this,false));


                }

            }
        },map);
    }
}
