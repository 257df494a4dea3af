/*
 * Shows the stored conversations in a two-line list. The list is re-read from DBManager when the
 * view is built, when the tab is shown again, and when a "default" broadcast arrives. Each refresh
 * swaps in a new adapter over a fresh copy of the groups and toggles the empty-state text.
 */
package com.bridador.rch.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridador.rch.R;
import com.bridador.rch.rch_react.bean.daobean.GroupDao;
import com.bridador.rch.rch_react.im_mimc.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the stored conversations (DBManager's groups), each with its last message and unread count.
 */
public class ConversationListFragment extends BaseFragment {

    private ListView listView;
    private TextView noData;
    // DefaultProcess broadcasts "default" after storing a message
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        initTitles(view, "消息");
        listView = (ListView) view.findViewById(R.id.list);
        noData = (TextView) view.findViewById(R.id.no_data);
        refresh();
        // Registered here and unregistered in onDestroyView, so the receiver runs only while
        // listView and noData, which refresh uses, exist.
        getActivity().registerReceiver(receiver, new IntentFilter("default"));
        return view;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Picks up counts that changed while another tab was shown.
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // Copied, so the adapter keeps its own snapshot until the next refresh replaces it.
        final List<GroupDao> groups = new ArrayList<>(DBManager.getInstance().queryGroup());
        noData.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setAdapter(new ArrayAdapter<GroupDao>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, groups) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills text1 from the item's toString; the line below overwrites it
                // with the name and count.
                View row = super.getView(position, convertView, parent);
                GroupDao group = groups.get(position);
                // A null or "0" count adds nothing; "3" appends （3条未读） after the name.
                String unread = group.getUnReadNumber();
                ((TextView) row.findViewById(android.R.id.text1)).setText(group.getGroupName()
                        + (unread == null || "0".equals(unread) ? "" : "（" + unread + "条未读）"));
                ((TextView) row.findViewById(android.R.id.text2)).setText(group.getNewMessage());
                return row;
            }
        });
    }
}
