/*
 * Shows job titles as checkboxes in a RecyclerView and limits how many the user may tick to three.
 * num comes in from the caller as the count of ticked items and rises or falls with each user
 * toggle. Each item's isCheck flag in the list holds the state that binding restores. When a tick
 * would pass the limit, the item's flag is cleared and notifyItemChanged rebinds the row, which
 * unticks the box.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;

import java.util.List;

public class EmployeeJobIntentionAdapter extends RecyclerView.Adapter<EmployeeJobIntentionAdapter.MyViewHolder> {

    private List<IntentionEntity> list;
    /**
     * Running count of ticked items. The constructor value must match how many list items start
     * checked, or the limit is counted from the wrong base.
     */
    int num;
    private RecyclerView recycleview;

    public EmployeeJobIntentionAdapter(List<IntentionEntity> list, RecyclerView recycleview, int num) {
        this.list = list;
        this.recycleview = recycleview;
        this.num = num;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.employee_intention_adapter, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Shared across all rows; it holds only the most recent toggle's state.
     */
    boolean isChecked;
    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        myViewHolder.checkBox.setText(list.get(i).getJobname());
        // Detaching the listener before setChecked stops a recycled holder's earlier listener from
        // firing for this item and changing num or another item's flag.
        myViewHolder.checkBox.setOnCheckedChangeListener(null);
        myViewHolder.checkBox.setChecked(list.get(i).isCheck());

        myViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isChecked=b;
                // The flag is written before the limit check, so a refused tick is stored first
                // and then cleared in the branches below.
                list.get(i).setCheck(isChecked);
                    if (isChecked){
                        if (num==3) {
                            //列表正在滑动且正在计算布局时不能刷新item
                            if (recycleview.getScrollState()!=RecyclerView.SCROLL_STATE_IDLE&&recycleview.isComputingLayout()){
                                return;
                            }
                            Toast.makeText(compoundButton.getContext(), "最多选择3个职位",Toast.LENGTH_SHORT).show();
                            list.get(i).setCheck(false);
                            // Example: with num at 3, ticking a fourth item shows the toast,
                            // clears its flag and rebinds. The rebind sets the box unticked while
                            // the listener is detached, so num stays 3.
                            notifyItemChanged(i);
                        }else if (num>3){
                            if (recycleview.getScrollState()!=RecyclerView.SCROLL_STATE_IDLE&&recycleview.isComputingLayout()){
                                return;
                            }
                            Toast.makeText(compoundButton.getContext(), "最多选择3个职位",Toast.LENGTH_SHORT).show();
                            list.get(i).setCheck(false);
                            notifyItemChanged(i);

                        }else {
                            num++;
                        }
            }else {
                        // Unticking frees one slot. num++ above runs only when fewer than three
                        // were ticked.
                        num--;
                    }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private CheckBox checkBox;
        public MyViewHolder(View itemView) {
            super(itemView);
            checkBox=itemView.findViewById(R.id.checkbox);
        }
    }
}
