/*
 * Lets the user rate a finished order: intent extras supply the order id plus the name and icon
 * shown at the top, the good/neutral/bad buttons set commentLevel, three star bars set the
 * service, quality and confidence scores, and a text box holds the comment. Listeners write these
 * choices into fields, and the button reads them only at submit time. It runs checkinput and, when
 * every check passes, comment posts everything through HttpMethods.companycomment; a status of 0
 * returns result 0, closes the screen and toasts the server message.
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

/**
 * 企业评价
 */

public class CompanyCommentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private RoundImageView header;
    private TextView name;
    private ApartRadioButton good;
    private ApartRadioButton centre;
    private ApartRadioButton bad;
    private EditText editText;
    String orderid;
    private String nameStr;
    private String iconStr;
    private Button button;
    /**
     * Sent as commentLevel; onClick sets it to "0", "1" or "2" for good, center and bad, and
     * checkinput still rejects a submit when none of the three buttons is checked.
     */
    String evaluateid = "0";    //默认好评

    private MyRatingBar one;
    private MyRatingBar two;
    private MyRatingBar three;
    /**
     * Ratings are stored doubled, so a 3.5-star half-step choice becomes 7.0; a value of 0 means
     * no rating yet, which checkinput rejects.
     */
    float oneRat;
    float twoRat;
    float threeRat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_comment);
        initTitle("评价");
        orderid = getIntent().getStringExtra("orderid");
        nameStr = getIntent().getStringExtra("name");
        iconStr = getIntent().getStringExtra("icon");

        findviewbyid();
    }

    private void findviewbyid() {
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);

        header = (RoundImageView) findViewById(R.id.iv_user_head);
        back = (ImageView) findViewById(R.id.back);
        name = (TextView) findViewById(R.id.tv_user_name);

        ImageUtils.loadImageView(CompanyCommentActivity.this, HttpMethods.IMAGE_URL + iconStr, header);
        name.setText(nameStr);

        good = ((ApartRadioButton) findViewById(R.id.good));
        centre = ((ApartRadioButton) findViewById(R.id.center));
        bad = ((ApartRadioButton) findViewById(R.id.bad));
        editText = (EditText) findViewById(R.id.edit);

        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);

        three.setClickable(true);

//        按半星评分
        three.setStepSize(MyRatingBar.StepSize.Half);

        one.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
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
        back.setOnClickListener(this);

    }

    //    评论接口
    private void comment() {

        // Every value is sent as a string; a float score such as 7.0f becomes "7.0".
        Map<String, String> map = new HashMap<>();

        map.put("loginname", MyApplication.getInstance().getUserInfo().getLoginname());
        map.put("orderid", orderid + "");
        map.put("commentLevel", evaluateid + "");
        map.put("service", oneRat + "");
        map.put("quality", twoRat + "");
        map.put("confidence", threeRat + "");
        map.put("commentContent", editText.getText().toString());
        HttpMethods.getInstance().companycomment(new ProgressSubscriber<HttpResult>(this) {
                    @Override
                    public void onNext(HttpResult baseResultEntiy) {
                        super.onNext(baseResultEntiy);
                        // Any other status keeps the screen open, and this override shows no
                        // message for it.
                        if (baseResultEntiy.getStatus() == 0) {

                            // The result is set before finish so the calling screen receives code
                            // 0.
                            setResult(0);
                            finish();
                            DebugTools.toast(CompanyCommentActivity.this, baseResultEntiy.getMessage());
                        }
                    }
                },
                map);

    }

    @Override
    public void onClick(View view) {//commentLevel：0 好评 1 中评 2 差评
        switch (view.getId()) {
            case R.id.good:
                evaluateid = "0";
                break;
            case R.id.center:
                evaluateid = "1";
                break;
            case R.id.bad:
                evaluateid = "2";
                break;
            case R.id.back:
                finish();
                break;

            // Submitting only happens when every check in checkinput passes.
            case R.id.button:
                if (checkinput()) {

                    comment();

                }
                break;
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: the level choice,
     * the text, then the service, quality and confidence scores. Only an empty text fails, so text
     * made of spaces passes.
     */
    private boolean checkinput() {
        if (!(good.isChecked() || centre.isChecked() || bad.isChecked())) {
            Toast.makeText(CompanyCommentActivity.this, "请选择一个好评度", Toast.LENGTH_SHORT).show();
            return false;
        } else if (editText.getText().toString().equals("")) {
            Toast.makeText(CompanyCommentActivity.this, "请输入您的评价", Toast.LENGTH_SHORT).show();
            return false;
        } else if (oneRat == 0) {
            Toast.makeText(CompanyCommentActivity.this, "请评价服务态度!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (twoRat == 0) {
            Toast.makeText(CompanyCommentActivity.this, "请评价工作质量!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (threeRat == 0) {
            Toast.makeText(CompanyCommentActivity.this, "请评价诚实守信!", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

}
