/*
 * Robolectric tests for the worker and approver attendance screens, run against the StubServer
 * from ServerTest. They cover clocking in with a simulated GPS fix, day records and appeals, the
 * month calendar, leave and overtime forms, and the approval centre. Setup that is not under test
 * goes straight through HttpMethods with a Reply and await; this covers submitting leave and
 * listing or answering approvals. The flow under test is driven through views. served is the main
 * sync point: it waits until the server has answered a path a given number of times and no
 * progress dialog is showing, so the screen has applied the reply before its views are read.
 */
package com.bridador.rch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.ApproveEntity;
import com.bridador.rch.Entity.AttendanceEntity;
import com.bridador.rch.Entity.ClockEntity;
import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.activity.ConsoleJiaBanActivity;
import com.bridador.rch.activity.ConsoleJiaBanManagerActivity;
import com.bridador.rch.activity.EmployeeAttendanceManagerActivity;
import com.bridador.rch.activity.EmployeeJiaBanActivity;
import com.bridador.rch.activity.EmployeeJiaBanManagerActivity;
import com.bridador.rch.activity.EmployeeJiabanDetailActivity;
import com.bridador.rch.activity.EmployeeKaoQinActivity;
import com.bridador.rch.activity.EmployeeLeavesActivity;
import com.bridador.rch.activity.EmployeeLeavesDetailActivity;
import com.bridador.rch.activity.EmployeeQingJiaActivity;
import com.bridador.rch.activity.EmployeeTurnOutActivity;
import com.bridador.rch.activity.MainActivity;
import com.bridador.rch.activity.MyAppealActivity;
import com.bridador.rch.activity.MyAppealDetailActivity;
import com.bridador.rch.activity.PubchDetailActivity;
import com.bridador.rch.activity.SchedulActivity;
import com.bridador.rch.activity.StayExamineDetailActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.fragment.ExaminedFragment;
import com.bridador.rch.fragment.StayExamineFragment;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The attendance jobs (clock-in, records and appeals, month, leave, overtime, approvals). */
public class AttendanceJobsTest extends ServerTest {

    /** Sets fields of the server's clock rule (the seed's "attendance" rule). */
    private void rule(String... fieldsAndValues) {
        // Arguments are name and value pairs, so an odd count fails with an index error on its
        // last name. Changes affect later server answers, which is how the time-window test
        // narrows the window partway through.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            server.store().seed().getAsJsonObject("attendance").getAsJsonObject("rule")
                    .addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
    }

    /** Waits until attendance/<path> has been answered the given number of times and the reply shown. */
    private void served(String path, int times) {
        // Counting with frequency lets a test wait for the second or a later answer on a path. The
        // busy check keeps waiting while a progress dialog is still up.
        idleUntil(() -> Collections.frequency(server.requests(), "attendance/" + path) >= times && !busy());
    }

