/*
 * Base for order-list tabs. onCreateView inflates the list layout, calls the findViewById hook,
 * marks the fragment prepared and then immediately calls the subclass's getData. Subclasses
 * override findViewById, calling super first, to attach adapters and scroll paging. They call
 * setRecyclerVisibility to switch between the list and the no-data view.
 */
package com.bridador.rch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;
import com.bridador.rch.view.SpaceItemDecoration;

import de.greenrobot.event.Subscribe;

public abstract class StatusOrderListFragment extends BaseFragment {

    /**
     * Default page size used to initialise pagesize.
     */
    public static final int MAXCOUUNT = 15;
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;
    int lastVisibleItem;
    protected int pagesize = MAXCOUUNT;
    protected int pagenum = 0;
    View view;
    protected View noData;

    LinearLayoutManager linearlayoutmanager;
    protected RecyclerView recyclerView;

    @Override
    @Subscribe
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_enterprise_order_list, container, false);
        findViewById(view);
        isPrepared = true;
        // getData runs after findViewById, so subclasses can count on the recycler and their
        // adapter already existing.
        getData();
        return view;
    }

    protected void findViewById(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        noData = view.findViewById(R.id.no_data);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        linearlayoutmanager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearlayoutmanager);
    }

    /**
     * 当订单列表为空时候显示的文字
     */
    protected void setRecyclerVisibility(boolean flag) {
        if (flag) {
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    protected abstract void getData();
}
