/*
 * Loads the signed-in worker's basic profile from the server, fills an edit form with it, and
 * uploads the edited profile as a multipart request with an optional header photo. Sex, education
 * and title come from one shared list-dialog callback that the field flag routes, and their chosen
 * indexes are kept in pos1 to pos3. Dates come from date pickers and the residence from a wheel
 * area picker that stores three area ids. The header photo goes through camera or gallery, then
 * crop, in onActivityResult, which leaves the file path in cameraPath. getDatas seeds this same
 * state from the stored profile, so saveInfo sends back any field the user leaves untouched.
 */
package com.bridador.rch.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.bridador.rch.Entity.EmployeeBaseInfo;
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
import com.bridador.rch.tools.Utils;
import com.bridador.rch.util.NetEvent;
import com.bridador.rch.view.RoundImageView;
import com.bridador.rch.view.wheelPicker.WheelAreaPickerSelectListener;

import de.greenrobot.event.EventBus;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONException;

/**
 * Acts as the item listener for every list dialog it opens and as the upload callback target, so
 * the upload result comes back through onSuccess or onFail.
 */
public class EmployeeBaseInfoEditActivity extends PermissionStateActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RequestWithImageSuccessListener {
    private String TITLE = "编辑基本信息";

    private RoundImageView mHeaderImage;
    private EditText mName, mPhoneNumber;
    private RelativeLayout mHeaderLayout;
    private LinearLayout mSexLayout, mBirthLayout, mEducationLayout, mTechnicalLayout, mWorkTimeLayout, mPlaceLayout;
    private TextView mSexT, mBirthT, mEducationT, mTechnicalT, mWorkTimeT, mPlaceT;

    /**
     * Whichever dialog was opened last; onItemClick and the area picker's cancel both dismiss this
     * one reference.
     */
    AlertDialog dialog;
    /**
     * Tells onItemClick which list is open: 1 sex, 2 education, 3 title. onClick sets it before
     * showing the dialog, because the callback only receives a position.
     */
    int flag = 0;
    /**
     * The index is the value sent as "sex"; getDatas shows index 1 for a stored "1" and index 0
     * for anything else.
     */
    String[] sexs = {"男", "女"};
    /**
     * The stored education value is parsed and used directly as an index here, so "3" shows 本科 and
     * saveInfo sends 3 back.
     */
    String[] educations = {"高中", "中专", "大专", "本科", "硕士", "博士", "其他"};
    /**
     * The index is sent as "title", while the label shown after loading comes from the server's
     * titlename.
     */
    String[] technicals = {"无", "初级", "中级", "高级"};

    private Button mButton;

    ProgressDialog progressDialog;
    CameraTool cameratools;

    /**
     * Relative path handed to uploadImage when saving.
     */
    String uri = "info/worker/baseinfo";

    /**
     * Area ids for the residence, seeded by getDatas and replaced by the wheel picker, then sent
     * as province, city and county.
     */
    String wprovinceid, wcityid, wcountyid;

