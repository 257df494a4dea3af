/*
 * Lets the user fill in and submit a project department's profile: enterprise, project name, area,
 * contact, phone, description, construction permit number and photo, and a header picture.
 * onCreate binds the views and, when a user is stored, getDatas loads the saved profile and locks
 * fields by its status. Taps open the company picker, the area wheel, the type list or the camera
 * tool, and their results flow through onActivityResult, onSelected or onItemClick into companyid,
 * the area ids, cameraPath and licensimgPath. Save runs checkInput, shows a progress dialog and
 * calls saveInfo on a new thread, which posts a multipart form whose outcome arrives in onSuccess
 * or onFail.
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
 * Handles taps on its own views, picks from the type list dialog through onItemClick, and gets the
 * upload outcome through the RequestWithImageSuccessListener callbacks.
 */
public class ProjectDepartmentEditActivity extends PermissionStateActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RequestWithImageSuccessListener {
    private String TITLE = "编辑信息";
    private ImageView company_type_arrows;
    private ImageView company_name_arrows;
    private ImageView company_place_arrows;
    private RoundImageView mHeaderImg;
    private RelativeLayout mHeaderLayout;
    private LinearLayout nottom_layout;
    private LinearLayout mCompanyNameLayout;
    private LinearLayout mTypeLayout;
    private LinearLayout mPlaceLayout;
    private TextView mCompanyName;
    private EditText mProjectName;
    private EditText mLinkMan;
    private EditText mPhoneNumber;
    private EditText mIntro;
    private EditText mConstructNumber;
    private ImageView mConstructImg;
    private TextView mType;
    private TextView mPlace;
    private Button mLook;
    private Button mSave;
    private CameraTool cameratools;
    /**
     * File sent as the avatar part in saveInfo; getDatas sets it from the stored icon, and a
     * finished crop under code 51 replaces it.
     */
    private String cameraPath;
    /**
     * File sent as the constructimage part; it stays null until a camera or album photo is taken
     * for the construction image, and while null saveInfo leaves that part out.
     */
    private String licensimgPath;
    /**
     * Decides which picture a camera or album result belongs to: true after a tap on the header
     * layout, false after a tap on the construction image.
     */
    boolean flag;
    Bitmap bitmap;
    /**
     * Entries of the type list dialog; index 0 leaves for CompanyEditActivity, index 1 keeps this
     * screen.
     */
    String[] args = new String[]{"人力资源部", "项目部"};
    /**
     * Area ids sent as province, city and county, filled from the stored profile or from the wheel
     * picker.
     */
    String  wprovinceid, wcityid, wcountyid;
    /**
     * Holds whichever dialog was opened last (area wheel, type list or save progress);
     * onItemClick, onCancel, onSuccess, onFail and onDestroy dismiss whatever it holds at that
     * moment.
     */
    AlertDialog dialog;
    /**
     * Enterprise id sent by saveInfo, taken from the stored profile or from the company picker
     * result under request code 0.
     */
    String companyid, companyname;
    /**
     * Endpoint path handed to uploadImage by saveInfo.
     */
    String uri = "info/project/byAndroid";
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_department);
        initTitle(TITLE);
        findViewById();
        // Both getDatas and its request read the login name from the user info, so the load is
        // skipped when no user is stored.
        if (MyApplication.getInstance().getUserInfo()!=null)
            getDatas();

    }

    private void getDatas() {
        HttpMethods.getInstance().companybaseinfo(new ProgressSubscriber<HttpResult<CompanyBaseInfo>>(this) {
            @Override
            public void onNext(HttpResult<CompanyBaseInfo> companyBaseInfoHttpResult) {
                super.onNext(companyBaseInfoHttpResult);
                // The form is filled only when the status is 0 and isEmpty() returns true; any
                // other reply just puts the login name into the phone field.
                if (companyBaseInfoHttpResult.getStatus() == 0 && companyBaseInfoHttpResult.getData().isEmpty()) {
                    //头像
                    ImageUtils.loadImageView(ProjectDepartmentEditActivity.this, HttpMethods.IMAGE_URL + companyBaseInfoHttpResult.getData().getIcon(), mHeaderImg);
                    // The stored icon is fetched as a bitmap and written to header.jpg, giving
                    // saveInfo an avatar file to send when no new photo is taken.
                    Bitmap bm = ImageUtils.getBitmap(HttpMethods.IMAGE_URL + companyBaseInfoHttpResult.getData().getIcon());
                    cameraPath = ImageUtils.saveBitMapToFile(ProjectDepartmentEditActivity.this, "header.jpg", bm, true);
                    //公司名称
                    mCompanyName.setText(companyBaseInfoHttpResult.getData().getEnterpriseName());
                    //项目名称
                    mProjectName.setText(companyBaseInfoHttpResult.getData().getProjectname());
                    companyid = companyBaseInfoHttpResult.getData().getEnterpriseid();
                    //所在地区
                    mPlace.setText(companyBaseInfoHttpResult.getData().getProvincename() + companyBaseInfoHttpResult.getData().getCityname() + companyBaseInfoHttpResult.getData().getCountyname());
                    // Appending "" turns the ids into strings for the form parts saveInfo builds.
                    wprovinceid = companyBaseInfoHttpResult.getData().getProvince()+"";
                    wcityid =companyBaseInfoHttpResult.getData().getCity()+"" ;
                    wcountyid = companyBaseInfoHttpResult.getData().getCounty()+"";
                    mLinkMan.setText(companyBaseInfoHttpResult.getData().getConnectname());
                    mPhoneNumber.setText(companyBaseInfoHttpResult.getData().getPhone());
                    mIntro.setText(companyBaseInfoHttpResult.getData().getDesc());
                    mConstructNumber.setText(companyBaseInfoHttpResult.getData().getConstructcode());
                    if(companyBaseInfoHttpResult.getData().getImageUrl()!=null)
                        ImageUtils.loadImageView(ProjectDepartmentEditActivity.this, HttpMethods.IMAGE_URL + companyBaseInfoHttpResult.getData().getImageUrl(), mConstructImg);
                    // This fetches the icon again, saves it as licensimgpath.jpg and replaces
                    // cameraPath with that file; licensimgPath itself is not changed here.
                    Bitmap bm1 = ImageUtils.getBitmap(HttpMethods.IMAGE_URL + companyBaseInfoHttpResult.getData().getIcon());
                    cameraPath = ImageUtils.saveBitMapToFile(ProjectDepartmentEditActivity.this, "licensimgpath.jpg", bm1, true);
                    // Status 0 and 2 keep only the phone locked; status 1 locks the pickers and
                    // text fields, hides the bottom buttons and hides the three arrows.
                    if(companyBaseInfoHttpResult.getData().getStatus()==0){
                        mPhoneNumber.setEnabled(false);
                    }else if(companyBaseInfoHttpResult.getData().getStatus()==1){
                        mTypeLayout.setEnabled(false);
                        mCompanyNameLayout.setEnabled(false);
                        mPlaceLayout.setEnabled(false);
                        mLinkMan.setEnabled(false);
                        mPhoneNumber.setEnabled(false);
                        mProjectName.setEnabled(false);
                        mIntro.setEnabled(false);
                        mConstructNumber.setEnabled(false);
                        mConstructImg.setEnabled(false);
                        nottom_layout.setVisibility(View.GONE);
                        company_type_arrows.setVisibility(View.INVISIBLE);
                        company_name_arrows.setVisibility(View.INVISIBLE);
                        company_place_arrows.setVisibility(View.INVISIBLE);
                    }else if(companyBaseInfoHttpResult.getData().getStatus()==2){
                        mPhoneNumber.setEnabled(false);
                    }
                } else {
                    mPhoneNumber.setText(MyApplication.getInstance().getUserInfo().getLoginname());
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    private void findViewById() {
        company_type_arrows=findViewById(R.id.project_type_arrows);
        company_name_arrows=findViewById(R.id.company_name_arrows);
        company_place_arrows=findViewById(R.id.project_place_arrows);
        mHeaderImg = findViewById(R.id.project_header_head_img);
        mHeaderLayout = findViewById(R.id.project_header_layout);
        nottom_layout=findViewById(R.id.nottom_layout);
        mCompanyNameLayout = findViewById(R.id.company_name_layout);
        mTypeLayout = findViewById(R.id.project_type_layout);
        // Disabled from the start, so its click listener set below does not fire and the type
        // keeps the text set further down.
        mTypeLayout.setEnabled(false);
        mPlaceLayout = findViewById(R.id.project_place_layout);
        mCompanyName = findViewById(R.id.company_name);
        mProjectName = findViewById(R.id.project_name);
        mLinkMan = findViewById(R.id.project_linkman);
        mPhoneNumber = findViewById(R.id.project_phone_number);
        // Locked before any data arrives; getDatas fills it from the profile or from the login
        // name.
        mPhoneNumber.setEnabled(false);
        mIntro = findViewById(R.id.project_intro);
        mConstructNumber = findViewById(R.id.project_business_license_number);
        mConstructImg = findViewById(R.id.project_img);
        mType = findViewById(R.id.project_type);
        mType.setText("项目部");
        mPlace = findViewById(R.id.project_place);
        mLook = findViewById(R.id.look);
        mSave = findViewById(R.id.save);
        mLook.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mHeaderLayout.setOnClickListener(this);
        mTypeLayout.setOnClickListener(this);
        mPlaceLayout.setOnClickListener(this);
        mConstructImg.setOnClickListener(this);
        mCompanyNameLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_name_layout://所属企业
                Intent intent = new Intent();
                intent.setClass(this, CompanyNameActivity.class);
                // Request code 0 brings the chosen company back to onActivityResult, which sets
                // companyid and the shown name.
                startActivityForResult(intent, 0);
                break;
            case R.id.look:
                intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.project_header_layout:
                //更换头像
                flag = true;
                // With flag true, camera results go to cropping and album results are cropped too
                // before the header changes.
                cameratools = CameraTool.getInstance(this, mHeaderLayout);
                break;
            case R.id.project_place_layout://所在地区
                WheelAreaPickerSelectListener selectListener = new WheelAreaPickerSelectListener() {
                    @Override
                    public void onSelected(String province, String provinceid, String cityid, String districtid) {
                        // Only the first argument becomes the area text, while all three ids are
                        // kept for upload.
                        mPlace.setText(province);
                        wprovinceid = provinceid;
                        wcityid = cityid;
                        wcountyid = districtid;
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                };
                // The wheel dialog goes into the shared field so onCancel can close it.
                dialog = new AlertDialogTools().wheelDialog(ProjectDepartmentEditActivity.this, selectListener);
                break;
            case R.id.project_type_layout:
                // A pick in this list arrives in onItemClick, which closes the dialog.
                dialog = new AlertDialogTools().listDialog(ProjectDepartmentEditActivity.this, args, this);
                break;
            case R.id.save:
                // Validation runs on the main thread and the form is built and posted on a new
                // one; an IOException from saveInfo is only printed.
                if (checkInput()) {
                    // Stored in the shared dialog field so onSuccess and onFail can dismiss it.
                    dialog = new ProgressDialog(ProjectDepartmentEditActivity.this);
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
            case R.id.project_img:
                //施工证照片
                flag = false;
                // With flag false, the camera or album result goes straight to the construction
                // image; the camera tool is anchored on the header layout here as well.
                cameratools = CameraTool.getInstance(this, mHeaderLayout);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes the type list first; index 0 switches to CompanyEditActivity and ends this
        // screen, any other index leaves the form as it is.
        dialog.dismiss();
        if (position == 0) {
            Intent intent = new Intent();
            intent.setClass(this, CompanyEditActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void saveInfo() throws IOException {
        // Builds the form from the fixed text parts plus up to two files; the construction photo
        // part is left out while licensimgPath is null.
        MultipartEntity multipartEntity = new MultipartEntity();
        if (licensimgPath != null) {
            File file1 = new File(licensimgPath);
            multipartEntity.addPart("constructimage", new FileBody(file1, "image/jpeg"));
        }
        // Text parts are encoded as UTF-8, so non-ASCII input such as Chinese names is sent
        // intact.
        multipartEntity.addPart("loginname", new StringBody(MyApplication.getInstance().getUserInfo().getLoginname(), Charset.forName("UTF-8")));
        multipartEntity.addPart("enterpriseid", new StringBody(companyid, Charset.forName("UTF-8")));
        multipartEntity.addPart("projectname", new StringBody(mProjectName.getText().toString(), Charset.forName("UTF-8")));
        multipartEntity.addPart("province", new StringBody(wprovinceid, Charset.forName("UTF-8")));
        multipartEntity.addPart("city", new StringBody(wcityid, Charset.forName("UTF-8")));
        multipartEntity.addPart("county", new StringBody(wcountyid, Charset.forName("UTF-8")));
        multipartEntity.addPart("connectname", new StringBody(mLinkMan.getText().toString(), Charset.forName("UTF-8")));
        multipartEntity.addPart("phone", new StringBody(mPhoneNumber.getText().toString(), Charset.forName("UTF-8")));
        multipartEntity.addPart("desc", new StringBody(mIntro.getText().toString(), Charset.forName("UTF-8")));
        multipartEntity.addPart("constructcode", new StringBody(mConstructNumber.getText().toString(), Charset.forName("UTF-8")));
        multipartEntity.addPart("userid", new StringBody(MyApplication.getInstance().getUserInfo().getUserid(), Charset.forName("UTF-8")));
        // The header picture: the cropped photo, or the stored one saved to a file by getDatas.
        if (cameraPath != null) {
            multipartEntity.addPart("avatar", new FileBody(new File(cameraPath), "image/jpeg"));
        }
        try {
            // The activity is passed as listener, so the result comes back through onSuccess or
            // onFail; a JSONException is only printed.
            HttpMethods.getInstance().uploadImage(this, uri, multipartEntity, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in screen order and stop at the first problem with one toast for it. Pickers
     * count as unset while they still show the 请选择 placeholder, text fields only when exactly
     * empty, so a project name of two spaces passes.
     */
    public boolean checkInput() throws ParseException {
        if ("请选择".equals(mCompanyName.getText().toString())) {
            Toast.makeText(this, "请选择企业名称", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(mProjectName.getText().toString())) {
            Toast.makeText(this, "请输入项目名称", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("请选择".equals(mPlace.getText().toString())) {
            Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(mLinkMan.getText().toString())) {
            Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(mPhoneNumber.getText().toString())) {
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(mIntro.getText().toString())) {
            Toast.makeText(this, "请输入项目简介", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(mConstructNumber.getText().toString())) {
            Toast.makeText(this, "请输入开工证号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mConstructImg.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.upload).getConstantState())) {
            Toast.makeText(this, "请上传开工证照片", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void denied(Intent intent) {
        // Both permission outcomes reopen the camera tool the same way.
        cameratools = CameraTool.getInstance(this, mHeaderLayout);
    }

    @Override
    public void granted(Intent intent) {
        cameratools = CameraTool.getInstance(this, mHeaderLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17://拍照
                // Header photos go to cropping and arrive again under code 51. Construction photos
                // are shown at once and their path kept for upload. A cancelled camera wrote no
                // photo, so the pictures chosen before are kept.
                if (resultCode != RESULT_OK) break;
                if (flag) {
                    CameraTool.addPicToGallery(CameraTool.imgPathOri);
                    cropPhoto(CameraTool.imgUriOri, true);
                } else {
                    CameraTool.addPicToGallery(CameraTool.imgPathOri);
                    MyImageUtils.imageViewSetPic(mConstructImg, CameraTool.imgPathOri);
                    revokeUriPermission(CameraTool.imgUriOri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    licensimgPath = CameraTool.imgPathOri;
                }
                break;
            // Album results have no resultCode check; a null Intent skips both branches and keeps
            // the current pictures.
            case 34://相册
                if (flag) {
                    if (data != null) {
                        String pathOri = UriUtils.formatUri(this, data.getData());
                        // The picked Uri is turned into a file path and then into a FileProvider
                        // Uri under the package name plus .provider before cropPhoto gets it.
                        Uri imgUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(pathOri));
                        cropPhoto(imgUri, true);
                    }
                } else {
                    if (data != null) {
                        String pathOri = UriUtils.formatUri(this, data.getData());
                        // This local uri hides the endpoint field of the same name only inside
                        // this block.
                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(pathOri));
                        // The preview is decoded through decodeUri with 400 and 800, while the
                        // original file path is what saveInfo uploads.
                        Bitmap bitmap = CameraTool.decodeUri(uri, 400, 800);
                        mConstructImg.setImageBitmap(bitmap);
                        licensimgPath = pathOri;
                    }
                }
                break;
            case 51://裁剪
                // A cancelled crop wrote no picture, so the header chosen before is kept.
                if (resultCode != RESULT_OK) break;
                CameraTool.addPicToGallery(CameraTool.imgPathCrop);
                MyImageUtils.imageViewSetPic(mHeaderImg, CameraTool.imgPathCrop);
                revokeUriPermission(CameraTool.imgUriCrop, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraPath = CameraTool.imgPathCrop;
                break;
            case 0:
                // A picker closed without a result gives null data and leaves the company
                // unchanged.
                if (data == null) {
                    return;
                }
                companyid = data.getStringExtra("companyid");
                companyname = data.getStringExtra("companyname");
                mCompanyName.setText(companyname);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        // After a successful save the stored user type becomes "2"; the broadcast still goes out
        // after finish() because finish only schedules the close.
        MyApplication.getInstance().getUserInfo().setUsertype("2");
        dialog.dismiss();
        finish();
        sendBroadCast();
    }
    @Override
    public void onFail() {
        // On failure only the dialog closes, leaving the filled form for another try.
        dialog.dismiss();
    }

    //发送刷新广播
    public void sendBroadCast(){
        Intent intent = new Intent();
        // Receivers of this action string are told to reload; the intent carries no extras.
        intent.setAction("BROAD_CAST_REFRESH_P");
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog that is still shown from outliving the activity's window.
        if (dialog!=null)
            dialog.dismiss();
        super.onDestroy();
    }

}
