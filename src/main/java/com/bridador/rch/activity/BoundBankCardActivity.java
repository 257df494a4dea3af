/*
 * Collects the details needed to bind a bank card and sends them to the server. The number field
 * groups digits into blocks of four as the user types, and when it loses focus it fills the bank
 * name from the digits. Bank type, supported banks and opening city each open a dialog through
 * AlertDialogTools, all stored in the shared dialog field. The submit button runs checkInput and
 * then commit, which on success opens BoundCompleteActivity with the incoming flag and closes this
 * screen.
 */
package com.bridador.rch.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.util.BankUtil;
import com.bridador.rch.util.CheckIdCard;
import com.bridador.rch.view.wheelPicker.PCWheelAreaPickerSelectListener;

import java.util.HashMap;
import java.util.Map;

public class BoundBankCardActivity extends BaseActivity implements View.OnClickListener{

    private EditText name;
    private EditText number;
    private EditText subbranch;
    private TextView support_bank;
    private LinearLayout bank_type;
    private LinearLayout account_city_layout;
    private TextView bankName;
    private TextView account_city;
    private Button button;
    /**
     * Read from the launching intent, false when absent, and only forwarded to
     * BoundCompleteActivity after a successful submit.
     */
    private boolean flag;

    /**
     * Set only by the area picker's onSelected and sent as the province and city fields in commit.
     */
    private String provinceName;
    private String cityName;


