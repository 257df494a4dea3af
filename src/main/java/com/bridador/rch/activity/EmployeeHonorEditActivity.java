/*
 * Lets the user enter a certificate name and attach one picture, then uploads both as a multipart
 * request together with the logged-in user's login name and user id. Tapping the picture hands the
 * activity and image view to CameraTool. The result comes back through onActivityResult, which
 * shows the picture and stores its file path in cameraPath. Saving calls checkInput, shows a
 * progress dialog and runs upLoad on a worker thread. The listener callbacks onSuccess and onFail
 * close the dialog. A picture has to be chosen before saving, because upLoad reads cameraPath.
 */
package com.bridador.rch.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.RequestWithImageSuccessListener;
import com.bridador.rch.tools.CameraTool;
import com.bridador.rch.tools.MyImageUtils;
import com.bridador.rch.tools.UriUtils;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONException;

/**
 * 添加荣誉页面
 *
 */
public class EmployeeHonorEditActivity extends PermissionStateActivity implements View.OnClickListener, RequestWithImageSuccessListener {

    private ImageView mUpload;

    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;
    private static final int SCALE = 5;
    private static final int CROP_SMALL_PICTURE = 2;
    protected static Uri tempUri;

    private CameraTool cameratools;
    private EditText name;
    private String TITLE = "添加证书";
    private Button button;
    /**
     * Relative request path handed to HttpMethods.uploadImage.
     */
    private String uri = "info/worker/save/prizeinfo/byAndroid";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employee_honor_edit);
        initTitle(TITLE);
        findViewById();
    }

    private void findViewById() {
        name = (EditText) findViewById(R.id.name);
        mUpload = (ImageView) findViewById(R.id.upload);
        button = (Button) findViewById(R.id.button);
        button.setText("保存");
        mUpload.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload:
                // The same call is repeated in granted(), so the picker also starts after a
                // permission grant arrives.
                cameratools = CameraTool.getInstance(this, mUpload);
                break;
            case R.id.button:
                if (checkInput()) {
                    // The dialog is created on the UI thread before the worker starts, and only
                    // the listener callbacks close it.
                    progressDialog = new ProgressDialog(EmployeeHonorEditActivity.this);
                    progressDialog.show();
                    // The upload does network I/O, so it runs off the main thread; an IOException
                    // while building or sending the parts is only printed.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                upLoad();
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
     * 上传图片
     */
    private void upLoad() throws IOException {
        MultipartEntity multipartEntity = new MultipartEntity();
        // cameraPath was filled by onActivityResult, and checkInput has already rejected the
        // placeholder picture.
        File file = new File(cameraPath);
        multipartEntity.addPart("image", new FileBody(file, "image/jpeg"));
        // Every text part is encoded as UTF-8; the picture part is labelled image/jpeg whatever
        // its real format.
        multipartEntity.addPart("loginname", new StringBody(MyApplication.getInstance().getUserInfo().getLoginname(), Charset.forName("UTF-8")));
        multipartEntity.addPart("name", new StringBody(name.getText().toString(), Charset.forName("UTF-8")));
        multipartEntity.addPart("userid", new StringBody(MyApplication.getInstance().getUserInfo().getUserid(), Charset.forName("UTF-8")));
        try {
            // The activity is passed twice: once as the context, and once as the listener whose
            // onSuccess or onFail closes the progress dialog.
            HttpMethods.getInstance().uploadImage(this, uri, multipartEntity, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入步骤检查
     */
    private boolean checkInput() {
        if ("".equals(name.getText().toString())) {
            Toast.makeText(this, "请输入证件名字", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Compares the ConstantState of the current drawable with that of R.drawable.upload; a
        // match means the placeholder is still showing, so no picture was chosen.
        if (mUpload.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.upload).getConstantState())) {
            Toast.makeText(this, "请上传头像", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Absolute path of the chosen picture, written by both result branches and read by upLoad.
     */
    private String cameraPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled camera or gallery leaves both the picture and cameraPath unchanged.
        if (resultCode != Activity.RESULT_OK) {//resultCode:RESULT_OK = -1 RESULT_CANCELED = 0
            return;
        }
        switch (requestCode) {
            // 拍照返回
            case 17: {
                // Request 17 (camera): the photo file is added to the gallery and shown. The
                // read/write grants on its Uri are then revoked, and only after that is the path
                // recorded.
                CameraTool.addPicToGallery(CameraTool.imgPathOri);
                MyImageUtils.imageViewSetPic(mUpload, CameraTool.imgPathOri);
                revokeUriPermission(CameraTool.imgUriOri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraPath = CameraTool.imgPathOri;
            }
            break;
            // 从相册选择返回
            case 34:
                // The gallery can return without data; in that case nothing changes.
                if (intent == null) {
                    break;
                }
                // This local shadows the field and is copied into it only after the bitmap has
                // been set.
                String cameraPath;
                cameraPath = UriUtils.formatUri(this, intent.getData());
                // The resolved file path is wrapped in a FileProvider Uri under the authority
                // packageName + ".provider", and decodeUri reads that Uri.
                Uri imageUri = FileProvider.getUriForFile(this, getPackageName()+".provider", new File(cameraPath));
                mUpload.setImageBitmap(CameraTool.decodeUri(imageUri,400,800));
                this.cameraPath = cameraPath;
                break;
        }
    }

    @Override
    public void onSuccess() {
        // Success and failure are handled the same way: the dialog closes and nothing else changes
        // on screen.
        progressDialog.dismiss();
    }

    @Override
    public void onFail() {
        progressDialog.dismiss();
    }

    @Override
    public void granted(Intent intent) {
        cameratools = CameraTool.getInstance(this, mUpload);
    }

    @Override
    public void denied(Intent intent) {

    }
}
