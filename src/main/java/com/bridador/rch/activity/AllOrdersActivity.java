/*
 * Abstract base for order list screens. onCreate inflates the shared layout, binds the views, and
 * then calls the subclass's getData, so every bound view exists before data loads. Subclasses
 * toggle between the list and an empty-data view, and can show a drop-down filter list anchored
 * under a view. The two status arrays hold the filter keys for the two kinds of order lists; each
 * has eight entries and begins with "all".
 */
package com.bridador.rch.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;
import com.bridador.rch.adapter.FilterAdapter;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class AllOrdersActivity extends BaseActivity {
    protected ImageView search;
    protected RelativeLayout layout;
    protected LinearLayout order_status;
    protected RecyclerView recyclerView;
    public PopupWindow mPopupWindow;
    protected TextView title;
    protected View noData;
    protected List<String> orderstatus;
    LinearLayoutManager linearlayoutmanager;
    /**
     * Current filter key; it starts as "all", the first entry in both status arrays.
     */
    String orderType = "all";
    protected String[] projectOrderType = new String[]{"all", "unevaluated", "preEmploy", "prePass", "preAccept",
            "preApply", "evaluated", "cancel"};
    protected String[] managerOrderType = new String[]{"all", "preAccept", "preComplete", "unevaluated",
            "preCreate", "prePass", "evaluated", "cancel"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_orders);
        orderstatus = new ArrayList<>();
        // Must run before getData, because subclasses fill recyclerView and noData from there.
        findViewById();
        getData();
    }

    protected abstract void getData();

    protected void findViewById() {
        noData = findViewById(R.id.no_data);
        title = (TextView) findViewById(R.id.mytitle);
        layout = (RelativeLayout) findViewById(R.id.layout);
        order_status = (LinearLayout) findViewById(R.id.order_status);
        search = (ImageView) findViewById(R.id.search_img);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        linearlayoutmanager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearlayoutmanager);        //这里用线性显示 类似于listview
        // Adds spacing of 20 between rows through SpaceItemDecoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
    }

    /**
     * Exactly one of the list and the no-data view is visible after each call.
     */
    protected void setRecyclerVisibility(boolean visible) {
        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 弹出列表
     */
    public void PopupListWindow(Context context, View parent, List<String> orderType,
                                AdapterView.OnItemClickListener itemClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_list, null);
        // Each call builds a new popup and stores it in the public field, so the item listener can
        // dismiss the one currently shown.
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        // The popup matches the anchor's width and drops down directly beneath it.
        mPopupWindow.setWidth(parent.getWidth());
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a background set lets the popup close on touches outside it and on
        // the back key.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView listView = (ListView) view.findViewById(R.id.filt_listview);
        // An alpha of 120 out of 255 makes the list background partly see-through.
        listView.getBackground().setAlpha(120);
        listView.setAdapter(new FilterAdapter(orderType, context));
        listView.setOnItemClickListener(itemClickListener);
        mPopupWindow.showAsDropDown(parent);
    }
}
