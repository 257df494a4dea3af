/*
 * Shows a worker's resume from the server: jobs, work mode, salary, title, certificate and honor
 * counts, project and education history, a self description and tag chips. onCreate reads the
 * arguments. onCreateView binds the views and then runs one of two fetches: the logged-in user's
 * own resume when flag is true, or the resume of the user named by managerid otherwise. Both
 * callbacks fill the same views and add one chip per tag through addView. The flag also picks
 * which activities the certificate and honor rows open. Only the managerid path wires the
 * add-label button, and its result clears the chips and fetches again.
 */
package com.bridador.rch.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.EmployerDetailEntity;
import com.bridador.rch.Entity.TabInfoList;
import com.bridador.rch.R;
import com.bridador.rch.activity.CertificateActivity;
import com.bridador.rch.activity.EmployeeCertificateActivity;
import com.bridador.rch.activity.EmployeeHonorActivity;
import com.bridador.rch.activity.EmployeeLabelsActivity;
import com.bridador.rch.activity.HonorActivity;
import com.bridador.rch.adapter.ProjectEducationAdapter;
import com.bridador.rch.adapter.ProjectExpAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.CustomViewPager;
import com.bridador.rch.view.FlowLayout;
import com.bridador.rch.view.SpaceItemDecoration;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.text.DecimalFormat;

public class EmpoyerResumeFragment extends com.bridador.rch.fragment.BaseFragment implements View.OnClickListener
{
    /**
     * Holds one chip per tag. addView appends to it, and only onActivityResult empties it, just
     * before it fetches again.
     */
    private FlowLayout flowlayout;
    private TextView jobs;
    private TextView workway;
    private TextView salary;
    private TextView title;
    private RelativeLayout certificate_layout;
    private TextView certifiNum;
    private RecyclerView projectRecycler;
    private RecyclerView educationRecycler;
    private ProjectExpAdapter adapter;
    private ProjectEducationAdapter adapters;
    private RelativeLayout honor_layout;
    private ExpandableTextView expandabletextview;
    private TextView honor;
    private LinearLayout addLabel;
    EmployerDetailEntity entity;

    /**
     * labelT, labelNum, inflater and view, like labelLayout below, are reassigned by every addView
     * call, so they only refer to the last chip added.
     */
    public TextView labelT,labelNum;
    public LayoutInflater inflater;
    public View view;
    private LinearLayout labelLayout;
    /**
     * Stays empty when there are no arguments. It is used as the user id for the detail fetch, the
     * refetch and the certificate and honor screens.
     */
    String managerId = "";
    /**
     * True shows the logged-in user's own resume. False shows the user given by managerId.
     */
    private boolean flag;
    /**
     * Set only by the one-argument constructor. It is null after the no-argument constructor, and
     * onCreateView checks for that case.
     */
    CustomViewPager vp;

    public EmpoyerResumeFragment(CustomViewPager vp){
        this.vp = vp;
    }

    public EmpoyerResumeFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, flag stays false and the fragment fetches by an empty id. If the
        // arguments lack "managerid", Bundle.getString returns null and managerId becomes null.
        if (getArguments()!=null){
            managerId = getArguments().getString("managerid");
            flag = getArguments().getBoolean("flag",false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empolyer_resume, container, false);
        // Registers this page's root view with the pager under position 0.
        if (vp != null)
            vp.setObjectForPosition(view,0);
        // Views must be bound before either fetch starts, because both callbacks write into them.
        findviewbyid(view);
        if (flag){
            NetData();
            // The add-label button is hidden for the own-resume view. Its listener is only set in
            // NetData(String).
            addLabel.setVisibility(View.GONE);
        }else {
            NetData(managerId);
        }
        return view;
    }

