/*
 * Shows a checklist of provinces read from the bundled city.json and returns the checked ones to
 * the caller. onCreate parses the list once into a static cache, marks entries whose codes appear
 * in the comma-separated citylist extra, and hands the entities and the checked count to
 * WorkPlaceAdapter. The confirm button joins the checked names and codes and finishes with result
 * code 1.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bridador.rch.Entity.WorkPlaceEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.WorkPlaceAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.wheelPicker.Area;
import com.bridador.rch.view.wheelPicker.Province;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WorkPlaceActivity extends BaseActivity {
    private String TITLE = "期望工作地";

    private RecyclerView recyclerView;
    private AssetManager mAssetManager;
    /**
     * Static, so the asset is parsed once per process and reused by later instances.
     */
    private static List<Province> mProvinceList;
    private List<WorkPlaceEntity> list;
    private Button button;
    /**
     * Number of entries preselected from citylist; it is passed to the adapter.
     */
    private int num;
    String nameStr = "";
    String idStr = "";
    String[] name;
    String[] id;
    String[] citylist = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_place);

        mAssetManager = getAssets();

        if (mProvinceList == null) {
            mProvinceList = getJsonDataFromAssets(mAssetManager);
        }
        name = new String[mProvinceList.size()];
        id = new String[mProvinceList.size()];
        for (int i = 0; i < mProvinceList.size(); i++) {
            name[i] = mProvinceList.get(i).getName();
            id[i] = mProvinceList.get(i).getCode();
        }

        initTitle(TITLE);

        // An absent or empty extra leaves citylist null, so nothing is preselected.
        if (getIntent().getStringExtra("citylist") != null && !"".equals(getIntent().getStringExtra("citylist"))) {
            citylist = getIntent().getStringExtra("citylist").split(",");
        }
        // Must run before the loop below, since it creates list.
        findViewById();
        for (int i = 0; i < name.length; i++) {
            WorkPlaceEntity entity = new WorkPlaceEntity();
            entity.setName(name[i]);
            entity.setId(id[i]);
            // Matches by code; a code listed twice in citylist is counted twice in num.
            for (int j = 0; citylist != null && j < citylist.length; j++) {
                if (id[i].equals(citylist[j])) {
                    entity.setCheck(true);
                    num = num + 1;
                }
            }
            list.add(entity);
        }
        recyclerView.setAdapter(new WorkPlaceAdapter(list, recyclerView, num));
    }

    // 读取json数据
    private List<Province> getJsonDataFromAssets(AssetManager assetManager) {
        // Returns null if the asset cannot be opened or parsed; the exception is only printed.
        List<Province> provinceList = null;
        try (InputStream stream = assetManager.open("city.json");
             InputStreamReader isr = new InputStreamReader(stream)) {
            Area area = new Gson().fromJson(isr, Area.class);
            provinceList = area.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinceList;
    }

    private void findViewById() {
        button = (Button)findViewById(R.id.button);
        button.setText("确定");
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        list = new ArrayList<>();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both strings gain a trailing comma for each checked entry.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        nameStr = nameStr + list.get(i).getName() + ",";
                        idStr = idStr + list.get(i).getId() + ",";
                    }
                }

                // An empty idStr means nothing was checked.
                if (idStr.length() < 1) {
                    Toast.makeText(WorkPlaceActivity.this, "请选择期望工作地", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only idStr drops its trailing comma. For example, codes 11 and 44 give idStr
                // "11,44", while names keeps "A,B," with its final comma.
                idStr = idStr.substring(0, idStr.length() - 1);
                Intent intent = new Intent();
                intent.putExtra("names", nameStr);
                intent.putExtra("idStr", idStr);
                setResult(1, intent);
                finish();
            }
        });
    }


    // 更新期望工作地
    private void update() {
        // Sends the current idStr along with the user's login name, and onNext shows the server's
        // message as a toast.
        HttpMethods.getInstance().updateWorkPlace(new ProgressSubscriber<HttpResult>(this) {
                                                      @Override
                                                      public void onNext(HttpResult result) {
                                                          super.onNext(result);
                                                          Toast.makeText(WorkPlaceActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                                                          result.getStatus();
                                                      }
                                                  }, MyApplication.getInstance().getUserInfo().getLoginname()
                , idStr);
    }
}
