/*
 * Runs a paged employee search that reloads from page 0 whenever the query text changes and
 * appends the next page when the list is scrolled to its end. The text watcher, the scroll
 * listener and search share the page number, the current query and a generation counter: each text
 * change clears the list and bumps the counter, and a response is dropped unless its captured
 * generation still matches. Tapping a result opens the talent detail screen, or the login screen
 * when no user is logged in.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeTalentAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.port.EmployeeRecruitEntity;

import java.util.ArrayList;
import java.util.List;

public class EmployeeSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView back;
    private EditText search;
    private LinearLayout toolbar;
    private RecyclerView recyclerView;
    private List<EmployeeRecruitEntity> list;
    EmployeeTalentAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Last visible adapter position, updated on every scroll and read when scrolling stops.
     */
    int lastVisibleItem;
    PopupWindow mPopupWindow;
    private ImageButton clear;
    private int PAGENUM=0;
    /**
     * True from the moment a next-page load is scheduled until its delayed request fires, so
     * repeated idle events at the bottom schedule only one load.
     */
    private boolean loadingMore;
    /**
     * Incremented on each text change; search captures it per request to recognise stale
     * responses.
     */
    private int searchGeneration;
    String contentstr="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_search);
        findViewById();

    }


    private void findViewById() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search = (EditText) findViewById(R.id.query);
        search.setFocusable(true);
        toolbar = (LinearLayout) findViewById(R.id.toolbar);
        clear = (ImageButton) findViewById(R.id.search_clear);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setEnabled(false);
        linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        list=new ArrayList<>();
        adapter=new EmployeeTalentAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires at the bottom: with 20 items, last visible position 19 gives 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !loadingMore) {
                    loadingMore = true;
                    adapter.changeMoreStatus(1);
                    // The next page is requested after a one-second delay, and the more status
                    // returns to 0 as soon as the request is issued, not when its reply arrives.
                    // Page and query are read when the runnable runs, not when it was scheduled.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = false;
                            PAGENUM=PAGENUM+1;
                            search(PAGENUM,contentstr);
                            adapter.changeMoreStatus(0);
                        }
                    }, 1000);
                }
            }
        });
        adapter.setOnItemClickListener(new EmployeeTalentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opening a result needs a logged-in user; otherwise the login screen opens
                // instead of the detail.
                if(MyApplication.getInstance().getUserInfo()!=null) {
                    startActivity(new Intent()
                            .setClass(EmployeeSearchActivity.this, EmployeeTalentPoolDetailActivity.class)
                            .putExtra("id", list.get(position).getId()));
                }else{
                    startActivity(new Intent(EmployeeSearchActivity.this,LoginActivity.class));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing to empty text, empties the list, starts a new
                // generation and requests page 0 of the current text; the clear button is shown on
                // every edit and not hidden here.
                clear.setVisibility(View.VISIBLE);
                list.clear();
                adapter.notifyDataSetChanged();
                searchGeneration++;
                PAGENUM=0;
                contentstr=search.getText().toString();
                search(PAGENUM,contentstr);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which reloads page 0 with an empty
                // query.
                search.setText("");
            }
        });
    }
/**
 * Requests one page, sending the page number as a string with the query; results are appended to
 * the shared list only when the generation is unchanged, status is 0 and data is present.
 */
private void search(int ps,String contents){
    final int generation = searchGeneration;
    HttpMethods.getInstance().employeesearch(new ProgressSubscriber<HttpResult<List<EmployeeRecruitEntity>>>(this){
        @Override
        public void onNext(HttpResult<List<EmployeeRecruitEntity>> listHttpResult) {
            super.onNext(listHttpResult);
            // Example: typing "a" then "ab" makes generations 1 and 2; a late reply for "a" still
            // carries 1 and is ignored.
            if (generation != searchGeneration) {
                return;
            }
            if (listHttpResult.getStatus()==0&&listHttpResult.getData()!=null){
                list.addAll(listHttpResult.getData());
                adapter.notifyDataSetChanged();
            }
        }
    },""+ps,contents);
}
    /**
     * Builds a non-focusable popup holding a fixed list of suggestions; choosing one writes it
     * into the search box, which starts a new search through the text watcher.
     */
    public void initPopuWindow() {
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_list_pop, null);
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // 设置PopupWindow的View
        mPopupWindow.setContentView(contentView);
        // PopupWindow不获取焦点
        mPopupWindow.setFocusable(false);
        // 设置PopupWindow弹出窗体的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //防止虚拟软键盘被弹出菜单遮住
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ListView listview = (ListView) contentView.findViewById(R.id.search_listview);
        final String[] strs = new String[]{"Canvas"
                , "Canvas", "Canvas", "Canvas", "Canvas", "Canvas"};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1, strs);
        listview.setAdapter(arrayAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search.setText(strs[position]);

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(100000);
        finish();

    }
}
