/*
 * Collects a review of one order and posts it. The review has an overall level chosen with three
 * radio buttons, three star ratings and free text. The order id comes from the intent extras,
 * along with the name and icon shown in the header. Rating listeners and radio clicks keep the
 * current values in fields. The submit button runs checkinput and then comment, which sends
 * everything as a string map through HttpMethods.employeecomment. On status 0 it shows the server
 * message, sets result 100000 and finishes.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.DebugTools;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.view.ApartRadioButton;
import com.bridador.rch.view.MyRatingBar;
import com.bridador.rch.view.RoundImageView;

import java.util.HashMap;
import java.util.Map;

public class EmployeeCommentActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private RoundImageView header;
	private TextView name;
	private Button button;
	private ApartRadioButton good;
	private ApartRadioButton centre;
	private ApartRadioButton bad;
	private EditText editText;
	/**
	 * Level codes sent as commentLevel: good is "0", centre "1", bad "2". The field starts at "0",
	 * but checkinput still demands that one of the buttons is checked.
	 */
	String evaluateid = "0";
	String orderid;
	private String nameStr;
	private String iconStr;
	private MyRatingBar one;
	private MyRatingBar two;
	private MyRatingBar three;
	float oneRat;
	float twoRat;
	float threeRat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_comment);
		initTitle("评价");
		orderid = getIntent().getStringExtra("orderid");
		nameStr = getIntent().getStringExtra("name");
		iconStr = getIntent().getStringExtra("icon");
		findviewbyid();
	}

	private void findviewbyid() {
		back = (ImageView) findViewById(R.id.back);
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);

		header = (RoundImageView) findViewById(R.id.iv_user_head);
		name = (TextView) findViewById(R.id.tv_user_name);
		ImageUtils.loadImageView(EmployeeCommentActivity.this, HttpMethods.IMAGE_URL + iconStr, header);
		name.setText(nameStr);

		good = (ApartRadioButton) findViewById(R.id.good);
		centre = (ApartRadioButton) findViewById(R.id.center);
		bad = (ApartRadioButton) findViewById(R.id.bad);
		editText = (EditText) findViewById(R.id.edit);

		one = (MyRatingBar) findViewById(R.id.one);
		two = (MyRatingBar) findViewById(R.id.two);
		three = (MyRatingBar) findViewById(R.id.three);
		three.setClickable(true);
		// Only the third bar is set here to be clickable and to move in half steps.
		three.setStepSize(MyRatingBar.StepSize.Half);
		one.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {

			@Override
			public void onRatingChange(float RatingCount) {
				// Each listener stores the star count doubled, so 3.5 stars becomes 7.0; a value
				// of 0 means that bar has not been rated yet.
				oneRat = RatingCount * 2;
			}
		});
		two.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {

			@Override
			public void onRatingChange(float RatingCount) {
				twoRat = RatingCount * 2;
			}
		});
		three.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {

			@Override
			public void onRatingChange(float RatingCount) {
				threeRat = RatingCount * 2;
			}
		});

		good.setOnClickListener(this);
		centre.setOnClickListener(this);
		bad.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			if (checkinput()) {
				comment();
			}
			break;
		case R.id.good:
			evaluateid = "0";
			break;
		case R.id.center:
			evaluateid = "1";
			break;
		case R.id.bad:
			evaluateid = "2";
			break;
		}
	}

	private void comment() {
		Map<String, String> s = new HashMap<String, String>();
		s.put("loginname", MyApplication.getInstance().getUserInfo().getLoginname());
		s.put("orderid", orderid);
		s.put("commentLevel", evaluateid);
		// Ratings are sent as float text through string concatenation, so 7.0 goes out as "7.0".
		s.put("service", "" + oneRat);
		s.put("quality", "" + twoRat);
		s.put("confidence", "" + threeRat);
		s.put("commentContent", editText.getText().toString());
		HttpMethods.getInstance().employeecomment(new ProgressSubscriber<HttpResult>(this) {
			@Override
			public void onNext(HttpResult t) {
				super.onNext(t);
				if (t.getStatus() == 0) {
					DebugTools.toast(EmployeeCommentActivity.this, t.getMessage());
					// The result code 100000 is what the calling screen receives after a
					// successful review.
					EmployeeCommentActivity.this.setResult(100000);
					finish();
				}
			}

		}, s);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	private boolean checkinput() {
		// The first failing check shows its own toast and stops. The order is level, text, then
		// the three ratings, each rating tested against 0 because an untouched bar keeps its
		// default of 0.
		if (!good.isChecked() && !centre.isChecked() && !bad.isChecked()) {
			Toast.makeText(EmployeeCommentActivity.this, "请选择一个好评度", Toast.LENGTH_SHORT).show();
			return false;
		} else if (editText.getText().toString().equals("")) {
			Toast.makeText(EmployeeCommentActivity.this, "请输入您的评价", Toast.LENGTH_SHORT).show();
			return false;
		} else if (oneRat == 0) {
			Toast.makeText(EmployeeCommentActivity.this, "请评价领导能力!", Toast.LENGTH_SHORT).show();
			return false;
		} else if (twoRat == 0) {
			Toast.makeText(EmployeeCommentActivity.this, "请评价团队协作!", Toast.LENGTH_SHORT).show();
			return false;
		} else if (threeRat == 0) {
			Toast.makeText(EmployeeCommentActivity.this, "请评价履约诚信!", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
