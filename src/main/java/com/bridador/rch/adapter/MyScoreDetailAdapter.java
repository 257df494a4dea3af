/*
 * Shows scoring questions as an expandable list: each question is a group with a numbered header,
 * and each of its score entries is a child row holding a title plus a grid of selectable values.
 * Group and child counts and objects are read straight from the question list passed in, so that
 * list decides the shape of the view. Each child bind builds a new MyScoreGridViewAdapter for its
 * score entry, and that adapter writes the chosen value back onto the entry. Calling
 * notifyDataSetChanged also expands every group through the held ExpandableListView, so all
 * children are shown after a refresh.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bridador.rch.Entity.MyScoreDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.view.NonScrollGridView;

import java.util.List;

/**
 * 我的评分详情适配器
 */

public class MyScoreDetailAdapter extends BaseExpandableListAdapter {

    Context context;
    // 各个列的数据
    private List<MyScoreDetailEntity.QuestionsBean> list;
    LinearLayoutManager linearlayoutmanager;
    ExpandableListView listView;

    public MyScoreDetailAdapter(ExpandableListView listView, List<MyScoreDetailEntity.QuestionsBean> mainList, Context context) {
        this.list = mainList;
        this.context = context;
        this.listView = listView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are the question's score entries, so an out-of-range group or child position
        // throws from List.get.
        return list.get(groupPosition).getScores().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getScores().size();
    }

    /**
     * 取得显示给定分组给定子位置的数据用的视图
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        // A new row inflates its layout and caches its title and grid in a holder kept in the view
        // tag; a recycled row takes that holder back from the tag.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.my_score_list_detail_adapter, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.gridview = (NonScrollGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // A question with a single score entry shows its title bare; with two or more, each title
        // gets a 1-based prefix, e.g. the second child of three reads "（2）" followed by its title.
        if (list.get(groupPosition).getScores().size() < 2) {
            holder.title.setText(list.get(groupPosition).getScores().get(childPosition).getTitle());
        } else {
            holder.title.setText("（" + (childPosition + 1) + "）" + list.get(groupPosition).getScores().get(childPosition).getTitle());
        }
        // A fresh grid adapter is made on every bind, sized by the entry's getScore() value, so a
        // recycled row never keeps the grid or the selection of the entry it showed before.
        MyScoreGridViewAdapter adapter = new MyScoreGridViewAdapter(context, list.get(groupPosition).getScores().get(childPosition).getScore(), list.get(groupPosition).getScores().get(childPosition));
        holder.gridview.setAdapter(adapter);
        return convertView;
    }

    class ChildViewHolder {
        /**
         * 我的评分detail列表
         */
        TextView title;
        NonScrollGridView gridview;
    }

    class GroupViewHolder {
        /**
         * question
         */
        TextView ivGroup;

    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 取得显示给定分组的数据用的视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.my_score_detail_adapter, null);
            holder.ivGroup = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Header numbering is 1-based: groupPosition 0 shows "1、" followed by the question title.
        holder.ivGroup.setText((groupPosition + 1) + "、" + list.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        // Child rows are not selectable as a whole; a value is picked by tapping a cell in the
        // nested grid.
        return false;
    }

    /**
     * 刷新数据并展开所有分组
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The group count is read after the refresh, and groups 0 to count-1 are then expanded; an
        // empty list expands nothing.
        int groupCount = getGroupCount();
        super.notifyDataSetChanged();
        for (int i = 0; i < groupCount; i++)
            listView.expandGroup(i);
    }
}
