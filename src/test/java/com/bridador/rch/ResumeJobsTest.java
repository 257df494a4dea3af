/*
 * Drives each section of a worker's resume end to end: screens are started with Robolectric,
 * fields are typed in, pickers are answered through the shadowed dialogs, and saved state is
 * checked by reopening the screen and by reading the server's store and served files. Most helpers
 * click something and then idleUntil a condition on the view, the toasts or the adapter, because
 * replies arrive asynchronously. A screen that starts another one for a result has its recorded
 * intent reused by the next start(), and results go back through receiveResult. Later tests cover
 * the picture flow with permission prompts, a company account viewing the worker's honours, and
 * the me tab's refresh, preview and avatar upload.
 */
package com.bridador.rch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.activity.CertificateActivity;
import com.bridador.rch.activity.CompanyTalentPoolDetailActivity;
import com.bridador.rch.activity.EmployeeBaseInfoEditActivity;
import com.bridador.rch.activity.EmployeeCertificateActivity;
import com.bridador.rch.activity.EmployeeCertificateDetailActivity;
import com.bridador.rch.activity.EmployeeCertificateEditActivity;
import com.bridador.rch.activity.EmployeeEditActivity;
import com.bridador.rch.activity.EmployeeEducationActivity;
import com.bridador.rch.activity.EmployeeEducationDetailActivity;
import com.bridador.rch.activity.EmployeeEducationNextActivity;
import com.bridador.rch.activity.EmployeeEvaluationActivity;
import com.bridador.rch.activity.EmployeeExperienceDetailActivity;
import com.bridador.rch.activity.EmployeeHonorEditActivity;
import com.bridador.rch.activity.PermissionsActivity;
import com.bridador.rch.activity.EmployeeJobIntentionActivity;
import com.bridador.rch.activity.EmployeeJobIntentionSelectActivity;
import com.bridador.rch.activity.EmployeeLabelsActivity;
import com.bridador.rch.activity.EmployeemExperienceActivity;
import com.bridador.rch.activity.EmployeemExperienceNextActivity;
import com.bridador.rch.activity.HonorActivity;
import com.bridador.rch.activity.MainActivity;
import com.bridador.rch.activity.WorkPlaceActivity;
import com.bridador.rch.fragment.EmployeePersonalFragment;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.tools.CameraTool;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A worker's resume jobs, driven through their screens against the stand-in server. */
public class ResumeJobsTest extends ServerTest {

    /**
     * The phone number every test signs in with; the labels test also passes it as the "worker"
     * extra.
     */
    private static final String WORKER = "13900000001";

