/*
 * Builds the worker profile screen: a zooming pull scroll view whose header holds the avatar, name
 * and resume buttons, and whose content holds menu rows that onClick routes to other activities.
 * On creation it assembles the header, zoom and content views, binds and wires every row, and
 * sizes the header to the screen width. When a user is logged in, it fetches profile info that
 * fills the name and avatar and reveals the qingjia, kaoqin and jiaban buttons according to the
 * returned permissions. Avatar changes flow through onActivityResult: a camera or gallery image is
 * cropped, the crop is shown and uploaded on a background thread, and onSuccess redraws it on the
 * UI thread.
 */
package com.bridador.rch.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bridador.rch.Entity.MyInfoInfo;
import com.bridador.rch.R;
import com.bridador.rch.activity.AccountAmountActivity;
import com.bridador.rch.activity.BankCardActivity;
import com.bridador.rch.activity.CompanyTalentPoolDetailActivity;
import com.bridador.rch.activity.EmployeeCollectActivity;
import com.bridador.rch.activity.EmployeeEditActivity;
import com.bridador.rch.activity.EmployeeGongZiManagerActivity;
import com.bridador.rch.activity.EmployeeJiaBanManagerActivity;
import com.bridador.rch.activity.EmployeeKaoQinActivity;
import com.bridador.rch.activity.EmployeeLeavesActivity;
import com.bridador.rch.activity.EmployeeOrdersActivity;
import com.bridador.rch.activity.EmployeePayActivity;
import com.bridador.rch.activity.OrderListActivity;
import com.bridador.rch.activity.SettingActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.http.RequestWithImageSuccessListener;
import com.bridador.rch.port.LabelEntity;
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
import java.util.List;

import org.json.JSONException;

/**
 * Serves as click listener for every bound row and as the upload callback passed by saveInfo.
 * cropPhoto, addPicToGallery, imgPathCrop, imgUriCrop and deploying are not declared here and come
 * from PermissionStateFragment.
 */
