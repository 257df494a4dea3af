/*
 * Collects the basic details of a job posting and passes them to JobRequirementsActivity. The form
 * starts blank, or is pre-filled from an existing posting whose id arrives as the "vcid" extra.
 * onCreate reads the extras and binds the views, then runs a project-side or HR-side request
 * chosen by user type, and loads the edit data if there is an id. Each picker row opens a list or
 * wheel dialog that sets both the visible label and a code field; the code is the index into ways,
 * args or valuations. Work time slots live in worktimesentitys, shown through a WorkTimesAdapter,
 * and TIMENUM tracks how many there are. The next button runs checkInput, packs the codes into a
 * map and starts the next screen.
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

import com.bridador.rch.Entity.JobPostEditInfoEntity;
import com.bridador.rch.Entity.JobPostHrInfo;
import com.bridador.rch.Entity.JobPostProjectInfo;
import com.bridador.rch.Entity.JobsEntity;
import com.bridador.rch.Entity.ProjectList;
import com.bridador.rch.Entity.WorkTimesEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.WorkTimesAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.SerializableMap;
import com.bridador.rch.tools.Utils;
import com.bridador.rch.view.BanSlidingHegihtListview;
import com.bridador.rch.view.wheelPicker.WheelAreaPickerSelectListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位基本信息
 */
