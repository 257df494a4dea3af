/*
 * Searches company talent records as the user types, and loads further pages when the list is
 * scrolled to its end. Each text change clears the shared list, resets PAGENUM to 0, bumps
 * searchGeneration and requests page 0. The scroll listener later requests the next page for the
 * same contentstr. Replies are appended to the list shown by the CompanyTalentPoolAdapter. A reply
 * is dropped if the generation it captured no longer matches, so results for older text are not
 * mixed into the new list. Tapping a row opens CompanyTalentPoolDetailActivity with that row's
 * managerid.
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

import com.bridador.rch.Entity.ManagerInfoEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.CompanyTalentPoolAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class CompanySearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView back;
    private ImageButton clear;
    private EditText search;
    private LinearLayout toolbar;
    private RecyclerView recyclerView;
    CompanyTalentPoolAdapter adapter;
    /**
     * Position of the last visible row. It is refreshed on every scroll and read when scrolling
     * stops, to detect that the end has been reached.
     */
    int lastVisibleItem;
    LinearLayoutManager linearLayoutManager;
    private List<ManagerInfoEntity> list;
    /**
     * Zero-based page of the current query. It is reset on each text change and incremented once
     * per load-more.
     */
    private int PAGENUM = 0;
    /**
     * Blocks a second load-more while one is waiting out its 1000 ms delay.
     */
    private boolean loadingMore;
    /**
     * Incremented on every text change. search() captures it so that a reply to an older query can
     * be recognised and ignored.
     */
    private int searchGeneration;
    /**
     * Query text of the current search, reused by load-more so that later pages ask for the same
     * text.
     */
    String contentstr="";
    PopupWindow mPopupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_search);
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
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        // list is only cleared or appended to, never reassigned, so this adapter is the one
        // notified after each change.
        adapter = new CompanyTalentPoolAdapter(this, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped with the last item visible. For
                // example, with 20 items and lastVisibleItem 19, 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !loadingMore) {
                    loadingMore = true;
                    adapter.changeMoreStatus(1);
                    // After 1000 ms the flag is cleared, the page advances and the next page is
                    // requested. The flag is cleared when the request is sent, not when its reply
                    // arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = false;
                            PAGENUM++;
                            search(PAGENUM,contentstr);
                            adapter.changeMoreStatus(0);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        adapter.setOnItemClickListener(new CompanyTalentPoolAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // managerid is turned into a String by concatenation, so the detail screen
                // receives it as a string extra.
                startActivity(new Intent().setClass(CompanySearchActivity.this, CompanyTalentPoolDetailActivity.class).putExtra("managerid",""+list.get(postion).getManagerid()));
            }

            @Override
            public void onItemLongClick(View view, int postion) {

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

                // Runs for every edit, including the empty text set by the clear button, so
                // clearing also empties the list and starts a fresh search for an empty string.
                clear.setVisibility(View.VISIBLE);

                list.clear();
                adapter.notifyDataSetChanged();
                // Bumped after the list is emptied and before the new request, so replies still
                // pending for the old text fail the generation check in search().
                searchGeneration++;

                PAGENUM = 0;
                contentstr=search.getText().toString();
                search(PAGENUM,contentstr);
            }
        });


        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");


            }
        });



    }
    private void search(int pagenum,String content) {
        // Captured when the request is made. For example, typing "a" then "ab" gives the first
        // reply generation 1 while searchGeneration is 2, so that reply is discarded at the check
        // below.
        final int generation = searchGeneration;
        HttpMethods.getInstance().companysearch(new ProgressSubscriber<HttpResult<List<ManagerInfoEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<ManagerInfoEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                if (generation != searchGeneration) {
                    return;
                }
                if (listHttpResult.getStatus() == 0) {
                    if (listHttpResult.getData() != null) {
                        // Appends rather than replaces, so page 1 results follow page 0 in the
                        // same list.
                        list.addAll(listHttpResult.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        },pagenum+"",content);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
    public void initPopuWindow() {

        View popupWindow = LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.search_list_pop, null);
        mPopupWindow = new PopupWindow(popupWindow, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setContentView(popupWindow);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//重新设置输入法的模式为显示
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//将Window设置成可调节的

        ListView listview = (ListView) popupWindow.findViewById(R.id.search_listview);

        String[] strs = new String[]{"Canvas", "Canvas", "Canvas", "Canvas", "Canvas", "Canvas"};

        // 设置 listView的adapter
        listview.setAdapter(new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, strs));

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                search.setText(strs[position]);

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(0);
        finish();
    }
}
