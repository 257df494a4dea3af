package com.bridador.rch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.tools.CameraTool;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Helpers of the job-post, talent-pool and order tests (WorkerJobsTest, CompanyJobsTest,
 * CompanyOrdersTest): workers with a resume, a company with a reviewed profile, posts and orders
 * made through the app's own calls, and the taps a user makes on screens, lists and dialogs.
 */
public abstract class JobsTest extends ServerTest {

    /**
     * A worker whose resume (the resume area's "workers" row) has base info, an education code and
     * wants jobs 1 and 2 for 300 a day.
     */
    protected UserInfo worker(String loginname, String nickname) {
        UserInfo u = signIn(loginname, "1");
        JsonObject w = new JsonObject();
        String[][] fields = {{"userid", u.getUserid()}, {"loginname", loginname}, {"nickname", nickname}, {"sex", "0"},
                {"birthdate", "1990-05-01"}, {"education", "3"}, {"title", "2"}, {"workdate", "2015-03"},
                {"province", "320000"}, {"city", "320100"}, {"county", "320102"}, {"joblist", "1,2"},
                {"citylist", "320100"}, {"workway", "1"}, {"salary", "300"}};
        for (String[] f : fields) {
            w.addProperty(f[0], f[1]);
        }
        server.store().table("workers").add(w);
        return u;
    }

    /** A project department (type "2") whose profile has been reviewed, signed in. */
    protected UserInfo company(String loginname) {
        UserInfo u = signIn(loginname, "2");
        JsonObject c = new JsonObject();
        String[][] fields = {{"userid", u.getUserid()}, {"loginname", loginname}, {"usertype", "2"}, {"enterpriseid", "1"},
                {"projectname", "滨江花园项目"}, {"province", "320000"}, {"city", "320100"}, {"county", "320102"},
                {"connectname", "王经理"}, {"phone", loginname}, {"desc", "住宅项目"}, {"code", "KG001"}, {"image", "kg.jpg"}};
        for (String[] f : fields) {
            c.addProperty(f[0], f[1]);
        }
        server.store().table("companies").add(c);
        return u;
    }

    /** Makes u the app's logged-in user. */
    protected void as(UserInfo u) {
        MyApplication.getInstance().setUserInfo(u);
    }

    /** The signed-in company posts a job (HttpMethods.deploy); returns the post's id. */
    protected String post(String jobid, String paymentway, String period, String salary) {
        Map<String, String> m = order(jobid, paymentway, period, salary);
        String[][] fields = {{"counter", "2"}, {"workway", "1"}, {"wprovince", "320000"}, {"wcity", "320100"},
                {"wcounty", "320102"}, {"serviceid", "1"}, {"educationid", "0"}, {"titleid", "0"}, {"certifidesc", ""},
                {"cprovice", "320000"}, {"ccity", "320100"}, {"ccounty", "320102"}, {"totalamount", "0"}};
        for (String[] f : fields) {
            m.put(f[0], f[1]);
        }
        Reply<HttpResult> reply = new Reply<>();
        HttpMethods.getInstance().deploy(reply, m);
        await(reply);
        return last("vacancies");
    }

    /** The signed-in company books the worker for a daily wage of 300 (HttpMethods.subscribe); returns the order's id. */
    protected String book(UserInfo worker) {
        Map<String, String> m = order("1", "1", "2024-05-01,2024-05-03", "300");
        m.put("managerid", worker.getUserid());
        m.put("province", "320000");
        m.put("city", "320100");
        m.put("county", "320102");
        Reply<HttpResult> reply = new Reply<>();
        HttpMethods.getInstance().subscribe(reply, m);
        await(reply);
        return last("orders");
    }

    private Map<String, String> order(String jobid, String paymentway, String period, String salary) {
        UserInfo u = MyApplication.getInstance().getUserInfo();
        Map<String, String> m = new HashMap<>();
        String[][] fields = {{"usertype", "2"}, {"projectid", u.getUserid()}, {"jobid", jobid}, {"paymentway", paymentway},
                {"period", period}, {"salary", salary}, {"estatus", "2"}, {"desc", "负责现场施工管理"},
                {"connectname", "王经理"}, {"connectphone", u.getLoginname()}, {"detailaddress", "中山路1号"}};
        for (String[] f : fields) {
            m.put(f[0], f[1]);
        }
        return m;
    }

