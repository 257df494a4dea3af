/*
 * Binds each ProjectExp in list to a row of four TextViews. MyViewHolder finds the views once, and
 * onBindViewHolder refills them each time RecyclerView reuses a row. Rows follow list order, one
 * per entry.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.ProjectExp;
import com.bridador.rch.R;

import java.util.List;

/**
 * The projects shown on a worker's resume: name, type, period and the work done.
 */
public class ProjectExpAdapter extends RecyclerView.Adapter<ProjectExpAdapter.MyViewHolder> {

    private List<ProjectExp> list;

    public ProjectExpAdapter(List<ProjectExp> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_exp_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // All four fields are set on each bind because a recycled holder still shows the project
        // it held before.
        ProjectExp entity = list.get(position);
        holder.projectname.setText(entity.getProjectname());
        holder.projecttype.setText(entity.getProjecttype());
        // Start and end are joined by a tilde, so start "S" and end "E" read "S~E". A null on
        // either side prints as "null" under Java string concatenation.
        holder.time.setText(entity.getStarttime() + "~" + entity.getEndtime());
        holder.content.setText(entity.getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView projectname, projecttype, time, content;

        public MyViewHolder(View itemView) {
            super(itemView);
            projectname = (TextView) itemView.findViewById(R.id.projectname);
            projecttype = (TextView) itemView.findViewById(R.id.projecttype);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