    private void findviewbyid(View view) {
        jobs = (TextView)view.findViewById(R.id.jobs);
        workway = (TextView)view.findViewById(R.id.workway);
        salary = (TextView)view.findViewById(R.id.salary);
        title = (TextView)view.findViewById(R.id.title);
        certificate_layout = (RelativeLayout)view.findViewById(R.id.certificate_layout);
        certificate_layout.setOnClickListener(this);
        certifiNum = (TextView)view.findViewById(R.id.certifinum);
        projectRecycler = (RecyclerView)view.findViewById(R.id.project_exp);
        projectRecycler.setLayoutManager(new LinearLayoutManager((getActivity())));
        projectRecycler.addItemDecoration(new SpaceItemDecoration(1));
        educationRecycler = (RecyclerView)view.findViewById(R.id.education_recycler);
        educationRecycler.setLayoutManager(new LinearLayoutManager((getActivity())));
        educationRecycler.addItemDecoration(new SpaceItemDecoration(1));
        expandabletextview = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
        honor = (TextView)view.findViewById(R.id.honor);
        honor_layout = (RelativeLayout)view.findViewById(R.id.honor_layout);
        honor_layout.setOnClickListener(this);
        addLabel = (LinearLayout) view.findViewById(R.id.add_labels);
        flowlayout = (FlowLayout) view.findViewById(R.id.flow_layout);
    }

