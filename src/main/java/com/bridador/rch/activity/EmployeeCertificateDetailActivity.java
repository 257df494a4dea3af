/*
 * Shows one certificate whose id, title and image path arrive as intent extras, and lets the user
 * delete it. onCreate reads the extras before view setup because findViewById uses title and url
 * straight away to fill the name label and load the image. A tap on delete sends the id through
 * HttpMethods. A status of 0 shows the server message, sets the result and closes the screen.
 * onActivityResult handles request 100 by decoding a local image file into the same image view.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.R;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.ImageUtils;

import java.io.File;
import java.io.FileInputStream;

public class EmployeeCertificateDetailActivity extends BaseActivity implements View.OnClickListener{
	String id;
	String title;
	String url;
	private String TITLE = "证书详情";
	
	private ImageView mAdd;
	private TextView edit;
	private TextView name;
	private ImageView image;
	private TextView delete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_certificate_detail);
		initTitle(TITLE);
		id =getIntent().getStringExtra("id");
		title =getIntent().getStringExtra("title");
		url =getIntent().getStringExtra("url");
		findViewById();
	}

	private void findViewById() {
		// mAdd and image are both looked up from R.id.add_img, so they are one ImageView: the
		// server image and any file picked for request 100 land in the same place.
		mAdd = (ImageView) findViewById(R.id.add_img);
		edit = (TextView) findViewById(R.id.edit);
		name = (TextView) findViewById(R.id.name);
		name.setText(title);
		image = (ImageView) findViewById(R.id.add_img);
		// The stored url extra is a relative path, joined onto HttpMethods.IMAGE_URL by plain
		// string concatenation.
		ImageUtils.loadImageView(EmployeeCertificateDetailActivity.this, HttpMethods.IMAGE_URL+url, image);
		delete = (TextView) findViewById(R.id.delete);
		edit.setOnClickListener(this);
		delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The delete case runs on into default, which only breaks, so the fall-through has no
		// extra effect.
		switch (v.getId()) {
		case R.id.edit:
			edits();
			break;
		case R.id.delete:
			deletes();
		default:
			break;
		}
	}

	private void deletes() {
		HttpMethods.getInstance().deletecertifi(new ProgressSubscriber<HttpResult>(this){
			@Override
			public void onNext(HttpResult t) {
				super.onNext(t);
				// Only status 0 counts as success here; any other status leaves the screen open,
				// with nothing more than the base ProgressSubscriber handling.
				if (t.getStatus()==0) {
					Toast.makeText(EmployeeCertificateDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
					EmployeeCertificateDetailActivity.this.setResult(0);
					finish();
				}
			}
		}, id);
	}

	private void edits() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			if (resultCode==RESULT_OK) {
				// Request 100 expects an extras bundle with a "path" naming a readable image file,
				// which is decoded at full size; any exception while opening or decoding is
				// printed and the view keeps its old image.
				Bundle bunder = data.getExtras();
				String path = bunder.getString("path");
				bunder.getString("type");
				File file = new File(path);
				try {
					FileInputStream fis = new FileInputStream(file);
					Bitmap bitmap = BitmapFactory.decodeStream(fis);
					mAdd.setImageBitmap(bitmap);
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
	
}
