/*
 * Lets the user type a certificate name and attach one photo, then uploads both as a multipart
 * request. A tap on the image hands off to CameraTool. Its camera result (request 17) and gallery
 * result (request 34) come back through onActivityResult, which sets the preview and cameraPath.
 * Save checks that a name is typed and the preview is no longer the placeholder drawable, shows a
 * progress dialog and builds the upload on a background thread. The
 * RequestWithImageSuccessListener callbacks close the dialog. cameraPath is set only in
 * onActivityResult, and upLoad builds its file part from it.
 */
package com.bridador.rch.activity;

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

public class EmployeeCertificateEditActivity extends BaseActivity implements View.OnClickListener,
		RequestWithImageSuccessListener {
	protected static final int CHOOSE_PICTURE = 0;
	protected static final int TAKE_PICTURE = 1;
	private static final int SCALE = 5;
	protected static Uri tempUri;
	private ProgressDialog progressDialog;
	private String TITLE = "添加证书";
	/**
	 * Relative endpoint passed to HttpMethods.uploadImage for the certificate save.
	 */
	String uri = "info/worker/save/certifi/byAndroid";

	private static final int CROP_SMALL_PICTURE = 2;

	private ImageView mUpload;

	private EditText name;
	private Button button;
	private CameraTool cameratools;
	private String cameraPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_certificate_edit);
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
			// CameraTool gets the target ImageView, and the picture it obtains is reported back
			// through onActivityResult with request code 17 or 34.
			cameratools = CameraTool.getInstance(this, mUpload);
			break;
		case R.id.button:
			if (checkInput()) {
				progressDialog = new ProgressDialog(this);
				progressDialog.show();
				// The multipart body is built and sent off the main thread; the dialog shown above
				// stays up until onSuccess or onFail, and JSONException or IOException from upLoad
				// is only printed.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							upLoad();
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		default:
			break;
		}
	}

	private void upLoad() throws IOException, JSONException {
		// Four parts go out: the photo file typed as image/jpeg, and loginname, name and userid as
		// UTF-8 text, the user fields taken from the logged-in user held by MyApplication.
		MultipartEntity mpEntity = new MultipartEntity();// 文件传输
		File file = new File(cameraPath);
		FileBody cbFile = new FileBody(file, "image/jpeg");
		mpEntity.addPart("image", cbFile);
		mpEntity.addPart("loginname",
				new StringBody(MyApplication.getInstance().getUserInfo().getLoginname(), Charset.forName("UTF-8")));
		mpEntity.addPart("name", new StringBody(name.getText().toString(), Charset.forName("UTF-8")));
		mpEntity.addPart("userid", new StringBody(MyApplication.getInstance().getUserInfo().getUserid(), Charset.forName("UTF-8")));
		HttpMethods.getInstance().uploadImage(this, uri, mpEntity, this);
	}

	private boolean checkInput() {
		// Checks run in order: an empty name fails first, then a preview whose current drawable
		// shares its constant state with R.drawable.upload, which means no photo has replaced the
		// placeholder yet.
		if ("".equals(name.getText().toString())) {
			Toast.makeText(this, "请输入证件名字", Toast.LENGTH_SHORT).show();
			return false;
		}else if(mUpload.getDrawable().getCurrent().getConstantState().equals
				(getResources().getDrawable(R.drawable.upload).getConstantState())){
			Toast.makeText(this, "请上传头像", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result is ignored, so a cancelled camera or gallery pick leaves both the
		// preview and cameraPath as they were.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 17:// 拍照
			// The camera writes to the path held in CameraTool.imgPathOri; it is added to the
			// gallery, shown, its URI permissions are revoked, and then it becomes the upload
			// path.
			CameraTool.addPicToGallery(CameraTool.imgPathOri);
			MyImageUtils.imageViewSetPic(mUpload, CameraTool.imgPathOri);
			revokeUriPermission(CameraTool.imgUriOri, Intent.FLAG_GRANT_READ_URI_PERMISSION
			         | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			cameraPath = CameraTool.imgPathOri;
			break;
		case 34:// 相册
			if (data != null) {
				// The gallery content URI is turned into a file path, wrapped by FileProvider
				// under the package name plus ".provider", and decoded with 400 and 800 passed as
				// size bounds for the preview.
				String picPath = UriUtils.formatUri(this, data.getData());
				Uri contentUri = FileProvider.getUriForFile(this,  this.getPackageName() + ".provider",
			            new File(picPath));
				mUpload.setImageBitmap(CameraTool.decodeUri(contentUri, 400, 800));
				cameraPath = picPath;
			}
			break;
		}
	}

	@Override
	public void onSuccess() {
		// Both callbacks only close the dialog, which exists only once save has passed checkInput.
		progressDialog.dismiss();
	}

	@Override
	public void onFail() {
		progressDialog.dismiss();
	}
	public void showPopuwindow() {

	}
}