public class EmployeePersonalFragment extends  PermissionStateFragment implements
		View.OnClickListener ,RequestWithImageSuccessListener{
	/**
	 * Recreated on each avatar tap and in granted. It is not read back anywhere in this class.
	 */
	CameraTool cameraTool;
	private Button mPreview, mRefresh;
	private LinearLayout orders;
	private LinearLayout setting;
	// upload head pic
	private RoundImageView header;

	// pull scrollview layouts
	private LinearLayout editLayout;
	private LinearLayout stayOrder;
	private LinearLayout stayEmployed;
	private LinearLayout stayComplete;
	private LinearLayout stayAccept;
	private LinearLayout accountAmount;
	private LinearLayout mypay;
	private LinearLayout cardLayout;
	private LinearLayout gongzi_manager_l;
	private LinearLayout employee_collect;
	DisplayMetrics localDisplayMetrics;
	private TextView name;
	private PullToZoomScrollViewEx scrollView;
	private LinearLayout order_layout;
    private RadioGroup radiogroup;
    private RadioButton qingjia,kaoqin,jiaban;
    /**
     * Starts true and is only ever set false, when the profile fetch answers status 1. While
     * false, the gongzi_manager_l, my_bank_card and account_amount rows show a toast instead of
     * opening.
     */
    private boolean perfectFlag = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_persional,null);

		// Must run before findviewbyid, which looks views up inside the header and pull root views
		// that this call installs on the scroll view.
		loadViewForCode(view);
		findviewbyid(view);
		localDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		int i = localDisplayMetrics.widthPixels;
		// Header keeps a 14:9 width-to-height ratio. For example, a width of 1080 gives 1080 / 14
		// = 77.14, times 9 = 694.29, truncated to 694 pixels.
		LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(i, (int)(9.0F * (i / 14.0F)));
		scrollView.setHeaderLayoutParams(localObject);
		// The request sends the login name, so it is skipped when no user is stored. The name and
		// avatar then keep their layout defaults.
		if (MyApplication.getInstance().getUserInfo() !=null) {
			getData();
		}
		return view;
	}


	private void getData() {
		HttpMethods.getInstance().myinfo(new ProgressSubscriber<HttpResult<MyInfoInfo>>(getActivity()) {
			@Override
			public void onNext(HttpResult<MyInfoInfo> result) {
				super.onNext(result);
				// Status 0 with data fills the header. Status 1 only clears perfectFlag. Any other
				// status leaves the screen untouched.
				if (result.getStatus() == 0 && result.getData() != null){
					// Builds the avatar address by plain concatenation of IMAGE_URL and the icon
					// path returned by the server.
					ImageUtils.loadHeaderImage(EmployeePersonalFragment.this.getActivity(), HttpMethods.IMAGE_URL + result.getData().getIcon(), header);
					// Falls back to fixed placeholder text when the nickname is null or empty.
					if(result.getData().getNickname() !=null && !result.getData().getNickname().equals("")){
						name.setText(result.getData().getNickname());
					}else{
						name.setText("未完善我的简历");
					}
					String[] role_permissions  = result.getData().getPermissions();

					// Each recognised permission string reveals its own button plus the shared
					// radiogroup. Unknown strings are skipped, so with no match the group keeps
					// its layout visibility.
					if(role_permissions.length != 0){
						for(int i=0;i<role_permissions.length;i++){
							switch (role_permissions[i]){
								case "clock" :
									kaoqin.setVisibility(View.VISIBLE);
									radiogroup.setVisibility(View.VISIBLE);
									break;
								case "leave" :
									qingjia.setVisibility(View.VISIBLE);
									radiogroup.setVisibility(View.VISIBLE);
									break;
								case "overtime" :
									jiaban.setVisibility(View.VISIBLE);
									radiogroup.setVisibility(View.VISIBLE);
									break;
								default:break;
							}
						}

					}
				}else if(result.getStatus() == 1){
					perfectFlag = false;
				}
			}
		},MyApplication.getInstance().getUserInfo().getLoginname());
	}
	private void findviewbyid(View view) {
		radiogroup = view.findViewById(R.id.radiogroup);
		scrollView = view.findViewById(R.id.scroll_view);
		// Header widgets are looked up in the header view that loadViewForCode installed, not in
		// the fragment layout itself.
		header = scrollView.getHeaderView().findViewById(R.id.iv_user_head);
		name = scrollView.getHeaderView().findViewById(R.id.tv_user_name);
		mPreview = scrollView.getHeaderView().findViewById(R.id.preview);
		mRefresh = scrollView.getHeaderView().findViewById(R.id.refresh);
		editLayout = scrollView.getHeaderView().findViewById(R.id.edit_resume_layout);

		// operations item layout
		stayOrder = scrollView.getPullRootView().findViewById(R.id.stay_order);
		stayEmployed = scrollView.getPullRootView().findViewById(R.id.stay_employed);
		stayComplete = scrollView.getPullRootView().findViewById(R.id.stay_completed);
		stayAccept = scrollView.getPullRootView().findViewById(R.id.stay_accept);
		order_layout  = scrollView.getPullRootView().findViewById(R.id.order_layout);
		orders= scrollView.getPullRootView().findViewById(R.id.allorders);
		setting = scrollView.getPullRootView().findViewById(R.id.setting);
		cardLayout = scrollView.getPullRootView().findViewById(R.id.my_bank_card);
		gongzi_manager_l = scrollView.getPullRootView().findViewById(R.id.gongzi_manager_l);
		mypay = scrollView.getPullRootView().findViewById(R.id.mypay);
		employee_collect = scrollView.getPullRootView().findViewById(R.id.employee_collect);
		qingjia = scrollView.getPullRootView().findViewById(R.id.qingjia);
		kaoqin = scrollView.getPullRootView().findViewById(R.id.kaoqin);
		jiaban = scrollView.getPullRootView().findViewById(R.id.jiaban);

		// When usertype equals "4", hides the preview and refresh buttons, the order rows, the
		// collect row and mypay. Their listeners below are still attached, but views that are GONE
		// receive no taps.
		if(MyApplication.getInstance().getUserInfo() != null && MyApplication.getInstance().getUserInfo().getUsertype().equals("4")){
			mPreview.setVisibility(View.GONE);
			mRefresh.setVisibility(View.GONE);
			orders.setVisibility(View.GONE);
			order_layout.setVisibility(View.GONE);
			employee_collect.setVisibility(View.GONE);
			mypay.setVisibility(View.GONE);
		}

		cardLayout.setOnClickListener(this);
		stayOrder.setOnClickListener(this);
		stayEmployed.setOnClickListener(this);
		stayComplete.setOnClickListener(this);
		stayAccept.setOnClickListener(this);
		orders.setOnClickListener(this);
		mPreview.setOnClickListener(this);
		mRefresh.setOnClickListener(this);

		editLayout.setOnClickListener(this);
		setting.setOnClickListener(this);
		mypay.setOnClickListener(this);
		header.setOnClickListener(this);
		qingjia.setOnClickListener(this);
		kaoqin.setOnClickListener(this);
		jiaban.setOnClickListener(this);
		employee_collect.setOnClickListener(this);
		gongzi_manager_l.setOnClickListener(this);
	}

	private void loadViewForCode(View paramView) {
		PullToZoomScrollViewEx localPullToZoomScrollViewEx = paramView.findViewById(R.id.scroll_view);
		// Reuses paramView to hold the inflated header. All three views are inflated without a
		// parent, and the scroll view attaches them below.
		paramView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_head_view, null);
		View localView1 = LayoutInflater.from(getActivity()).inflate(R.layout.profile_zoom_view, null);
		View localView2 = LayoutInflater.from(getActivity()).inflate(R.layout.profile_content_view, null);
		// accountAmount is bound and wired here, directly from the content view, rather than in
		// findviewbyid.
		findViewFromContentById(localView2);
		localPullToZoomScrollViewEx.setHeaderView(paramView);
		localPullToZoomScrollViewEx.setZoomView(localView1);
		localPullToZoomScrollViewEx.setScrollContentView(localView2);
	}

	private void findViewFromContentById(View view) {
		accountAmount = view.findViewById(R.id.account_amount);
		accountAmount.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.jiaban:
				startActivity(new Intent().setClass(getActivity(), EmployeeJiaBanManagerActivity.class));
				break;
			case R.id.kaoqin:
				startActivity(new Intent().setClass(getActivity(), EmployeeKaoQinActivity.class));
				break;
			case R.id.qingjia:
				startActivity(new Intent().setClass(getActivity(), EmployeeLeavesActivity.class));
				break;
			case R.id.gongzi_manager_l:
				// This gate appears on three rows: it returns when deploying() is true, and it
				// shows a toast instead of navigating when perfectFlag is false.
				if(deploying()) return;
				if(!perfectFlag){
					Toast.makeText(this.getActivity(),"请先完善简历信息",Toast.LENGTH_SHORT).show();
					return;
				}
				startActivity(new Intent().setClass(getActivity(), EmployeeGongZiManagerActivity.class));
				break;
			case R.id.employee_collect:
				startActivity(new Intent().setClass(getActivity(), EmployeeCollectActivity.class));
				break;
			case R.id.refresh:
                refreshResume();
				break;
			case R.id.iv_user_head: // upload head pic
				// Avatar tap hands this fragment and the header view to CameraTool. The chosen
				// image comes back through onActivityResult.
				cameraTool = CameraTool.getInstance(this,header);

				break;
			case R.id.preview: // preview resume
				startActivity(new Intent().setClass(getActivity(),
						CompanyTalentPoolDetailActivity.class).putExtra("jobid", "").putExtra("flag",true));
				break;
			case R.id.edit_resume_layout:
				Bundle bundle = new Bundle();
				bundle.putString("flag","gone");
				// EmployeeEditActivity receives its "flag" value inside a nested Bundle under the
				// key "bundle", not as a direct extra.
				startActivity(new Intent().setClass(getActivity(), EmployeeEditActivity.class).putExtra("bundle",bundle));
				break;
			case R.id.allorders: // see all orders
				startActivity(new Intent().setClass(getActivity(), EmployeeOrdersActivity.class));
				break;
			case R.id.my_bank_card:  // my bank card
				if(deploying()) return;
				if( !perfectFlag){
					Toast.makeText(this.getActivity(),"请先完善简历信息",Toast.LENGTH_SHORT).show();
					return;
				}
				startActivity(new Intent().setClass(getActivity(), BankCardActivity.class));
				break;
			case R.id.setting: // 设置
				startActivity(new Intent().setClass(getActivity(), SettingActivity.class));
				break;
			case R.id.account_amount:  // 账户余额
				if(deploying()) return;
				if(!perfectFlag){
					Toast.makeText(this.getActivity(),"请先完善简历信息",Toast.LENGTH_SHORT).show();
					return;
				}
				startActivity(new Intent().setClass(getActivity(),
						AccountAmountActivity.class));
				break;
			case R.id.mypay: // 我的收入
				startActivity(new Intent().setClass(getActivity(),
						EmployeePayActivity.class));
				break;
			case R.id.stay_order: // 待接单
				// The four stay rows open the same OrderListActivity and differ only in "pos": 0,
				// 1, 2 and 3 in the order the cases appear.
				startActivity(new Intent().setClass(getActivity(),
						OrderListActivity.class).putExtra("pos", 0));
				break;
			case R.id.stay_employed: // 待入职
				startActivity(new Intent().setClass(getActivity(),
						OrderListActivity.class).putExtra("pos", 1));
				break;
			case R.id.stay_completed: // 待完工
				startActivity(new Intent().setClass(getActivity(),
						OrderListActivity.class).putExtra("pos", 2));
				break;
			case R.id.stay_accept: // 待验收
				startActivity(new Intent().setClass(getActivity(),
						OrderListActivity.class).putExtra("pos", 3));
				break;
		}
	}

	private void refreshResume() {
        // Shows the server message as a toast whatever the returned status. The label list in the
        // result is not used.
        HttpMethods.getInstance().refreshResume(new ProgressSubscriber<HttpResult<List<LabelEntity>>>(getActivity()){
            @Override
            public void onNext(HttpResult<List<LabelEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                DebugTools.toast(EmployeePersonalFragment.this.getActivity(),listHttpResult.getMessage());
            }
        },MyApplication.getInstance().getUserInfo().getLoginname());
    }

	@Override
	public void granted(Intent data) {
		// Repeats the avatar tap action, so CameraTool is rebuilt after a grant.
		cameraTool = CameraTool.getInstance(this,header);
	}

	@Override
	public void denied(Intent data) {

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode) {
			case 17: // 拍照
				// For a camera result, the original photo is added to the gallery and then cropped
				// from CameraTool's static URI.
				addPicToGallery(CameraTool.imgPathOri);
				cropPhoto(CameraTool.imgUriOri, true);
				break;
			case 51: // 返回的结果
				addPicToGallery(imgPathCrop);
				// Once the crop has been read back, the read and write grants on its URI are
				// withdrawn.
				getActivity().revokeUriPermission(imgUriCrop, Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				MyImageUtils.imageViewSetPic(header, imgPathCrop);
				// saveInfo runs on a new thread so the upload call stays off the UI thread. Its
				// IOException is only printed.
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
			case 34: // picked from gallery
				// For a gallery pick, the picked URI is turned into a file path and rewrapped as a
				// FileProvider URI under the app's ".provider" authority before cropping. A null
				// intent is skipped.
				if (data != null) {
					Uri originalUri = data.getData();
					String path = UriUtils.formatUri(getActivity(), originalUri);
					Uri photoURI = FileProvider.getUriForFile(getActivity(),
							getActivity().getPackageName() + ".provider",
							new File(path));
					// 裁剪照片
					cropPhoto(photoURI, true);
				}
				break;
		}
	}

	private void saveInfo(final String imgPathCrop) throws IOException {
		// Builds a multipart body with two parts: "avatar" holds the cropped file as image/jpeg,
		// and "userid" holds the user id encoded as UTF-8.
		MultipartEntity mpe = new MultipartEntity();
		try {
			File file = new File(imgPathCrop);
			mpe.addPart("avatar",new FileBody(file,"image/jpeg"));
		} catch (Exception e) {
			DebugTools.e("Image","头像选择出错");
		}
		mpe.addPart("userid",new StringBody(MyApplication.getInstance().getUserInfo().getUserid(), Charset.forName("UTF-8")));
		try {
			// Posts to the relative path in uri, with this fragment as the success and failure
			// listener.
			HttpMethods.getInstance().uploadImages(getActivity(),uri,mpe,this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Endpoint path for the avatar upload, read by saveInfo.
	 */
	String uri = "info/worker/baseinfo/avatar";


	@Override
	public void onSuccess() {
		Activity activity = getActivity();
		// The callback may arrive after the fragment has left its activity. In that case there is
		// no activity to post to, so the redraw is skipped.
		if (activity == null) return;
		// The redraw is posted with runOnUiThread so the ImageView is touched on the UI thread,
		// whichever thread delivers the callback.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MyImageUtils.imageViewSetPic(header, imgPathCrop);
			}
		});
	}

	@Override
	public void onFail() {

	}


}
