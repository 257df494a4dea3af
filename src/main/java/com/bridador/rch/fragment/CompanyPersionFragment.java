/*
 * Shows the company user's profile page: a zooming header with avatar, nickname and verification
 * status above a grid of entries that open order lists, job screens, payment, favourites and
 * settings. onCreateView builds the header and content views, binds them, sizes the header and,
 * when a user is logged in, fetches profile data. Tapping the avatar starts a capture-or-pick flow
 * through CameraTool, and onActivityResult takes the photo through cropping. The cropped file is
 * then uploaded on a background thread, with onSuccess showing it again. The job-post entry first
 * asks the server for the company's review state and only opens the posting screen when that state
 * allows it.
 */
package com.bridador.rch.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bridador.rch.Entity.JobPostProjectInfo;
import com.bridador.rch.Entity.MyInfoInfo;
import com.bridador.rch.R;
import com.bridador.rch.activity.CompanyCollectActivity;
import com.bridador.rch.activity.CompanyEditActivity;
import com.bridador.rch.activity.CompanyOrderListActivity;
import com.bridador.rch.activity.CompanyOrdersActivity;
import com.bridador.rch.activity.CompanyPayActivity;
import com.bridador.rch.activity.JobManagerActivity;
import com.bridador.rch.activity.JobPostedActivity;
import com.bridador.rch.activity.ProjectDepartmentEditActivity;
import com.bridador.rch.activity.SchedulActivity;
import com.bridador.rch.activity.SettingActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.http.RequestWithImageSuccessListener;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.CameraTool;
import com.bridador.rch.tools.DebugTools;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.tools.MyImageUtils;
import com.bridador.rch.tools.UriUtils;
import com.bridador.rch.view.PullToZoomScrollViewEx;
import com.bridador.rch.view.RoundImageView;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONException;

/**
 * 描述：企业-我的（个人主页）
 */