    /**
     * The intent's component is rewritten to the screen class, so an intent recorded from another
     * screen can be replayed as it is; setup() runs the activity through create, start and resume.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The intent a screen last started for a result (the section editors and pickers are). */
    private static Intent started(Activity screen) {
        // Takes the oldest start-for-result the shadow has not yet handed out; a second call
        // returns the next one, or null when none is left.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks a view and waits for the screen to close, returning the toast shown. */
    private String saveAndClose(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // Waits on isFinishing rather than a single idle, because the save reply arrives
        // asynchronously; the toast read last is the one the save showed.
        idleUntil(screen::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks a view and waits for the toast it leads to. */
    private String refused(Activity screen, int button) {
        // Toasts are cleared first, so the wait below ends only on a toast raised by this click
        // and not on one left from earlier.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens a row's list dialog (its items may come from the server) and picks an item. */
    private void pickItem(Activity screen, int row, int position) {
        screen.findViewById(row).performClick();
        // The dialog may only appear after a server reply has filled its items, so the wait needs
        // an AlertDialog that is showing and has a list view.
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getListView() != null;
        });
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks by position, passing the position as the id as well, with no row view.
        items.performItemClick(null, position, position);
    }

    private void pickDate(Activity screen, int row, int year, int month, int day) {
        screen.findViewById(row).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so callers pass calendar months and one is taken off
        // here: month 5 goes in as 4.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a screen's list shows once its reply has arrived. */
    private int rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // The wait ends once an adapter is attached, which these tests take as the sign that the
        // screen's reply has arrived.
        idleUntil(() -> list.getAdapter() != null);
        return list.getAdapter().getItemCount();
    }

    /** Lays a list out and taps its row. */
    private void tapRow(Activity screen, int listId, int position, int viewId) {
        rows(screen, listId);
        RecyclerView list = screen.findViewById(listId);
        // A RecyclerView creates no child views until it is measured and laid out, so this gives
        // it a fixed 1080 by 1920 size before findViewByPosition; a position outside that area
        // would come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /**
     * Taps the view that opens the picture menu and takes a photo with the camera or picks one
     * from the gallery, then crops it if the screen asks: what the device's apps would hand back.
     */
    private void choosePicture(Activity host, View opener, boolean camera) throws IOException {
        // Permissions are granted and external storage is mounted first, so the opener shows the
        // picture menu without the permission screen that
        // companySeesTheWorkersHonoursAndCertificates walks through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Drains any starts-for-result queued before this point, so the next one read is the one
        // the menu button starts.
        while (shadowOf(host).getNextStartedActivityForResult() != null) {
            // screens started before this one
        }
        opener.performClick();
        // The menu is the latest PopupWindow the application shadow recorded, which is the one the
        // opener has just shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(camera ? R.id.btn_take_photo : R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        Intent answer = new Intent();
        if (camera) {
            // The camera branch writes the picture at CameraTool.imgPathOri and answers with an
            // empty intent; the gallery branch writes it under DCIM and returns its file Uri as
            // the data.
            writePicture(new File(CameraTool.imgPathOri));
        } else {
            answer.setData(Uri.fromFile(writePicture(new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png"))));
        }
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        // If handling the result started another activity for a result, it is treated as the crop
        // step: the picture is written to the Uri in its EXTRA_OUTPUT and an OK result is
        // returned.
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        if (crop != null) {
            try (OutputStream out = host.getContentResolver().openOutputStream((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(server.store().file("activity.png"));
            }
            shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        }
    }

    private File writePicture(File file) throws IOException {
        // Parent folders are created first, so a path under a fresh external storage directory can
        // be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(server.store().file("activity.png"));
        }
        return file;
    }

    /** Asserts the server serves the picture the device handed over under /pic/<name>. */
    private void assertServed(String name) throws IOException {
        // Reads the file at server.url() plus "pic/" plus the name and compares its bytes with the
        // picture the device handed over, which shows the upload stored it under that name.
        try (InputStream in = new URL(server.url() + "pic/" + name).openStream()) {
            assertArrayEquals(server.store().file("activity.png"), in.readAllBytes());
        }
    }

    private JsonObject workerRow() {
        // The first row of the workers table, which these tests take to be the signed-in worker's
        // record.
        return server.store().table("workers").get(0);
    }

    /** The worker's "me" tab in the home screen. */
    private EmployeePersonalFragment meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The me tab opens through its radio button, and the looper is drained so the fragment
        // exists before the search below.
        main.findViewById(R.id.rb_persional).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof EmployeePersonalFragment) {
                return (EmployeePersonalFragment) f;
            }
        }
        throw new AssertionError("no me tab");
    }

    @Test
    public void resumeHubShowsTheProgressOfEachSection() {
        signIn(WORKER, "1");
        Reply<HttpResult> saved = new Reply<>();
        // A self-evaluation is saved straight through HttpMethods before any screen opens, so only
        // that section should show as complete on the hub.
        HttpMethods.getInstance().comments(saved, WORKER, "踏实肯干");
        await(saved);
        EmployeePersonalFragment tab = meTab();
        tab.getView().findViewById(R.id.edit_resume_layout).performClick();
        // The me tab started the hub with a plain startActivity; that recorded intent is replayed
        // to build the hub.
        EmployeeEditActivity hub = start(EmployeeEditActivity.class, shadowOf(tab.getActivity()).getNextStartedActivity());
        // Waiting for the evaluation row to read 已完善 makes sure the replies have arrived before
        // the still-incomplete rows and the hidden preview link are checked.
        idleUntil(() -> "已完善".equals(text(hub, R.id.employee_evaluation)));
        assertEquals("待完善", text(hub, R.id.base_info));
        assertEquals("待完善", text(hub, R.id.employee_labels));
        assertEquals(View.GONE, hub.findViewById(R.id.employee_look).getVisibility());
    }

    @Test
    public void selfEvaluationIsSavedAndShownAgain() {
        signIn(WORKER, "1");
        EmployeeEvaluationActivity screen = start(EmployeeEvaluationActivity.class, new Intent());
        // An empty evaluation is refused with a toast and the screen stays open; once text is
        // typed, the save closes it.
        assertEquals("请输入自我评价", refused(screen, R.id.button));
        type(screen, R.id.editext, "五年施工经验");
        assertEquals("保存成功", saveAndClose(screen, R.id.button));
        EmployeeEvaluationActivity again = start(EmployeeEvaluationActivity.class, new Intent());
        // A fresh screen has to load the text back from the server, which shows that it was
        // stored.
        idleUntil(() -> text(again, R.id.editext).equals("五年施工经验"));
    }

    @Test
    public void baseInfoIsSavedWithTheChosenPhoto() throws IOException {
        signIn(WORKER, "1");
        EmployeeBaseInfoEditActivity screen = start(EmployeeBaseInfoEditActivity.class, new Intent());
        // The phone field is filled from the server's reply, so waiting for it means the screen
        // has loaded before the validation toasts are tried.
        idleUntil(() -> text(screen, R.id.base_info_phone_number).equals(WORKER));
        assertEquals("请输入真实姓名", refused(screen, R.id.button));
        type(screen, R.id.base_info_name, "张三");
        assertEquals("请选择性别", refused(screen, R.id.button));
        // Sex item 1, education item 3 and technical title item 2 read back as 女, 本科 and 中级 when
        // the screen is reopened.
        pickItem(screen, R.id.base_info_sex_layout, 1);
        pickDate(screen, R.id.base_info_birth_layout, 1990, 5, 1);
        pickItem(screen, R.id.base_info_education_layout, 3);
        pickItem(screen, R.id.base_info_technical_layout, 2);
        pickDate(screen, R.id.base_info_work_time_layout, 2012, 3, 1);
        screen.findViewById(R.id.base_info_place_layout).performClick();
        // The place dialog's view with the literal id 1 is clicked; that choice reads back as
        // 北京市东城区.
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        choosePicture(screen, screen.findViewById(R.id.employee_base_info_head_img_layout), false);
        assertEquals("保存成功", saveAndClose(screen, R.id.button));
        // The icon name saved on the worker row must serve back the bytes of the picked picture.
        assertServed(workerRow().get("icon").getAsString());
        EmployeeBaseInfoEditActivity again = start(EmployeeBaseInfoEditActivity.class, new Intent());
        idleUntil(() -> text(again, R.id.base_info_name).equals("张三"));
        assertEquals("女", text(again, R.id.base_info_sex));
        // Dates read back without zero padding: year 1990, month 5, day 1 shows as 1990-5-1.
        assertEquals("1990-5-1", text(again, R.id.base_info_birth));
        assertEquals("本科", text(again, R.id.base_info_education));
        assertEquals("中级", text(again, R.id.base_info_technical));
        assertEquals("北京市东城区", text(again, R.id.base_info_place));
    }

    @Test
    public void educationIsAddedEditedAndDeleted() {
        signIn(WORKER, "1");
        EmployeeEducationActivity list = start(EmployeeEducationActivity.class, new Intent());
        assertEquals(0, rows(list, R.id.education_recyclerview));
        list.findViewById(R.id.button).performClick();
        // The add screen is built from the intent the list's button started for a result.
        EmployeeEducationNextActivity add = start(EmployeeEducationNextActivity.class, started(list));
        type(add, R.id.employee_school_name, "同济大学");
        pickItem(add, R.id.employee_education_professional_layout, 0);
        pickDate(add, R.id.employee_education_start_layout, 2012, 9, 1);
        pickDate(add, R.id.employee_education_end_layout, 2010, 7, 1);
        // An end date earlier than the start date is refused with a toast before any save, and is
        // then corrected.
        assertEquals("结束时间不能晚于开始时间", refused(add, R.id.button));
        pickDate(add, R.id.employee_education_end_layout, 2016, 7, 1);
        assertEquals("添加成功", saveAndClose(add, R.id.button));

        list = start(EmployeeEducationActivity.class, new Intent());
        tapRow(list, R.id.education_recyclerview, 0, 0);
        EmployeeEducationDetailActivity detail = start(EmployeeEducationDetailActivity.class, started(list));
        // Waiting for the major field means the record's reply has filled the detail screen; the
        // end date reads back as year-month only.
        idleUntil(() -> text(detail, R.id.employee_education_detail_professional).equals("土木工程"));
        assertEquals("2016-7", text(detail, R.id.employee_education_detail_end));
        pickDate(detail, R.id.employee_education_detail_end_layout, 2011, 7, 1);
        // The detail screen checks the same ordering with its own wording and refuses the edit.
        assertEquals("开始时间不能大于结束时间", refused(detail, R.id.edit));
        pickDate(detail, R.id.employee_education_detail_end_layout, 2015, 7, 1);
        type(detail, R.id.employee_school_detail_name, "同济大学土木学院");
        assertEquals("修改成功", saveAndClose(detail, R.id.edit));

        // A copy of the detail screen's intent reopens the same record after the edit.
        EmployeeEducationDetailActivity again = start(EmployeeEducationDetailActivity.class, new Intent(detail.getIntent()));
        idleUntil(() -> text(again, R.id.employee_school_detail_name).equals("同济大学土木学院"));
        assertEquals("2015-7", text(again, R.id.employee_education_detail_end));
        // Deleting closes the screen, and a freshly opened list then shows no rows.
        assertEquals("删除成功", saveAndClose(again, R.id.delete));
        assertEquals(0, rows(start(EmployeeEducationActivity.class, new Intent()), R.id.education_recyclerview));
    }

    @Test
    public void projectExperienceIsAddedEditedAndDeleted() {
        signIn(WORKER, "1");
        EmployeemExperienceActivity list = start(EmployeemExperienceActivity.class, new Intent());
        list.findViewById(R.id.button).performClick();
        EmployeemExperienceNextActivity add = start(EmployeemExperienceNextActivity.class, started(list));
        type(add, R.id.employee_project_name, "地铁二号线");
        pickItem(add, R.id.employee_project_type_layout, 1);
        type(add, R.id.employee_project_scale, "3000");
        pickDate(add, R.id.employee_project_start_layout, 2019, 5, 1);
        pickDate(add, R.id.employee_project_end_layout, 2018, 5, 1);
        // The project screens use the start-versus-end wording for the same date order rule.
        assertEquals("开始时间不能大于结束时间", refused(add, R.id.button));
        pickDate(add, R.id.employee_project_end_layout, 2020, 6, 1);
        type(add, R.id.employee_project_content, "负责土建施工");
        assertEquals("添加成功", saveAndClose(add, R.id.button));

        list = start(EmployeemExperienceActivity.class, new Intent());
        tapRow(list, R.id.experience_recyclerview, 0, 0);
        EmployeeExperienceDetailActivity detail = start(EmployeeExperienceDetailActivity.class, started(list));
        // Type item 1 chosen when adding reads back as 市政道路; choosing item 2 in the detail screen
        // changes it to 水利水电.
        idleUntil(() -> text(detail, R.id.employee_project_detail_type).equals("市政道路"));
        assertEquals("2019-5", text(detail, R.id.employee_project_detail_start));
        pickItem(detail, R.id.employee_project_detail_type_layout, 2);
        assertEquals("修改成功", saveAndClose(detail, R.id.edit));
        EmployeeExperienceDetailActivity again = start(EmployeeExperienceDetailActivity.class, new Intent(detail.getIntent()));
        idleUntil(() -> text(again, R.id.employee_project_detail_type).equals("水利水电"));
        assertEquals("负责土建施工", text(again, R.id.employee_project_detail_job));
        assertEquals("删除成功", saveAndClose(again, R.id.delete));
        assertEquals(0, rows(start(EmployeemExperienceActivity.class, new Intent()), R.id.experience_recyclerview));
    }

    @Test
    public void jobIntentionIsSavedWithItsJobsAndWorkPlaces() {
        signIn(WORKER, "1");
        EmployeeJobIntentionActivity screen = start(EmployeeJobIntentionActivity.class, new Intent());
        // The intention screen first insists on at least one job.
        assertEquals("请选择期望岗位", refused(screen, R.id.button));

        screen.findViewById(R.id.employee_intention_job_layout).performClick();
        // The request intent is kept so the selector's result can be delivered back to this screen
        // for the matching request.
        Intent jobsAsked = started(screen);
        EmployeeJobIntentionSelectActivity jobs = start(EmployeeJobIntentionSelectActivity.class, new Intent(jobsAsked));
        // Four rows are ticked; the fourth is refused with a toast, because at most three jobs may
        // be chosen.
        for (int i = 0; i < 4; i++) {
            tapRow(jobs, R.id.recycler, i, R.id.checkbox);
        }
        assertEquals("最多选择3个职位", ShadowToast.getTextOfLatestToast());
        jobs.findViewById(R.id.button).performClick();
        // The selector's result code and intent are read from its shadow and handed to the
        // intention screen, as the framework would do when the selector finishes.
        shadowOf(screen).receiveResult(jobsAsked, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());

        screen.findViewById(R.id.employee_expect_place_layout).performClick();
        Intent placesAsked = started(screen);
        WorkPlaceActivity places = start(WorkPlaceActivity.class, new Intent(placesAsked));
        // Rows 1 and 3 are ticked, and they read back in that order as 上海市,苏州市.
        tapRow(places, R.id.recycler, 1, R.id.checkbox);
        tapRow(places, R.id.recycler, 3, R.id.checkbox);
        places.findViewById(R.id.button).performClick();
        shadowOf(screen).receiveResult(placesAsked, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        pickItem(screen, R.id.employee_work_way_layout, 1);
        type(screen, R.id.employee_salary, "350");
        assertEquals("保存成功", saveAndClose(screen, R.id.button));
        EmployeeJobIntentionActivity again = start(EmployeeJobIntentionActivity.class, new Intent());
        // Waiting for the jobs line means the saved intention has loaded; it lists the first three
        // jobs, joined by commas.
        idleUntil(() -> text(again, R.id.employee_intention_job).equals("项目经理,施工员,安全员"));
        assertEquals("上海市,苏州市", text(again, R.id.employee_expect_place));
        assertEquals("到场", text(again, R.id.employee_work_way));
        assertEquals("350", text(again, R.id.employee_salary));
    }

    @Test
    public void labelsAreTickedAndKept() {
        signIn(WORKER, "1");
        Intent asked = new Intent().putExtra("worker", WORKER);
        EmployeeLabelsActivity screen = start(EmployeeLabelsActivity.class, new Intent(asked));
        ViewGroup flow = screen.findViewById(R.id.flow_layout);
        // The three labels come from the server, so the wait makes sure all of them are inflated
        // before any box is ticked.
        idleUntil(() -> flow.getChildCount() == 3);
        flow.getChildAt(0).findViewById(R.id.check_box).performClick();
        flow.getChildAt(2).findViewById(R.id.check_box).performClick();
        assertEquals("保存成功", saveAndClose(screen, R.id.button));
        EmployeeLabelsActivity again = start(EmployeeLabelsActivity.class, new Intent(asked));
        ViewGroup kept = again.findViewById(R.id.flow_layout);
        idleUntil(() -> kept.getChildCount() == 3);
        // The first and third boxes come back ticked and the middle one does not, which shows the
        // choice was kept.
        assertTrue(((CheckBox) kept.getChildAt(0).findViewById(R.id.check_box)).isChecked());
        assertFalse(((CheckBox) kept.getChildAt(1).findViewById(R.id.check_box)).isChecked());
        assertTrue(((CheckBox) kept.getChildAt(2).findViewById(R.id.check_box)).isChecked());
    }

    @Test
    public void certificateIsAddedShownAndDeleted() throws IOException {
        signIn(WORKER, "1");
        EmployeeCertificateActivity list = start(EmployeeCertificateActivity.class, new Intent().putExtra("flag", false));
        list.findViewById(R.id.layout).performClick();
        EmployeeCertificateEditActivity add = start(EmployeeCertificateEditActivity.class, started(list));
        // The name is checked before the picture, and with no picture the save is refused with a
        // toast of its own.
        assertEquals("请输入证件名字", refused(add, R.id.button));
        type(add, R.id.name, "安全员证");
        assertEquals("请上传头像", refused(add, R.id.button));
        // The camera path writes the picture where CameraTool expects it, then answers any crop
        // request.
        choosePicture(add, add.findViewById(R.id.upload), true);
        assertEquals("上传成功", saveAndClose(add, R.id.button));

        list = start(EmployeeCertificateActivity.class, new Intent().putExtra("flag", false));
        tapRow(list, R.id.recyclerview, 0, 0);
        // The tapped row starts the detail screen with the picture name under "url", and that
        // picture must be served.
        Intent shown = started(list);
        assertServed(shown.getStringExtra("url"));
        EmployeeCertificateDetailActivity detail = start(EmployeeCertificateDetailActivity.class, shown);
        assertEquals("安全员证", text(detail, R.id.name));
        assertEquals("删除成功", saveAndClose(detail, R.id.delete));
        assertEquals(0, rows(start(EmployeeCertificateActivity.class, new Intent().putExtra("flag", false)), R.id.recyclerview));
    }

    @Test
    public void companySeesTheWorkersHonoursAndCertificates() throws IOException {
        // The worker's user id is kept, because it is later passed as managerid when the company
        // account looks the worker up.
        String workerId = signIn(WORKER, "1").getUserid();
        EmployeeHonorEditActivity add = start(EmployeeHonorEditActivity.class, new Intent());
        type(add, R.id.name, "优秀项目经理");
        // the picture menu waits for the camera and storage permissions: refused, then granted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Two rounds: first the permission screen answers cancelled and no menu appears; then the
        // permissions are granted and it answers OK.
        for (int answer : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            add.findViewById(R.id.upload).performClick();
            ShadowActivity.IntentForResult ask = shadowOf(add).getNextStartedActivityForResult();
            assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());
            // No popup may exist yet, because the menu waits for the permission screen's result.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
            if (answer == Activity.RESULT_OK) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            shadowOf(add).receiveResult(ask.intent, answer, null);
        }
        // After the OK result the menu is showing without another click on the upload view.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        choosePicture(add, add.findViewById(R.id.upload), true);
        // Threads alive before the save are recorded, so the wait below can pick out the upload's
        // new thread by a stack frame containing uploadImage.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        assertEquals("上传成功", saveAndClose(add, R.id.button));
        // the upload's thread ends once its toast has had its time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The prize picture is checked only once no thread started after the snapshot is still
        // inside uploadImage.
        idleUntil(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(
                t -> !before.contains(t.getKey()) && Arrays.toString(t.getValue()).contains("uploadImage")));
        assertServed(server.store().table("prizes").get(0).get("imageurl").getAsString());

        // The second account signs in and sees one honour and no certificates for the worker.
        signIn("13900000002", "2");
        assertEquals(1, rows(start(HonorActivity.class, new Intent().putExtra("managerid", workerId)), R.id.recyclerview));
        assertEquals(0, rows(start(CertificateActivity.class, new Intent().putExtra("managerid", workerId)), R.id.recyclerview));
    }

    @Test
    public void resumeIsRefreshedAndPreviewedFromTheMeTab() {
        signIn(WORKER, "1");
        EmployeePersonalFragment tab = meTab();
        ShadowToast.reset();
        // The first refresh is refused with a toast asking for a fuller resume, because the worker
        // row still lacks its base fields.
        tab.getView().findViewById(R.id.refresh).performClick();
        idleUntil(() -> "请先完善简历信息".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject w = workerRow();
        // Base fields are written straight into the worker row so the next refresh is accepted;
        // title 2 is what the preview later shows as 中级.
        for (String[] f : new String[][]{{"nickname", "张三"}, {"sex", "0"}, {"birthdate", "1990-5-1"}, {"education", "3"},
                {"title", "2"}, {"workdate", "2012-3"}, {"province", "110000"}, {"city", "0"}, {"county", "110101"}}) {
            w.addProperty(f[0], f[1]);
        }
        tab.getView().findViewById(R.id.refresh).performClick();
        idleUntil(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful refresh leaves a refreshtime property on the worker row.
        assertTrue(w.has("refreshtime"));

        // a resume without a job intention yet
        tab.getView().findViewById(R.id.preview).performClick();
        // The preview is built from the intent the me tab started.
        CompanyTalentPoolDetailActivity preview = start(CompanyTalentPoolDetailActivity.class,
                shadowOf(tab.getActivity()).getNextStartedActivity());
        idleUntil(() -> text(preview, R.id.nickname).equals("张三"));
        // The title view may only appear after a reply arrives, so the wait first checks that it
        // exists before reading it.
        idleUntil(() -> preview.findViewById(R.id.title) != null && text(preview, R.id.title).equals("中级"));
        // A resume with no job intention shows an empty jobs line.
        assertEquals("", text(preview, R.id.jobs));
    }

    @Test
    public void avatarTakenInTheMeTabIsUploaded() throws IOException {
        signIn(WORKER, "1");
        EmployeePersonalFragment tab = meTab();
        // The avatar is picked through the same picture menu, this time hosted by the home
        // activity.
        choosePicture(tab.getActivity(), tab.getView().findViewById(R.id.iv_user_head), true);
        // Waits until the server has seen a request on the avatar path, then checks that the
        // worker's icon serves the taken picture.
        idleUntil(() -> server.requests().contains("info/worker/baseinfo/avatar"));
        assertServed(workerRow().get("icon").getAsString());
    }
}
