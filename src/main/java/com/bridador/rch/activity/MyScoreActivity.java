/*
 * Scores one feedback item, or shows the scores already given. The "status" extra "0" turns on
 * scoring mode with a submit button; any other value shows a read-only view. getDatas loads the
 * questions into list, the same list the expandable adapter was built with. Submitting runs
 * checkInput, then a confirmation dialog with the total from getScore, then toScore. toScore posts
 * the same list as JSON and closes the screen on success.
 */
package com.bridador.rch.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.bridador.rch.Entity.MyScoreDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.MyScoreDetailAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyScoreActivity extends BaseActivity implements View.OnClickListener {

    private Button button;
    private RelativeLayout button_layout;
    private ExpandableListView listview;
    private TextView my_score;
    private TextView score;
    private TextView fen;
    private TextView name;
    MyScoreDetailAdapter adapter;
    /**
     * The click handler declares its own local s, so this field is not used by it.
     */
    String s ="";
    private String status;
    private String id;
    TextView no_data;

    LinearLayoutManager linearlayoutmanager;
    /**
     * List shared by the adapter and by the scoring code. It is filled by getDatas, read by
     * getScore and checkInput, and sent whole by toScore.
     */
    List<MyScoreDetailEntity.QuestionsBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myscore);
        // The "status" extra must be present, because loadRecyclerView calls equals on it.
        status=getIntent().getStringExtra("status");  //0 在线评分
        id=getIntent().getStringExtra("id");
        loadRecyclerView();
        getDatas();
    }

    private void loadRecyclerView() {
        // Created before the adapter so that the adapter and the later addAll work on the same
        // instance; notifyDataSetChanged then shows the new rows.
        list = new ArrayList<>();
        button = (Button) findViewById(R.id.button);
        button.setText("提交");
        button_layout = (RelativeLayout) findViewById(R.id.button_layout);
        listview = (ExpandableListView) findViewById(R.id.listview);
        my_score = (TextView) findViewById(R.id.my_score);
        score = (TextView) findViewById(R.id.score);
        fen = (TextView) findViewById(R.id.fen);
        name = (TextView) findViewById(R.id.name);
        no_data=(TextView) findViewById(R.id.no_data);
        adapter = new MyScoreDetailAdapter(listview,list, this);
        listview.setAdapter(adapter);
        listview.setGroupIndicator(null);
        button.setOnClickListener(this);
        // In scoring mode ("0") the submit bar is shown and the total score is hidden. In any
        // other mode the bar is hidden and the score unit is shown.
        if (status.equals("0")){
            button_layout.setVisibility(View.VISIBLE);
            my_score.setVisibility(View.GONE);
            score.setVisibility(View.GONE);
            initTitle("在线评分");
        }else {
            button_layout.setVisibility(View.GONE);
            fen.setVisibility(View.VISIBLE);
            initTitle("评分详情");
        }

    }

    private void getDatas() {

        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.getInstance().getUserInfo().getTokenid());
        map.put("feedback",id);
        map.put("assessed", getIntent().getStringExtra("assessed"));
        HttpMethods.getInstance().myScoreDetail(new ProgressSubscriber<HttpResult<MyScoreDetailEntity>>(this) {
            @Override
            public void onNext(HttpResult<MyScoreDetailEntity> data) {
                super.onNext(data);
                // The screen fills only when the status is 0 and at least one question came back.
                // Any failure, missing data or empty question list shows no_data instead.
                if (data.getStatus() == 0 && data.getData() != null && data.getData().getQuestions() != null && data.getData().getQuestions().size()!=0) {
                    name.setText(data.getData().getName());
                    score.setText(data.getData().getScore() + "");
                    list.addAll(data.getData().getQuestions());
                    adapter.notifyDataSetChanged();

                } else {
                    no_data.setVisibility(View.VISIBLE);
                }

            }
        }, map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button:
                // The confirmation dialog opens only when every score entry has a nonzero value.
                if (!checkInput()){
                    return;
                }
                // The prefix "您的评分为：" is 6 characters and the suffix is 11, so span 6..length-10
                // covers the digits plus the space after them. For a total of 85, s has length 19
                // and the span is 6..9.
                String s="您的评分为："+getScore()+" 分,  确定提交么？";
                SpannableStringBuilder spanColor = new SpannableStringBuilder(s);
                spanColor.setSpan(new ForegroundColorSpan(Color.parseColor("#4eb66c")), 6, s.length()-10,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spanColor.setSpan(new RelativeSizeSpan(1.2f), 6, s.length()-10, 0);


                // The dialog is stored in the field so that the inner listener can dismiss it.
                // toScore starts the request before the dismiss.
                dialog = new AlertDialogTools().normalDialog(this, spanColor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            toScore();
                        dialog.dismiss();
                    }
                });


                break;

        }
    }

    Dialog dialog;

    private void toScore() {
        // A raw Map, because the values mix strings with the question list. Gson serializes the
        // list's beans, including the scores the user entered, into the JSON body.
        Map map=new HashMap();
        map.put("token",MyApplication.getInstance().getUserInfo().getTokenid());
        map.put("feedback",id);
        map.put("assessed", getIntent().getStringExtra("assessed"));
        map.put("questions",list);
        String json = new Gson().toJson(map);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        HttpMethods.getInstance().surveypost(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult data) {
                super.onNext(data);
                // Shows the success text when the status is 0, and otherwise the server's message.
                // The screen closes only on success, so the user can submit again after a failure.
                Toast.makeText(MyScoreActivity.this,data.getStatus()==0?"评分成功，感谢您的参与！":data.getMessage(),Toast.LENGTH_SHORT).show();
                if (data.getStatus()==0){
                    finish();
                }
            }
        },body);
    }

    /**
     * Sums getScored over every score entry of every question. Questions with entries [3,4] and
     * [5] give 12. A zero entry adds nothing, and an empty list gives 0.
     */
    private int getScore() {
        int sum=0;
        for (int i = 0; i <list.size() ; i++) {
            for (int j = 0; j <list.get(i).getScores().size() ; j++) {
                Log.e("getScore: ",list.get(i).getScores().get(j).getScored()+"");
                if (list.get(i).getScores().get(j).getScored()!=0){
                    sum+=list.get(i).getScores().get(j).getScored();
                }
            }
        }
        return sum;
    }

    /**
     * Treats a score of 0 as not chosen. At the first such entry it shows a toast naming that
     * question's title and returns false. An empty list passes.
     */
    private boolean checkInput() {
        for (int i = 0; i <list.size() ; i++) {
            for (int j = 0; j <list.get(i).getScores().size() ; j++) {
                if (list.get(i).getScores().get(j).getScored()==0){
                    Toast.makeText(this,"请选择"+list.get(i).getTitle()+"的分值",Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }


}