public class CompanyPersionFragment extends PermissionStateFragment implements View.OnClickListener,RequestWithImageSuccessListener {
    /**
     * Views bound by findviewbyid, which must run before any click or network callback touches
     * them.
     */
    private RoundImageView header;
    private TextView name,wanshan;
    private LinearLayout stayOrder,stayEmployed,stayComplete,stayAccept,editLayout,payLayout,setting,company_collects;
    private LinearLayout orders,jobPost,jobManager,schedule_layout;
    private PullToZoomScrollViewEx scrollView;
    private View cameraView;
    /**
     * Holds the most recent alert so that its button listener can dismiss it; each review-state
     * case in validateCompleteCompanyMessage replaces it.
     */
    Dialog dialog;
    /**
     * Relative upload path handed to HttpMethods.uploadImages by saveInfo.
     */
    String uri = "info/worker/baseinfo/avatar";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three inflated parts are attached by loadViewForCode before findviewbyid runs,
        // because findviewbyid looks its views up inside the header and content views of the
        // scroll view.
        View view = inflater.inflate(R.layout.fragment_persional,null);
        loadViewForCode(view);
        findviewbyid(view);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        // Header keeps a 14:9 ratio to the screen width, e.g. 1080 px wide gives 1080 / 14 =
        // 77.14, times 9 = 694.28, cast down to 694 px high.
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(screenWidth,
                (int) (9.0F * (screenWidth / 14.0F)));
        scrollView.setHeaderLayoutParams(localObject);
        // With no logged-in user, no profile request is sent and the job-post entry keeps its
        // layout visibility.
        if (MyApplication.getInstance().getUserInfo()!=null){
            getData();
            // The job-post entry is shown only for user type "2" and hidden for every other type.
            if("2".equals(MyApplication.getInstance().getUserInfo().getUsertype())){
                jobPost.setVisibility(View.VISIBLE);
            }else {
                jobPost.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Asks the server for the company's review state using the stored user type and login name,
     * and reacts in onNext: state 1 opens JobPostedActivity with the "flag" extra set to true.
     * States 0, 2 and 3 show a one-button notice that only closes itself. State 4 opens
     * ProjectDepartmentEditActivity and shows a notice. A non-zero status, null data or any other
     * state does nothing.
     */
    private void validateCompleteCompanyMessage() {
        HttpMethods.getInstance().jobpostproject(new ProgressSubscriber<HttpResult<JobPostProjectInfo>>(CompanyPersionFragment.this.getActivity()) {
            @Override
            public void onNext(HttpResult<JobPostProjectInfo> result) {
                super.onNext(result);
                // Only a successful reply with data is acted on; errors are left to
                // ProgressSubscriber.
                if (result.getStatus() == 0 && result.getData() != null) {

                    switch (result.getData().getCheckStatus()) {
                        case 0://企业信息未审核
                            dialog=new AlertDialogTools().dialog(getActivity(), "系统提示", "操作失败，企业信息未审核", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            break;
                        case 1://企业信息已审核
                            CompanyPersionFragment.this.startActivity(new Intent().setClass(CompanyPersionFragment.this.getActivity(), JobPostedActivity.class).putExtra("flag", true));
                            break;
                        case 2://企业信息审核未通过
                            dialog=new AlertDialogTools().dialog(getActivity(), "系统提示", "操作失败，企业信息审核未通过", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;

                        case 3://信息待审核
                            dialog=new AlertDialogTools().dialog(getActivity(), "系统提示", "操作失败，企业信息未审核", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;

                        case 4://尚未完善企业信息
                            startActivity(new Intent(getActivity(),ProjectDepartmentEditActivity.class));
                            dialog=new AlertDialogTools().dialog(getActivity(), "系统提示", "请先完善企业信息", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(getActivity(), ProjectDepartmentEditActivity.class));
                                    dialog.dismiss();
                                }
                            });
                            break;

                    }
                }
            }
        }, MyApplication.getInstance().getUserInfo().getUsertype(), MyApplication.getInstance().getUserInfo().getLoginname());
    }

    /**
     * Fetches profile data for the logged-in login name and fills the header. The avatar URL is
     * HttpMethods.IMAGE_URL followed by the returned icon path.
     */
    private void getData() {
        HttpMethods.getInstance().myinfo(new ProgressSubscriber<HttpResult<MyInfoInfo>>(getActivity()) {
            @Override
            public void onNext(HttpResult<MyInfoInfo> result) {
                super.onNext(result);
                if (result.getStatus()==0&&result.getData()!=null){
                    ImageUtils.loadHeaderImage(getActivity(),HttpMethods.IMAGE_URL +result.getData().getIcon(), header);
                    // A null or empty nickname falls back to a fixed placeholder text.
                    if (result.getData().getNickname() != null && !result.getData().getNickname().equals("")) {
                        name.setText(result.getData().getNickname());
                    } else {
                        name.setText("未完善企业信息");

                    }
                    /**
                     *
                     实名认证状态:0 未提交 1 已通过 2 未通过
                     */
                    if (result.getData().getStatus()==0){
                        wanshan.setText("完善企业信息");
                    }else  if (result.getData().getStatus()==1){
                        wanshan.setText("信息已认证");
                    }else  if (result.getData().getStatus()==2){
                        wanshan.setText("审核失败，重新提交");
                    }
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    /**
     * Header-area views (avatar, name, status label, edit entry) come from the header view, and
     * all other entries come from the pull root view. Every bound view routes clicks to onClick
     * here.
     */
    private void findviewbyid(View view) {
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        header = (RoundImageView) scrollView.getHeaderView().findViewById(R.id.iv_user_head);
        name= (TextView) scrollView.getHeaderView().findViewById(R.id.tv_user_name);
        wanshan= (TextView) scrollView.getHeaderView().findViewById(R.id.wanshan);
        stayOrder= (LinearLayout) scrollView.getPullRootView().findViewById(R.id.stay_order);
        stayEmployed= (LinearLayout) scrollView.getPullRootView().findViewById(R.id.stay_employed);
        editLayout= (LinearLayout) scrollView.getHeaderView().findViewById(R.id.edit_resume_layout);
        stayComplete= (LinearLayout) scrollView.getPullRootView().findViewById(R.id.stay_completed);
        stayAccept= (LinearLayout) scrollView.getPullRootView().findViewById(R.id.stay_accept);
        orders= (LinearLayout) scrollView.getPullRootView().findViewById(R.id.allorders);
        schedule_layout= (LinearLayout) scrollView.getPullRootView().findViewById(R.id.schedule_layout);
        jobPost= (LinearLayout) scrollView.getPullRootView().findViewById(R.id.job_post_layout);
        jobManager= (LinearLayout) scrollView.getPullRootView().findViewById(R.id.job_manager_layout);
        payLayout= (LinearLayout) scrollView.getPullRootView().findViewById(R.id.pay_layout);
        setting= (LinearLayout) scrollView.getPullRootView().findViewById(R.id.setting);
        company_collects= (LinearLayout) scrollView.getPullRootView().findViewById(R.id.company_collects);

        stayOrder.setOnClickListener(this);
        stayEmployed.setOnClickListener(this);
        stayComplete.setOnClickListener(this);
        stayAccept.setOnClickListener(this);
        orders.setOnClickListener(this);
        jobPost.setOnClickListener(this);
        jobManager.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        header.setOnClickListener(this);
        setting.setOnClickListener(this);
        company_collects.setOnClickListener(this);
        schedule_layout.setOnClickListener(this);
    }

    /**
     * Inflates the header, zoom and content layouts with no parent and hands them to the scroll
     * view. This is a local lookup; the scrollView field is set afterwards in findviewbyid.
     */
    private void loadViewForCode(View view) {

        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.company_profile_head_view, null, false);
        View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_zoom_view, null, false);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.company_profile_content_view, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);

    }

    @Override
    public void onClick(View v) {

        // The four order-state entries all open CompanyOrderListActivity and differ only in the
        // "pos" extra, 0 to 3.
        switch (v.getId()) {
            case R.id.stay_order:
                startActivity(new Intent().setClass(getActivity(),CompanyOrderListActivity.class).putExtra("pos",0));
                break;
            case R.id.stay_employed:
                startActivity(new Intent().setClass(getActivity(),CompanyOrderListActivity.class).putExtra("pos",1));
                break;
            case R.id.stay_completed:
                startActivity(new Intent().setClass(getActivity(),CompanyOrderListActivity.class).putExtra("pos",2));
                break;
            case R.id.stay_accept:
                startActivity(new Intent().setClass(getActivity(),CompanyOrderListActivity.class).putExtra("pos",3));
                break;
            case R.id.allorders:
                startActivity(new Intent().setClass(getActivity(),CompanyOrdersActivity.class));
                break;
            case R.id.job_manager_layout:
                startActivity(new Intent().setClass(getActivity(),JobManagerActivity.class));
                break;
            case R.id.schedule_layout:
                startActivity(new Intent().setClass(getActivity(),SchedulActivity.class));
                break;
            case R.id.job_post_layout:
              // The posting screen is not opened directly; validateCompleteCompanyMessage decides
              // from the server's review state.
              validateCompleteCompanyMessage();
                break;
            case R.id.edit_resume_layout:
                // User type "3" edits company details, type "2" edits project-department details,
                // and any other type does nothing.
                if("3".equals(MyApplication.getInstance().getUserInfo().getUsertype())){
                    startActivity(new Intent().setClass(getActivity(), CompanyEditActivity.class));
                }else  if("2".equals(MyApplication.getInstance().getUserInfo().getUsertype())){
                    startActivity(new Intent().setClass(getActivity(), ProjectDepartmentEditActivity.class));
                }

            break;
            case R.id.pay_layout:
                startActivity(new Intent().setClass(getActivity(), CompanyPayActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent().setClass(getActivity(), SettingActivity.class));
                break;
            case R.id.iv_user_head:
                // The tapped view is kept so granted can call CameraTool again with the same view
                // once a permission comes through.
                this.cameraView = v;
                CameraTool.getInstance(CompanyPersionFragment.this, v);
                break;
            case R.id.company_collects:
                startActivity(new Intent().setClass(getActivity(), CompanyCollectActivity.class));
                break;
            default:
                break;

        }

    }

    @Override
    public void granted(Intent intent) {
        CameraTool.getInstance(CompanyPersionFragment.this, cameraView);
    }

    @Override
    public void denied(Intent intent) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only RESULT_OK results are handled. A camera shot goes to cropping, a gallery pick is turned
     * into a FileProvider URI and cropped, and a finished crop is shown and uploaded.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:

                switch (requestCode) {
                    case 17://拍摄图片后
                        // The original shot is added to the gallery, then cropped from
                        // CameraTool.imgUriOri.
                        addPicToGallery(CameraTool.imgPathOri);
                        cropPhoto(CameraTool.imgUriOri, true);
                        break;
                    case 51://裁剪图片后
                        addPicToGallery(imgPathCrop);
                        // Read and write grants on the crop output URI are withdrawn once cropping
                        // is finished.
                        getActivity().revokeUriPermission(imgUriCrop,Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        MyImageUtils.imageViewSetPic(header, BaseFragment.imgPathCrop);
                        // The upload runs on a new thread so the multipart request stays off the
                        // main thread. The header already shows the cropped file before the upload
                        // starts.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    saveInfo(imgPathCrop);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case 34://从相册选择后
                        // A null result intent means nothing was picked, so nothing is cropped.
                        if (data != null) {
                            Uri uri = data.getData();
                            // The picked content URI is resolved to a file path and wrapped in a
                            // FileProvider URI under the authority "<package name>.provider"
                            // before cropping.
                            String path = UriUtils.formatUri(getActivity(), uri);
                            File file = new File(path);
                            Uri uriForFile = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()+".provider", file);
                            cropPhoto(uriForFile, true);
                        }
                        break;

                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

//保存头像信息
    private void saveInfo(String path) throws IOException {

        // Builds a multipart body with an "avatar" part, sent as image/jpeg, and a UTF-8 "userid"
        // part, then posts it to the uri path with this fragment as the listener. If building the
        // file part throws, it is only logged and the body is sent with just the user id.
        MultipartEntity entityBuilder = new MultipartEntity();
        try {
            File file = new File(path);
            entityBuilder.addPart("avatar", new FileBody(file, "image/jpeg"));
        } catch (Exception e) {
            DebugTools.e("Image", "头像选择出错");
        }
        entityBuilder.addPart("userid", new StringBody(MyApplication.getInstance().getUserInfo().getUserid(), Charset.forName("UTF-8")));

        try {
            HttpMethods.getInstance().uploadImages(getActivity(), uri, entityBuilder, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        // The upload finishes off the main thread, so the callback returns if the fragment is no
        // longer attached and otherwise switches to the UI thread.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyImageUtils.imageViewSetPic(header, BaseFragment.imgPathCrop);
            }
        });

    }

    @Override
    public void onFail() {

    }
}