    //获取指定用户的简历详情
    private void NetData(String managerid) {
        // The callback acts only on status 0 with non-null data. For other statuses nothing
        // changes here beyond what ProgressSubscriber.onNext does.
        HttpMethods.getInstance().employerDetail(new ProgressSubscriber<HttpResult<EmployerDetailEntity>>(getActivity()) {
            @Override
            public void onNext(HttpResult<EmployerDetailEntity> result) {
                super.onNext(result);
                if (result.getStatus() == 0) {
                    if (result.getData() == null)
                        return;
                    else {
                        EmployerDetailEntity entity = result.getData();
                        String di = "";
                        // Joins the job names with commas, then drops the trailing one. For
                        // ["A","B"] it builds "A,B," and keeps "A,B". An empty array gives "",
                        // which the length check leaves alone. getJobList() must not return null.
                        for (int i = 0; i < entity.getJobList().length; i++) {
                            String b = entity.getJobList()[i] + ",";
                            di += b;
                        }
                        String s = di.length() > 0 ? di.substring(0, di.length() - 1) : di;
                        jobs.setText(s);
                        // Only codes "0", "1" and "2" set a label, and any other code keeps the
                        // previous text. getWorkway() must not be null, since equals is called on
                        // it.
                        if (entity.getWorkway().equals("0")) {
                            workway.setText("远程");
                        } else if (entity.getWorkway().equals("1")) {
                            workway.setText("到场");
                        } else if (entity.getWorkway().equals("2")) {
                            workway.setText("不限");
                        }
                        salary.setText(entity.getSalaryWithUnit());
                        title.setText(entity.getTitle());
                        certifiNum.setText(entity.getCertifiNum() + "项证书");
                        // New adapters are built for each response, so each fetch fully replaces
                        // both lists.
                        adapter = new ProjectExpAdapter(entity.getProjectExp());
                        projectRecycler.setAdapter(adapter);
                        adapters = new ProjectEducationAdapter(entity.getEducationExp());
                        educationRecycler.setAdapter(adapters);
                        expandabletextview.setText(entity.getSelfComment());
                        honor.setText(entity.getPrizeNum() + "项证书");

                        // Chips are appended rather than replaced, so running this fetch again
                        // without clearing flowlayout would show every tag twice. That is why
                        // onActivityResult clears it first.
                        for (TabInfoList infoList : entity.getTabInfoList()) {
                            addView(infoList.getTabName(), infoList.getTabNum()+"");
                        }
                        // The listener is installed only after a successful load. It sends the
                        // loaded login name as "worker" with request code 0, which is the code
                        // onActivityResult checks.
                        addLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent().setClass(getActivity(), EmployeeLabelsActivity.class);
                                intent.putExtra("worker",(entity.getLoginname()));
                                startActivityForResult(intent,0);
                            }
                        });
                    }
                }
            }
        }, managerid);
    }
    //获取当前登录用户的简历详情
    private void NetData() {
        // Renders the same way as NetData(String), minus the add-label listener. The resume is
        // requested by the login name stored in MyApplication's user info, which must already be
        // set.
        HttpMethods.getInstance().employerResume(new ProgressSubscriber<HttpResult<EmployerDetailEntity>>(getActivity()) {
            @Override
            public void onNext(HttpResult<EmployerDetailEntity> result) {
                super.onNext(result);
                if (result.getStatus() == 0) {
                    if (result.getData() == null)
                        return;
                    else {
                        DecimalFormat df = new DecimalFormat("00.0%");
                        EmployerDetailEntity entity = result.getData();
                        String[] strings =  entity.getJobList();
                        String jobs_st = "";
                        for (int i = 0; i < entity.getJobList().length; i++) {
                            String b = strings[i] + ",";
                            jobs_st += b;
                        }
                        String ss = jobs_st.length() > 0 ? jobs_st.substring(0, jobs_st.length() - 1) : jobs_st;
                        jobs.setText(ss);
                        if (entity.getWorkway().equals("0")) {
                            workway.setText("远程");
                        } else if (entity.getWorkway().equals("1")) {
                            workway.setText("到场");
                        } else if (entity.getWorkway().equals("2")) {
                            workway.setText("不限");
                        }
                        salary.setText(entity.getSalaryWithUnit());
                        title.setText(entity.getTitle());
                        certifiNum.setText(entity.getCertifiNum() + "项证书");
                        adapter = new ProjectExpAdapter(entity.getProjectExp());
                        projectRecycler.setAdapter(adapter);
                        adapters = new ProjectEducationAdapter(entity.getEducationExp());
                        educationRecycler.setAdapter(adapters);
                        expandabletextview.setText(entity.getSelfComment());
                        honor.setText(entity.getPrizeNum() + "项证书");

                        // Tags are appended here too. This path has no refetch, so nothing clears
                        // the flow layout.
                        for (TabInfoList infoList : entity.getTabInfoList()) {
                            addView(infoList.getTabName(), infoList.getTabNum()+"");
                        }
                    }
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());

    }

    /**
     * Inflates one chip from label_layout, sets the tag name and count, and appends it to
     * flowlayout. The fragment must be attached, because the inflater comes from getActivity().
     */
    public void addView(String tabName,String tabNun){
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.label_layout,null);
        labelLayout = (LinearLayout) view.findViewById(R.id.layout);
        labelT = (TextView) view.findViewById(R.id.text);
        labelNum = (TextView) view.findViewById(R.id.num);
        // Inflating with a null parent gives the root no layout params. So the inner layout's
        // params are reused, set to wrap content with pixel margins of 10 left, 5 right, 10 top
        // and 10 bottom, and applied to the root before it is added.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) labelLayout.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 5;
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;
        labelT.setText(tabName);
        labelNum.setText(tabNun);
        view.setLayoutParams(layoutParams);
        flowlayout.addView(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes only from the add-label listener in NetData(String), so this reload
        // always goes by managerId.
        if (requestCode==0&&resultCode==0){
            flowlayout.removeAllViews();
            NetData(managerId);
        }
    }

    @Override
    public void onClick(View v) {
        // The flag picks the screen. The own-resume screens get flag=true, and the others get
        // managerId to show.
        switch (v.getId()){
            case R.id.certificate_layout:
                if (flag)
                    startActivity(new Intent().setClass(getActivity(), EmployeeCertificateActivity.class).putExtra("flag",true));
                else
                    startActivity(new Intent().setClass(getActivity(), CertificateActivity.class).putExtra("managerid",managerId));
                break;
            case R.id.honor_layout:
                if (flag)
                    startActivity(new Intent().setClass(getActivity(), EmployeeHonorActivity.class).putExtra("flag",true));
                else
                    startActivity(new Intent().setClass(getActivity(), HonorActivity.class).putExtra("managerid",managerId));
                break;
        }

    }
}
