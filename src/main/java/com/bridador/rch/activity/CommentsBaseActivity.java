/*
 * Base for evaluation-result screens: findViewById binds the header image, name, department,
 * contents, the dimension list and the element grid, and adds a header row to the dimension list.
 * horizontal_layout later sizes the element grid from a SurveyResultEntity's titles, using the
 * density field as the pixel multiplier.
 */
package com.bridador.rch.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridador.rch.Entity.SurveyResultEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.LookLeadershipCommentsAdapter;
import com.bridador.rch.adapter.MyEvalutationResultGridviewAdapter;
import com.bridador.rch.adapter.MyEvalutationResultListviewAdapter;
import com.bridador.rch.view.MyGridView;
import com.bridador.rch.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentsBaseActivity extends BaseActivity {

    public TextView name;
    public TextView department;
    public TextView contents;
    public ListView listview;
    public MyGridView mEGridview;
    public ListView mDListView;
    public MyEvalutationResultListviewAdapter mDAdapter;
    public MyEvalutationResultGridviewAdapter mEAdapter;
    public LookLeadershipCommentsAdapter adapter;
    public List<SurveyResultEntity.SurveysBean> contentList;
    public SurveyResultEntity mSurveyResultEntity;
    public RoundImageView header_image;
        List<String> listStr = new ArrayList<String>();
    /**
     * Must run after a layout holding these ids is set, since addHeaderView is called straight on
     * the view found for R.id.dimensionality.
     */
    public void findViewById() {
        header_image = findViewById(R.id.header_image);
        name = findViewById(R.id.name);
        department = findViewById(R.id.department);
        contents = findViewById(R.id.contents);
        mDListView = findViewById(R.id.dimensionality);
        mEGridview = findViewById(R.id.element);
        DisplayMetrics outMetrics = new DisplayMetrics();
        View headerLayout = getLayoutInflater().inflate(R.layout.d_listview_header,null);
        mDListView.addHeaderView(headerLayout);
    }
    /**
     * Read by horizontal_layout and never assigned in this class, so it keeps Java's default 0
     * unless set elsewhere; at 0 every column is 0 px wide.
     */
    float density;
    public void horizontal_layout(SurveyResultEntity mSurveyResultEntity) {
        int size = listStr.size();
        // Column width is 60 times density: with density 2.0 each column is 120 px, and 5 titles
        // make the grid 600 px wide.
        int correct = (int) (density*60);
        int wid = mSurveyResultEntity.getTitles().size()*correct;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wid,
                LinearLayout.LayoutParams.FILL_PARENT);
        mEGridview.setLayoutParams(params);
        mEGridview.setColumnWidth(correct);
        mEGridview.setHorizontalSpacing(1);
        mEGridview.setVerticalSpacing(1);
        // NO_STRETCH keeps each column at exactly correct px instead of spreading them to fill the
        // grid width.
        mEGridview.setStretchMode(GridView.NO_STRETCH);
    }
}
