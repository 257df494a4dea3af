/*
 * Builds a profile screen inside a pull-to-zoom scroll view, fills the avatar, nickname and
 * info-status label from a profile request, and lets the user replace the avatar. Views are
 * inflated and attached in onCreateView, then looked up, and the profile is fetched only when a
 * logged-in user exists. Tapping the avatar goes through CameraTool and the inherited permission
 * callbacks. Camera or gallery results are cropped, and the cropped file is shown and uploaded on
 * a worker thread, after which onSuccess redraws the avatar on the UI thread from the same crop
 * path.
 */
package com.bridador.rch.fragment;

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

import com.bridador.rch.Entity.MyInfoInfo;
import com.bridador.rch.R;
import com.bridador.rch.activity.SchedulActivity;
import com.bridador.rch.activity.SettingActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.http.RequestWithImageSuccessListener;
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

public class ConsolePersonFragment extends PermissionStateFragment implements View.OnClickListener, RequestWithImageSuccessListener {
	/**
	 * Relative endpoint path handed to uploadImages for the avatar upload.
	 */
	String uri = "info/worker/baseinfo/avatar";

	private PullToZoomScrollViewEx scrollView;
	private RoundImageView header;
	private LinearLayout schedule_layout;
	private LinearLayout setting;
	private TextView wanshan;
	private TextView name;
	private View cameraView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.console_fragment_persional, null);
		// Order matters: the header, zoom and content views must be attached before findviewbyid,
		// which reads its widgets out of them.
		loadViewForCode(view);
		findviewbyid(view);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenHeight = dm.heightPixels;
		int mScreenWidth = dm.widthPixels;
		// The header gets full width and a 9:14 height; for example, a 1080-pixel-wide screen
		// gives 1080 / 14 * 9 ≈ 694.3, cast down to 694.
		LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth, (int) (9.0F * (mScreenWidth / 14.0F)));
		scrollView.setHeaderLayoutParams(localObject);
		// Without stored user info no request is sent, since getData reads the login name from it.
		if (MyApplication.getInstance().getUserInfo() != null) {
			getData();
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void getData() {
		HttpMethods.getInstance().myinfo(new ProgressSubscriber<HttpResult<MyInfoInfo>>(getActivity()) {
			@Override
			public void onNext(HttpResult<MyInfoInfo> o) {
				super.onNext(o);
				// Only a zero result status with a non-null payload updates the views; anything
				// else leaves the header as inflated.
				if (o.getStatus() == 0 && o.getData() != null) {
					ImageUtils.loadHeaderImage(ConsolePersonFragment.this.getActivity(), HttpMethods.IMAGE_URL + o.getData().getIcon(), header);
					// A null or empty nickname falls back to a fixed placeholder text.
					if (o.getData().getNickname() != null && !o.getData().getNickname().equals("")) {
						name.setText(o.getData().getNickname());

					} else {
						name.setText("未完善企业信息");

					}
					if (wanshan != null) {
						// Only statuses 0, 1 and 2 map to a label; any other value keeps the
						// current text.
						if (o.getData().getStatus() == 0) {
							wanshan.setText("完善企业信息");
						} else if (o.getData().getStatus() == 1) {
							wanshan.setText("信息已认证");
						} else if (o.getData().getStatus() == 2) {
							wanshan.setText("审核失败，重新提交");
						}
					}
				}
			}
		}, MyApplication.getInstance().getUserInfo().getLoginname());
	}

	/**
	 * Header widgets come from the header view and the row widgets from the pull root view, so
	 * each id is looked up in its own subtree rather than in the fragment's root.
	 */
	private void findviewbyid(View view) {
		scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
		header = (RoundImageView) scrollView.getHeaderView().findViewById(R.id.iv_user_head);
		name = (TextView) scrollView.getHeaderView().findViewById(R.id.tv_user_name);
		wanshan = (TextView) scrollView.getHeaderView().findViewById(R.id.wanshan);
		schedule_layout = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.schedule_layout);
		setting = (LinearLayout) scrollView.getPullRootView().findViewById(R.id.setting);
		header.setOnClickListener(this);
		setting.setOnClickListener(this);
		schedule_layout.setOnClickListener(this);
	}

	private void loadViewForCode(View view) {
		// Local lookup of the same scroll view; the field is assigned later in findviewbyid.
		PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.console_profile_head_view, null, false);
		View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_zoom_view, null, false);
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.console_profile_content_view, null, false);
		scrollView.setHeaderView(headView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(contentView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.schedule_layout:
				startActivity(new Intent().setClass(getActivity(), SchedulActivity.class));
				break;
			case R.id.setting:
				startActivity(new Intent().setClass(getActivity(), SettingActivity.class));
				break;
			// Tapping the avatar opens the camera/gallery choice; the view is kept for granted().
			case R.id.iv_user_head:
				cameraView = v;
				CameraTool.getInstance(this, v);
				break;
			default:
				break;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void granted(Intent intent) {
		// Re-runs the same chooser as the avatar tap once permission arrives, using the view saved
		// in onClick.
		CameraTool.getInstance(this, cameraView);
	}

	@Override
	public void denied(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results return here, so no crop, gallery insert or upload happens.
		if (resultCode != getActivity().RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 17:
				//如果是照相 那么结果就是刚刚拍的图片
				addPicToGallery(imgPathOri);
				// Camera output is not used directly; it is sent to cropping first.
				cropPhoto(imgUriOri, true);
				break;
			case 51:
				// crop finished: show the cropped image and upload it as avatar
				addPicToGallery(imgPathCrop);
				// The crop target's read and write grants are withdrawn before the file is used
				// locally.
				getActivity().revokeUriPermission(imgUriCrop, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				MyImageUtils.imageViewSetPic(header, imgPathCrop);
				// The upload runs off the main thread; the header already shows the crop locally,
				// and onSuccess sets it again afterwards.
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

			case 34:
				// image picked from the gallery
				if (data != null) {
					Uri selectedImage = data.getData();
					// The picked content URI is resolved to a file path and re-wrapped through the
					// FileProvider authority (package name plus ".provider") before cropping.
					String path = UriUtils.formatUri(getActivity(), selectedImage);
					Uri myUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(path));
					cropPhoto(myUri, true);
				}
				break;

			default:
				break;
		}
	}

	private void saveInfo(String imgPathCrop) throws IOException {
		// If building the file part throws, the error is only logged and the request still goes
		// out with just the userid part.
		MultipartEntity multipartEntity = new MultipartEntity();
		try {
			File file = new File(imgPathCrop);
			FileBody bin = new FileBody(file, "image/jpeg");
			multipartEntity.addPart("avatar", bin);
		} catch (Exception e) {
			DebugTools.e("Image", "头像选择出错");
		}
		multipartEntity.addPart("userid", new StringBody(MyApplication.getInstance().getUserInfo().getUserid(), Charset.forName("UTF-8")));

		try {
			// This fragment is the listener, so the result arrives through onSuccess or onFail.
			HttpMethods.getInstance().uploadImages(getActivity(), uri, multipartEntity, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess() {
		// The upload can finish after the fragment is detached; with no activity there is nowhere
		// to post the UI update, so it is dropped.
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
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
