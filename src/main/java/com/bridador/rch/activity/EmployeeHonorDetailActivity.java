/*
 * Shows one award certificate with its name and image, and deletes it on request. The id, title
 * and image path come from the launching intent, and the image is loaded from
 * HttpMethods.IMAGE_URL joined with that path. The delete button calls the server with the id and,
 * on status 0, returns result code 0 and finishes so the list screen reloads. onActivityResult
 * shows a picture from a returned file path for request code 100.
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

public class EmployeeHonorDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView delete;
    private TextView edit;
    /**
     * Filled from intent extras of the same names in onCreate, before findViewById uses title and
     * url.
     */
    String id, title, url;
    private ImageView mAdd;
    private TextView name;
    private String TITLE = "证书详情";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //主体内容显示
        setContentView(R.layout.activity_employee_honor_detail);
        //标题设置
        initTitle(TITLE);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        //初始化控件
        findViewById();
    }

    //初始化控件
    private void findViewById() {
        mAdd = (ImageView) findViewById(R.id.add_img);
        edit = (TextView) findViewById(R.id.edit);
        name = (TextView) findViewById(R.id.name);
        name.setText(title);
        ImageUtils.loadImageView(this, HttpMethods.IMAGE_URL + url, mAdd);
        // The layout's generic button is relabeled and used as the delete action.
        delete = (TextView) findViewById(R.id.button);
        delete.setText("删除");
        edit.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                edits();
                break;
            case R.id.button:
                deletes();
                break;
        }
    }

    private void edits() {
    }

    private void deletes() {
        HttpMethods.getInstance().deletehonor(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                // The message appears whatever the status; only status 0 closes the screen.
                Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                if (result.getStatus() == 0) {
                    // Result code 0 is what EmployeeHonorActivity waits for before reloading.
                    setResult(0);
                    finish();
                }
            }
        }, id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 100 with RESULT_OK only; the "path" extra names a local image file.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String path = bundle.getString("path");
            bundle.getString("type");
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
    }
}
