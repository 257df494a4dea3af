/*
 * Shows one person's survey result, fetched using the "id" extra and the user's token, and in
 * writing mode lets the user fill in and submit comments. The "flag" extra chooses the mode: it
 * sets the title, shows or hides the submit button and is passed to the comment adapter. The
 * response fills the header, a list of surveys, a grid whose first row is the titles followed by
 * every survey's values, and the comment list. Submission checks that text-type comments are
 * filled, then sends id, token and the comment list as a JSON body and closes the screen on status
 * 0.
 */
package com.bridador.rch.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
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
import com.bridador.rch.utils.ToastUtil;
import com.bridador.rch.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LeadershipCommentsActivity extends CommentsBaseActivity implements View.OnClickListener {
    private boolean flag;//true是我写评语 false领导评语
    private Button button;
    /**
     * The list from the response replaces this empty one. That same object is given to
     * LookLeadershipCommentsAdapter and is later serialised by commentPost.
     */
    private List<SurveyResultEntity.CommentsBeanX> commentsBeanXList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadershipcomments);
        // The button must be found before initflag, which sets its visibility.
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);

        findViewById();
        commentsBeanXList=new ArrayList<>();
        listview = (ListView) findViewById(R.id.listview);

        initflag();
        // Screen density is stored before the request is made, so it is already set when the
        // response builds the layout.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        getData();
    }

    private void initflag() {
        flag=getIntent().getBooleanExtra("flag", false);
        if(flag){
            initTitle("我写评语");
            button.setVisibility(View.VISIBLE);
        }else{
            initTitle("领导评语");
            button.setVisibility(View.GONE);
        }
    }

    public void getData(){
        Map<String,String> map=new HashMap<>();
        map.put("token", MyApplication.getInstance().getUserInfo().getTokenid());
        map.put("id",getIntent().getStringExtra("id"));
        HttpMethods.getInstance().surveyresult(new ProgressSubscriber<HttpResult<SurveyResultEntity>>(this){
            @Override
            public void onNext(final HttpResult<SurveyResultEntity> surveyResultEntityHttpResult) {
                super.onNext(surveyResultEntityHttpResult);
                if (surveyResultEntityHttpResult.getStatus()==0){//成功
                    if(surveyResultEntityHttpResult.getData()!=null){
                        name.setText(surveyResultEntityHttpResult.getData().getName());
                        department.setText(surveyResultEntityHttpResult.getData().getDept());

                        ImageUtils.loadImageView(LeadershipCommentsActivity.this,surveyResultEntityHttpResult.getData().getIcon(),header_image);

                        mDListView.setAdapter(new MyEvalutationResultListviewAdapter(getApplicationContext(),surveyResultEntityHttpResult.getData().getSurveys()));

                        // The grid is fed one flat list: the titles first, then each survey's
                        // values in order. With 3 titles and 2 surveys of 3 values each, 9 cells
                        // fill 3 columns as a header row plus two rows, so each survey needs as
                        // many values as there are titles.
                        listStr.addAll(surveyResultEntityHttpResult.getData().getTitles());
                        for(int i=0;i<surveyResultEntityHttpResult.getData().getSurveys().size();i++){
                            listStr.addAll(surveyResultEntityHttpResult.getData().getSurveys().get(i).getSurveys());
                        }
                        mEGridview.setNumColumns(surveyResultEntityHttpResult.getData().getTitles().size());
                        horizontal_layout(surveyResultEntityHttpResult.getData());

                        mEGridview.setAdapter(new MyEvalutationResultGridviewAdapter(getApplicationContext(),listStr,surveyResultEntityHttpResult.getData().getTitles().size()));
                        // Runs after setAdapter, so the list is sized from rows that exist.
                        Utils.setListViewHeightBasedOnChildrens(mDListView);

                        commentsBeanXList=surveyResultEntityHttpResult.getData().getComments();

                        listview.setAdapter(new LookLeadershipCommentsAdapter(commentsBeanXList,LeadershipCommentsActivity.this,flag));
                        Utils.setListViewHeightBasedOnChildrens(listview);


                    }
                }
            }
        },map);
    }

    @Override
    public void onClick(View view) {
         if(view.getId()==R.id.button){

        if(checkInput()){
            commentPost();
        }

         }
    }

    private void commentPost() {
        // A raw map lets the comment list sit beside the two strings; Gson turns it into one JSON
        // object with the keys id, token and comments.
        Map map=new HashMap();
        map.put("id",getIntent().getStringExtra("id"));
        map.put("token",MyApplication.getInstance().getUserInfo().getTokenid());
        map.put("comments",commentsBeanXList);
        Gson gson = new Gson();
        String json =gson.toJson(map);
        // Unlike getData, which passes a string map, this request sends the JSON text as the body
        // with an application/json content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpMethods.getInstance().commentPost(new ProgressSubscriber<HttpResult>(this){
            @Override
            public void onNext(HttpResult httpResult) {
                super.onNext(httpResult);
                Toast.makeText(LeadershipCommentsActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                if(httpResult.getStatus()==0){
                    finish();
                }
            }
        },body);
    }
    /**
     * Only entries whose type is "STRING" are checked. A null or whitespace-only comment stops the
     * check at the first such entry, with a toast naming that entry's title.
     */
    private boolean checkInput() {
        for(int i=0;i<commentsBeanXList.size();i++){
            if(commentsBeanXList.get(i).getType().equals("STRING")){
                if(commentsBeanXList.get(i).getComments()==null||commentsBeanXList.get(i).getComments().toString().trim().equals("")){
                    ToastUtil.showToast(LeadershipCommentsActivity.this, "请输入" + commentsBeanXList.get(i).getTitle());
                    return false;
                }
            }
        }
        return true;
    }
}
