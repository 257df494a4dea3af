/*
 * Shows a filter screen for a daily wage range, education and level, and returns the choices to
 * the calling screen. moreFilterData fetches both option lists, fills one grid view per list and
 * makes the first entry of each the default selection. Grid taps and the reset button keep each
 * adapter's highlight and the stored id string in step. The confirm button returns both ids and
 * both wage bounds as extras with result code 0, but only when both bounds are filled in.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.bridador.rch.Entity.EducationEntity;
import com.bridador.rch.Entity.LevelFilterEntity;
import com.bridador.rch.Entity.MoreFilterEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.EducationFilterAdapter;
import com.bridador.rch.adapter.LevelFilterAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class CompanyMoreFilterActivity extends BaseActivity implements View.OnClickListener {

    private EditText min,max;
    private Button mResert,mSure;
    private GridView mEducationGridview,mLevelGridview;
    private EducationFilterAdapter adapter;
    private LevelFilterAdapter levelAdapter;
    List<LevelFilterEntity> levels = new ArrayList<>();
    List<EducationEntity> educations = new ArrayList<>();
    /**
     * Ids of the chosen level and education, kept as strings; they stay "0" until the option lists
     * arrive.
     */
    private String levelsId="0";
    private String educationId="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_morefilter);
        initTitle("筛选");
        findViewById();
        moreFilterData();
    }

    private void moreFilterData() {
        // Only a status 0 reply with data fills the grids; otherwise the adapters stay null and
        // reset does nothing.
        HttpMethods.getInstance().morefilter(new ProgressSubscriber<HttpResult<MoreFilterEntity>>(this){
            @Override
            public void onNext(HttpResult<MoreFilterEntity> moreFilterEntityHttpResult) {
                super.onNext(moreFilterEntityHttpResult);
                if(moreFilterEntityHttpResult.getStatus()==0&&moreFilterEntityHttpResult.getData()!=null) {
                    levels=moreFilterEntityHttpResult.getData().getLevelInfo();
                    educations=moreFilterEntityHttpResult.getData().getEducationInfo();
                    // Each id is appended to an empty string to store it as text, matching the
                    // string extras sent back on confirm.
                    levelsId=levels.get(0).getId()+"";
                    educationId=educations.get(0).getId()+"";
                    adapter=new EducationFilterAdapter(educations);
                    mEducationGridview.setAdapter(adapter);
                    Utils.setGridViewHeightBasedOnChildren(mEducationGridview);
                    mEducationGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // A tap updates the stored id and the adapter's highlighted position,
                            // then redraws the grid so the highlight moves.
                            educationId=educations.get(position).getId()+"";
                            adapter.setSeclection(position);
                            adapter.notifyDataSetChanged();
                        }
                    });

                    levelAdapter=new LevelFilterAdapter(levels);
                    mLevelGridview.setAdapter(levelAdapter);
                    Utils.setGridViewHeightBasedOnChildren(mLevelGridview);
                    mLevelGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            levelsId=levels.get(position).getId()+"";
                            levelAdapter.setSeclection(position);
                            levelAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    private void findViewById() {
        min= (EditText) findViewById(R.id.min);
        max= (EditText) findViewById(R.id.max);
        mResert= (Button) findViewById(R.id.resert);
        mSure= (Button) findViewById(R.id.sure);
        mResert.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mEducationGridview= (GridView) findViewById(R.id.education_gv);
        mLevelGridview= (GridView) findViewById(R.id.level_gv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resert:
                // The adapters exist only after the option lists have loaded, so a reset before
                // then is ignored.
                if (adapter==null||levelAdapter==null) {
                    break;
                }
                // Reset moves both highlights and both ids back to the first entries, the same
                // defaults that moreFilterData sets.
                adapter.setSeclection(0);
                adapter.notifyDataSetChanged();
                levelAdapter.setSeclection(0);
                levelAdapter.notifyDataSetChanged();
                educationId=educations.get(0).getId()+"";
                levelsId=levels.get(0).getId()+"";
                break;
            case R.id.sure:
                // Both bounds must be non-empty; they are returned as typed, without being parsed
                // or compared with each other.
                if (!"".equals(min.getText().toString())&&!"".equals(max.getText().toString())) {
                    Intent intent=new Intent();
                    intent.putExtra("educationId",educationId);
                    intent.putExtra("levelsId",levelsId);
                    intent.putExtra("salarymax",max.getText().toString());
                    intent.putExtra("salarymin",min.getText().toString());
                    // Result code 0 carries the extras, which the caller reads as educationId,
                    // levelsId, salarymax and salarymin.
                    setResult(0,intent);
                    finish();
                }else{
                    Toast.makeText(CompanyMoreFilterActivity.this, "请检查日工资区间", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


}
