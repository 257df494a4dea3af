/*
 * Shows each AttendanceManagers entry as one checkbox row labelled with its nick name and job
 * name, and keeps the entry's check flag in step with the box. Binding copies the entity's flag
 * into the box, and toggling the box writes back into the same list object, so the caller reads
 * the selection from the list it passed in.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.AttendanceManagers;
import com.bridador.rch.R;

import java.util.List;

public class AttendanceManagerAdapter extends RecyclerView.Adapter<AttendanceManagerAdapter.MyViewHolder> {

    private List<AttendanceManagers>  list;
    /**
     * Goes up by one on each check and down by one on each uncheck fired by any row's listener,
     * including changes that setChecked causes during binding.
     */
    int num = 0;

    public AttendanceManagerAdapter(List<AttendanceManagers> list){
        this.list = list;

    }
    @Override
    public AttendanceManagerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_intention_adapter, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(AttendanceManagerAdapter.MyViewHolder holder, final int position) {

        holder.checkBox.setText(list.get(position).getNickName()+"  "+list.get(position).getJobName());
        // The listener is replaced before setChecked runs, so a recycled box cannot write into the
        // entity of the row it showed before; the new listener stores the state into this row's
        // entity.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                //选中状态改变时被触发
                if(checked){
                    //选中
                    num++;
                }else{
                    //取消选中
                    num--;
                }
                list.get(position).setCheck(checked);

            }
        });
        holder.checkBox.setChecked(list.get(position).isCheck());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder  extends RecyclerView.ViewHolder{

        private CheckBox checkBox;
        public MyViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

}
