/*
 * Middle step of posting or editing a job. It takes the field map from the previous screen, lets
 * the user pick work years, education and title level from fixed lists, and adds the choices plus
 * a certificate note to the map. Each pick stores its array index as the id, and checkInput
 * refuses to continue while any label still shows the placeholder. On success it wraps the map in
 * a new SerializableMap and opens JobLinkManActivity, forwarding the edit entity when present and
 * the contact extras unchanged. The contact extras are only carried through and are not used on
 * this screen.
 */
package com.bridador.rch.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.JobPostEditInfoEntity;
import com.bridador.rch.R;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.SerializableMap;

import java.util.Map;

/*
MESSAGE：发布岗位职位要求
* */

public class JobRequirementsActivity extends PostJobBaseActivity implements View.OnClickListener {

    private TextView workYears;
    private TextView education;
    private TextView technical;
    private LinearLayout workYearsLayout;
    private LinearLayout educationLayout;
    private LinearLayout technicalLayout;
    private Button button;
    private EditText certificate;
    /**
     * The position of each entry is the id that gets sent: picking "三年以上", index 2, stores
     * serviceid "2". Reordering or inserting entries changes what every id means.
     */
    final String years[]={"不限","一年以上","三年以上","五年以上","八年以上","十年以上"};
    final String educations[]={"不限","高中以上","中专以上","大专以上","本科以上","硕士以上","博士以上","其他"};
    final String technicals[]={"不限","初级以上","中级以上","高级以上"};
    /**
     * Ids start empty and are set either from the entity in edit mode or by a list pick;
     * validation looks at the label text, not at these values.
     */
    private String serviceid="";
    private String educationid="";
    private String titleid="";
    String linkname;
    String linknumber;
    String linkAddress;
    String linkaddressDetail;
    /**
     * Forwarded as is so JobLinkManActivity can prefill its contact form.
     */
    String privinceId;
    String cityId;
    String countryId;
    JobPostEditInfoEntity jobPostEditInfoEntity;
    Map<String,String> map;
    SerializableMap serializableMap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobrequirements);
        // The contains check keeps this instance listed in CacheActivity.activityList at most
        // once.
        if (!CacheActivity.activityList.contains(this)){
            CacheActivity.addActivity(this);
        }
        initTitle("职位要求");
        Bundle bundle=getIntent().getExtras();
        // The map holds fields from the earlier step; the requirement fields are added to it
        // before it is passed on.
        serializableMap= (SerializableMap) bundle.get("map");
        map=serializableMap.getMap();
        jobPostEditInfoEntity= (JobPostEditInfoEntity) getIntent().getSerializableExtra("entity");
        //上一级传递过来的数据
        linkname=getIntent().getStringExtra("linkname");
        linknumber=getIntent().getStringExtra("linknumber");
        linkAddress=getIntent().getStringExtra("linkAddress");
        linkaddressDetail=getIntent().getStringExtra("linkaddressDetail");
        privinceId=getIntent().getStringExtra("privinceId");
        cityId=getIntent().getStringExtra("cityId");
        countryId=getIntent().getStringExtra("countryId");
        findViewById();
    }

    private void findViewById() {
        workYearsLayout= (LinearLayout) findViewById(R.id.work_year_layout);
        educationLayout= (LinearLayout) findViewById(R.id.education_layout);
        technicalLayout= (LinearLayout) findViewById(R.id.technical_layout);
        workYears= (TextView) findViewById(R.id.work_year);
        education= (TextView) findViewById(R.id.education);
        technical= (TextView) findViewById(R.id.technical);
        certificate= (EditText) findViewById(R.id.edittext);
        // In edit mode the labels and ids are filled from the entity, so checkInput passes without
        // a new pick. The ids are turned into strings by concatenation.
        if (jobPostEditInfoEntity!=null) {
            workYears.setText(jobPostEditInfoEntity.getWorkYearContent());
            serviceid=jobPostEditInfoEntity.getServiceid()+"";
            education.setText(jobPostEditInfoEntity.getEducationContent());
            educationid=jobPostEditInfoEntity.getEducationid()+"";
            technical.setText(jobPostEditInfoEntity.getTitleContent());
            titleid=jobPostEditInfoEntity.getTitleid()+"";
            certificate.setText(jobPostEditInfoEntity.getCertifidesc());
        }
            button= (Button) findViewById(R.id.button);
        button.setText("下一步");

        workYearsLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        technicalLayout.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.work_year_layout:
                // A listener is created fresh for each tap and stored in click before the dialog
                // that uses it is built. It closes the dialog and records the tapped position i
                // both as the label and as the id.
                click=new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog.dismiss();
                        workYears.setText(years[i]);

                        serviceid=i+"";

                    }
                };
                // The dialog field keeps the newest list dialog so the listener above can dismiss
                // it.
                dialog=new AlertDialogTools().listDialog(this,years,click);
                break;
            case R.id.education_layout:
                click=new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog.dismiss();
                        education.setText(educations[i]);
                        educationid=i+"";

                    }
                };
                dialog=new AlertDialogTools().listDialog(this,educations,click);
                break;
            case R.id.technical_layout:
                click=new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog.dismiss();
                        technical.setText(technicals[i]);

                        titleid=i+"";
                    }
                };
                dialog=new AlertDialogTools().listDialog(this,technicals,click);
                break;
            case R.id.button:
                if(checkInput()){

                    // put replaces any value already under the key, so pressing the button again
                    // after new picks sends only the latest ones.
                    map.put(serviceidstr,serviceid);
                    map.put(educationidstr,educationid);
                    map.put(titleidstr,titleid);
                    map.put(certifidescstr,certificate.getText().toString());

                    Intent intent=new Intent();
                    Bundle bundle =new Bundle();
                    // A new wrapper around the map goes into a fresh bundle under "map", the key
                    // JobLinkManActivity reads.
                    SerializableMap serializableMap= new SerializableMap();
                    serializableMap.setMap(map);
                    bundle.putSerializable("map",serializableMap);
                    intent.putExtras(bundle);
                    intent.setClass(this,JobLinkManActivity.class);
                    //上一级数据
                    if(jobPostEditInfoEntity!=null){
                        intent.putExtra("entity",jobPostEditInfoEntity);
                    }
                    // Contact values and area ids received from the previous screen are passed on
                    // under the same keys.
                    intent.putExtra("privinceId",privinceId);
                    intent.putExtra("cityId",cityId);
                    intent.putExtra("countryId",countryId);
                    intent.putExtra("linkname",linkname);
                    intent.putExtra("linknumber",linknumber);
                    intent.putExtra("linkAddress",linkAddress);
                    intent.putExtra("linkaddressDetail",linkaddressDetail);

                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Checks run in order and stop at the first label still reading "请选择", showing one toast for
     * that field. The certificate note is not checked.
     */
    private boolean checkInput() {
        if("请选择".equals(workYears.getText().toString())){
            Toast.makeText(this, "请选择工作年限", Toast.LENGTH_SHORT).show();
            return false;
        }else if("请选择".equals(education.getText().toString())){
            Toast.makeText(this, "请选择学历要求", Toast.LENGTH_SHORT).show();
            return false;
        }else if("请选择".equals(technical.getText().toString())){
            Toast.makeText(this, "请选择职称要求", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Shared by all three pickers; each tap on a picker row replaces both the dialog and the
     * listener.
     */
    AlertDialog dialog;
    AdapterView.OnItemClickListener click;
}
