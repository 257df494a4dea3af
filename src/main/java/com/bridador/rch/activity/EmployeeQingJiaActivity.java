/*
 * Collects a leave request (type, start and end date each with a half-day label, a reason, and for
 * some types pictures) and posts it as a multipart form. onClick routes taps: the type dialog sets
 * typeId, flag and the picture grid's visibility, and chooseDateDialog fills the start fields and
 * then the end fields and computes the day count. Pictures come back through onActivityResult into
 * lists (bitmaps) and list_path (file paths), which must stay index-aligned. Submitting runs
 * checkout on the UI thread, then saveInfo on a worker thread. The upload calls back onSuccess or
 * onFail, which close the progress dialog. The start date must be picked before the end date.
 */
package com.bridador.rch.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bridador.rch.R;
import com.bridador.rch.adapter.GridViewAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.RequestWithImageSuccessListener;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.CameraTool;
import com.bridador.rch.tools.DateUtils;
import com.bridador.rch.tools.DebugTools;
import com.bridador.rch.tools.UriUtils;
import com.bridador.rch.tools.Utils;
import com.bridador.rch.utils.FileUtils;
import com.bridador.rch.view.DatePicker.ChooseDateInterface;
import com.bridador.rch.view.DatePicker.ChooseDateUtil;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.ContentBody;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EmployeeQingJiaActivity extends PermissionStateActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		RequestWithImageSuccessListener {
	private TextView daysT;
	private TextView startT;

	private TextView leave;

	private String startTimeStr;

	private String endTimeStr;

	private String startAP;

	private Button button;

	private RelativeLayout type;
	private TextView endT;

	private RelativeLayout end;
	private RelativeLayout start;

	private String endAP;

	private GridView gridview;
	/**
	 * Bitmaps shown in the grid; index i is the picture whose file path is list_path index i.
	 */
	private List<Bitmap> lists = new ArrayList<Bitmap>();

	private EditText edittext;

	private CameraTool cameratools;
	AlertDialog dialog;

	/**
	 * Grid cell last tapped, -1 until any tap; granted() reuses it after a permission prompt.
	 */
	private int currentPosition = -1;
	private GridViewAdapter gvAdapter;
	/**
	 * Leave length in half-day steps, rebuilt on every date pick and shown in daysT.
	 */
	private double days;
	private static final int SCALE = 5;
	public static final int IMAGE_CAPTURE = 1;
	public static final int IMAGE_SELECT = 2;
	private String cameraPath;
	private List<String> list_path = new ArrayList<>();// 用于保存图片路径；
	 String[] types = {"事假", "年假", "婚假", "病假", "产假", "丧假"};
	ProgressDialog progressDialog;
	String uri = "attendance/leave/apply";
	ContentBody[] cbFiles;
	byte[] bs = new byte[3];
	/**
	 * True for types that show the picture grid; saveInfo attaches files only when it is true.
	 */
	boolean flag;

/**
 * Index into types, sent as the "type" field; checkout reads the label rather than this value to
 * tell whether a type was chosen.
 */
private int	typeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_qingjia);
		initTitle("请假申请");
		findViewById();
	}


	/**
	 * The same list object goes to the adapter constructor and to setList, so later adds and
	 * removals on lists are shown after each setList call.
	 */
	private void findViewById() {
		button = (Button) this.findViewById(R.id.button);
		type = (RelativeLayout) this.findViewById(R.id.leave_layout);

		button.setText("提交");
		leave = (TextView) this.findViewById(R.id.leave);
		startT = (TextView) this.findViewById(R.id.start_text);
		daysT = (TextView) this.findViewById(R.id.days);
		endT = (TextView) this.findViewById(R.id.end_text);
		start = (RelativeLayout) this.findViewById(R.id.start_layout);
		end = (RelativeLayout) this.findViewById(R.id.endtime_layout);
		edittext = (EditText) this.findViewById(R.id.edittext);
		gridview = (GridView) this.findViewById(R.id.gridview_sds);
		gvAdapter = new GridViewAdapter(this, lists);
		gridview.setAdapter(gvAdapter);
		gvAdapter.setList(lists);
		type.setOnClickListener(this);
		start.setOnClickListener(this);
		end.setOnClickListener(this);
		button.setOnClickListener(this);
		gridview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leave_layout:
				dialog =new AlertDialogTools().listwTitleDialog1(EmployeeQingJiaActivity.this, "请选择请假类型",
						types, new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
													int position, long id) {

								leave.setText(types[position]);
								dialog.dismiss();
								// Positions 0 and 1 hide the grid and clear flag. checkout uses
								// the same two indexes to skip the picture requirement.
								typeId = position;
								switch (position) {
									case 0:
									case 1:
										gridview.setVisibility(View.GONE);
										flag = false;
										break;

									case 2:
									case 3:
									case 4:
									case 5:
									case 6:
										flag= true;
										gridview.setVisibility(View.VISIBLE);
										break;
								}


							}
						});
				break;
			case R.id.start_layout:
				chooseDateDialog(startT);// 选择状态日期的方法。

				// Only the end label is reset, so checkout rejects the form until an end is picked
				// again; endTimeStr and endAP keep their old values until then.
				endT.setText("请选择");
				break;
			case R.id.endtime_layout:

				// The end pick needs startTimeStr for the gap count, and startTimeStr is null
				// until the first start pick.
				if (startTimeStr == null) {
					Toast.makeText(EmployeeQingJiaActivity.this, "先选择开始时间",
							Toast.LENGTH_SHORT).show();
					return;
				}
				chooseDateDialog(endT);

				break;

			case R.id.button:
				try {
					// Validation and its toasts run here on the UI thread; the upload moves to a
					// thread, and the dialog shown here is closed by onSuccess or onFail.
					if (checkout()) {

						progressDialog =new ProgressDialog(this);
						progressDialog.show();
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									saveInfo();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
					}

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure with its own toast. Unpicked
	 * fields are found by comparing label text with the placeholder. A ParseException from
	 * Utils.compareDate reaches the catch in onClick.
	 */
	private boolean checkout() throws ParseException {
		if (leave.getText().equals("请选择")) {
			Toast.makeText(EmployeeQingJiaActivity.this, "请选择请假类型",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (startT.getText().equals("请选择")) {
			Toast.makeText(EmployeeQingJiaActivity.this, "请选择开始时间",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (endT.getText().equals("请选择")) {
			Toast.makeText(EmployeeQingJiaActivity.this, "请选择结束时间",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		// A true result rejects the form. Both label texts passed in include the half-day label
		// after the date.
		if (Utils.compareDate(startT.getText().toString(), endT.getText()
				.toString())) {
			Toast.makeText(EmployeeQingJiaActivity.this, "开始时间不能大于结束时间",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (edittext.getText().toString().equals("")) {
			Toast.makeText(EmployeeQingJiaActivity.this, "请填写请假/休假事由",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		//事假和年假不用上传照片，其余的都得上传照片
		if((typeId!=0&&typeId!=1)&&list_path.size()==0){
			Toast.makeText(EmployeeQingJiaActivity.this, "请选择图片上传", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public void chooseDateDialog(final TextView v) {
		// Each pick resets the count to half a day, so the total is 0.5 + gap + 0.5 from morning
		// to afternoon and 0.5 + gap - 0.5 from afternoon to morning. A gap of 2 gives 3 from
		// morning to afternoon and 2.5 with the same half.
		days = 0.5;
		// Today's date, split into year, month and day strings, is the dialog's starting value.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
				System.currentTimeMillis()));
		new ChooseDateUtil().createDialog(this, date.split("-"),
				new ChooseDateInterface() {
					@Override
					public void sure(int[] params) {
						// params[3] indexes ChooseDateUtil.time for the half-day label. Month and
						// day are joined unpadded, as year-month-day-half.
						v.setText(params[0] + "-" + params[1] + "-" + params[2]
								+ "-" + ChooseDateUtil.time[params[3]]);
						if (v == startT) {
							startTimeStr = params[0]
									+ "-"
									+ params[1]
									+ "-"
									+ params[2];
							startAP = ChooseDateUtil.time[params[3]];

						} else if (v == endT) {
							endAP = ChooseDateUtil.time[params[3]];
							endTimeStr = params[0]
									+ "-"
									+ params[1]
									+ "-"
									+ params[2];


							try {
								// Two more cases. Same day, afternoon to morning: 0.5 + 0 − 0.5 =
								// 0. End one day before start in the same half: 0.5 − 1 = −0.5.
								// The check below rejects both.
								days += DateUtils.getGapCount(startTimeStr, endTimeStr);
								if (!startAP.equals(endAP)) {
									days += startAP.equals("上午") ? 0.5 : -0.5;
								}
								// A rejected end clears its label and strings, so checkout blocks
								// submission until a valid end is picked.
								if (days <= 0) {
									Toast.makeText(EmployeeQingJiaActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
									daysT.setText("请选择");
									v.setText("请选择");
									endAP = "";
									endTimeStr = "";

									return;
								}


								String tv = "共" + DateUtils.subZeroAndDot(String.valueOf(days)) + "天";
								SpannableStringBuilder sb = new SpannableStringBuilder(tv);
								ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.argb(255, 255, 165, 0));
								// For "共2.5天" the span runs from index 1 to length − 1, coloring
								// only the number orange.
								sb.setSpan(foregroundColorSpan, 1, tv.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								daysT.setText(sb);

							} catch (ParseException e) {
								e.printStackTrace();
							}
						}


					}

				});

	}

	@Override
	protected void onDestroy() {
		FileUtils.deleteDir();
		super.onDestroy();
	}


	@Override
	public void granted(Intent requestCode) {
			// Permission was granted, so the action for the remembered cell is retried.
			openSelectPicture(currentPosition);
	}

	@Override
	public void denied(Intent requestCode) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result adds nothing, so lists and list_path stay aligned.
		if (resultCode != RESULT_OK) {

			return;
		}

		switch (requestCode) {
			// For 17, the picture at CameraTool.imgPathOri is added to the gallery and decoded
			// with bounds 400 and 800. The URI grant is then revoked. The bitmap and its path are
			// appended together.
			case 17:
				// 添加到相册
				CameraTool.addPicToGallery(CameraTool.imgPathOri);
				lists.add(CameraTool.decodeUri(CameraTool.imgUriOri, 400, 800));
				this.revokeUriPermission(CameraTool.imgUriOri,
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				cameraPath = CameraTool.imgPathOri;
				list_path.add(cameraPath);
				gvAdapter.setList(lists);
				break;

			case 34:
				// For 34, the returned URI is resolved to a file path. That path is wrapped in a
				// FileProvider URI with authority package name + ".provider" so
				// CameraTool.decodeUri can read it.
				if (data != null) {
					String path = UriUtils.formatUri(this, data.getData());
					Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
					lists.add(CameraTool.decodeUri(uri, 400, 800));
					cameraPath = path;
					list_path.add(cameraPath);
					gvAdapter.setList(lists);
				}

				break;
			default:
				break;
		}

	}

	/**
	 * Reads the MediaStore DATA column of the first row for the intent's URI.
	 */
	public String getCameraPath(Intent data) {
		Uri cameraUri = data.getData();
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = managedQuery(cameraUri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		currentPosition = position;
		openSelectPicture(position);

	}

	private void openSelectPicture(final int position) {
		// A position equal to the bitmap count starts CameraTool; any lower position asks before
		// deleting that picture.
		if (position == getDataSize()) {
			// 添加图片
			cameratools = CameraTool.getInstance(this, gridview);
		} else {
			// 删除图片
			dialog = new AlertDialogTools().normalDialog(this, "是否删除此图片？", new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// The bitmap and its path are removed by index from both lists, and the file
					// is deleted from disk.
					lists.remove(position);
					FileUtils.delFile(list_path.get(currentPosition));
					list_path.remove(currentPosition);
					gvAdapter.setList(lists);
					dialog.dismiss();
				}

			});
		}
	}

	private int getDataSize() {
		return lists == null ? 0 : lists.size();
	}

	/**
	 * Runs on the worker thread and reads the form views. Each picture file is added under the
	 * repeated part name "images" as image/jpeg. Then come content, start and end dates with
	 * flags, type and userid, posted to uri with this activity as the result listener.
	 */
	private void saveInfo() throws Exception {
		MultipartEntity multipartEntity = new MultipartEntity();
			if (flag) {
				try {
					//遍历list_path装图片
					for (int i = 0; i < list_path.size(); i++) {
						File file = new File(list_path.get(i));
						FileBody fileBody = new FileBody(file, "image/jpeg");
						multipartEntity.addPart("images", fileBody);
					}
				} catch (Exception e) {
					// An error while adding files is only logged; the text fields are still added
					// and sent.
					DebugTools.e("Image", "图片选择出错" + e.getMessage());
				}
			}
			StringBody informationBody = new StringBody(edittext.getText().toString(), Charset.forName("UTF-8"));
			multipartEntity.addPart("content", informationBody);
			StringBody starttimeDate = new StringBody(DateUtils.strToDate(startTimeStr), Charset.forName("UTF-8"));
			multipartEntity.addPart("starttimeDate", starttimeDate);
			// The morning label maps to "1"; any other label maps to "2". The end flag below uses
			// the same rule.
			StringBody startflag = new StringBody(startAP.equals("上午") ? "1" : "2", Charset.forName("UTF-8"));
			multipartEntity.addPart("startFlag", startflag);
			StringBody endtime = new StringBody(DateUtils.strToDate(endTimeStr), Charset.forName("UTF-8"));
			multipartEntity.addPart("endtimeDate", endtime);
			StringBody endflag = new StringBody((endAP.equals("上午") ? "1" : "2"), Charset.forName("UTF-8"));
			multipartEntity.addPart("endFlag", endflag);
			StringBody typeBody = new StringBody("" + typeId, Charset.forName("UTF-8"));
			multipartEntity.addPart("type", typeBody);
			StringBody userIdBody = new StringBody(MyApplication.getInstance()
					.getUserInfo().getUserid(), Charset.forName("UTF-8"));
			multipartEntity.addPart("userid", userIdBody);
			HttpMethods.getInstance().uploadImage(this, uri, multipartEntity, this);
	}

	@Override
	public void onSuccess() {
		progressDialog.dismiss();
		// Returns result code 0 to the caller and closes the form.
		setResult(0);
		finish();
	}

	@Override
	public void onFail() {
		// Only the dialog is closed, so the filled form stays for another submit.
		progressDialog.dismiss();
	}

}
