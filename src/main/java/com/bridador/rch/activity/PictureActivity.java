/*
 * Shows one image, loaded through ImageUtils from the "url" extra, and closes as soon as the image
 * is tapped.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bridador.rch.R;
import com.bridador.rch.tools.ImageUtils;

public class PictureActivity extends BaseActivity {
    private ImageView img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        img = (ImageView) findViewById(R.id.img);
        ImageUtils.loadImageView(this, getIntent().getStringExtra("url"), img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