    /**
     * Bank names offered by the bank-type list dialog; the clicked position indexes straight into
     * this array, so the order must match what listDialog displays.
     */
    final String[] args={
            "工商银行",
            "建设银行",
            "农业银行",
            "广发银行",
            "邮政存储",
            "中国民生银行",
            "中信银行",
            "中国光大银行"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boundcard);
        flag = getIntent().getBooleanExtra("flag",false);
        initTitle("关联银行卡");
        findViewById();
    }

    private void findViewById() {
        name           = (EditText)    findViewById(R.id.card_name);
        number         = (EditText)    findViewById(R.id.card_number);
        number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The bank is looked up only when focus leaves the field, using the digits with
                // the grouping spaces removed.
                if(!hasFocus){
                    bankName       .setText(BankUtil.getNameOfBank(number.getText().toString().replace(" ", "")));
                }
            }
        });
        // Groups the card number into blocks of four digits separated by spaces
        number.addTextChangedListener(new TextWatcher() {
            // Text lengths before and during an edit; isChanged marks that afterTextChanged must
            // reformat and also stops the watcher from reformatting its own setText.
            int beforeTextLength = 0;
            int onTextLength     = 0;
            boolean isChanged    = false;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                // buffer was cleared in beforeTextChanged, so it now holds a full copy of the new
                // text, not just the inserted characters.
                buffer.append(s.toString());

                // Skips formatting when the length did not change, when the text has three or
                // fewer characters, or when this callback comes from the setText at the end of
                // afterTextChanged (isChanged is still true then). Resetting the flag makes that
                // nested afterTextChanged do nothing.
                if(onTextLength == beforeTextLength || onTextLength <= 3 || isChanged){
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            int location         = 0;//记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces in the text before the edit, counted in beforeTextChanged and
            // compared with the new count to move the cursor.
            int konggeNumberB    = 0;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // Cursor position after the user's edit, before any spaces are re-inserted.
                    location = number.getSelectionEnd();
                    int index = 0;
                    // Strips every space so the grouping can be rebuilt from bare digits; index
                    // advances only when nothing was deleted, so consecutive spaces are all
                    // removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Each insert shifts the later characters right, so after the first space
                        // at 4 the next group of four sits at 5–8 and the next space goes at 9.
                        // For example, "1234567890" becomes "1234 5678 90".
                        if (index == 4 || index == 9|| index == 14|| index == 19 ) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves right only by the net number of added spaces. For example,
                    // going from "1234" with no spaces to "1234 5" adds one space, so a cursor at
                    // 5 moves to 6.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Keeps the cursor within 0..length so setSelection gets a valid position.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText fires this watcher again; the isChanged guard in onTextChanged makes
                    // that nested pass return without formatting.
                    number.setText(str);
                    Selection.setSelection(number.getText(), location);
                    // Clears the flag for the next user edit after the cursor has been placed.
                    isChanged = false;
                }
            }
        });
        account_city   = (TextView)    findViewById(R.id.account_city);
        bankName       = (TextView)    findViewById(R.id.bank_name);
        subbranch      = (EditText)    findViewById(R.id.subbranch);
        support_bank   = (TextView)    findViewById(R.id.support_bank);
        bank_type      = (LinearLayout)findViewById(R.id.bank_type);
        account_city_layout   = (LinearLayout)findViewById(R.id.account_city_layout);
        button         = (Button)      findViewById(R.id.button);
        bank_type.setOnClickListener(this);
        support_bank.setOnClickListener(this);
        button.setOnClickListener(this);
        account_city_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the province/city wheel; a selection updates the visible text and the two name
            // fields together.
            case R.id.account_city_layout:
                PCWheelAreaPickerSelectListener pickerSelectListener = new PCWheelAreaPickerSelectListener() {
                    @Override
                    public void onSelected(String finalStr, String provinceName, String cityName) {
                        account_city.setText(finalStr);
                        BoundBankCardActivity.this.provinceName = provinceName;
                        BoundBankCardActivity.this.cityName     = cityName;
                    }

                    @Override
                    public void onCancel() {
                        // dialog is assigned from PCwheelDialog below, before the user can cancel.
                        dialog.dismiss();
                    }
                };
                dialog = new AlertDialogTools().PCwheelDialog(this, pickerSelectListener);
                break;
            case R.id.button:
                if(checkInput()){
                    commit();
                }
                break;
            case R.id.bank_type:
                AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Any earlier guess from the card number is replaced by the bank chosen
                        // from the list.
                        bankName.setText(args[position]);
                        dialog.dismiss();
                    }
                };
                dialog = new AlertDialogTools().listDialog(this, args, itemClickListener);
                break;
            case R.id.support_bank:
                // Plain informational dialog listing the same banks as args; its button only
                // dismisses it.
                dialog = new AlertDialogTools().normalDialog(this, "目前支持银行:工商银行, 建设银行, 农业银行,广发银行,邮政存储,中国民生银行,中信银行,中国光大银行",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    /**
     * Shared by all three dialog types; each listener dismisses whichever dialog was assigned
     * last.
     */
    AlertDialog dialog;

    /**
     * Sends login name, holder name, card number without spaces, bank text and the chosen province
     * and city. A successful status opens the completion screen with the incoming flag and
     * finishes this activity; other statuses only show the server message.
     */
    private void commit() {

        Map<String ,String > map = new HashMap<>();
        map.put("loginname",MyApplication.getInstance().getUserInfo().getLoginname());
        map.put("name",name.getText().toString());
        map.put("number",number.getText().toString().replace(" ",""));
        map.put("bank",bankName.getText().toString());
        map.put("province",provinceName);
        map.put("city",cityName);
        HttpMethods.getInstance().bankAccount(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                Toast.makeText(BoundBankCardActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                if(result.getStatus() == 0){
                    startActivity(new Intent().setClass(BoundBankCardActivity.this,BoundCompleteActivity.class)
                            .putExtra("flag",flag));
                    finish();
                } }
        },map );
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false, so only one
     * problem is reported per tap.
     */
    private boolean checkInput() {
        if ("".equals(name.getText().toString())) {
            Toast.makeText(this, "请输入持卡人姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(number.getText().toString())) {
            Toast.makeText(this, "请输入银行卡卡号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The card check runs on the digits without grouping spaces, the same form commit sends.
        if (!CheckIdCard.isBankNumber(number.getText().toString().replace(" ", ""))) {
            Toast.makeText(this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Both pickers replace the 请选择 text when the user makes a choice, so seeing it still means
        // nothing was chosen.
        if ("请选择".equals(bankName.getText().toString())) {
            Toast.makeText(this, "请选择银行名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(account_city.getText().toString())) {
            Toast.makeText(this, "请选择开户城市", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