    /** The signed-in worker signs up for a post (HttpMethods.recruitsign). */
    protected HttpResult sign(String vacancyid) {
        Reply<HttpResult> reply = new Reply<>();
        HttpMethods.getInstance().recruitsign((Reply) reply, vacancyid, MyApplication.getInstance().getUserInfo().getLoginname());
        return await(reply);
    }

    /** The signed-in user changes an order's status (accept, cancel, apply, reject). */
    protected HttpResult act(String orderid, String action) {
        Reply<HttpResult> reply = new Reply<>();
        HttpMethods.getInstance().beemployedstatus(reply, MyApplication.getInstance().getUserInfo().getLoginname(), orderid, action);
        return await(reply);
    }

    /** The signed-in company pays a checked order (HttpMethods.orderPay). */
    protected HttpResult pay(String orderid, String days, String amount) {
        Map<String, String> m = new HashMap<>();
        m.put("loginname", MyApplication.getInstance().getUserInfo().getLoginname());
        m.put("orderid", orderid);
        m.put("dayCounter", days);
        m.put("amount", amount);
        m.put("payway", "1");
        Reply<HttpResult> reply = new Reply<>();
        HttpMethods.getInstance().orderPay(reply, m);
        return await(reply);
    }

    /** A booking of the worker taken, done, checked and paid (900 for 3 days); the company is signed in after. */
    protected String finishedOrder(UserInfo company, UserInfo worker) {
        as(company);
        String id = book(worker);
        as(worker);
        act(id, "accept");
        act(id, "apply");
        as(company);
        server.store().book(company.getUserid(), "in", 1000, "充值");
        pay(id, "3", "900");
        return id;
    }

    protected String last(String table) {
        List<JsonObject> rows = server.store().table(table);
        return rows.get(rows.size() - 1).get("id").getAsString();
    }

    protected JsonObject stored(String table, String id) {
        for (JsonObject o : server.store().table(table)) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    protected <A extends Activity> A start(Class<A> c, Intent intent) {
        return Robolectric.buildActivity(c, intent.setClass(MyApplication.getInstance(), c)).setup().get();
    }

    protected void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no request's progress dialog shows: the replies have reached the screen. */
    protected void settle() {
        idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits for the screen that a request's reply opens, and returns its intent. */
    protected Intent started(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps the confirm button of the latest dialog. */
    protected void confirm() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Picks an entry of the latest list dialog. */
    protected void choose(int position) {
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a list row, once the list has laid it out. */
    protected View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps the view that opens CameraTool's picture menu and takes a photo, then crops it if the
     * screen asks: what the device's camera and crop apps would hand back. Returns the picture.
     */
    protected byte[] photo(Activity host, View opener) throws IOException {
        return photo(host, opener, Activity.RESULT_OK, Activity.RESULT_OK);
    }

    /**
     * The same with the result codes the camera and crop apps hand back: RESULT_CANCELED when the
     * user backs out of that app, which then writes nothing.
     */
    protected byte[] photo(Activity host, View opener, int cameraResult, int cropResult) throws IOException {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            // FileProvider keeps the roots it read first in a static cache; each test has its own files.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        while (shadowOf(host).getNextStartedActivityForResult() != null) {
            // screens started before this one
        }
        click(opener);
        click(shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo));
        byte[] picture = server.store().file("activity.png");
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        if (cameraResult == Activity.RESULT_OK) {
            write(CameraTool.imgPathOri, picture);
        }
        shadowOf(host).receiveResult(camera.intent, cameraResult, null);
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        if (crop != null && cropResult == Activity.RESULT_OK) {
            try (OutputStream out = host.getContentResolver().openOutputStream((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(picture);
            }
            shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        } else if (crop != null) {
            shadowOf(host).receiveResult(crop.intent, cropResult, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return picture;
    }

    private static void write(String path, byte[] data) throws IOException {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
    }

    /** Confirms the area picker's first choice (北京市东城区). */
    protected void firstArea(View opener) {
        click(opener);
        click(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(1));
    }

    /** Sets a day in the date dialog a tap on the view opens. */
    protected void date(View opener, int year, int month, int day) {
        click(opener);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
    }

    /** Touches a star bar on its n-th star. */
    protected void stars(View bar, int n) {
        float x = ((n - 1) * 30 + 20) * bar.getResources().getDisplayMetrics().density;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
    }

    /** Drags a view from one height to another, as a finger would. */
    protected void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int k = 1; k <= 10; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * k / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
