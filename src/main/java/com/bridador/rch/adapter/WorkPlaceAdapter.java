/*
 * Shows each WorkPlaceEntity as a check box and keeps the entities' check flags and the counter
 * num in step as the user ticks them. num starts at the count passed in and moves up or down with
 * each accepted change. A tick that would pass three is refused, and the row is rebound from its
 * entity.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.WorkPlaceEntity;
import com.bridador.rch.R;

import java.util.List;

/**
 * Check boxes of the places a worker wants to work in; at most three, num of them ticked already.
 */
public class WorkPlaceAdapter extends RecyclerView.Adapter<WorkPlaceAdapter.MyViewHolder> {

    private List<WorkPlaceEntity> list;
    private RecyclerView recycleview;
    /**
     * Count of ticked places. The caller passes the starting count, which must match the entities
     * whose isCheck is true for the cap of three to hold.
     */
    int num;

    public WorkPlaceAdapter(List<WorkPlaceEntity> list, RecyclerView recycleview, int num) {
        this.list = list;
        this.recycleview = recycleview;
        this.num = num;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_intention_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.checkBox.setText(list.get(position).getName());
        // Detaching the listener first stops setChecked on a recycled box from firing the previous
        // row's listener and changing num or another entity.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(list.get(position).isCheck());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // A refused tick leaves the entity and num unchanged. notifyItemChanged rebinds
                // the row from the entity, but the call is skipped while RecyclerView is computing
                // layout, where notifying is not allowed.
                if (isChecked && num >= 3) {
                    Toast.makeText(compoundButton.getContext(), "最多选择3个期望工作地", Toast.LENGTH_SHORT).show();
                    if (!recycleview.isComputingLayout()) {
                        notifyItemChanged(position);
                    }
                    return;
                }
                list.get(position).setCheck(isChecked);
                num += isChecked ? 1 : -1;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