    private ImageView base_info_education_arrows, base_info_technical_arrows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_base_info_edit);
        initTitle(TITLE);
        findViewById();
        // Skips loading without a logged-in user, because getDatas reads the login name from the
        // user info.
        if (MyApplication.getInstance().getUserInfo() != null) {
            getDatas();
        }

    }

    /**
     * Fetches the profile for the login name and, on response, fills every view and the matching
     * hidden state (pos1 to pos3, the area ids, cameraPath).
     */
    private void getDatas() {
        HttpMethods.getInstance().employeebaseinfo(new ProgressSubscriber<HttpResult<EmployeeBaseInfo>>(this) {
            @Override
            public void onNext(HttpResult<EmployeeBaseInfo> employeeBaseInfoHttpResult) {
                super.onNext(employeeBaseInfoHttpResult);
                // A county on a status-0 response is taken to mean a profile exists; otherwise
                // only the phone field is prefilled, from the login name.
                if (employeeBaseInfoHttpResult.getStatus() == 0 && employeeBaseInfoHttpResult.getData().getCounty() != null) {
                    ImageUtils.loadImageView(EmployeeBaseInfoEditActivity.this, HttpMethods.IMAGE_URL + employeeBaseInfoHttpResult.getData().getIcon(), mHeaderImage);
                    // Fetches the stored icon as a bitmap and writes it to header.jpg, so
                    // cameraPath already points to a file and saving resends the current avatar
                    // when no new photo was taken.
                    Bitmap headimg = ImageUtils.getBitmap(HttpMethods.IMAGE_URL + employeeBaseInfoHttpResult.getData().getIcon());

                    cameraPath = ImageUtils.saveBitMapToFile(EmployeeBaseInfoEditActivity.this, "header.jpg", headimg, true);

                    mName.setText(employeeBaseInfoHttpResult.getData().getNickname());
                    mPhoneNumber.setText(employeeBaseInfoHttpResult.getData().getPhone());
                    // Seeding the indexes from the server keeps an unchanged selection the same on
                    // save; a non-numeric value would make parseInt throw NumberFormatException.
                    pos1 = Integer.parseInt(employeeBaseInfoHttpResult.getData().getSex());

                    if ("1".equals(employeeBaseInfoHttpResult.getData().getSex())) {
                        mSexT.setText("女");
                    } else {
                        mSexT.setText("男");
                    }

                    mBirthT.setText(employeeBaseInfoHttpResult.getData().getBirthdate());

                    pos2 = Integer.parseInt(employeeBaseInfoHttpResult.getData().getEducation());
                    mEducationT.setText(educations[pos2]);

                    mTechnicalT.setText(employeeBaseInfoHttpResult.getData().getTitlename());
                    pos3 = Integer.parseInt(employeeBaseInfoHttpResult.getData().getTitle());

                    mWorkTimeT.setText(employeeBaseInfoHttpResult.getData().getWorkdate());
                    // The three area names are joined with no separator.
                    mPlaceT.setText(employeeBaseInfoHttpResult.getData().getProvincename() + employeeBaseInfoHttpResult.getData().getCityname() + employeeBaseInfoHttpResult.getData().getCountyname());
                    wprovinceid = employeeBaseInfoHttpResult.getData().getProvince();
                    wcityid = employeeBaseInfoHttpResult.getData().getCity();
                    wcountyid = employeeBaseInfoHttpResult.getData().getCounty();

                    // Status 1 disables name, phone, education and title and hides the two arrows,
                    // leaving those values as loaded.
                    if (employeeBaseInfoHttpResult.getData().getStatus() == 1) {
                        mName.setEnabled(false);
                        mPhoneNumber.setEnabled(false);
                        mEducationLayout.setEnabled(false);
                        mTechnicalLayout.setEnabled(false);
                        base_info_education_arrows.setVisibility(View.INVISIBLE);
                        base_info_technical_arrows.setVisibility(View.INVISIBLE);
                    }

                } else {
                    mPhoneNumber.setText(MyApplication.getInstance().getUserInfo().getLoginname());
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    /**
     * Binds the form views and routes all their clicks to onClick.
     */
    private void findViewById() {
        base_info_education_arrows = (ImageView) findViewById(R.id.base_info_education_arrows);
        base_info_technical_arrows = (ImageView) findViewById(R.id.base_info_technical_arrows);

        mButton = (Button) findViewById(R.id.button);
        mButton.setText("保存");

        mName = (EditText) findViewById(R.id.base_info_name);

        mPhoneNumber = (EditText) findViewById(R.id.base_info_phone_number);
        // The phone field starts disabled, so its value comes from the profile or the login name.
        mPhoneNumber.setEnabled(false);

        mHeaderImage = (RoundImageView) findViewById(R.id.employee_base_info_head_img);
        mHeaderLayout = (RelativeLayout) findViewById(R.id.employee_base_info_head_img_layout);

        mSexLayout = (LinearLayout) findViewById(R.id.base_info_sex_layout);
        mBirthLayout = (LinearLayout) findViewById(R.id.base_info_birth_layout);
        mEducationLayout = (LinearLayout) findViewById(R.id.base_info_education_layout);
        mTechnicalLayout = (LinearLayout) findViewById(R.id.base_info_technical_layout);
        mWorkTimeLayout = (LinearLayout) findViewById(R.id.base_info_work_time_layout);
        mPlaceLayout = (LinearLayout) findViewById(R.id.base_info_place_layout);

        mSexT = (TextView) findViewById(R.id.base_info_sex);
        mBirthT = (TextView) findViewById(R.id.base_info_birth);
        mEducationT = (TextView) findViewById(R.id.base_info_education);
        mTechnicalT = (TextView) findViewById(R.id.base_info_technical);
        mWorkTimeT = (TextView) findViewById(R.id.base_info_work_time);
        mPlaceT = (TextView) findViewById(R.id.base_info_place);

        mHeaderLayout.setOnClickListener(this);
        mSexLayout.setOnClickListener(this);
        mBirthLayout.setOnClickListener(this);
        mEducationLayout.setOnClickListener(this);
        mTechnicalLayout.setOnClickListener(this);
        mWorkTimeLayout.setOnClickListener(this);
        mPlaceLayout.setOnClickListener(this);

        mButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.employee_base_info_head_img_layout:
                // Opens the photo source chooser; the picture comes back through onActivityResult.
                cameratools = CameraTool.getInstance(this, mHeaderLayout);
                break;
            case R.id.base_info_sex_layout: //性别
                flag = 1;
                dialog = new AlertDialogTools().listDialog(this, sexs, this);
                break;
            case R.id.base_info_birth_layout: //出生日期
                // The birth date shown in mBirthT is later sent with " 00:00:00" appended.
                Utils.DatePickerDialogs(this, mBirthT);
                break;
            case R.id.base_info_education_layout: //学历
                flag = 2;
                dialog = new AlertDialogTools().listDialog(this, educations, this);
                break;
            case R.id.base_info_technical_layout:
                flag = 3;
                dialog = new AlertDialogTools().listDialog(this, technicals, this);
                break;
            case R.id.base_info_work_time_layout: //参加工作时间
                Utils.DatePickerDialog(this, mWorkTimeT);
                break;
            case R.id.base_info_place_layout: //现居地
                // Stores the picked label and all three ids together, so the text and the ids sent
                // stay in step.
                WheelAreaPickerSelectListener wheelAreaPickerSelectListener = new WheelAreaPickerSelectListener() {
                    @Override
                    public void onSelected(String str, String provinceId, String cityId, String districtId) {
                        mPlaceT.setText(str);
                        wprovinceid = provinceId;
                        wcityid = cityId;
                        wcountyid = districtId;
                    }

                    @Override
                    public void onCancel() {
                        // Safe to dereference because dialog is assigned to the wheel dialog just
                        // below, before any cancel can happen.
                        dialog.dismiss();
                    }
                };
                dialog = new AlertDialogTools().wheelDialog(this, wheelAreaPickerSelectListener);
                break;
            case R.id.button:
                // Saving runs only after validation; saveInfo runs on a new thread, so the
                // multipart body and upload are built off the UI thread while the progress dialog
                // shows.
                if (checkInput()) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.show();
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
     * Checks the fields in form order and toasts only the first problem; "请选择" is the unselected
     * label, and only an exactly empty name or phone is rejected.
     */
    private boolean checkInput() {
        if ("".equals(mName.getText().toString())) {
            Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(mPhoneNumber.getText().toString())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("请选择".equals(mSexT.getText().toString())) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("请选择".equals(mBirthT.getText().toString())) {
            Toast.makeText(this, "请选择出生日期", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("请选择".equals(mEducationT.getText().toString())) {
            Toast.makeText(this, "请选择学历", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("请选择".equals(mTechnicalT.getText().toString())) {
            Toast.makeText(this, "请选择职称", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("请选择".equals(mWorkTimeT.getText().toString())) {
            Toast.makeText(this, "请选择参加工作年份", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("请选择".equals(mPlaceT.getText().toString())) {
            Toast.makeText(this, "请选择现居住地", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends every field as UTF-8 form parts, using the pos indexes for the coded fields and the
     * area ids rather than the displayed place text.
     */
    private void saveInfo() throws IOException {
        MultipartEntity multipartEntity = new MultipartEntity();

        multipartEntity.addPart("loginname", new StringBody(MyApplication.getInstance().getUserInfo().getLoginname(), Charset.forName("UTF-8")));
        multipartEntity.addPart("nickname", new StringBody(mName.getText().toString(), Charset.forName("UTF-8")));
        multipartEntity.addPart("phone", new StringBody(mPhoneNumber.getText().toString(), Charset.forName("UTF-8")));
        multipartEntity.addPart("sex", new StringBody("" + pos1, Charset.forName("UTF-8")));
        // A shown birth date such as X is sent as "X 00:00:00", while the work date is sent
        // exactly as shown.
        multipartEntity.addPart("birthdate", new StringBody(mBirthT.getText().toString() + " 00:00:00", Charset.forName("UTF-8")));
        multipartEntity.addPart("education", new StringBody("" + pos2, Charset.forName("UTF-8")));
        multipartEntity.addPart("title", new StringBody("" + pos3, Charset.forName("UTF-8")));
        multipartEntity.addPart("workdate", new StringBody(mWorkTimeT.getText().toString(), Charset.forName("UTF-8")));
        multipartEntity.addPart("province", new StringBody(wprovinceid, Charset.forName("UTF-8")));
        multipartEntity.addPart("city", new StringBody(wcityid, Charset.forName("UTF-8")));
        multipartEntity.addPart("county", new StringBody(wcountyid, Charset.forName("UTF-8")));
        multipartEntity.addPart("userid", new StringBody(MyApplication.getInstance().getUserInfo().getUserid(), Charset.forName("UTF-8")));
        // The header picture: the cropped photo, or the stored one saved to a file by getDatas.
        if (cameraPath != null) {
            multipartEntity.addPart("avatar", new FileBody(new File(cameraPath), "image/jpeg"));
        }

        try {
            // Passing this as the listener routes the result to onSuccess or onFail.
            HttpMethods.getInstance().uploadImage(this, uri, multipartEntity, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Indexes into sexs, educations and technicals; they stay 0 unless getDatas or a list pick
     * sets them.
     */
    int pos1, pos2, pos3;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position from the open list is applied only to the field named by flag; any other flag
        // value just dismisses the dialog.
        if (flag == 1) {
            mSexT.setText(sexs[position]);
            pos1 = position;
        } else if (flag == 2) {
            mEducationT.setText(educations[position]);
            pos2 = position;
        } else if (flag == 3) {
            mTechnicalT.setText(technicals[position]);
            pos3 = position;
        }
        dialog.dismiss();
    }


    @Override
    public void denied(Intent intent) {

    }

    @Override
    public void granted(Intent intent) {
        // Once permission is granted, the photo chooser opens the same way as a header click.
        cameratools = CameraTool.getInstance(this, mHeaderLayout);
    }

    /**
     * Avatar file sent by saveInfo; getDatas or a finished crop sets it, and without either no
     * avatar part is added.
     */
    private String cameraPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop screen changes nothing.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 17: // camera capture
                // The full photo is added to the gallery first, then cropped; the crop result
                // arrives as request 51.
                CameraTool.addPicToGallery(CameraTool.imgPathOri);
                cropPhoto(CameraTool.imgUriOri, true);
                break;
            case 34: // picked from gallery
                if (data != null) {
                    Uri uri = data.getData();
                    String path = UriUtils.formatUri(this, uri);
                    File file = new File(path);
                    // The picked content is resolved to a file path and rewrapped as a
                    // FileProvider URI under the package's ".provider" authority before cropping.
                    Uri imgUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                    cropPhoto(imgUri, true);
                }
                break;
            case 51: // crop finished
                CameraTool.addPicToGallery(CameraTool.imgPathCrop);
                // Shows the cropped image, drops the URI grant given to the crop screen, and makes
                // the crop the file saveInfo uploads.
                MyImageUtils.imageViewSetPic(mHeaderImage, CameraTool.imgPathCrop);
                revokeUriPermission(CameraTool.imgUriCrop, 3);
                cameraPath = CameraTool.imgPathCrop;
                break;

        }


    }

    @Override
    protected void onDestroy() {
        // Closes a still-showing progress dialog before the activity's window goes away.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onSuccess() {
        // Signals the saved profile twice: a broadcast for registered receivers and a
        // NetEvent(true) on the default EventBus.
        sendBroadCast();
        EventBus.getDefault().post(new NetEvent(true));
    }

    @Override
    public void onFail() {
        // Only failure closes the progress dialog here.
        progressDialog.dismiss();
    }

    public void sendBroadCast() {
        Intent intent = new Intent();
        // Receivers registered for this action string get notified to refresh.
        intent.setAction("BROAD_CAST_REFRESH_P");

        sendBroadcast(intent);
    }
}
