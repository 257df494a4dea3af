/*
 * Shows the written questions of an evaluation as rows of a title and an EditText, and writes
 * edits straight back into the list's entities when editing is allowed. Each row view gets one
 * TextWatcher when it is inflated. The holder's position field, reset on every getView, tells that
 * watcher which entity the row currently shows. flag both enables the field and lets the watcher
 * save, so with flag false the list is only displayed.
 */
package com.bridador.rch.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bridador.rch.Entity.SurveyResultEntity;
import com.bridador.rch.R;

import java.util.List;

/**
 * The written parts of an evaluation: each title with its comment, editable when I write them.
 */
public class LookLeadershipCommentsAdapter extends BaseAdapter {

    private List<SurveyResultEntity.CommentsBeanX> list;
    private LayoutInflater inflater;
    /**
     * True when comments can be edited and saved back into the list.
     */
    private boolean flag;

    public LookLeadershipCommentsAdapter(List<SurveyResultEntity.CommentsBeanX> list, Activity activity, boolean flag) {
        this.list = list;
        this.flag = flag;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.look_leadership_comments_adapter, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.comments = (EditText) convertView.findViewById(R.id.comments);
            // Added only once per inflated view, and recycled views keep it; that is why it reads
            // holder.position rather than a captured position.
            holder.comments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (flag) {
                        // Stores the typed text in whichever entity the row currently shows.
                        list.get(holder.position).setComments(s.toString());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set before the setText below, because setText fires the watcher. If the old position
        // were still stored, the new row's text would be written into the previously shown entity.
        holder.position = position;
        holder.title.setText(list.get(position).getTitle());
        holder.comments.setText(list.get(position).getComments());
        // With flag false the field cannot be typed into, and the watcher also ignores changes.
        holder.comments.setEnabled(flag);
        return convertView;
    }

    class ViewHolder {
        private TextView title;
        private EditText comments;
        /**
         * Index of the entity this row currently shows.
         */
        private int position;
    }
}
