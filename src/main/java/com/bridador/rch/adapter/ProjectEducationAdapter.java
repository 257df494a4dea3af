/*
 * Binds each EducationExp in list to a row of three TextViews. MyViewHolder looks the views up
 * once, and onBindViewHolder refills them on every bind. There is one row per list entry, with no
 * header or footer.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.EducationExp;
import com.bridador.rch.R;

import java.util.List;

/**
 * The schools shown on a worker's resume: school, field and years.
 */
public class ProjectEducationAdapter extends RecyclerView.Adapter<ProjectEducationAdapter.MyViewHolder> {

    private List<EducationExp> list;

    public ProjectEducationAdapter(List<EducationExp> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the row gets the RecyclerView's layout
        // params, and RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.education_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EducationExp entity = list.get(position);
        holder.school.setText(entity.getSchool());
        holder.profession.setText(entity.getProfessionName());
        // The period is start and end joined by a tilde, so start "S" and end "E" read "S~E". A
        // null on either side prints as "null" under Java string concatenation.
        holder.time.setText(entity.getStarttime() + "~" + entity.getEndtime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView school, profession, time;

        public MyViewHolder(View itemView) {
            super(itemView);
            school = (TextView) itemView.findViewById(R.id.school);
            profession = (TextView) itemView.findViewById(R.id.profession);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
