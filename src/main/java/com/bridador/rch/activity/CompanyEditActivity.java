/*
 * Lets a company account view and edit its enterprise profile, then submit it with a business
 * license photo and a header picture. On creation, when a user is logged in, getDatas fetches the
 * stored profile. It fills the form, saves both stored images to local files and locks fields
 * according to the profile status. Taps open pickers whose results come back through onItemClick,
 * the area wheel listener or onActivityResult, and the flag field tells camera and album results
 * which picture to replace. Save validates with checkInput, then saveInfo builds a multipart
 * request on a worker thread, and onSuccess updates the cached user type and broadcasts a refresh.
 */
package com.bridador.rch.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bridador.rch.Entity.CompanyBaseInfo;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.http.RequestWithImageSuccessListener;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.CameraTool;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.tools.MyImageUtils;
import com.bridador.rch.tools.UriUtils;
import com.bridador.rch.view.RoundImageView;
import com.bridador.rch.view.wheelPicker.WheelAreaPickerSelectListener;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONException;

/**
 * Acts as its own listener for clicks, list-dialog item picks and the upload outcome of saveInfo,
 * so these callbacks all work on the same form fields and file paths.
 */
public class CompanyEditActivity extends PermissionStateActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RequestWithImageSuccessListener {

    private String TITLE = "编辑信息";
    private RoundImageView mHeaderImg;
    private ImageView mLicensImg;
    private RelativeLayout mHeaderLayout;
    private LinearLayout mTypeLayout;
    private LinearLayout mPlaceLayout;
    private LinearLayout mCompanyNameLayout;
    private TextView mType;
    private TextView mCompanyName;
    private TextView mPlace;
    private EditText mLinkMan;
    private EditText mPhoneNumber;
    private EditText mIntro;
    private EditText mLicenseNumber;
    private Button mLook;
    private Button mSave;
    /**
     * Arrow icons beside the type, name and place rows; getDatas hides them when the profile
     * status is 1, together with disabling those rows.
     */
    private ImageView company_type_arrows,company_name_arrows,company_place_arrows;
    private LinearLayout layout;
    private CameraTool cameratools;
    /**
     * Local path of the header picture sent as the avatar part; getDatas sets it from the stored
     * icon and a finished crop (request 51) replaces it.
     */
    private String cameraPath;
    /**
     * Local path of the license image sent as the licenceimage part; set by getDatas, by a camera
     * capture (request 17) or by an album pick (request 34) while flag is false.
     */
    private String licensimgPath;
    /**
     * Holds whichever dialog was opened last (list, area wheel or progress); onItemClick and the
     * wheel's onCancel dismiss it, and onDestroy dismisses it if set.
     */
    AlertDialog dialog;
    /**
     * True when the header row started the photo flow, false for the license image;
     * onActivityResult reads it to choose between cropping into the header and showing the photo
     * as the license.
     */
    boolean flag;
    Bitmap bitmap;
    /**
     * Path handed to uploadImage as the target of the request built in saveInfo.
     */
    String uri="info/hr/byAndroid";
    RequestWithImageSuccessListener listener;
    /**
     * Area ids sent as province, city and county; filled from the stored profile and overwritten
     * by the wheel picker.
     */
    String wprovinceid;
    String wcityid;
    String wcountyid;
    String companyname;
    /**
     * Enterprise id sent with the save; it comes from the stored profile or from the company name
     * picker (request 0).
     */
    String companyid;
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_edit);
        initTitle(TITLE);
        findViewById();
        // The profile is fetched only with a logged-in user, because getDatas reads the login name
        // from the user info.
        if (MyApplication.getInstance().getUserInfo()!=null) {

        getDatas();
        }
    }

    /**
     * Requests the stored company info for the login name through a progress subscriber; the
     * callback either fills every form field or only pre-fills the phone.
     */
    private void getDatas() {
        HttpMethods.getInstance().companybaseinfo(new ProgressSubscriber<HttpResult<CompanyBaseInfo>>(this) {
            @Override
            public void onNext(HttpResult<CompanyBaseInfo> companyBaseInfoHttpResult) {
               super.onNext(companyBaseInfoHttpResult);
                // When status is 0 and the data's isEmpty() returns true, the form is filled from
                // that data; any other reply only puts the login name into the phone field.
                if (companyBaseInfoHttpResult.getStatus() == 0&&companyBaseInfoHttpResult.getData().isEmpty()) {
                    ImageUtils.loadImageView(CompanyEditActivity.this,HttpMethods.IMAGE_URL + companyBaseInfoHttpResult.getData().getIcon(), mHeaderImg);
                    // The stored icon is fetched again as a bitmap and written to header.jpg, so
                    // cameraPath names a local file that can be attached even if no new photo is
                    // taken.
                    Bitmap bitmap=ImageUtils.getBitmap(HttpMethods.IMAGE_URL + companyBaseInfoHttpResult.getData().getIcon());
                    cameraPath= ImageUtils.saveBitMapToFile(CompanyEditActivity.this,"header.jpg",bitmap,true);

                    mCompanyName.setText(companyBaseInfoHttpResult.getData().getEnterpriseName());
                    companyid=companyBaseInfoHttpResult.getData().getEnterpriseid();
                    // The place text is the three names joined with no separator, while the
                    // matching ids are kept apart for the request.
                    mPlace.setText(companyBaseInfoHttpResult.getData().getProvincename()+companyBaseInfoHttpResult.getData().getCityname()+companyBaseInfoHttpResult.getData().getCountyname());
                    wprovinceid=companyBaseInfoHttpResult.getData().getProvince();
                    wcityid=companyBaseInfoHttpResult.getData().getCity();
                    wcountyid=companyBaseInfoHttpResult.getData().getCounty();
                    mLinkMan.setText(companyBaseInfoHttpResult.getData().getConnectname());
                    mPhoneNumber.setText(companyBaseInfoHttpResult.getData().getPhone());
                    mIntro.setText(companyBaseInfoHttpResult.getData().getDesc());
                    mLicenseNumber.setText(companyBaseInfoHttpResult.getData().getConstructcode());
                    ImageUtils.loadImageView(CompanyEditActivity.this,HttpMethods.IMAGE_URL + companyBaseInfoHttpResult.getData().getImageUrl(), mLicensImg);
                    // Same download-and-save step as the icon, giving licensimgPath a file for the
                    // licenceimage part that saveInfo always adds.
                    Bitmap bitmap2=ImageUtils.getBitmap(HttpMethods.IMAGE_URL + companyBaseInfoHttpResult.getData().getImageUrl());
                    licensimgPath= ImageUtils.saveBitMapToFile(CompanyEditActivity.this,"licensimgpath.jpg",bitmap2,true);
                    // Profile status gates editing: 0 and 2 lock only the phone field; 1 locks the
                    // text fields, the type, name and place rows and the license image, and hides
                    // the container with id layout; other values leave everything editable.
                    if (companyBaseInfoHttpResult.getData().getStatus()==0) {
                        mPhoneNumber.setEnabled(false);
                    } else if (companyBaseInfoHttpResult.getData().getStatus()==1) {
                        mTypeLayout.setEnabled(false);
                        mCompanyNameLayout.setEnabled(false);
                        mPlaceLayout.setEnabled(false);
                        mLinkMan.setEnabled(false);
                        mPhoneNumber.setEnabled(false);
                        mIntro.setEnabled(false);
                        mLicenseNumber.setEnabled(false);
                        mLicensImg.setEnabled(false);
                        layout.setVisibility(View.GONE);
                        company_type_arrows.setVisibility(View.INVISIBLE);
                        company_name_arrows.setVisibility(View.INVISIBLE);
                        company_place_arrows.setVisibility(View.INVISIBLE);
                    }else if (companyBaseInfoHttpResult.getData().getStatus()==2) {
                        mPhoneNumber.setEnabled(false);
                    }

                }else{
                    mPhoneNumber.setText(MyApplication.getInstance().getUserInfo().getLoginname());
                }

            }

        },MyApplication.getInstance().getUserInfo().getLoginname());
    }

    /**
     * Binds the views and routes clicks of both buttons, the header row, the three picker rows and
     * the license image to onClick; it must run before getDatas, whose callback writes into these
     * fields.
     */
    private void findViewById() {

        company_type_arrows= (ImageView) findViewById(R.id.company_type_arrows);
        company_name_arrows= (ImageView) findViewById(R.id.company_name_arrows);
        company_place_arrows= (ImageView) findViewById(R.id.company_place_arrows);
        mHeaderImg = ((RoundImageView) findViewById(R.id.company_header_head_img));
        mHeaderLayout = ((RelativeLayout) findViewById(R.id.company_header_layouts));
        layout= ((LinearLayout) findViewById(R.id.layout));
        mTypeLayout = ((LinearLayout) findViewById(R.id.company_type_layout));
        mPlaceLayout = ((LinearLayout) findViewById(R.id.company_place_layout));
        mCompanyNameLayout = ((LinearLayout) findViewById(R.id.company_name_layout));
        mCompanyName = ((TextView) findViewById(R.id.company_name));
        mLinkMan = ((EditText) findViewById(R.id.company_linkman));
        mPhoneNumber = ((EditText) findViewById(R.id.company_phone_number));
        mIntro = ((EditText) findViewById(R.id.company_intro));
        mLicenseNumber = ((EditText) findViewById(R.id.company_business_license_number));
        mLicensImg = ((ImageView) findViewById(R.id.company_img));
        mType = ((TextView) findViewById(R.id.company_type));
        mPlace = ((TextView) findViewById(R.id.company_place));
        mLook = ((Button) findViewById(R.id.look));
        mSave = ((Button) findViewById(R.id.save));

        mLook.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mHeaderLayout.setOnClickListener(this);
        mTypeLayout.setOnClickListener(this);
        mPlaceLayout.setOnClickListener(this);
        mLicensImg.setOnClickListener(this);
        mCompanyNameLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens MainActivity while leaving this screen on the back stack.
            case R.id.look:
                Intent intent=new Intent();
                intent.setClass(CompanyEditActivity.this,MainActivity.class);
                startActivity(intent);

                break;
            case R.id.company_header_layouts:
                // flag is set before CameraTool is created so the later result is routed to the
                // header; the tool is given the header row as its view.
                flag = true;
                cameratools = CameraTool.getInstance(CompanyEditActivity.this,mHeaderLayout);
                break;
            case R.id.company_img:
                // Same photo flow, but flag false sends the result to the license image instead of
                // cropping.
                flag = false;
                cameratools = CameraTool.getInstance(CompanyEditActivity.this,mLicensImg);
                break;
            case R.id.company_type_layout:
                //选择身份类型
                String[] strings = new String[]{"人力资源部","项目部"};
                // The list dialog reports the tap to this activity's onItemClick, which receives
                // position 0 or 1 of these two entries.
                dialog = new AlertDialogTools().listDialog(CompanyEditActivity.this,strings,this);
                break;
            case R.id.company_name_layout:
                //选择企业名称
                Intent intent1 = new Intent();
                intent1.setClass(CompanyEditActivity.this,CompanyNameActivity.class);
                // Request code 0 brings the chosen company id and name back in onActivityResult.
                startActivityForResult(intent1,0);
                break;
            case R.id.company_place_layout:
                //选择所在地
                WheelAreaPickerSelectListener listener = new WheelAreaPickerSelectListener() {
                    @Override
                    public void onSelected(String string, String provinceid, String cityid, String countyid) {
                        mPlace.setText(string);
                        wprovinceid=provinceid;
                        wcityid=cityid;
                        wcountyid=countyid;
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                };
                dialog = new AlertDialogTools().wheelDialog(CompanyEditActivity.this, listener);
                break;
            case R.id.save:
                //保存按钮
                if (checkInput() == true) {
                    dialog = new ProgressDialog(CompanyEditActivity.this);
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                saveInfo();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;
        }
    }

    /**
     * Position 1 replaces this screen with ProjectDepartmentEditActivity by starting it and
     * finishing; position 0 only closes the dialog and leaves the type text unchanged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //listdialog的返回
        dialog.dismiss();
        //判断是否跳转到项目部的页面
        if (position == 1) {
            Intent intent = new Intent();
            intent.setClass(CompanyEditActivity.this,ProjectDepartmentEditActivity.class);
            startActivity(intent);
            finish();
        }
    }



    /**
     * Builds a multipart form of the login name, enterprise id, area ids, text fields, license
     * file and user id, with each text part UTF-8 encoded, and passes it to uploadImage with this
     * activity as the RequestWithImageSuccessListener.
     */
    public void saveInfo() throws IOException {
        //保存输入框内容更新企业信息
        MultipartEntity entity = new MultipartEntity();
        // licensimgPath has to be set by now; a null path makes new File throw
        // NullPointerException before anything is sent.
        File file=new File(licensimgPath);
        FileBody fileBody = new FileBody(file,"image/jpeg");
        entity.addPart("loginname",new StringBody(MyApplication.getInstance().getUserInfo().getLoginname(), Charset.forName("UTF-8")));
        entity.addPart("enterpriseid",new StringBody(companyid, Charset.forName("UTF-8")));
        entity.addPart("province",new StringBody(wprovinceid, Charset.forName("UTF-8")));
        entity.addPart("city",new StringBody(wcityid, Charset.forName("UTF-8")));
        entity.addPart("county",new StringBody(wcountyid, Charset.forName("UTF-8")));
        entity.addPart("connectname",new StringBody(mLinkMan.getText().toString(), Charset.forName("UTF-8")));
        entity.addPart("phone",new StringBody(mPhoneNumber.getText().toString(), Charset.forName("UTF-8")));
        entity.addPart("desc",new StringBody(mIntro.getText().toString(), Charset.forName("UTF-8")));
        entity.addPart("licencecode",new StringBody(mLicenseNumber.getText().toString(), Charset.forName("UTF-8")));
        entity.addPart("licenceimage",fileBody);
        entity.addPart("userid",new StringBody(MyApplication.getInstance().getUserInfo().getUserid(), Charset.forName("UTF-8")));
        // The header picture: the cropped photo, or the stored one saved to a file by getDatas.
        if (cameraPath != null) {
            // Unlike licenceimage, the avatar part is left out entirely when no header file path
            // exists.
            entity.addPart("avatar", new FileBody(new File(cameraPath), "image/jpeg"));
        }
        try {
            HttpMethods.getInstance().uploadImage(CompanyEditActivity.this,uri,entity,CompanyEditActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the fields in order and stops at the first problem, with a toast naming it: picker
     * texts must differ from the placeholder 请选择, text fields must be non-empty (a field holding
     * only spaces passes), and the license must no longer show the upload drawable.
     */
    public boolean checkInput() throws ParseException {
        if ("请选择".equals(mType.getText().toString())) {
            Toast.makeText(CompanyEditActivity.this,"请选择身份类型",Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(mCompanyName.getText().toString())) {
            Toast.makeText(CompanyEditActivity.this,"请选择企业名称",Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(mPlace.getText().toString())) {
            Toast.makeText(CompanyEditActivity.this,"请选择所在地",Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(mLinkMan.getText().toString())) {
            Toast.makeText(CompanyEditActivity.this,"请输入联系人",Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(mPhoneNumber.getText().toString())) {
            Toast.makeText(CompanyEditActivity.this,"请输入联系电话",Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(mIntro.getText().toString())) {
            Toast.makeText(CompanyEditActivity.this,"请输入企业简介",Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(mLicenseNumber.getText().toString())) {
            Toast.makeText(CompanyEditActivity.this,"请输入营业执照号",Toast.LENGTH_SHORT).show();
            return false;
        }
        // Compares constant states, so the check fails while the view still shows the
        // R.drawable.upload image; any other picture passes.
        if (mLicensImg.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.upload).getConstantState())) {
            Toast.makeText(CompanyEditActivity.this,"请上传营业执照照片",Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // company name picker; no data when the user backs out
                if (data != null) {
                    // The id is replaced together with the name, so saveInfo sends the id of the
                    // company shown.
                    companyid = data.getStringExtra("companyid");
                    companyname=data.getStringExtra("companyname");
                    mCompanyName.setText(companyname);
                }
                break;
            case 17:
                // camera capture; a cancelled camera wrote no photo, so the pictures chosen before
                // are kept
                if (resultCode != RESULT_OK) break;
                // A header photo goes on to cropping, whose result returns as request 51; a
                // license photo is shown directly and its path kept for upload.
                if (flag==true) {
                    CameraTool.addPicToGallery(CameraTool.imgPathOri);
                    cropPhoto(CameraTool.imgUriOri, true);
                } else {
                    CameraTool.addPicToGallery(CameraTool.imgPathOri);
                    MyImageUtils.imageViewSetPic(mLicensImg, CameraTool.imgPathOri);
                    // The URI permission granted for the capture is withdrawn after the photo has
                    // been shown.
                    revokeUriPermission(CameraTool.imgUriOri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    licensimgPath=CameraTool.imgPathOri;
                }
                break;
            case 34:
                // photo album
                if (flag==true) {
                    if (data != null) {
                        // The picked content URI is turned into a file path and wrapped in this
                        // app's FileProvider URI (authority: package name plus .provider) before
                        // cropping.
                        String path = UriUtils.formatUri(this, data.getData());
                        File file = new File(path);
                        Uri mUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                        cropPhoto(mUri, true);
                    }
                } else {
                    if (data != null) {
                        String path = UriUtils.formatUri(this, data.getData());
                        File file = new File(path);
                        Uri mUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                        // The preview is decoded with the bounds 400 and 800 passed to decodeUri,
                        // while licensimgPath keeps the picked file itself for upload.
                        Bitmap bitmap=CameraTool.decodeUri(mUri,400,800);
                        mLicensImg.setImageBitmap(bitmap);
                        licensimgPath=path;
                    }
                }
                break;
            case 51:
                // crop result; a cancelled crop keeps the header chosen before
                if (resultCode != RESULT_OK) break;
                // The cropped file becomes both the displayed header and cameraPath, the avatar
                // file that saveInfo sends.
                CameraTool.addPicToGallery(CameraTool.imgPathCrop);
                MyImageUtils.imageViewSetPic(mHeaderImg, CameraTool.imgPathCrop);

                revokeUriPermission(CameraTool.imgUriCrop, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraPath=CameraTool.imgPathCrop;
                break;
        }
    }

    /**
     * Dismisses the last stored dialog so it does not outlive the activity window.
     */
    @Override
    protected void onDestroy() {
        if (dialog!=null)
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onSuccess() {
        MyApplication.getInstance().getUserInfo().setUsertype("3");
        sendBroadCast();
    }
    /**
     * Sends a plain broadcast with action BROAD_CAST_REFRESH_P and no extras, for any receiver
     * registered for that action.
     */
    public void sendBroadCast() {
        Intent intent = new Intent();
        intent.setAction("BROAD_CAST_REFRESH_P");
        sendBroadcast(intent);
    }

    @Override
    public void onFail() {
    }

    /**
     * Both permission outcomes create the CameraTool for the header row, so the header photo flow
     * starts whether or not the permission was given.
     */
    @Override
    public void denied(Intent intent) {
        cameratools = CameraTool.getInstance(CompanyEditActivity.this,mHeaderLayout);
    }

    @Override
    public void granted(Intent intent) {
        cameratools = CameraTool.getInstance(CompanyEditActivity.this,mHeaderLayout);

    }
}
