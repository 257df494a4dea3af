/*
 * Activity screen that collects a booking order and submits it to the server. onCreate reads
 * managerid and salary from the launching intent, binds the views, then calls getData to prefill
 * the contact, the region ids and projectId. Each tap goes through onClick, which opens picker
 * dialogs; their listeners store the choices in fields (jobid, estatus, paymentway, TYPE and the
 * region ids) and edit the shared work-period list together with TIMENUM. The submit button runs
 * checkInput, turns the rows into a period string and calls toSub, which posts the parameter map
 * and, on status 0, opens the order list and finishes.
 */
package com.bridador.rch.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.JobsEntity;
import com.bridador.rch.Entity.SubscribeEntity;
import com.bridador.rch.Entity.WorkTimesEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.WorkTimesAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.Utils;
import com.bridador.rch.view.BanSlidingHegihtListview;
import com.bridador.rch.view.wheelPicker.WheelAreaPickerSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the click listener for every tappable layout and the button, so a single onClick
 * dispatches on the view id.
 */
public class SubscribeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout postedJobLayout;
    private TextView postedJob;
    private TextView addressT;
    private LinearLayout addressLayout;
    private EditText name;
    private EditText number;
    private LinearLayout eatLivingLayout, valuationLayout;
    private LinearLayout add_times, delete_times;
    private TextView eatLiving;
    private TextView valuation;
    private BanSlidingHegihtListview timesRecycler;
    private EditText description;
    private Button button;
    private WorkTimesAdapter adapter;
    /**
     * The same list instance is handed to WorkTimesAdapter, so changing it in place and then
     * calling notifyDataSetChanged refreshes the rows; it starts with the one row added in
     * findViewById.
     */
    private List<WorkTimesEntity> worktimesentitys = new ArrayList<>();
    /**
     * Row count, kept equal to worktimesentitys.size() by the add, delete and valuation branches;
     * the add branch stops at 12 and the delete branch stops at 1.
     */
    private int TIMENUM = 1;
    /**
     * Set from the valuation dialog position (0 or 1); it starts at 1, which matches the first row
     * being prefilled with salary.
     */
    int TYPE = 1;  //包活 日薪

    /**
     * Holds the most recently shown dialog, shared by all pickers so that each listener dismisses
     * whichever one is current.
     */
    AlertDialog dialog;
    /**
     * Replaced every time a list dialog is built, so it always belongs to the dialog just shown.
     */
    AdapterView.OnItemClickListener click;
    List<JobsEntity> list;
    private String loginname;
    /**
     * These region ids are what get submitted as province, city and county; getData fills them
     * first and the area picker overwrites them.
     */
    public String cprovinceid;
    public String ccityid;
    public String ccountyid;
    /**
     * Starts as "1", in step with TYPE's initial 1; the valuation dialog replaces it with the
     * chosen position as a string.
     */
    String paymentway = "1";
    /**
     * Stays null until the eat/living dialog sets it to the chosen index as a string.
     */
    String estatus;
    private String projectId;
    private String managerid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        // The contains check keeps this instance from being added to CacheActivity.activityList
        // twice.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        initTitle("下单预约");
        managerid = getIntent().getStringExtra("managerid");
        // Has to be read before findViewById, because the first row's amount is taken from salary
        // there.
        salary = getIntent().getStringExtra("salary");
        findViewById();
        // Runs after the views are bound, since its callback writes into name, number and
        // addressT.
        getData();
    }

    private void getData() {
        // Requests defaults using the current user's type and login name; the form is only
        // prefilled when status is 0 and data is present, otherwise the fields keep their layout
        // values.
        HttpMethods.getInstance().subsc(new ProgressSubscriber<HttpResult<SubscribeEntity>>(this) {
            @Override
            public void onNext(HttpResult<SubscribeEntity> result) {
                super.onNext(result);
                if (result.getStatus() == 0 && result.getData() != null) {
                    SubscribeEntity subscribeEntity = result.getData();
                    name.setText(subscribeEntity.getConnectname());
                    number.setText(subscribeEntity.getConnectphone());
                    // Shows the three region names joined with no separator, while the ids are
                    // kept separately for submission.
                    addressT.setText(subscribeEntity.getProvince() + subscribeEntity.getCity() + subscribeEntity.getCounty());
                    cprovinceid = subscribeEntity.getProvinceid();
                    ccityid = subscribeEntity.getCityid();
                    ccountyid = subscribeEntity.getCountyid();
                    projectId = subscribeEntity.getProjectid();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getUsertype(),
                MyApplication.getInstance().getUserInfo().getLoginname());
    }

    /**
     * 初始化view
     */
    private void findViewById() {
        postedJobLayout = (LinearLayout) findViewById(R.id.posted_job_layout);
        postedJob = (TextView) findViewById(R.id.posted_job);
        postedJobLayout.setOnClickListener(this);

        addressLayout = (LinearLayout) findViewById(R.id.address_layout);
        addressT = (TextView) findViewById(R.id.address);
        name = (EditText) findViewById(R.id.linkname);
        number = (EditText) findViewById(R.id.linknumber);
        addressLayout.setOnClickListener(this);

        eatLivingLayout = (LinearLayout) findViewById(R.id.eat_living_layout);
        valuationLayout = (LinearLayout) findViewById(R.id.valuation_layout);

        add_times = (LinearLayout) findViewById(R.id.add_times);
        delete_times = (LinearLayout) findViewById(R.id.delete_times);

        eatLiving = (TextView) findViewById(R.id.eat_living);
        valuation = (TextView) findViewById(R.id.valuation);

        timesRecycler = (BanSlidingHegihtListview) findViewById(R.id.times_recycler);
        // Seeds a single row with salary as its amount, consistent with TYPE 1 and TIMENUM 1.
        WorkTimesEntity worktimesentity = new WorkTimesEntity();
        worktimesentity.setAmount(salary);
        worktimesentitys.add(worktimesentity);
        adapter = new WorkTimesAdapter(worktimesentitys, TYPE);
        timesRecycler.setAdapter(adapter);

        description = (EditText) findViewById(R.id.description);
        button = (Button) findViewById(R.id.button);
        eatLivingLayout.setOnClickListener(this);
        valuationLayout.setOnClickListener(this);
        add_times.setOnClickListener(this);
        delete_times.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    /**
     * Null until a job is picked in the job dialog; sent as "jobid".
     */
    private String jobid;
    /**
     * 获取预约的工作项ID
     */
    private void getJobs() {
        // Fetches the job list for managerid again on every tap; the names array is filled in list
        // order, so a clicked position indexes straight back into list.
        HttpMethods.getInstance().jobs(new ProgressSubscriber<HttpResult<List<JobsEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<JobsEntity>> result) {
                super.onNext(result);
                if (result.getStatus() != 0 || result.getData() == null) {
                    return;
                }
                list = result.getData();
                String[] jobs = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    jobs[i] = list.get(i).getJobname();
                }
                click = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        postedJob.setText(list.get(position).getJobname());
                        // Appending "" turns the id into a string.
                        jobid = list.get(position).getJobid() + "";// 传递出去的工作项ID
                        dialog.dismiss();
                    }
                };
                // The dialog is stored only after the listener is built; the listener reaches it
                // through the field when it dismisses it.
                dialog = new AlertDialogTools().listDialog(SubscribeActivity.this, jobs, click);
            }
        }, managerid);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.posted_job_layout:
                getJobs();
                break;
            case R.id.address_layout:
                // onSelected updates both the label and the three ids together; onCancel only
                // dismisses the dialog.
                WheelAreaPickerSelectListener listener = new WheelAreaPickerSelectListener() {
                    @Override
                    public void onSelected(String string, String provinceId, String cityId, String districtId) {
                        addressT.setText(string);
                        cprovinceid = provinceId;
                        ccityid = cityId;
                        ccountyid = districtId;
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                };
                dialog = new AlertDialogTools().wheelDialog(SubscribeActivity.this, listener);                break;
            case R.id.eat_living_layout:
                // estatus becomes the index into this array; for example, choosing 包吃住 stores "2".
                final String[] args = new String[]{"包吃", "包住", "包吃住", "不包吃不包住"};
                click = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        eatLiving.setText(args[position]);
                        dialog.dismiss();
                        estatus = position + "";
                    }
                };
                dialog = new AlertDialogTools().listDialog(SubscribeActivity.this, args, click);
                break;
            case R.id.valuation_layout:
                // Position 0 (包活) gives TYPE 0 and paymentway "0"; position 1 (日薪) gives TYPE 1
                // and paymentway "1".
                final String[] valuations = new String[]{"包活", "日薪"};
                click = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        valuation.setText(valuations[position]);
                        dialog.dismiss();
                        paymentway = position + "";

                        // Switching mode rebuilds the list from one row: in mode 0 every row
                        // carries its own amount, so it starts empty; in mode 1 it gets salary.
                        TYPE = position;
                        adapter.changeType(position);
                        worktimesentitys.clear();
                        WorkTimesEntity worktimesentity = new WorkTimesEntity();
                        if (TYPE == 0) {
                            worktimesentity.setAmount("");
                        } else {
                            worktimesentity.setAmount(salary);
                        }
                        worktimesentitys.add(worktimesentity);
                        // the list is back to a single time slot
                        TIMENUM = 1;
                        adapter.notifyDataSetChanged();
                        // Called after every change to the rows, as in the add and delete
                        // branches.
                        Utils.setListViewHeightBasedOnChildren(timesRecycler, adapter);
                    }
                };
                dialog = new AlertDialogTools().listDialog(SubscribeActivity.this, valuations, click);
                break;
            case R.id.add_times:

                // A valuation label still reading "请选择" means no pricing mode has been chosen yet.
                if ("请选择".equals(valuation.getText().toString())) {
                    Toast.makeText(SubscribeActivity.this, "请选择计价方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Since TIMENUM tracks the row count, this caps the list at 12 rows.
                if (TIMENUM == 12) {
                    Toast.makeText(SubscribeActivity.this, "最多添加12个时间段", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Every existing row has to pass validation before another row can be added.
                if (!checkInputTime()) {
                    return;
                }

                TIMENUM++;
                WorkTimesEntity worktimesentity = new WorkTimesEntity();
                // In mode 0 the new row's amount stays at the entity default, to be filled in by
                // the user.
                if (TYPE == 1) {
                    worktimesentity.setAmount(salary);
                }
                worktimesentitys.add(worktimesentity);
                adapter.notifyDataSetChanged();
                Utils.setListViewHeightBasedOnChildren(timesRecycler, adapter);
                break;
            case R.id.delete_times:
                // Keeps at least one row, which the submit branch relies on when it reads row 0
                // and trims the string.
                if (TIMENUM == 1) {
                    Toast.makeText(SubscribeActivity.this, "最少保留一个时间段", Toast.LENGTH_SHORT).show();
                    return;
                }
                TIMENUM--;
                // Always removes the last row.
                worktimesentitys.remove(worktimesentitys.size() - 1);
                adapter.notifyDataSetChanged();
                Utils.setListViewHeightBasedOnChildren(timesRecycler, adapter);
                break;
            case R.id.button:

                //进行下单操作
                //job_type 0包活   1 日薪
                if (!checkInput()) {
                    return;
                }
                // In mode 0 each row becomes "start,end,amount" and the rows are joined with "*",
                // e.g. two rows give "s1,e1,100*s2,e2,200", and salary is sent as "0". In mode 1
                // rows are "start,end" and salary comes from the first row. The substring drops
                // the trailing "*", which is safe because there is always at least one row.
                String s = "";
                if (TYPE == 0) {
                    for (int i = 0; i < worktimesentitys.size(); i++) {
                        s = s + worktimesentitys.get(i).getStarttime() + "," + worktimesentitys.get(i).getEndtime() + "," + worktimesentitys.get(i).getAmount() + "*";
                    }
                    period = s.substring(0, s.length() - 1);
                    subSalary = "0";
                } else {
                    for (int i = 0; i < worktimesentitys.size(); i++) {
                        s = s + worktimesentitys.get(i).getStarttime() + "," + worktimesentitys.get(i).getEndtime() + "*";
                    }

                    period = s.substring(0, s.length() - 1);
                    subSalary = worktimesentitys.get(0).getAmount();
                }
                toSub();
                break;
        }
    }

    private String period;
    private String salary;
    private String subSalary;
    private String usertype;

    private void toSub() {
        // Collects the form state set earlier by the pickers, getData and the submit branch;
        // fields that were never set go in as null values.
        Map<String, String> params = new HashMap<>();
        params.put("managerid", managerid);
        // Appending "" converts the user type to a string.
        params.put("usertype", MyApplication.getInstance().getUserInfo().getUsertype() + "");
        params.put("projectid", projectId);
        params.put("desc", description.getText().toString());
        params.put("paymentway", paymentway);
        params.put("period", period);
        params.put("salary", subSalary);
        params.put("estatus", estatus);
        params.put("connectphone", number.getText().toString());
        params.put("connectname", name.getText().toString());
        params.put("province", cprovinceid);
        params.put("city", ccityid);
        params.put("county", ccountyid);
        params.put("detailaddress", "");
        params.put("jobid", jobid);
        Set s = params.keySet();
        for (Object aS : s) {
            params.get(aS);
        }
        // On status 0 it opens CompanyOrderListActivity and finishes this screen; the server
        // message is shown as a toast whatever the status.
        HttpMethods.getInstance().subscribe(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                if (result.getStatus() == 0) {
                    Intent intent = new Intent();
                    startActivity(intent.setClass(SubscribeActivity.this, CompanyOrderListActivity.class));
                    finish();
                }
                Toast.makeText(SubscribeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, params);

    }

    /**
     * 验证时间输入
     */
    private boolean checkInputTime() {
        // Checks the rows in order and stops at the first problem, with a 1-based row number in
        // the toast. In mode 0 the start and end must be neither "请选择" nor empty, must pass
        // validateTime, and the amount must be non-empty. In mode 1 only "请选择" is rejected for the
        // times, and amounts are not checked per row.
        for (int i = 0; i < worktimesentitys.size(); i++) {
            WorkTimesEntity w = worktimesentitys.get(i);
            if (TYPE == 0) {
                if ("请选择".equals(w.getStarttime().toString()) || "".equals(w.getStarttime().toString())) {
                    Toast.makeText(SubscribeActivity.this, "请选择第" + (i + 1) + "阶段工作开始时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if ("请选择".equals(w.getEndtime().toString()) || "".equals(w.getEndtime().toString())) {
                    Toast.makeText(SubscribeActivity.this, "请选择第" + (i + 1) + "阶段工作结束时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (!w.validateTime()) {
                    Toast.makeText(SubscribeActivity.this, "第" + (i + 1) + "阶段结束时间需要晚于开始时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if ("".equals(w.getAmount().toString())) {
                    Toast.makeText(SubscribeActivity.this, "请输入第" + (i + 1) + "阶段薪资待遇", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                if ("请选择".equals(w.getStarttime().toString())) {
                    Toast.makeText(SubscribeActivity.this, "请选择第" + (i + 1) + "阶段工作开始时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if ("请选择".equals(w.getEndtime().toString())) {
                    Toast.makeText(SubscribeActivity.this, "请选择第" + (i + 1) + "阶段工作结束时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (!w.validateTime()) {
                    Toast.makeText(SubscribeActivity.this, "第" + (i + 1) + "阶段结束时间需要晚于开始时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

        }
        // Mode 1 submits a single salary taken from row 0, so only that row's amount has to be
        // non-empty.
        if (TYPE != 0 && worktimesentitys.size() > 0) {
            if ("".equals(worktimesentitys.get(0).getAmount().toString())) {
                Toast.makeText(SubscribeActivity.this, "请输入薪资待遇", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 验证数据输入
     */
    private boolean checkInput() {
        // Checks in this order: job, eat/living, valuation, time rows, description, contact name,
        // phone, address; the first failure shows its toast and returns false, so later fields are
        // not checked.
        if ("请选择".equals(postedJob.getText().toString())) {
            Toast.makeText(SubscribeActivity.this, "请选择招用职位", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(eatLiving.getText().toString())) {
            Toast.makeText(SubscribeActivity.this, "请选择吃住情况", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(valuation.getText().toString())) {
            Toast.makeText(SubscribeActivity.this, "请选择计价方式", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!checkInputTime()) {
            return false;
        }
        if ("".equals(description.getText().toString())) {
            Toast.makeText(SubscribeActivity.this, "请输入工作描述", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(name.getText().toString())) {
            Toast.makeText(SubscribeActivity.this, "请输入联系人", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(number.getText().toString())) {
            Toast.makeText(SubscribeActivity.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The address label stays "请选择" only if neither getData nor the area picker has filled it.
        if ("请选择".equals(addressT.getText().toString())) {
            Toast.makeText(SubscribeActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
