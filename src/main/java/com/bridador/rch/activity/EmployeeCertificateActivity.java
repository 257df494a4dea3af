/*
 * Shows the signed-in user's certificates, fetched from the server, in a RecyclerView. Tapping a
 * row opens its detail screen, and the add row opens the editor. Both are started for a result so
 * the list can be fetched again when they return. A boolean extra decides whether the yes/no radio
 * section is shown, and those radios toggle the add row.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeCertificateAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.port.CertifiEntity;

import java.util.ArrayList;
import java.util.List;

public class EmployeeCertificateActivity extends BaseActivity {
    /**
     * Read from the "flag" extra, defaulting to true when absent, which hides layout_l.
     */
    private boolean flag;
    private String TITLE = "证书信息";

    private LinearLayout mAdd;
    private LinearLayout layout_l;
    private RadioButton mBeCertificate, mNonCertificate;
    private LinearLayout mLayout;

    private RecyclerView recyclerView;
    private EmployeeCertificateAdapter mAdapter;

    /**
     * Replaced by each successful fetch; the row click handler reads id, name and image URL from
     * this field by position.
     */
    private List<CertifiEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_certificate);
        flag = getIntent().getBooleanExtra("flag", true);
        initTitle(TITLE);
        findViewById();
        certificateInfo();
    }

    private void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mLayout = (LinearLayout) findViewById(R.id.layout);

        layout_l = (LinearLayout) findViewById(R.id.layout_l);

        if (flag) {
            layout_l.setVisibility(View.GONE);
        } else {
            layout_l.setVisibility(View.VISIBLE);
        }

        mBeCertificate = (RadioButton) findViewById(R.id.be);
        mNonCertificate = (RadioButton) findViewById(R.id.non);

        // Each radio click unchecks the other one, so at most one stays checked; "yes" shows the
        // add row and "no" hides it.
        mBeCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.setVisibility(View.VISIBLE);
                mNonCertificate.setChecked(false);
            }
        });

        mNonCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.setVisibility(View.GONE);
                mBeCertificate.setChecked(false);
            }
        });

        // mAdd is looked up by the same id as mLayout, so the row the radios show or hide is also
        // the one that opens the editor.
        mAdd = (LinearLayout) findViewById(R.id.layout);
        mAdd.setOnClickListener(new View.OnClickListener() {                //  跳转到证书编辑 新增
            @Override
            public void onClick(View v) {
                // Request code 0 is shared with the detail screen, so both returning trigger the
                // same reload.
                startActivityForResult(new Intent().setClass(EmployeeCertificateActivity.this, EmployeeCertificateEditActivity.class), 0);
            }
        });
    }

    private void certificateInfo() {

        HttpMethods.getInstance().certifi(new ProgressSubscriber<HttpResult<List<CertifiEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<CertifiEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                // A failed status or null data leaves the current adapter and list untouched.
                if (listHttpResult.getStatus() == 0 && listHttpResult.getData() != null) {
                    list = listHttpResult.getData();
                    // A new adapter is built on every fetch, so a reload replaces the whole list
                    // rather than merging.
                    mAdapter = new EmployeeCertificateAdapter(list);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new EmployeeCertificateAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {                        //  跳转到证书详情
                            // The detail screen gets the certificate's id, name as "title", and
                            // image URL as "url".
                            startActivityForResult(new Intent().setClass(EmployeeCertificateActivity.this, EmployeeCertificateDetailActivity.class).putExtra("id", list.get(position).getId()).putExtra("title", list.get(position).getCertifiname()).putExtra("url", list.get(position).getImageurl()), 0);
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when a child started with code 0 finishes with result 0, which is
        // Activity.RESULT_CANCELED and also what a plain back press returns.
        if (requestCode == 0 && resultCode == 0) {
            certificateInfo();
        }

    }
}
