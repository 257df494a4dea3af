/*
 * Attendance screen for punching in and out: when online it asks the presenter for the user's
 * clock list, which comes back through setData or update, and both bind it via initENtity. A
 * background thread posts a message each second to mHandler, which advances hour, minute and
 * second fields seeded from the server time and shows them in the times view. Punching needs the
 * GPS provider on and location permission; once granted, GPS fixes fill the static latitude and
 * longitude sent with punch and re-clock requests. The list adapter calls reClock(String), which
 * posts an update and reloads the list on success.
 */
package com.bridador.rch.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bridador.rch.Entity.ClockEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.KaoQinAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.presenter.KaoQinPresenter;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.tools.NetUtils;
import com.bridador.rch.utils.JumpPermissionManagement;
import com.bridador.rch.utils.ToastUtil;
import com.bridador.rch.view.CenterTextView;
import com.bridador.rch.view.KaoQinView;

import java.util.List;

//员工考勤

public class EmployeeKaoQinActivity extends BaseActivity implements View.OnClickListener, KaoQinView, KaoQinAdapter.CallBack {
    /**
     * normal_view and coffee are shown one at a time: coffee holds a message in place of the punch
     * area.
     */
    private LinearLayout punch_card, normal_view,coffee;
    private TextView times, turn_out, punch_detail;