public class JobPostedActivity extends PostJobBaseActivity implements View.OnClickListener {
    /**
     * Most recently opened picker dialog. Every item listener dismisses whatever this field holds
     * when the item is clicked, so each picker assigns it right after building its listener.
     */
    AlertDialog dialog;
    private TextView postedJob, workWay, workPlace, eatLiving, valuation,projectName;
    private LinearLayout postedJobLayout, workWayLayout,
            workPlaceLayout, eatLivingLayout, valuationLayout,
            add_times,delete_times;
    private BanSlidingHegihtListview timesRecycler;
    private EditText postedNum, companyName, description;
    /**
     * Count of time slots, kept in step with worktimesentitys. add_times stops at 12 and
     * delete_times stops at 1.
     */
    private int TIMENUM = 1;
    private WorkTimesAdapter adapter;
    private List<WorkTimesEntity> worktimesentitys;
    private Button button;
    private String vcid;
    private String userType;
    private boolean flag;
    /**
     * Payment mode, the index picked from valuations. In mode 0 every slot carries its own amount;
     * otherwise only the first slot's amount is sent, as the salary.
     */
    int TYPE;
    private JobPostEditInfoEntity jobPostEditInfoEntity;
    /**
     * Slots joined as text on submit. For example, two slots in mode 0 give "s1,e1,a1*s2,e2,a2".
     */
    public String period;
    /**
     * Single salary, taken from the first slot in mode 1 and left empty in mode 0.
     */
    public String salary = "";
    /**
     * The position picked in each of these arrays is what gets sent as the code: workway 1 means
     * 到场, estatus 3 means 不包吃不包住 and paymentway 1 means 日薪. The edit load indexes the same arrays
     * with the server's codes.
     */
    final String[] ways = {"远程", "到场", "不限"};
    final String[] args = {"包吃", "包住", "包吃住", "不包吃不包住"};
    final String[] valuations = {"包活", "日薪"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_posted);
        // vcid and flag must be read before findViewById, which adds a blank slot only when vcid
        // is null.
        vcid = getIntent().getStringExtra("vcid");
        flag = getIntent().getBooleanExtra("flag",false);
        // Registers this screen in the shared CacheActivity list, and only if it is not already
        // there.
        if (!CacheActivity.activityList.contains(this)){
            CacheActivity.addActivity(this);
        }
        initTitle("职位基本信息");
        // userType must be set before findViewById, which branches on it to choose the project or
        // HR request.
        userType = MyApplication.getInstance().getUserInfo().getUsertype();
        findViewById();
        // Edit data loads only after the views exist, because its callback writes straight into
        // them.
        if (vcid != null){
            initEditInfo();
        }
    }

    private void initEditInfo() {
        // Fetches the posting for vcid. The callback acts only when status is 0 and data is
        // present; otherwise the form stays as findViewById left it.
        HttpMethods.getInstance().jobpostEditInfo(new ProgressSubscriber<HttpResult<JobPostEditInfoEntity>>(this) {
            @Override
            public void onNext(HttpResult<JobPostEditInfoEntity> jobPostEditInfoEntityHttpResult) {
                super.onNext(jobPostEditInfoEntityHttpResult);
                if (jobPostEditInfoEntityHttpResult.getStatus() == 0){
                    if (jobPostEditInfoEntityHttpResult.getData() != null){
                        jobPostEditInfoEntity =  jobPostEditInfoEntityHttpResult.getData();
                        projectName.setText(jobPostEditInfoEntity.getProjectName());
                        // Codes are kept as strings because they are later put into the String map
                        // sent onward.
                        projectid = jobPostEditInfoEntity.getProjectid()+"";
                        postedJob.setText(jobPostEditInfoEntity.getJobName());
                        jobid = jobPostEditInfoEntity.getJobid();
                        postedNum.setText(jobPostEditInfoEntity.getCounter()+"");
                        // The server code is used directly as an array index; for example, workway
                        // 2 shows 不限.
                        workWay.setText(ways[jobPostEditInfoEntity.getWorkway()]);
                        workway = jobPostEditInfoEntity.getWorkway()+"";
                        if (jobPostEditInfoEntity.getWprovinceName() != null){
                            workPlace.setText(jobPostEditInfoEntity.getWprovinceName()+jobPostEditInfoEntity.getWcityName()+jobPostEditInfoEntity.getWcountyName());
                        }
                        wprovinceid = jobPostEditInfoEntity.getWprovince()+"";
                        wcityid = jobPostEditInfoEntity.getWcity()+"";
                        wcountyid = jobPostEditInfoEntity.getWcounty()+"";
                        eatLiving.setText(args[jobPostEditInfoEntity.getEstatus()]);
                        estatus = jobPostEditInfoEntity.getEstatus()+"";
                        valuation.setText(valuations[jobPostEditInfoEntity.getPaymentway()]);
                        paymentway = jobPostEditInfoEntity.getPaymentway()+"";
                        TYPE = jobPostEditInfoEntity.getPaymentway();
                        // In mode 0 each slot already carries its own amount, so the server list
                        // is shown as it is.
                        if (jobPostEditInfoEntity.getPaymentway() == 0){
                            worktimesentitys = jobPostEditInfoEntity.getSpareTimeList();
                            // A new adapter replaces the one made in findViewById, because both
                            // the list object and the type have changed.
                            adapter = new WorkTimesAdapter(worktimesentitys,TYPE);
                            timesRecycler.setAdapter(adapter);
                            // The list height is recomputed from its rows after every change to
                            // the slots, here and in each slot action below.
                            Utils.setListViewHeightBasedOnChildren(timesRecycler,adapter);
                        }else {
                            // In mode 1 the single salary is copied into the first slot's amount,
                            // which is the slot the submit step reads the salary from.
                            worktimesentitys = jobPostEditInfoEntity.getSpareTimeList();
                            worktimesentitys.get(0).setAmount(jobPostEditInfoEntity.getSalary()+"");
                            adapter = new WorkTimesAdapter(worktimesentitys,TYPE);
                            timesRecycler.setAdapter(adapter);
                            Utils.setListViewHeightBasedOnChildren(timesRecycler,adapter);
                        }
                        // TIMENUM follows the loaded list, so the 12 and 1 limits count the
                        // server's slots; for example, three loaded slots allow nine more.
                        TIMENUM = worktimesentitys.size();
                        description.setText(jobPostEditInfoEntity.getWorkDesc());
                    }
                }
            }
        },vcid);
    }

    /**
     * Binds every view, seeds the slot list and starts the user-type request, then wires the click
     * handlers.
     */
    private void findViewById() {
        worktimesentitys = new ArrayList<>();
        companyName = (EditText) findViewById(R.id.company_name);
        projectName = (TextView) findViewById(R.id.projectname);
        postedNum = (EditText) findViewById(R.id.posted_num);
        postedJobLayout = (LinearLayout) findViewById(R.id.posted_job_layout);
        workWayLayout = (LinearLayout) findViewById(R.id.workway_layout);
        workPlaceLayout = (LinearLayout) findViewById(R.id.work_place_layout);
        eatLivingLayout = (LinearLayout) findViewById(R.id.eat_living_layout);
        valuationLayout = (LinearLayout) findViewById(R.id.valuation_layout);
        add_times = (LinearLayout) findViewById(R.id.add_times);
        delete_times = (LinearLayout) findViewById(R.id.delete_times);
        postedJob = (TextView) findViewById(R.id.posted_job);
        workWay = (TextView) findViewById(R.id.workway);
        workPlace = (TextView) findViewById(R.id.work_place);
        eatLiving = (TextView) findViewById(R.id.eat_living);
        valuation = (TextView) findViewById(R.id.valuation);
        timesRecycler = (BanSlidingHegihtListview) findViewById(R.id.times_recycler);
        // A new posting starts with one empty slot so at least one time row shows. When editing,
        // the list stays empty until initEditInfo replaces it.
        if (vcid == null){
            WorkTimesEntity entity = new WorkTimesEntity();
            worktimesentitys.add(entity);
        }
        // TYPE is still 0 here, so the adapter starts in mode 0 until a valuation is picked or the
        // edit data arrives.
        adapter = new WorkTimesAdapter(worktimesentitys, TYPE);
        timesRecycler.setAdapter(adapter);
        description = (EditText) findViewById(R.id.description);
        button = (Button) findViewById(R.id.button);
        button.setText("下一步");
        // User type "2" gets project-side prefills and "3" gets HR-side data. Any other type gets
        // neither, so the company and project fields stay blank.
        if (userType.equals("2")){
            getProjectPartInfo();
        }else if (userType.equals("3")){
            getHrInfo();
        }
        postedJobLayout.setOnClickListener(this);
        workWayLayout.setOnClickListener(this);
        workPlaceLayout.setOnClickListener(this);
        eatLivingLayout.setOnClickListener(this);
        valuationLayout.setOnClickListener(this);
        add_times.setOnClickListener(this);
        delete_times.setOnClickListener(this);
        button.setOnClickListener(this);
    }
    /**
     * Location ids and contact details from the project-side request, sent on as extras at submit.
     * They stay null for HR users, because only getProjectPartInfo sets them.
     */
    String privinceId,cityId,countryId,linkname,linknumber,linkAddress,linkaddressDetail;
    private void getProjectPartInfo() {
        // Prefills company, project and work place for this login. When editing, this request and
        // initEditInfo run at the same time, so whichever response arrives later sets the shared
        // fields such as projectid and the work place ids.
        HttpMethods.getInstance().jobpostproject(new ProgressSubscriber<HttpResult<JobPostProjectInfo>>(this) {
            @Override
            public void onNext(final HttpResult<JobPostProjectInfo> result) {
                super.onNext(result);
                if (result.getStatus() == 0){
                    if (result.getData() != null){
                        privinceId = result.getData().getWprovinceid();
                        cityId = result.getData().getWcityid();
                        countryId = result.getData().getWcountyid();
                        linkname = result.getData().getConnectName();
                        linknumber = result.getData().getConnectPhone();
                        // linkAddress joins the province, city and county names with no separator.
                        linkAddress = result.getData().getWprovinnce()+result.getData().getWcity()+result.getData().getWcounty();
                        linkaddressDetail = result.getData().getDetailAddress();
                        companyName.setText(result.getData().getEnterpriseName());
                        projectName.setText(result.getData().getProjectName());
                        if (result.getData().getWprovinnce() != null){
                            workPlace.setText(result.getData().getWprovinnce()+result.getData().getWcity()+result.getData().getWcounty());
                        }
                        wprovinceid = result.getData().getWprovinceid();
                        wcityid = result.getData().getWcityid();
                        wcountyid = result.getData().getWcountyid();
                        projectid = result.getData().getProjectid();
                    }
                }
            }
        },userType, MyApplication.getInstance().getUserInfo().getLoginname());
    }
    /**
     * For HR users only the company name is prefilled; the project is picked from the list that
     * this response carries.
     */
    private void getHrInfo() {
        HttpMethods.getInstance().jobposthr(new ProgressSubscriber<HttpResult<JobPostHrInfo>>(this) {
            @Override
            public void onNext(final HttpResult<JobPostHrInfo> result) {
                super.onNext(result);
                if (result.getStatus() == 0){
                    if (result.getData() != null){
                        companyName.setText(result.getData().getEnterpriseName());
                        // The click listener is attached only after a successful response, so
                        // tapping projectName does nothing until then.
                        projectName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // names and ids are parallel arrays, so the picked position gives
                                // both the label and projectid.
                                final List<ProjectList> projectList = result.getData().getProjectList();
                                final String [] names = new String[projectList.size()];
                                final String [] ids = new String[projectList.size()];
                                for (int i = 0; i < projectList.size();i++){
                                    names[i] = projectList.get(i).getProjectName();
                                    ids[i] = projectList.get(i).getId();
                                }
                                click = new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        projectName.setText(names[position]);
                                        projectid = ids[position]+"";
                                        dialog.dismiss();
                                    }
                                };
                                dialog = new AlertDialogTools().listDialog(JobPostedActivity.this,names,click);
                            }
                        });
                    }
                }
            }
        },userType, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    /**
     * Item listener shared by every list picker, replaced each time a picker opens.
     */
    AdapterView.OnItemClickListener click;
    /**
     * Job list from the latest getJobs response, read by position when an item is picked.
     */
    List<JobsEntity> list;

    /**
     * Fetches all jobs each time the job row is tapped and opens a list dialog of their names. A
     * null data list opens no dialog.
     */
    private void getJobs() {
        HttpMethods.getInstance().alljobs(new ProgressSubscriber<HttpResult<List<JobsEntity>>>(JobPostedActivity.this) {
            @Override
            public void onNext(HttpResult<List<JobsEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                list = listHttpResult.getData();
                if (list == null) {
                    return;
                }
                String[] noticmember = new String[list.size()];
                for (int i = 0, total = list.size(); i < total; i++) {
                    noticmember[i] = list.get(i).getJobname();
                }
                click = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        postedJob.setText(list.get(position).getJobname());
                        // The chosen job's id is stored as text for the submit map.
                        jobid = list.get(position).getJobid()+"";
                        dialog.dismiss();
                    }
                };
                dialog = new AlertDialogTools().listDialog(JobPostedActivity.this, noticmember, click);
            }
        });
    }

    /**
     * Selected codes as strings, set by the pickers, the edit load or the project-side prefill,
     * and read when the next button builds the map. The head count and description are read
     * straight from their text fields instead.
     */
    public String jobid, counter, workway, wprovinceid, wcityid, wcountyid, estatus, paymentway, desc, projectid;

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.posted_job_layout:
                getJobs();
                break;
            case R.id.workway_layout:
                // The picked position becomes workway; for example, the second item stores "1".
                click = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        workWay.setText(ways[position]);
                        dialog.dismiss();
                        workway = position + "";
                    }
                };
                dialog = new AlertDialogTools().listDialog(JobPostedActivity.this, ways, click);
                break;
            case R.id.work_place_layout:
                // The wheel callback receives the area label and three ids. The fields are written
                // through JobPostedActivity.this because the parameters have the same names.
                WheelAreaPickerSelectListener listener = new WheelAreaPickerSelectListener() {
                    @Override
                    public void onSelected(String date, String wprovinceid, String wcityid, String wcountyid) {
                        workPlace.setText(date);
                        JobPostedActivity.this.wprovinceid = wprovinceid;
                        JobPostedActivity.this.wcityid = wcityid;
                        JobPostedActivity.this.wcountyid = wcountyid;
                    }

                    // Only cancel dismisses the dialog here; onSelected does not dismiss it
                    // itself.
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                };
                dialog = new AlertDialogTools().wheelDialog(JobPostedActivity.this, listener);
                break;
            case R.id.eat_living_layout:
                click = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        eatLiving.setText(args[position]);
                        dialog.dismiss();
                        estatus = position + "";
                    }
                };
                dialog = new AlertDialogTools().listDialog(JobPostedActivity.this, args, click);
                break;
            case R.id.valuation_layout:
                // Changing the payment mode discards all slots and starts again with one blank
                // slot, because the submit step reads amounts differently in each mode.
                click = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        valuation.setText(valuations[position]);
                        dialog.dismiss();
                        paymentway = position + "";
                        TYPE = position;
                        // changeType runs before the notify so the rows redraw in the new mode.
                        adapter.changeType(position);
                        worktimesentitys.clear();
                        WorkTimesEntity entity = new WorkTimesEntity();
                        worktimesentitys.add(entity);
                        TIMENUM = 1;
                        adapter.notifyDataSetChanged();
                        Utils.setListViewHeightBasedOnChildren(timesRecycler, adapter);
                    }
                };
                dialog = new AlertDialogTools().listDialog(JobPostedActivity.this, valuations, click);
                break;
            case R.id.add_times:
                // A payment mode must be picked before slots can be added, since checkInputTime
                // and the adapter depend on TYPE.
                if ("请选择".equals(valuation.getText().toString())) {
                    Toast.makeText(this, "请选择计价方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Caps the slots at 12, checked against TIMENUM rather than the list size.
                if (TIMENUM == 12) {
                    Toast.makeText(this, "最多添加12个时间段", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every existing slot must pass checkInputTime before a new one is added. If
                // parsing throws, the stack trace is printed and the slot is still added.
                try {
                    if(!(checkInputTime())){
                        Toast.makeText(this, "有未填写的时间段", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                TIMENUM++;
                WorkTimesEntity entity = new WorkTimesEntity();
                worktimesentitys.add(entity);
                adapter.notifyDataSetChanged();
                Utils.setListViewHeightBasedOnChildren(timesRecycler,adapter);
                break;
            case R.id.delete_times:
                // At least one slot is kept, and removal always takes the last slot.
                if (TIMENUM == 1) {
                    Toast.makeText(this, "最少保留一个时间段", Toast.LENGTH_SHORT).show();
                    return;
                }
                TIMENUM--;
                worktimesentitys.remove(worktimesentitys.size() - 1);
                adapter.notifyDataSetChanged();
                Utils.setListViewHeightBasedOnChildren(timesRecycler,adapter);
                break;
            case R.id.button:
                // SerializableMap wraps the plain map so it can travel in a Bundle as a single
                // Serializable extra.
                SerializableMap map = new SerializableMap();
                Map<String, String> map1 = new HashMap<String, String>();
                try {
                    if (checkInput()) {
                        // The id is sent only when flag is set as well as vcid, so an existing
                        // posting opened without flag is submitted without its id.
                        if (flag && vcid != null)
                            map1.put(vcidstr, vcid);
                        map1.put(usertypestr, userType);
                        map1.put(projectidstr, projectid);
                        map1.put(jobidstr, jobid);
                        map1.put(counterstr, postedNum.getText().toString());
                        map1.put(workwaystr, workway);
                        map1.put(wprovincestr, wprovinceid);
                        map1.put(wcitystr, wcityid);
                        map1.put(wcountystr, wcountyid);
                        map1.put(estatusstr, estatus);
                        map1.put(paymentwaystr, paymentway);
                        // Mode 0 joins start,end,amount for each slot with '*'; for example, two
                        // slots give "s1,e1,100*s2,e2,200". Cutting off the last '*' relies on
                        // there being at least one slot.
                        if (TYPE == 0) {
                            String timeStr = "";
                            for (int i = 0; i < worktimesentitys.size(); i++) {
                                timeStr = timeStr + worktimesentitys.get(i).getStarttime() + "," + worktimesentitys.get(i).getEndtime() + "," + worktimesentitys.get(i).getAmount() + "*";
                            }
                            timeStr = timeStr.substring(0, timeStr.length() - 1);
                            period = timeStr;
                            salary = "";
                        } else {
                            String timeStr = "";
                            for (int i = 0; i < worktimesentitys.size(); i++) {
                                timeStr = timeStr + worktimesentitys.get(i).getStarttime() + "," + worktimesentitys.get(i).getEndtime() + "*";
                            }
                            timeStr = timeStr.substring(0, timeStr.length() - 1);
                            period = timeStr;
                            salary = worktimesentitys.get(0).getAmount();
                        }
                        map1.put(periodstr, period);
                        map1.put(salarystr, salary);
                        map1.put(descstr, description.getText().toString());
                        for (String obj : map1.keySet()) {

                            map1.get(obj);
                        }
                        Intent intent = new Intent();
                        map.setMap(map1);
                        Bundle bundlemap = new Bundle();
                        bundlemap.putSerializable("map", map);
                        intent.putExtras(bundlemap);
                        // The loaded posting entity is attached only when editing.
                        if (vcid != null){
                            intent.putExtra("entity",jobPostEditInfoEntity);
                        }
                        // Project-side contact and location values go as separate extras; for HR
                        // users they are null.
                        intent.putExtra("privinceId",privinceId);
                        intent.putExtra("cityId",cityId);
                        intent.putExtra("countryId",countryId);
                        intent.putExtra("linkname",linkname);
                        intent.putExtra("linknumber",linknumber);
                        intent.putExtra("linkAddress",linkAddress);
                        intent.putExtra("linkaddressDetail",linkaddressDetail);
                        intent.setClass(JobPostedActivity.this, JobRequirementsActivity.class);
                        startActivity(intent);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Checks every slot in order and stops at the first problem, showing a message for it. A true
     * result from Utils.compareDate is treated as the start being after the end, as its message
     * says.
     */
    private boolean checkInputTime() throws ParseException {
        for (int i = 0; i < worktimesentitys.size(); i++) {
            WorkTimesEntity entity = worktimesentitys.get(i);
            // Mode 0 also rejects empty times and needs an amount in every slot.
            if (TYPE == 0) {
                if ("请选择".equals(entity.getStarttime().toString()) || "".equals(entity.getStarttime().toString())) {
                    Toast.makeText(JobPostedActivity.this, "请检查添加的工作开始时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if ("请选择".equals(entity.getEndtime().toString()) || "".equals(entity.getEndtime().toString())) {
                    Toast.makeText(JobPostedActivity.this, "请检查添加的工作结束时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (Utils.compareDate(entity.getStarttime().toString(), entity.getEndtime().toString())) {
                    Toast.makeText(JobPostedActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if ("".equals(entity.getAmount().toString())) {
                    Toast.makeText(JobPostedActivity.this, "请检查添加的薪资待遇", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                // Mode 1 checks the times only for the placeholder text, and needs an amount only
                // in the first slot, which is the one sent as the salary.
                if ("请选择".equals(entity.getStarttime().toString())) {
                    Toast.makeText(JobPostedActivity.this, "请检查添加的工作开始时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if ("请选择".equals(entity.getEndtime().toString())) {
                    Toast.makeText(JobPostedActivity.this, "请检查添加的工作结束时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (Utils.compareDate(entity.getStarttime().toString(), entity.getEndtime().toString())) {
                    Toast.makeText(JobPostedActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (i == 0 && "".equals(entity.getAmount().toString())) {
                    Toast.makeText(JobPostedActivity.this, "请检查添加的薪资待遇", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks the fields in screen order and shows a message only for the first failure. Text
     * fields count as missing when empty, and picker labels when they still show the 请选择
     * placeholder.
     */
    private boolean checkInput() throws ParseException {
        if ("".equals(companyName.getText().toString())) {
            Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(projectName.getText().toString())) {
            Toast.makeText(this, "请输入项目名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(postedJob.getText().toString())) {
            Toast.makeText(this, "请选择招用职位", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(postedNum.getText().toString())) {
            Toast.makeText(this, "请输入招用人数", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(workWay.getText().toString())) {
            Toast.makeText(this, "请选择工作方式", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(workPlace.getText().toString())) {
            Toast.makeText(this, "请选择工作地点", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(eatLiving.getText().toString())) {
            Toast.makeText(this, "请选择吃住情况", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(valuation.getText().toString())) {
            Toast.makeText(this, "请选择计价方式", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Time slots are checked before the description, so a bad slot is reported before a
        // missing description.
        if (!checkInputTime()) return false;
        if ("".equals(description.getText().toString())) {
            Toast.makeText(this, "请输入工作描述", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
