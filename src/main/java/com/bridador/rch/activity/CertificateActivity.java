/*
 * Shows the certificates for the manager id passed in the launching intent. onCreate reads the id,
 * sets up a vertical RecyclerView and calls certificateInfo, which fetches the list and attaches a
 * new EmployeeCertificateAdapter when the server returns status 0 with non-null data. In any other
 * case the list stays empty.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeCertificateAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.port.CertifiEntity;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CertificateActivity extends BaseActivity {

  private LinearLayout mLayout;
  private RecyclerView listview;
  private EmployeeCertificateAdapter mAdapter;
  private String TITLE = "证件";
   private  List<CertifiEntity> list = new ArrayList<>();
    /**
     * The "" default is overwritten in onCreate by the intent extra, which is null when the extra
     * is missing.
     */
    String managerid = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_employee_certificate);
    initTitle(TITLE);
    managerid = getIntent().getStringExtra("managerid");
    findViewById();
      certificateInfo();
  }


  private void findViewById() {
    mLayout = (LinearLayout) findViewById(R.id.layout);
    listview = (RecyclerView) findViewById(R.id.recyclerview);
    listview.setLayoutManager(new LinearLayoutManager(this));
    listview.addItemDecoration(new SpaceItemDecoration(10));
  }


  /**
   * Builds a new adapter from the server list on each call rather than updating mAdapter in place.
   */
  private void certificateInfo() {
      HttpMethods.getInstance().employeeCertificate(new ProgressSubscriber<HttpResult<List<CertifiEntity>>>(this) {
          @Override
          public void onNext(HttpResult<List<CertifiEntity>> result) {
              super.onNext(result);
              if (result.getStatus() == 0) {
                   if (result.getData() != null){
                       list = result.getData();
                       mAdapter = new EmployeeCertificateAdapter(list);
                       listview.setAdapter(mAdapter);
                   }
              }
          }
      }, managerid);

  }

  /**
   * Adds no handling of its own and only defers to the base class.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

}
