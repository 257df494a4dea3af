/*
 * Final step of posting or editing a job. It receives the field map built by the requirements
 * step, collects contact name, phone, area and detailed address, and submits everything in one
 * request. Contact values forwarded as extras prefill the form, and when an entity extra is
 * present its stored values overwrite them. The area picker dialog updates the shown address and
 * the three area ids together. A successful submission calls CacheActivity.finishActivity() and
 * posts NetEvent(true), which makes JobManagerActivity select its first tab.
 */
package com.bridador.rch.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.JobPostEditInfoEntity;
import com.bridador.rch.R;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.DebugTools;
import com.bridador.rch.tools.SerializableMap;
import com.bridador.rch.util.NetEvent;
import com.bridador.rch.view.wheelPicker.WheelAreaPickerSelectListener;

import de.greenrobot.event.EventBus;

import java.util.Map;

/*
 * MESSAGE :发布岗位联系人
 */

public class JobLinkManActivity extends PostJobBaseActivity implements View.OnClickListener {


    private EditText name;
    private TextView addressT;
    private EditText number;
    private EditText addressDetail;
    private Button button;
    /**
     * These three ids are what gets submitted for the area. They start from the forwarded extras,
     * are replaced by the entity in edit mode, and are replaced again by each picker selection.
     */
    public  String ccountyid;
    public  String ccityid;
    public  String cprovinceid;
    private LinearLayout addressLayout;
    AlertDialog dialog;
    /**
     * Field map passed in by JobRequirementsActivity under "map"; the contact fields are added to
     * it and deploy sends the whole map.
     */
    Map<String,String> map;
    SerializableMap serializableMap;
    JobPostEditInfoEntity jobPostEditInfoEntity;
    String linkname;
    String linknumber;
    String linkAddress;
    String linkaddressDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_linkman);
        // The contains check keeps this instance from being listed twice in
        // CacheActivity.activityList.
        if (!CacheActivity.activityList.contains(this)){
            CacheActivity.addActivity(this);
        }
        initTitle("职位联系人");

        Bundle bundle=getIntent().getExtras();
        jobPostEditInfoEntity= (JobPostEditInfoEntity) getIntent().getSerializableExtra("entity");
        serializableMap= (SerializableMap) bundle.get("map");
        map=serializableMap.getMap();

        //上一步数据
        linkname=getIntent().getStringExtra("linkname");
        linknumber=getIntent().getStringExtra("linknumber");
        linkAddress=getIntent().getStringExtra("linkAddress");
        linkaddressDetail=getIntent().getStringExtra("linkaddressDetail");
        // Keys must match the ones JobRequirementsActivity uses when forwarding, spelled as they
        // stand ("privinceId", "countryId"); an absent key leaves the id null.
        cprovinceid=getIntent().getStringExtra("privinceId");
        ccityid=getIntent().getStringExtra("cityId");
        ccountyid=getIntent().getStringExtra("countryId");
        // Views are looked up only after the extras are read, because findViewById() copies these
        // values into the fields.
        findViewById();
    }

    private void findViewById() {
        addressLayout= (LinearLayout) findViewById(R.id.address_layout);
        name= (EditText) findViewById(R.id.linkname);
       //设置默认上一步数据
        name.setText(linkname);
        addressT= (TextView) findViewById(R.id.address);
       //设置默认上一步数据
        addressT.setText(linkAddress);
        number= (EditText) findViewById(R.id.linknumber);
       //设置默认上一步数据
        number.setText(linknumber);
        addressDetail= (EditText) findViewById(R.id.address_context);
       //设置默认上一步数据
        addressDetail.setText(linkaddressDetail);

        button= (Button) findViewById(R.id.button);

        addressLayout.setOnClickListener(this);
        button.setOnClickListener(this);
        button.setText("发布");
        // Edit mode wins over the forwarded extras because it runs after them: name, phone,
        // address text, detail and all three ids are replaced. The ids become strings by
        // concatenation, so a stored province id of 11 is sent as "11".
        if(jobPostEditInfoEntity!=null){
            name.setText(jobPostEditInfoEntity.getConnectname());
            number.setText(jobPostEditInfoEntity.getConnectphone());
            // The shown address is the province, city and county names joined with no separator.
            addressT.setText(jobPostEditInfoEntity.getCprovinceName()+jobPostEditInfoEntity.getCcityName()+jobPostEditInfoEntity.getCcountyName());
            cprovinceid=""+jobPostEditInfoEntity.getCprovice() ;
            ccityid=jobPostEditInfoEntity.getCcity() +"";
            ccountyid=jobPostEditInfoEntity.getCcounty() +"";
            addressDetail.setText(jobPostEditInfoEntity.getDetailaddress());
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.address_layout:
               // One callback sets both the visible address and all three ids, so the text checked
               // by checkInput and the ids that are sent stay in step.
               WheelAreaPickerSelectListener listener=new WheelAreaPickerSelectListener() {
                   @Override
                   public void onSelected(String address, String prividid, String cityId,String countryId) {
                       addressT.setText(address);
                       cprovinceid=prividid;
                       JobLinkManActivity.this.ccityid=cityId;
                       JobLinkManActivity.this.ccountyid=countryId;
                   }

                   @Override
                   public void onCancel() {
                       dialog.dismiss();
                   }
               };
               // The dialog is kept in a field so the listener's onCancel can dismiss it.
               dialog=new AlertDialogTools().wheelDialog(this,listener);
                break;
            case R.id.button:
               if(checkInput()){
                   // Values go into the received map under the key names held in the *str fields
                   // and overwrite any earlier entry with the same key; the total amount is always
                   // sent as "0".
                   map.put(connectphonestr,number.getText().toString());
                   map.put(connectnamestr,name.getText().toString());
                   map.put(cprovicestr,cprovinceid);
                   map.put(ccitystr,ccityid);
                   map.put(ccountystr,ccountyid);
                   map.put(detailaddressstr,addressDetail.getText().toString());
                   map.put(totalamountstr,"0");
                   for (Object key:map.keySet()
                            ) {
                       String s=map.get(key);

                   }
                   deploy(map);
               }
                break;
        }
    }

    private void deploy(Map map) {
        // The server message is toasted whatever the outcome; only status 0 counts as success and
        // triggers the cleanup and the event.
        HttpMethods.getInstance().deploy(new ProgressSubscriber<HttpResult>(this){
                            @Override
                            public void onNext(HttpResult httpResult) {
                                super.onNext(httpResult);
                                DebugTools.toast(JobLinkManActivity.this,httpResult.getMessage());
                                if(httpResult.getStatus()==0){
                                    CacheActivity.finishActivity();
                                    // JobManagerActivity reacts to NetEvent(true) by switching to
                                    // page 0.
                                    EventBus.getDefault().post(new NetEvent(true));
                                }


                            }
                        }
                ,map);
    }


    /**
     * Checks run in order and stop at the first empty field, so the user sees one toast at a time.
     * Text is compared untrimmed with "", and the area counts as chosen once the address no longer
     * reads the placeholder "请选择".
     */
    private boolean checkInput() {
        if("".equals(name.getText().toString())){
            Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
            return false;
        }else if("".equals(number.getText().toString())){
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
            return false;
        }else if("请选择".equals(addressT.getText().toString())){
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
            return false;
        }else if("".equals(addressDetail.getText().toString())){
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


}