    private KaoQinPresenter presenter;
    private String buttonContent;
    private RelativeLayout linear;
    private ListView listview;
    private KaoQinAdapter adapter;
    private List<ClockEntity.ClockInfoListBean> clockInfoList;
    private String clockId;
    /**
     * Denied-permission dialog, kept in a field so that its own click listener can dismiss it.
     */
    private Dialog dialog;
    private ImageView icon;
    private TextView background;
    private TextView  nickname, rule, project,currenttime,clock_times;
    private TextView  coffe_text;
    private CenterTextView myworks;
    /**
     * Server time string from the last clock-list response; its characters from index 6 on give
     * the hour, minute and second.
     */
    private String servicetime;
    /**
     * Ticker state: set by initENtity from the server time and advanced by one second per mHandler
     * message, both on the main thread.
     */
    int hour,minute,second;
    ProgressDialog progressdialog ;
    /**
     * Created at most once per activity instance, and interrupted in onDestroy.
     */
    private TimeThread timeThread;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqin);
        initTitle("签到");
        findViewById();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a return to the screen re-checks the network and reloads the
        // list with a fresh presenter.
        linear = (RelativeLayout) findViewById(R.id.relayout_linear);
        if (NetUtils.isNetworkConnected(EmployeeKaoQinActivity.this)) {
            linear.setVisibility(View.VISIBLE);
            presenter = new KaoQinPresenter(this);
            // The clock list is requested, and the ticker started (once per screen, so that a
            // return to it does not make the clock run fast), only when the user id is non-empty.
            if (!"".equals(MyApplication.getInstance().getUserInfo().getUserid())) {
                presenter.clockList(this,MyApplication.getInstance().getUserInfo().getUserid());
                if (timeThread == null) {
                    timeThread = new TimeThread();
                    timeThread.start();
                }
            }

        }else {
            // Offline: the content is hidden and the dialog button opens network settings; nothing
            // is requested, so the screen stays empty until a later onStart finds a connection.
            linear.setVisibility(View.GONE);
            AlertDialogTools alertDialogTools = new AlertDialogTools();
            alertDialogTools.normalDialog1(this, "请检查您的网络状态", "去设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bridador.rch.util.NetUtils.startToSettings(EmployeeKaoQinActivity.this);
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting wakes the ticker from its sleep so its run method returns; removing the
        // listener stops location fixes once the screen is gone.
        if (timeThread != null) {
            timeThread.interrupt();
        }
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Binds views once in onCreate; the punch, detail and turn-out views send their taps to
     * onClick.
     */
    private void findViewById() {
        icon = (ImageView) findViewById(R.id.icon);
        background = (TextView) findViewById(R.id.background);
        coffe_text = (TextView) findViewById(R.id.coffe_text);
        nickname = (TextView) findViewById(R.id.nickname);
        rule = (TextView) findViewById(R.id.rule);
        project = (TextView) findViewById(R.id.project);
        myworks = (CenterTextView) findViewById(R.id.centerTextView);
        currenttime = (TextView) findViewById(R.id.currenttime);
        clock_times = (TextView) findViewById(R.id.clock_times);


        punch_card = (LinearLayout) findViewById(R.id.punch_card);
        normal_view = (LinearLayout) findViewById(R.id.normal_view);
        coffee = (LinearLayout) findViewById(R.id.coffee_view);

        times = (TextView) findViewById(R.id.times); //时间
        turn_out = (TextView) findViewById(R.id.turn_out);
        punch_detail = (TextView) findViewById(R.id.punch_detail);


        punch_card.setOnClickListener(this);
        punch_detail.setOnClickListener(this);
        turn_out.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.punch_card:   //打卡！！！！！！！！！！！！
                // Checks run in this order: GPS service, then the remembered permission denial,
                // then confirmation. entty is set only in initENtity: before a clock list has
                // arrived there is nothing to punch yet, and the tap does nothing.
                if (!isOPen()){
                    AlertDialogTools alertDialogTools = new AlertDialogTools();
                    alertDialogTools.normalDialog(this, "您没有开启定位服务", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getAppDetailSettingIntent();
                        }
                    });
                    return;
                }

                // True after a location permission request was denied, until the permission is
                // found granted. The field is static, so it persists across instances of this screen.
                if (isGETPERMISSION){
                    AlertDialogTools alertDialogTools = new AlertDialogTools();
                    alertDialogTools.normalDialog(this, "您没有开启定位权限", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpPermissionManagement.GoToSetting(EmployeeKaoQinActivity.this);

                        }
                    });
                    return;
                }

                if (entty == null) {
                    break;
                }
                AlertDialogTools alertDialogTools = new AlertDialogTools();
                // The prompt names the action from the button content of the latest response.
                alertDialogTools.normalDialog(this, "您确定要打" + entty.getButtonContent() + "卡么?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 打卡：服务端依次收到 userid, longitude, latitude, position（请求自带进度框）
                        presenter.makeclock(EmployeeKaoQinActivity.this, MyApplication.getInstance().getUserInfo().getUserid(), longitude, latitude, position);
                    }
                });
                break;
            case R.id.punch_detail:
                startActivity(new Intent().setClass(EmployeeKaoQinActivity.this, PubchDetailActivity.class));
                break;

            case R.id.turn_out:
                startActivity(new Intent().setClass(EmployeeKaoQinActivity.this, EmployeeTurnOutActivity.class));
                break;
        }
    }

    ClockEntity entty;

    /**
     * Handles the clock-list response: status 1 replaces the punch area with the server message
     * and binds nothing else, status 0 binds the data and sets up location, and any other status
     * leaves the screen unchanged.
     */
    @Override
    public void setData(HttpResult<ClockEntity> clockEntityHttpResult) {
        if (clockEntityHttpResult.getStatus() == 1) {
            coffee.setVisibility(View.VISIBLE);
            normal_view.setVisibility(View.GONE);
            coffe_text.setText(clockEntityHttpResult.getMessage());

        }else if (clockEntityHttpResult.getStatus() ==0){
            buttonContent = clockEntityHttpResult.getData().getButtonContent();
            initENtity(clockEntityHttpResult);

            // The permission check runs only with GPS on; it either requests the permission or
            // starts location updates.
            boolean open = isOPen();
            if (open){

                punch_card.setEnabled(true);
                isOPenQx();
            }else {
                AlertDialogTools alertDialogTools = new AlertDialogTools();
                alertDialogTools.normalDialog(this, "您没有开启定位服务", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getAppDetailSettingIntent();
                    }
                });
                punch_card.setEnabled(false);
            }

            // Runs after the GPS check, so this branch sets the button's final enabled state and
            // look: buttonStatus 1 greys it out and hides the ticking time, any other value
            // enables it and appends the character 卡 to the button text.
            if (clockEntityHttpResult.getData().getButtonStatus() == 1) {

                punch_card.setBackgroundResource(R.drawable.circle_daka_gray);  //不可点击
                punch_card.setEnabled(false);
                times.setVisibility(View.GONE);
                myworks.setText("" + clockEntityHttpResult.getData().getButtonContent());

            } else {

                punch_card.setBackgroundResource(R.drawable.circle_daka);  //可点击
                punch_card.setEnabled(true);
                times.setVisibility(View.VISIBLE);

                myworks.setText(clockEntityHttpResult.getData().getButtonContent()+"卡");

            }
        }

    }

    /**
     * 初始化数据
     *
     * @param clockEntityHttpResult
     */

    private void initENtity(HttpResult<ClockEntity> clockEntityHttpResult) {

        // Read by onClick for the confirmation text; each response replaces the previous data.
        entty = clockEntityHttpResult.getData();
        // A paymentWay other than 1 shows the no-punch-needed message instead of the punch area;
        // the header and list below are still bound.
        if (entty.getPaymentWay()!=1){
            coffee.setVisibility(View.VISIBLE);
            normal_view.setVisibility(View.GONE);
            coffe_text.setText("今日无计价方式为工日价的订单，无需打卡");

        }else {
            normal_view.setVisibility(View.VISIBLE);
            coffee.setVisibility(View.GONE);
        }

        ImageUtils.loadImageView(this, HttpMethods.IMAGE_URL + entty.getIcon(), icon);
        nickname.setText(entty.getNickname());
        project.setText(entty.getProjectName());
        currenttime.setText(entty.getCurrentDate());
        String s = "您已打卡"+entty.getClockTimes()+"次";

        // Colours the count between the fixed four-character prefix and the last character: for a
        // count of 3, s has length 6 and the span covers index 4 to 5, only the digit; longer
        // counts are covered too because the end follows the length.
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        style.setSpan(new ForegroundColorSpan(Color.rgb(78, 181, 108)), 4, s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置textview的颜色

        clock_times.setText(style);
        clockInfoList = entty.getClockInfoList();
        // A new adapter per response, with this activity as the callback that receives
        // reClock(String).
        adapter = new KaoQinAdapter(this, clockInfoList, null, this);
        listview.setAdapter(adapter);


        // Reseeds the ticker: if the characters from index 6 read 083015, hour is 8, minute 30 and
        // second 15; everything after index 10 goes into second, and a shorter or non-numeric
        // string makes substring or parseInt throw.
        servicetime = clockEntityHttpResult.getServertime();
        hour = Integer.parseInt(servicetime.substring(6,8));
        minute = Integer.parseInt(servicetime.substring(8,10));
        second =  Integer.parseInt(servicetime.substring(10,servicetime.length()));

    }

    @Override
    public void update(HttpResult<ClockEntity> clockEntityHttpResult) {
        hideProgressDialog();

        initENtity(clockEntityHttpResult);
        if (clockEntityHttpResult.getData().getButtonStatus() == 1) {

            punch_card.setBackgroundResource(R.drawable.circle_daka_gray);  //不可点击
            punch_card.setEnabled(false);
            times.setVisibility(View.GONE);
            myworks.setText("" + clockEntityHttpResult.getData().getButtonContent());

        } else {

            punch_card.setBackgroundResource(R.drawable.circle_daka);  //可点击
            punch_card.setEnabled(true);
            times.setVisibility(View.VISIBLE);

            myworks.setText(clockEntityHttpResult.getData().getButtonContent() + "卡");


        }
        ToastUtil.showToast(this,"打卡成功!");
    }

    /**
     * 重新校验打卡
     *
     * @param clockId
     * @param latitude
     * @param longitude
     * @param position
     */
    public void reClock(String clockId, String latitude, String longitude, String position) {


        //http  请求
        HttpMethods.getInstance().updateclock(new ProgressSubscriber<HttpResult>(this) {
            // The request sends the login name, the clock id, then longitude before latitude, then
            // position; the server message is shown for any status, and only status 0 reloads the
            // clock list so the records reflect the change.
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                EmployeeKaoQinActivity.this.hideProgressDialog();
                ToastUtil.showToast(EmployeeKaoQinActivity.this, result.getMessage());
                if (result.getStatus() == 0) {
                    presenter.clockList(EmployeeKaoQinActivity.this, MyApplication.getInstance().getUserInfo().getUserid());
                }
            }

            // On failure only the dialog from showProgressDialog is dismissed; the list is not
            // reloaded.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                EmployeeKaoQinActivity.this.hideProgressDialog();
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), clockId, longitude, latitude, position);
    }

    /**
     * Keeps the id for the re-clock, resets the location retry counter to 0 and sends the re-clock
     * with the latest position.
     */
    @Override
    public void reClock(String clockId) {
        this.clockId = clockId;
        showProgressDialog();
        locatedTimes = 0;
        reClock(clockId, latitude, longitude, position);
    }

    /**
     * 计时器
     */
    class TimeThread extends Thread {
        /**
         * Loops until interrupted, posting a what=1 message each second instead of touching times
         * itself, because views may only be changed on the main thread where mHandler runs.
         */
        @Override
        public void run() {
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;  //消息(一个整型值)
                    mHandler.sendMessage(msg);// 每隔1秒发送一个msg给mHandler
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return; // the screen is gone (onDestroy)
                }
            } while (true);
        }
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so ticks never run at the same time as initENtity reseeding the same fields.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {  //消息

                // Carries like a 24-hour clock: 08:59:59 becomes 09:00:00 and 23:59:59 wraps to
                // 00:00:00; no date is kept.
                if (second==59){
                    second = 0;
                    if (minute==59){
                        minute=0;
                        if (hour==23){
                            hour=0;
                        }else {
                          hour = hour+1;
                        }
                    }else {
                        minute = minute+1;
                    }
                }else {
                    second=second+1;
                }

                // Zero-pads each part to two digits, so 8, 5 and 9 show as 08:05:09.
                StringBuffer stringBuffer = new StringBuffer();
                if (hour<10){
                    stringBuffer.append("0");
                    stringBuffer.append(hour);
                }else {
                    stringBuffer.append(hour);
                }
                stringBuffer.append(":");
                if (minute<10){
                    stringBuffer.append("0");
                    stringBuffer.append(minute);
                }else {
                    stringBuffer.append(minute);
                }
                stringBuffer.append(":");
                if (second<10){
                    stringBuffer.append("0");
                    stringBuffer.append(second);
                }else {
                    stringBuffer.append(second);
                }

                times.setText(stringBuffer.toString());// 更新textView
            }
        }
    };


    /**
     * Static, so the last fix outlives this screen and is shared by every instance; both start at
     * 0 until the first location arrives, and a punch before that sends those values.
     */
    public static String latitude = "0",longitude = "0";
    public static String position = "";
    private int locatedTimes = 0;
    private static int RETRY_LOCATE_TIMES = 3;


    /**
     * Creates a new dialog on each call; hideProgressDialog dismisses only the most recent one.
     */
    private void showProgressDialog() {
        progressdialog = new ProgressDialog(this);
        progressdialog.show();
    }

    /**
     * The null check covers a hide before any show.
     */
    private void hideProgressDialog() {
        if (progressdialog != null && progressdialog.isShowing()) {
            progressdialog.dismiss();
        }

    }


    /**
     * 获取系统打开GPS的intent
     */

    private void getAppDetailSettingIntent() {
        // Opens the system location-source settings, not this app's detail page.
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(localIntent);
    }


    /**
     * 拓展功能： 添加判断定位服务是否开启
     *
     * @return true表示开启
     */
    public boolean isOPen() {
        // Only the GPS provider decides the result; a location setting with the network provider
        // alone counts as off.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深山区）密集的地方定位）
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps) {  //判断是否开启GPS定位
            return true;
        }
        return false;
    }


    /**
     * 判断是否有定位权限
     */
    public void isOPenQx() {

        // Request code 10000 ties this to onRequestPermissionsResult; the answer arrives later, so
        // location is started there once granted.
        if (ContextCompat.checkSelfPermission(EmployeeKaoQinActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(EmployeeKaoQinActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10000);
        } else {
            isGETPERMISSION = false; // granted since (e.g. in the system settings)
            //初始定位
            initLocation();

        }

    }

    public static  boolean isGETPERMISSION  = false;
    /**
     * 动态申请权限回调函数
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10000:
                // An empty result array, as when the request is interrupted, counts as a denial.
                if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                  isGETPERMISSION = false;
                    // Registering the same listener again replaces its earlier request, so
                    // repeated grants do not stack location updates.
                    initLocation();
                }else {
                    isGETPERMISSION =true;
                      // The dialog is stored before its listener can run, so the dismiss inside
                      // the listener finds it.
                      dialog = new AlertDialogTools().normalDialog(this, "您没有开启定位权限", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            JumpPermissionManagement.GoToSetting(EmployeeKaoQinActivity.this);
                            dialog.dismiss();

                        }
                    });
                }

                break;

            default:
                break;

        }
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        // 系统定位服务（GPS）的位置更新，打卡时带上最近一次的经纬度
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
    }

    /**
     * Stores each fix as strings in the static fields read when punching and re-clocking; fixes
     * arrive on the main thread because updates were requested from it.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        }
    };

}
