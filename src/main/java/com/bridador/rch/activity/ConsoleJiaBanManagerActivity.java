/*
 * Lists the logged-in user's overtime requests and lets the user open one or start a new request.
 * onCreate binds the views, then fetches the list once through HttpMethods. An inner BaseAdapter
 * draws each entry into a reused row layout. Tapping a row opens the detail screen with that
 * entry's id, and the myleaves label opens the request form.
 */
package com.bridador.rch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.AttendanceOvertimeListEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.List;

public class ConsoleJiaBanManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView myleaves;
    private ListView listview;
    private ConsoleJiaBanManagerAdapter adapter;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_console_jiaban_manager);

        initTitle("我的加班");
        findViewById();

        getDatess();
    }

    private void findViewById() {
        listview = (ListView) findViewById(R.id.listview);
        textView = (TextView) findViewById(R.id.no_data);
        myleaves = (TextView) findViewById(R.id.myleaves);
        myleaves.setText("加班申请");
        myleaves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(ConsoleJiaBanManagerActivity.this, ConsoleJiaBanActivity.class));
            }
        });
        listview.setOnItemClickListener(this);
    }

    /**
     * Set from the response and shared with the adapter, which holds the same list object, so
     * adapter positions match the indexes onItemClick reads.
     */
    List<AttendanceOvertimeListEntity> list;

    private void getDatess() {
        HttpMethods.getInstance().attendanceOvertimeList(new ProgressSubscriber<HttpResult<List<AttendanceOvertimeListEntity>>>(this) {

            @Override
            public void onNext(HttpResult<List<AttendanceOvertimeListEntity>> result) {
                super.onNext(result);
                // Status 0 with data fills the list and also shows the no-data text when the list
                // is empty. Status 1 shows the no-data text and the server message. Any other
                // status, or status 0 with null data, changes nothing.
                if (result.getStatus() == 0) {

                    if (result.getData() != null) {
                        list = result.getData();
                        if (list == null || list.size() == 0) {
                            textView.setVisibility(View.VISIBLE);
                        }
                        adapter = new ConsoleJiaBanManagerAdapter(ConsoleJiaBanManagerActivity.this, list);
                        listview.setAdapter(adapter);
                    }
                } else if (result.getStatus() == 1) {
                    textView.setVisibility(View.VISIBLE);
                    Toast.makeText(ConsoleJiaBanManagerActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id goes out as a string extra. Rows exist only after an adapter is set, so list is
        // already assigned when a tap arrives.
        startActivity(new Intent().setClass(this, ConsoleOvertimeDetailActivity.class).putExtra("id", "" + list.get(position).getId()));
    }

    class ConsoleJiaBanManagerAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        private List<AttendanceOvertimeListEntity> list;

        public ConsoleJiaBanManagerAdapter(Context context, List<AttendanceOvertimeListEntity> list) {
            this.context = context;
            this.list = list;
            this.inflater = LayoutInflater.from(context);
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
            // Row ids are just positions; the click handler reads the entity id from the list
            // instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A row is inflated and its child views looked up only once, then cached in a
            // ViewHolder tag. Recycled rows skip both steps and only get new text.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.console_leaves_adapter, null);

                vh.number = (TextView) convertView.findViewById(R.id.number);
                vh.type = (TextView) convertView.findViewById(R.id.type);
                vh.time = (TextView) convertView.findViewById(R.id.time);
                vh.times = (TextView) convertView.findViewById(R.id.times);
                vh.days = (TextView) convertView.findViewById(R.id.days);
                convertView.setTag(vh);
            } else vh = (ViewHolder) convertView.getTag();

            vh.number.setText("编号：" + list.get(position).getOverTimeCode());
            vh.type.setText(list.get(position).getCurrentStatus());
            vh.time.setText(list.get(position).getCreatetime());
            vh.times.setText(list.get(position).getStarttime() + "~" + list.get(position).getEndtime());
            vh.days.setText("" + list.get(position).getOverTimeDays());
            return convertView;
        }

        class ViewHolder {
            TextView number;
            TextView times;//时间段
            TextView days;//天数
            TextView type;
            TextView time;//时间
        }
    }
}