    private static boolean busy() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The latest dialog on screen that is not a progress dialog. */
    private static AlertDialog dialog() {
        // Searches from the newest shown dialog backwards; a showing dialog that is neither a
        // progress dialog nor an AlertDialog would fail the cast.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && !(d instanceof ProgressDialog)) {
                return (AlertDialog) d;
            }
        }
        throw new AssertionError("no dialog");
    }

    private static void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** A view by id in an activity, a dialog or a view. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(Object where, int id) {
        // Picks findViewById by the container's type; anything that is neither an Activity nor a
        // Dialog is cast to View.
        return (V) (where instanceof Activity ? ((Activity) where).findViewById(id)
                : where instanceof Dialog ? ((Dialog) where).findViewById(id) : ((View) where).findViewById(id));
    }

    private static String text(Object where, int id) {
        return ((TextView) find(where, id)).getText().toString();
    }

    /** Row of a list (a ListView or GridView, or a RecyclerView bound as its adapter binds it). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(View list, int position) {
        if (list instanceof AdapterView) {
            // The adapter builds a fresh row with no convertView, so the view returned is not one
            // of the list's attached children.
            return ((AdapterView<?>) list).getAdapter().getView(position, null, (AdapterView<?>) list);
        }
        // For a RecyclerView, a holder of the position's view type is created and bound by hand,
        // giving the row the adapter would show.
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps a list's row as a user would. */
    private static void tap(AdapterView<?> list, int position) {
        // The item click listener gets the row, the position, and the position again as the id.
        list.performItemClick(row(list, position), position, position);
    }

    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen an activity started last, opened with the intent it was started with. */
    private static <A extends Activity> A next(Activity from, Class<A> screen) {
        // Takes the latest started activity off the queue and fails if it is a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * Opens the signed-in worker's 我 tab, waits for the button that the roles the stand-in grants
     * show, and taps it; returns the home screen, which started the button's screen.
     */
    private MainActivity meTab(int button) {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rb_persional).performClick();
        // The button stays hidden until the server's answer shows that the user's roles grant it,
        // so the test waits for it to become visible.
        idleUntil(() -> main.findViewById(button).getVisibility() == View.VISIBLE && !busy());
        main.findViewById(button).performClick();
        return main;
    }

    /** The position of a date in the month's grid of days. */
    private static int position(GridView days, LocalDate date) {
        // There is no upper bound, so a date missing from the grid runs getItem past the end and
        // fails there.
        for (int i = 0; ; i++) {
            if (date.toString().equals(((AttendanceEntity.AttendanceListBean) days.getAdapter().getItem(i)).getDate())) {
                return i;
            }
        }
    }

    /** Picks a date and a half-day (0 上午, 1 下午) in the date dialog a field opens. */
    private static void pick(Activity a, int field, LocalDate date, int half) {
        // The dialog is expected to hold four NumberPickers in layout order: year, month, day,
        // then half-day. In the console overtime form the fourth picker takes an hour, as with 9
        // and 18 there.
        a.findViewById(field).performClick();
        AlertDialog d = dialog();
        List<NumberPicker> pickers = new ArrayList<>();
        pickers(d.getWindow().getDecorView(), pickers);
        int[] values = {date.getYear(), date.getMonthValue(), date.getDayOfMonth(), half};
        for (int i = 0; i < values.length; i++) {
            pickers.get(i).setValue(values[i]);
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the form handle the positive button, toasts included, before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickers(View v, List<NumberPicker> found) {
        if (v instanceof NumberPicker) {
            found.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pickers(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static RequestBody part(Object value) {
        // Each multipart field is sent as plain text from String.valueOf, so a LocalDate goes as
        // its ISO yyyy-MM-dd text.
        return RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value));
    }

    /** The signed-in worker asks for leave of a type on a day, from one half-day to another. */
    private void leave(int type, LocalDate day, int startFlag, int endFlag) {
        Reply<HttpResult> reply = new Reply<>();
        // Parts follow this order: user id, reason, start day, start flag, end day, end flag,
        // type. The file map is empty, so no picture is attached.
        HttpMethods.getInstance().uploadFile(reply, new HashMap<String, RequestBody>(),
                part(MyApplication.getInstance().getUserInfo().getUserid()), part("家中有事"),
                part(day), part(startFlag), part(day), part(endFlag), part(type));
        // The server's message is used as the assertion text, so a refusal reports its reason.
        assertEquals(await(reply).getMessage(), 0, reply.value.getStatus());
    }

    /** The signed-in user's requests waiting for them ("1") or answered by them ("0"). */
    private List<ApproveEntity> approvals(String type) {
        Reply<HttpResult<List<ApproveEntity>>> reply = new Reply<>();
        HttpMethods.getInstance().appeal(reply, "", type, "0", "15");
        return await(reply).getData();
    }

    /** The signed-in approver answers a request ("0" approve, "1" reject). */
    private HttpResult check(ApproveEntity e, String flag) {
        Map<String, String> map = new HashMap<>();
        // The approve/check form is built from the request's apply id and type number, with an
        // opinion text that matches the flag.
        map.put("approveid", e.getApplyInfo().getApplyID());
        map.put("approveFlag", flag);
        map.put("content", "0".equals(flag) ? "同意" : "不同意");
        map.put("type", "" + e.getApplyType());
        Reply<HttpResult> reply = new Reply<>();
        HttpMethods.getInstance().approveCheck(reply, map);
        return await(reply);
    }

    /** The device's location service, GPS on, the app allowed to read it. */
    private LocationManager gps() {
        // The permission is granted before the provider is enabled, so the clock screen can read
        // location as soon as it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    /** The location service reports the device at a point, a few seconds after its last report. */
    private static void at(LocationManager lm, double latitude, double longitude) {
        // Advancing the main looper five seconds first makes each fix newer than the last. The
        // elapsed-realtime stamp then marks the fix as current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        shadowOf(lm).simulateLocation(l);
        // Runs the main looper so that listeners receive the fix.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a photo for the leave form from the gallery through the form's add cell. */
    private static void choosePhoto(Activity form, File photo) {
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView photos = find(form, R.id.gridview_sds);
        // The photo grid's last cell is the add cell. Its popup's pick-photo button starts a
        // gallery request for a result.
        tap(photos, photos.getAdapter().getCount() - 1);
        shadowOf(form.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        // Answers that gallery request with a file uri for the photo, as a gallery app would.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Opens a form's approver picker, ticks the first candidate and brings the choice back. */
    private void chooseFirstApprover(Activity form) {
        form.findViewById(R.id.people_layout).performClick();
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(EmployeeAttendanceManagerActivity.class.getName(), intent.getComponent().getClassName());
        EmployeeAttendanceManagerActivity picker = open(EmployeeAttendanceManagerActivity.class, intent);
        // Waits for the approver list before reading its first row.
        served("overtime/manager/list", 1);
        ((CheckBox) find(row(find(picker, R.id.recycler), 0), R.id.checkbox)).setChecked(true);
        picker.findViewById(R.id.button).performClick();
        // The picker's result reaches the form's onActivityResult under the same request intent.
        shadowOf(form).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * The first punch is made off site and is flagged. Reclocking on site clears the flag and
     * shows the site name, and a second punch completes the day and disables the button.
     */
    @Test
    public void clockInAwayFromThePlaceReclockThereAndClockOut() {
        signIn("13700000001", "1");
        // The morning start is 23:59:59 with no grace, the end 00:00:00, and the allowed window is
        // all day, so a punch at any hour is neither late nor early.
        rule("starttimeAm", "23:59:59", "lateminute", "0", "endtimePm", "00:00:00", "earliestclocktime", "00:00:00",
                "latestclocktime", "23:59:59");
        LocationManager lm = gps();
        EmployeeKaoQinActivity a = next(meTab(R.id.kaoqin), EmployeeKaoQinActivity.class);
        served("sign/initialize", 1);
        assertEquals("上班卡", text(a, R.id.centerTextView));

        // This point is away from the site, so the record gets a position anomaly flag.
        at(lm, 31.0, 121.0);
        a.findViewById(R.id.punch_card).performClick();
        confirm();
        served("sign/make", 1);
        assertEquals("打卡成功!", toast());
        ListView list = a.findViewById(R.id.listview);
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.weizhiyichang).getVisibility());

        // Moving to the site's coordinates and reclocking through the row's check box refreshes
        // the record: the anomaly is gone and the site's name appears.
        at(lm, 30.2084, 120.2120);
        row.findViewById(R.id.check_box).performClick();
        confirm();
        served("sign/initialize", 2);
        row = row(list, 0);
        assertEquals(View.GONE, row.findViewById(R.id.weizhiyichang).getVisibility());
        assertEquals("江南大道588号项目部", text(row, R.id.loca_text));
        assertEquals(View.GONE, row.findViewById(R.id.chidao).getVisibility());

        assertEquals("下班卡", text(a, R.id.centerTextView));
        a.findViewById(R.id.punch_card).performClick();
        confirm();
        served("sign/make", 2);
        assertEquals("您已打卡2次", text(a, R.id.clock_times));
        // The green span on the punch count must keep at least 4.5:1 contrast against the screen
        // background.
        Spanned count = (Spanned) ((TextView) find(a, R.id.clock_times)).getText();
        int green = count.getSpans(0, count.length(), ForegroundColorSpan.class)[0].getForegroundColor();
        assertTrue(ColorUtils.calculateContrast(green, ((ColorDrawable) find(a, R.id.background).getBackground()).getColor()) >= 4.5);
        assertEquals("今日打卡已完成", text(a, R.id.centerTextView));
        assertFalse(a.findViewById(R.id.punch_card).isEnabled());
    }

    /**
     * A punch outside the allowed window is refused and stores nothing. Coming back to the screen
     * shows the closed state without starting another ticker, and leaving the screen ends its
     * ticker.
     */
    @Test
    public void clockingOutsideTheAllowedTimeIsRefused() {
        signIn("13700000002", "1");
        rule("earliestclocktime", "00:00:00", "latestclocktime", "23:59:59");
        LocationManager lm = gps();
        ActivityController<EmployeeKaoQinActivity> screen = Robolectric.buildActivity(EmployeeKaoQinActivity.class,
                shadowOf(meTab(R.id.kaoqin)).getNextStartedActivity()).setup();
        EmployeeKaoQinActivity a = screen.get();
        served("sign/initialize", 1);
        at(lm, 30.2084, 120.2120);
        // The window is narrowed only after the screen has loaded, so the refusal comes from the
        // server's check at punch time.
        rule("latestclocktime", "00:00:00");
        a.findViewById(R.id.punch_card).performClick();
        confirm();
        served("sign/make", 1);
        assertEquals("不在打卡时间内", toast());
        assertTrue(server.store().table("attendance_clock").isEmpty());

        // The ticker count is taken before the screen resumes; it must be the same after the
        // reload.
        int tickers = tickers();
        screen.pause().stop().restart().resume(); // back from the records
        served("sign/initialize", 2);
        assertEquals("不在打卡时间", text(a, R.id.centerTextView));
        assertFalse(a.findViewById(R.id.punch_card).isEnabled());
        assertEquals(tickers, tickers());

        screen.pause().stop().destroy(); // the user leaves the screen: its ticker ends
        // Destroying the screen must end exactly one ticker.
        idleUntil(() -> tickers() == tickers - 1);
    }

    /** The clock screens' running tickers. */
    private static int tickers() {
        int n = 0;
        // Counts live threads whose class name ends with the screen's inner TimeThread.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            n += t.getClass().getName().endsWith("EmployeeKaoQinActivity$TimeThread") && t.isAlive() ? 1 : 0;
        }
        return n;
    }

    /** The message of the latest dialog on screen. */
    private static String message() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    /**
     * A tap made while the clock list is still loading must show no dialog; after the list
     * arrives, the same tap asks for confirmation.
     */
    @Test
    public void aPunchBeforeTheClockListArrivesDoesNothing() {
        signIn("13700000010", "1");
        rule("earliestclocktime", "00:00:00", "latestclocktime", "23:59:59");
        gps();
        Intent intent = shadowOf(meTab(R.id.kaoqin)).getNextStartedActivity();
        EmployeeKaoQinActivity a;
        synchronized (server.store()) { // the server answers no request until the tap is made
            a = open(EmployeeKaoQinActivity.class, intent);
            int shown = ShadowDialog.getShownDialogs().size();
            a.findViewById(R.id.punch_card).performClick();
            // The shown-dialog count is unchanged, so the early tap opened nothing.
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        }
        served("sign/initialize", 1);
        a.findViewById(R.id.punch_card).performClick();
        assertEquals("您确定要打上班卡么?", message());
    }

    /**
     * After a location permission is refused, a punch reports it. Granting it in the system
     * settings and coming back lets the punch ask for confirmation.
     */
    @Test
    public void aPermissionDeniedThenGrantedInTheSettingsLetsThePunchThrough() {
        signIn("13700000011", "1");
        rule("earliestclocktime", "00:00:00", "latestclocktime", "23:59:59");
        gps();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<EmployeeKaoQinActivity> screen = Robolectric.buildActivity(EmployeeKaoQinActivity.class,
                shadowOf(meTab(R.id.kaoqin)).getNextStartedActivity()).setup();
        EmployeeKaoQinActivity a = screen.get();
        served("sign/initialize", 1);
        // Feeds the screen a denial for its own last permission request, using request code 10000.
        a.onRequestPermissionsResult(10000, shadowOf(a).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED}); // the user says no
        a.findViewById(R.id.punch_card).performClick();
        assertEquals("您没有开启定位权限", message());

        // gps() grants the permission again, and the restart and resume are expected to recheck
        // it.
        gps(); // then allows it in the system settings and comes back
        screen.pause().stop().restart().resume();
        served("sign/initialize", 2);
        a.findViewById(R.id.punch_card).performClick();
        assertEquals("您确定要打上班卡么?", message());
    }

    /**
     * A late, off-site punch is appealed from the day records and read back in my appeals. After
     * the boss approves it, today's cell in the month shows the approval mark.
     */
    @Test
    public void appealALatePunchFromTheDayRecordsAndReadItInMyAppeals() {
        // The boss is kept so the app's user can be switched to it later.
        UserInfo boss = signIn("13900000001", "4");
        UserInfo worker = signIn("13700000003", "1");
        // A start of 00:00:00 with no grace makes any punch late.
        rule("starttimeAm", "00:00:00", "lateminute", "0", "earliestclocktime", "00:00:00", "latestclocktime", "23:59:59");
        Reply<HttpResult<ClockEntity>> punch = new Reply<>();
        // Punches through HttpMethods at the same off-site point as the first test, so the record
        // is both late and out of place.
        HttpMethods.getInstance().makeclock(punch, worker.getUserid(), "121.0", "31.0", "");
        assertEquals(0, await(punch).getStatus());

        EmployeeKaoQinActivity clock = next(meTab(R.id.kaoqin), EmployeeKaoQinActivity.class);
        clock.findViewById(R.id.punch_detail).performClick();
        PubchDetailActivity days = next(clock, PubchDetailActivity.class);
        served("clock/list", 1);
        View day = row(find(days, R.id.recyclerView), 0);
        assertEquals(View.VISIBLE, find(day, R.id.chidao).getVisibility());
        assertEquals(View.VISIBLE, find(day, R.id.weizhiyichang).getVisibility());
        find(row(find(day, R.id.listview), 0), R.id.appeal).performClick();
        AlertDialog form = dialog();
        // The appeal form lists both causes, each followed by a space.
        assertEquals("迟到 位置异常 ", text(form, R.id.cause));
        find(form, R.id.submit).performClick();
        assertEquals("请填写申诉原因及证明人", toast());
        ((EditText) find(form, R.id.edittext)).setText("门禁坏了，王工可证明");
        find(form, R.id.submit).performClick();
        served("appeal/send", 1);
        // showedToast checks every toast shown, because a later toast may have replaced this one
        // as the latest.
        assertTrue(ShadowToast.showedToast("申诉已提交"));

        MyAppealActivity mine = next(days, MyAppealActivity.class);
        served("appeal/list", 1);
        View appeal = row(find(mine, R.id.listview), 0);
        assertEquals("类型：迟到,位置异常", text(appeal, R.id.type));
        appeal.performClick();
        MyAppealDetailActivity detail = next(mine, MyAppealDetailActivity.class);
        served("appeal/detail", 1);
        assertEquals("门禁坏了，王工可证明", text(detail, R.id.reason));
        // The approver's number is shortened to its first four digits and an ellipsis.
        assertEquals("等待1390...审批中", text(detail, R.id.status));

        MyApplication.getInstance().setUserInfo(boss);
        // The boss approves the one waiting appeal, then the app's user switches back to the
        // worker.
        assertEquals(0, check(approvals("1").get(0), "0").getStatus());
        MyApplication.getInstance().setUserInfo(worker);
        clock.findViewById(R.id.turn_out).performClick();
        EmployeeTurnOutActivity month = next(clock, EmployeeTurnOutActivity.class);
        served("clock/duty/list", 1);
        GridView cells = find(month, R.id.gridview);
        View today = cells.getAdapter().getView(position(cells, LocalDate.now()), null, cells);
        assertEquals(View.VISIBLE, find(today, R.id.right).getVisibility());
    }

    /**
     * Two half-day leaves of different types on the same day are listed under their own labels in
     * the month totals. Today's cell shows leave, and tapping another day shows its shift without
     * the label and time overlapping.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
    public void theMonthShowsEachLeaveUnderItsOwnLabelAndTodaysShift() {
        UserInfo boss = signIn("13900000002", "4");
        UserInfo worker = signIn("13700000005", "1");
        // Two half-day leaves today, of types 0 and 4, each counted as 0.5 day in the totals
        // below.
        leave(0, LocalDate.now(), 1, 1);
        leave(4, LocalDate.now(), 2, 2);
        MyApplication.getInstance().setUserInfo(boss);
        for (ApproveEntity e : approvals("1")) {
            assertEquals(0, check(e, "0").getStatus());
        }
        MyApplication.getInstance().setUserInfo(worker);

        EmployeeKaoQinActivity clock = next(meTab(R.id.kaoqin), EmployeeKaoQinActivity.class);
        clock.findViewById(R.id.turn_out).performClick();
        EmployeeTurnOutActivity month = next(clock, EmployeeTurnOutActivity.class);
        served("clock/duty/list", 1);
        GridView totals = find(month, R.id.gridview1);
        List<Object> lines = new ArrayList<>();
        for (int i = 0; i < totals.getAdapter().getCount(); i++) {
            lines.add(totals.getAdapter().getItem(i));
        }
        // Each leave type keeps its own total line instead of being merged.
        assertEquals(Arrays.asList("事假：0.5天", "产假：0.5天"), lines);
        GridView days = find(month, R.id.gridview);
        int today = -1;
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            // Today is the item whose flag is set; if several had it, the last would win.
            today = ((AttendanceEntity.AttendanceListBean) days.getAdapter().getItem(i)).isFlag() ? i : today;
        }
        assertEquals(LocalDate.now().toString(), ((AttendanceEntity.AttendanceListBean) days.getAdapter().getItem(today)).getDate());
        assertEquals("请假", text(days.getAdapter().getView(today, null, days), R.id.cases));
        // The shift panel stays hidden until a day is tapped.
        assertEquals(View.GONE, find(month, R.id.rela).getVisibility());

        // Taps the first day of the month, or the second when today is the first, so the tapped
        // day is never today.
        tap(days, position(days, LocalDate.now().withDayOfMonth(LocalDate.now().getDayOfMonth() == 1 ? 2 : 1)));
        View shift = find(month, R.id.rela);
        // The panel is measured and laid out at screen width so the label and time get real
        // positions; native graphics measure text as it is drawn.
        shift.measure(View.MeasureSpec.makeMeasureSpec(month.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        shift.layout(0, 0, shift.getMeasuredWidth(), shift.getMeasuredHeight());
        assertEquals("正常班次： ", text(month, R.id.banci));
        // The label must end before the time begins, so the two do not overlap.
        assertTrue(find(month, R.id.banci).getRight() <= find(month, R.id.banci_time).getLeft());
    }

    /**
     * A leave with a picture is submitted through the form. It appears in my leaves with its type
     * and days, and its detail serves the same picture bytes.
     */
    @Test
    public void leaveWithAPictureReachesMyLeavesAndItsDetail() throws Exception {
        signIn("13900000003", "2");
        signIn("13700000006", "1");
        EmployeeLeavesActivity leaves = next(meTab(R.id.qingjia), EmployeeLeavesActivity.class);
        served("leave/list", 1);
        leaves.findViewById(R.id.myleaves).performClick();
        Intent formIntent = shadowOf(leaves).getNextStartedActivityForResult().intent;
        EmployeeQingJiaActivity form = open(EmployeeQingJiaActivity.class, formIntent);
        File photo = new File(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "gate.png");
        // Real PNG bytes from the server's files let the upload and the later download be compared
        // byte for byte.
        byte[] png = server.store().file("activity.png");
        Files.write(photo.toPath(), png);
        GridView photos = find(form, R.id.gridview_sds);
        choosePhoto(form, photo);
        // Tapping the chosen picture and confirming removes it, leaving only the add cell.
        tap(photos, 0);
        confirm();
        assertEquals(1, photos.getAdapter().getCount());
        choosePhoto(form, photo);
        assertEquals(2, photos.getAdapter().getCount());

        form.findViewById(R.id.leave_layout).performClick();
        // Picks item 5 of the leave-type list, which the record below shows as 丧假.
        dialog().getListView().performItemClick(null, 5, 5);
        LocalDate today = LocalDate.now();
        // Morning today to afternoon tomorrow counts as two days.
        pick(form, R.id.start_layout, today, 0);
        pick(form, R.id.endtime_layout, today.plusDays(1), 1);
        assertEquals("共2天", text(form, R.id.days));
        ((EditText) find(form, R.id.edittext)).setText("回老家奔丧");
        form.findViewById(R.id.button).performClick();
        idleUntil(form::isFinishing);
        assertEquals("请假申请已提交", toast());

        // Delivers a result to the list screen, as when it returns from the form, and the list
        // reloads.
        shadowOf(leaves).receiveResult(formIntent, 0, null);
        served("leave/list", 2);
        View row = row(find(leaves, R.id.listview), 0);
        assertEquals("丧假", text(row, R.id.leave_type));
        assertEquals("2", text(row, R.id.days));
        tap(find(leaves, R.id.listview), 0);
        EmployeeLeavesDetailActivity detail = next(leaves, EmployeeLeavesDetailActivity.class);
        served("leave/detail", 1);
        assertEquals(today + " 上午~" + today.plusDays(1) + " 下午", text(detail, R.id.time));
        GridView pictures = find(detail, R.id.gridview);
        assertEquals(1, pictures.getAdapter().getCount());
        find(row(pictures, 0), R.id.image).performClick();
        // The picture opens a viewer with its url; fetching that url must return the uploaded
        // bytes.
        String url = shadowOf(detail).getNextStartedActivity().getStringExtra("url");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }

    /**
     * The form refuses a missing type and any end that is not after the start, and it sends
     * nothing.
     */
    @Test
    public void leaveFormRefusesNoTypeAnEndBeforeTheStartAndAnEmptyPeriod() {
        signIn("13900000004", "4");
        signIn("13700000007", "1");
        EmployeeLeavesActivity leaves = next(meTab(R.id.qingjia), EmployeeLeavesActivity.class);
        leaves.findViewById(R.id.myleaves).performClick();
        EmployeeQingJiaActivity form = open(EmployeeQingJiaActivity.class, shadowOf(leaves).getNextStartedActivityForResult().intent);
        form.findViewById(R.id.button).performClick();
        assertEquals("请选择请假类型", toast());
        form.findViewById(R.id.leave_layout).performClick();
        dialog().getListView().performItemClick(null, 0, 0);
        LocalDate today = LocalDate.now();
        pick(form, R.id.start_layout, today, 1);
        // An end on the day before the start is refused when picked, and the end field stays
        // unset.
        pick(form, R.id.endtime_layout, today.minusDays(1), 1);
        assertEquals("结束时间不能早于开始时间", toast());
        assertEquals("请选择", text(form, R.id.end_text));
        form.findViewById(R.id.button).performClick();
        assertEquals("请选择结束时间", toast());

        // A morning end on the same day as an afternoon start is also earlier than the start, so
        // it is refused too.
        pick(form, R.id.endtime_layout, today, 0);
        assertEquals("结束时间不能早于开始时间", toast());
        assertEquals("请选择", text(form, R.id.end_text));
        ((EditText) find(form, R.id.edittext)).setText("家中有事");
        form.findViewById(R.id.button).performClick();
        assertEquals("请选择结束时间", toast());
        // No apply request reached the server and nothing was stored.
        assertFalse(server.requests().contains("attendance/leave/apply"));
        assertFalse(form.isFinishing());
        assertTrue(server.store().table("attendance_apply").isEmpty());
    }

    /**
     * A half-day overtime request goes only to the approver picked in the form; another approver
     * sees nothing pending.
     */
    @Test
    public void overtimeGoesToTheChosenApproverOnly() {
        UserInfo chosen = signIn("13900000005", "4");
        UserInfo other = signIn("13900000006", "2");
        UserInfo worker = signIn("13700000008", "1");
        EmployeeJiaBanManagerActivity mine = next(meTab(R.id.jiaban), EmployeeJiaBanManagerActivity.class);
        served("overtime/list", 1);
        mine.findViewById(R.id.myleaves).performClick();
        EmployeeJiaBanActivity form = next(mine, EmployeeJiaBanActivity.class);
        LocalDate today = LocalDate.now();
        // Afternoon today to morning tomorrow counts as 1 day, and so does morning to afternoon of
        // the same day.
        pick(form, R.id.start_layout, today, 1);
        pick(form, R.id.endtime_layout, today.plusDays(1), 0);
        assertEquals("共1天", text(form, R.id.days));
        pick(form, R.id.start_layout, today, 0);
        pick(form, R.id.endtime_layout, today, 1);
        assertEquals("共1天", text(form, R.id.days));
        chooseFirstApprover(form);
        // The picked approver's login name fills the people field.
        assertEquals("13900000005", text(form, R.id.peoples));
        ((EditText) find(form, R.id.edittext)).setText("三期主体浇筑，现场负责人李工");
        form.findViewById(R.id.button).performClick();
        served("overtime/apply", 1);
        assertEquals("加班申请已提交", toast());

        mine = next(form, EmployeeJiaBanManagerActivity.class);
        served("overtime/list", 2);
        assertEquals(today + " 上午~" + today + " 下午", text(row(find(mine, R.id.listview), 0), R.id.times));
        tap(find(mine, R.id.listview), 0);
        EmployeeJiabanDetailActivity detail = next(mine, EmployeeJiabanDetailActivity.class);
        served("overtime/detail", 1);
        assertEquals("等待13900000005审批", text(detail, R.id.status));
        assertEquals("三期主体浇筑，现场负责人李工", text(detail, R.id.reason));

        MyApplication.getInstance().setUserInfo(other);
        assertTrue(approvals("1").isEmpty());
        MyApplication.getInstance().setUserInfo(chosen);
        assertEquals(1, approvals("1").size());
    }

    /**
     * Hourly overtime from the console form goes only to the chosen approver.
     */
    @Test
    public void hourlyOvertimeFromTheConsoleGoesToTheChosenApprover() {
        UserInfo chosen = signIn("13900000011", "4");
        UserInfo other = signIn("13900000012", "2");
        signIn("13900000013", "4");
        ConsoleJiaBanManagerActivity mine = open(ConsoleJiaBanManagerActivity.class, null);
        served("overtime/list", 1);
        mine.findViewById(R.id.myleaves).performClick();
        ConsoleJiaBanActivity form = next(mine, ConsoleJiaBanActivity.class);
        LocalDate today = LocalDate.now();
        // Here the fourth picker is the hour, so 9 to 18 gives nine hours, listed as 9.0 and
        // 09:00~18:00.
        pick(form, R.id.start_layout, today, 9);
        pick(form, R.id.endtime_layout, today, 18);
        assertEquals("共9小时", text(form, R.id.days));
        chooseFirstApprover(form);
        ((EditText) find(form, R.id.edittext)).setText("设备调试");
        form.findViewById(R.id.button).performClick();
        served("overtime/apply", 1);

        mine = next(form, ConsoleJiaBanManagerActivity.class);
        served("overtime/list", 2);
        View row = row(find(mine, R.id.listview), 0);
        assertEquals(today + " 09:00~" + today + " 18:00", text(row, R.id.times));
        assertEquals("9.0", text(row, R.id.days));
        MyApplication.getInstance().setUserInfo(other);
        assertTrue(approvals("1").isEmpty());
        MyApplication.getInstance().setUserInfo(chosen);
        assertEquals(1, approvals("1").size());
    }

    /**
     * The boss approves one overtime request and rejects the other from the approval centre. Each
     * answer moves to the answered tab, a second answer is refused, and the worker sees both
     * outcomes.
     */
    @Test
    public void approveAndRejectReachTheRequester() {
        UserInfo boss = signIn("13900000007", "4");
        UserInfo worker = signIn("13700000009", "1");
        // Two overtime requests to the boss, one for each half-day flag.
        for (String flag : new String[]{"1", "2"}) {
            Map<String, String> map = new HashMap<>();
            map.put("content", "赶工期");
            map.put("starttimeDate", LocalDate.now().toString());
            map.put("startFlag", flag);
            map.put("endtimeDate", LocalDate.now().toString());
            map.put("endFlag", flag);
            map.put("managerIds", boss.getUserid());
            Reply<HttpResult> reply = new Reply<>();
            HttpMethods.getInstance().attendanceApply(reply, map);
            assertEquals(0, await(reply).getStatus());
        }
        MyApplication.getInstance().setUserInfo(boss);
        SchedulActivity centre = open(SchedulActivity.class, null);
        // Opening the centre loads both tabs, hence two approve/list answers.
        served("approve/list", 2);
        String[] answers = {"审批通过", "已驳回"};
        for (int i = 0; i < answers.length; i++) {
            // Fragment 0 is the pending tab and fragment 1 the answered tab.
            StayExamineFragment pending = (StayExamineFragment) centre.getSupportFragmentManager().getFragments().get(0);
            row(find(pending.getView(), R.id.listview), 0).performClick();
            ShadowActivity.IntentForResult started = shadowOf(centre).getNextStartedActivityForResult();
            StayExamineDetailActivity detail = open(StayExamineDetailActivity.class, started.intent);
            served("approve/detail", i + 1);
            assertEquals("等待13900000007审批", text(detail, R.id.status));
            // The first pass approves and the second rejects.
            detail.findViewById(i == 0 ? R.id.shenpi_y : R.id.shenpi_n).performClick();
            AlertDialog opinion = dialog();
            find(opinion, R.id.submit).performClick();
            // An empty opinion is refused before anything is sent.
            assertEquals("请输入审批意见", toast());
            ((EditText) find(opinion, R.id.edit)).setText(i == 0 ? "同意" : "人手够了");
            find(opinion, R.id.submit).performClick();
            served("approve/check", i + 1);
            assertTrue(ShadowToast.showedToast(answers[i]));
            assertTrue(detail.isFinishing());
            // Returning to the centre reloads both tabs, adding two approve/list answers per pass,
            // so the totals are 4 and then 6.
            shadowOf(centre).receiveResult(started.intent, 0, null);
            served("approve/list", 4 + 2 * i);
        }
        RecyclerView done = find(((ExaminedFragment) centre.getSupportFragmentManager().getFragments().get(1)).getView(), R.id.listview);
        assertEquals(2 + 1, done.getAdapter().getItemCount()); // both answers, and the footer
        // Answering an already answered request again is refused.
        assertEquals("该申请已审批", check(approvals("0").get(0), "0").getMessage());

        MyApplication.getInstance().setUserInfo(worker);
        EmployeeJiaBanManagerActivity mine = next(meTab(R.id.jiaban), EmployeeJiaBanManagerActivity.class);
        served("overtime/list", 1);
        // The worker's list shows the approved request first and the rejected one second.
        assertEquals("审批通过", text(row(find(mine, R.id.listview), 0), R.id.type));
        assertEquals("审批未通过", text(row(find(mine, R.id.listview), 1), R.id.type));
    }
}
