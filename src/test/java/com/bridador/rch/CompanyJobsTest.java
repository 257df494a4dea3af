/*
 * Robolectric tests that drive the company-side screens against a fake server and then check the
 * server's stored tables and files. Each test seeds accounts and data through helpers inherited
 * from JobsTest, starts an activity, clicks its views and waits with idleUntil for the
 * asynchronous loads before asserting on screen text, toasts, recorded intents and server.store()
 * rows. Robolectric only records the intents an activity starts, so each follow-up screen is built
 * by hand from the captured intent. Screens opened for a result hand their result code and intent
 * back to the caller through receiveResult. Rows are read by index, so the order in which a test
 * seeds workers or posts decides what get(0) or get(1) returns.
 */
package com.bridador.rch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridador.rch.Entity.RecruitOrderEntity;
import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.activity.CompanyCollectActivity;
import com.bridador.rch.activity.CompanyCommentActivity;
import com.bridador.rch.activity.CompanyEditActivity;
import com.bridador.rch.activity.CompanyMoreFilterActivity;
import com.bridador.rch.activity.CompanyNameActivity;
import com.bridador.rch.activity.CompanyOrderListActivity;
import com.bridador.rch.activity.CompanyOrdersActivity;
import com.bridador.rch.activity.CompanySearchActivity;
import com.bridador.rch.activity.CompanyTalentPoolDetailActivity;
import com.bridador.rch.activity.DealNumActivity;
import com.bridador.rch.activity.DealNumDetailActivity;
import com.bridador.rch.activity.JobLinkManActivity;
import com.bridador.rch.activity.JobManagerActivity;
import com.bridador.rch.activity.JobPostedActivity;
import com.bridador.rch.activity.JobRequirementsActivity;
import com.bridador.rch.activity.MainActivity;
import com.bridador.rch.activity.ProjectDepartmentEditActivity;
import com.bridador.rch.activity.SubscribeActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.fragment.PageFragment;
import com.bridador.rch.fragment.TalentPoolFragment;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The company's "me" tab and profiles, talent pool, workers' pages, bookings and job posts. */
public class CompanyJobsTest extends JobsTest {

    @Test
    public void meTabShowsTheProfileAndChangesTheAvatar() throws IOException {
        UserInfo company = company("13900000001");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.rb_persional));
        // The profile arrives asynchronously, so the test waits for the name field to show the
        // project name seeded for this company before it checks the verified-info label.
        idleUntil(() -> "滨江花园项目".equals(text(main.getWindow().getDecorView(), R.id.tv_user_name)));
        assertEquals("信息已认证", text(main.getWindow().getDecorView(), R.id.wanshan));
        click(main.findViewById(R.id.allorders));
        // The click only records the intent and never creates the orders screen, so the check
        // stops at the component class name.
        assertEquals(CompanyOrdersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // photo returns the bytes it fed to the picker, so the upload can be compared byte for
        // byte with the file the server stored under the row's icon key.
        byte[] picture = photo(main, main.findViewById(R.id.iv_user_head));
        // The workers table stays empty until the avatar upload lands, so after this wait get(0)
        // is the row that this upload wrote.
        idleUntil(() -> !server.store().table("workers").isEmpty());
        JsonObject row = server.store().table("workers").get(0);
        assertEquals(company.getUserid(), row.get("userid").getAsString());
        assertArrayEquals(picture, server.store().file(row.get("icon").getAsString()));
    }

    @Test
    public void hrFillsTheCompanyProfileWithItsLicenceAndHeader() throws IOException {
        // The account signs in with type "3", and the saved profile and the user record are later
        // expected to carry that same type.
        signIn("13900000002", "3");
        CompanyEditActivity edit = start(CompanyEditActivity.class, new Intent());
        settle();
        // Saving an empty form must stop at the first check, the enterprise name, shown as a toast
        // before any request goes out.
        click(edit.findViewById(R.id.save));
        assertEquals("请选择企业名称", ShadowToast.getTextOfLatestToast());
        enterprise(edit);
        firstArea(edit.findViewById(R.id.company_place_layout));
        assertEquals("北京市东城区", text(edit.getWindow().getDecorView(), R.id.company_place));
        ((EditText) edit.findViewById(R.id.company_linkman)).setText("赵人事");
        ((EditText) edit.findViewById(R.id.company_intro)).setText("建筑劳务");
        ((EditText) edit.findViewById(R.id.company_business_license_number)).setText("91320000");
        // With the name, area, contact, intro and licence number filled in, the next missing item
        // reported is the licence photo.
        click(edit.findViewById(R.id.save));
        assertEquals("请上传营业执照照片", ShadowToast.getTextOfLatestToast());
        byte[] header = photo(edit, edit.findViewById(R.id.company_header_layouts));
        // backing out of the crop screen keeps the header chosen before
        photo(edit, edit.findViewById(R.id.company_header_layouts), Activity.RESULT_OK, Activity.RESULT_CANCELED);
        byte[] licence = photo(edit, edit.findViewById(R.id.company_img));
        // Cancelling the camera step for the licence must also keep the first licence picture,
        // because the image assertion below compares against it.
        photo(edit, edit.findViewById(R.id.company_img), Activity.RESULT_CANCELED, Activity.RESULT_OK);
        click(edit.findViewById(R.id.save));
        // Waiting on both the stored row and the finishing activity makes sure the save has fully
        // completed before any fields are read.
        idleUntil(() -> !server.store().table("companies").isEmpty() && edit.isFinishing());
        JsonObject profile = server.store().table("companies").get(0);
        assertEquals("3", profile.get("usertype").getAsString());
        assertEquals("2", profile.get("enterpriseid").getAsString());
        // The area chosen by firstArea is sent to the server as a county code, not as the text
        // shown on screen.
        assertEquals("110101", profile.get("county").getAsString());
        assertArrayEquals(licence, server.store().file(profile.get("image").getAsString()));
        // The header picture is not written to the companies row but to the icon of the account's
        // workers row.
        assertArrayEquals(header, server.store().file(server.store().table("workers").get(0).get("icon").getAsString()));
        // Saving the profile also writes the user type back to the server's user record for this
        // phone number.
        assertEquals("3", server.store().user("13900000002").usertype);
    }

    @Test
    public void projectDepartmentSendsTheChosenHeaderPicture() throws IOException {
        signIn("13900000003", "2");
        ProjectDepartmentEditActivity edit = start(ProjectDepartmentEditActivity.class, new Intent());
        settle();
        enterprise(edit);
        ((EditText) edit.findViewById(R.id.project_name)).setText("滨江花园项目");
        firstArea(edit.findViewById(R.id.project_place_layout));
        ((EditText) edit.findViewById(R.id.project_linkman)).setText("王经理");
        ((EditText) edit.findViewById(R.id.project_intro)).setText("住宅项目");
        ((EditText) edit.findViewById(R.id.project_business_license_number)).setText("KG001");
        click(edit.findViewById(R.id.save));
        // For a project department the required photo is the start permit, so its toast comes up
        // first once the text fields are filled.
        assertEquals("请上传开工证照片", ShadowToast.getTextOfLatestToast());
        byte[] permit = photo(edit, edit.findViewById(R.id.project_img));
        byte[] header = photo(edit, edit.findViewById(R.id.project_header_layout));
        // backing out of the camera or the crop screen keeps the pictures chosen before
        photo(edit, edit.findViewById(R.id.project_img), Activity.RESULT_CANCELED, Activity.RESULT_OK);
        photo(edit, edit.findViewById(R.id.project_header_layout), Activity.RESULT_OK, Activity.RESULT_CANCELED);
        click(edit.findViewById(R.id.save));
        idleUntil(() -> !server.store().table("companies").isEmpty() && edit.isFinishing());
        // The stored image must be the first permit picture, proving the cancelled camera attempt
        // above did not replace it.
        assertArrayEquals(permit, server.store().file(server.store().table("companies").get(0).get("image").getAsString()));
        assertArrayEquals(header, server.store().file(server.store().table("workers").get(0).get("icon").getAsString()));

        // Reopening the editor loads the saved department from the server, so the test waits for
        // the project name to reappear before checking the rest.
        ProjectDepartmentEditActivity again = start(ProjectDepartmentEditActivity.class, new Intent());
        idleUntil(() -> "滨江花园项目".equals(((EditText) again.findViewById(R.id.project_name)).getText().toString()));
        assertEquals("苏南建筑集团", text(again.getWindow().getDecorView(), R.id.company_name));
        // On the reopened editor the bottom layout is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.nottom_layout).getVisibility());
    }

    @Test
    public void talentPoolListsTheWorkersOfEachJobAndFiltersThem() {
        worker("13800000001", "张三");
        worker("13800000002", "李四");
        // get(1) is 李四, the second worker seeded; the salary of 500, the work date and joblist "1"
        // set 李四 apart from 张三 so that the filters below can separate them.
        JsonObject li = server.store().table("workers").get(1);
        li.addProperty("salary", "500");
        li.addProperty("workdate", "2024-01");
        li.addProperty("joblist", "1");
        company("13900000001");
        MainActivity main = start(MainActivity.class, new Intent());
        ViewPager jobs = main.findViewById(R.id.viewpager);
        // The adapter is attached only after the job titles load, so it is checked for null first;
        // this company gets four job pages, and page 0 is titled 项目经理.
        idleUntil(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() == 4);
        assertEquals("项目经理", jobs.getAdapter().getPageTitle(0));
        PageFragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a TalentPoolFragment's child fragments are searched; any other fragment yields
            // an empty list, and the child whose ARGS_PAGE is 1 is kept.
            for (Fragment child : f instanceof TalentPoolFragment ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                page = child.getArguments().getInt(PageFragment.ARGS_PAGE) == 1 ? (PageFragment) child : page;
            }
        }
        View filters = page.getView();
        RecyclerView list = filters.findViewById(R.id.recyclerview);
        // The adapter count is checked rather than the number of rows, and each filter step below
        // is read against this starting count of 3.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);

        click(filters.findViewById(R.id.filtrate_more));
        // The filter screen is opened for a result, so it is built from the captured intent and
        // its result is then passed back to main by hand.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        CompanyMoreFilterActivity more = start(CompanyMoreFilterActivity.class, asked.intent);
        settle();
        ((EditText) more.findViewById(R.id.min)).setText("250");
        ((EditText) more.findViewById(R.id.max)).setText("400");
        click(more.findViewById(R.id.sure));
        shadowOf(main).receiveResult(asked.intent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        // A salary range of 250 to 400 leaves out 李四's 500, so the count falls from 3 to 2 and 张三
        // is now the first row.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("张三", text(row(list, 0), R.id.name));

        click(filters.findViewById(R.id.filtrate_workyears));
        settle();
        ((ListView) page.mPopupWindow.getContentView().findViewById(R.id.filt_listview)).performItemClick(null, 1, 1);
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && "李四".equals(text(row(list, 0), R.id.name)));
        click(row(list, 0));
        Intent open = shadowOf(main).getNextStartedActivity();
        // Tapping a worker opens the detail page with that worker's userid passed under
        // "managerid".
        assertEquals(server.store().table("workers").get(1).get("userid").getAsString(), open.getStringExtra("managerid"));

        click(filters.findViewById(R.id.filtrate_default));
        ((ListView) page.mPopupWindow.getContentView().findViewById(R.id.filt_listview)).performItemClick(null, 1, 1);
        settle();
        // Position 1 of the default popup leaves a count of 1.
        assertEquals(1, list.getAdapter().getItemCount());

        click(main.findViewById(R.id.imgButton));
        settle();
        // The header button starts its screen with the boolean extra "flag" set to true.
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("flag", false));
    }

    @Test
    public void companySearchFindsWorkersByNameOrJob() {
        worker("13800000001", "张三");
        worker("13800000002", "李四");
        // Giving 李四 joblist "3" lets a query on a job title match 李四, while a name fragment
        // matches 张三.
        server.store().table("workers").get(1).addProperty("joblist", "3");
        company("13900000001");
        CompanySearchActivity search = start(CompanySearchActivity.class, new Intent());
        RecyclerView list = search.findViewById(R.id.recyclerview);
        EditText query = search.findViewById(R.id.query);
        query.setText("安全员");
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("李四", text(row(list, 0), R.id.name));
        // The list refreshes as the text changes, so the test waits for both the count and 张三
        // being the first row.
        query.setText("张");
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && "张三".equals(text(row(list, 0), R.id.name)));
        query.setText("");
        settle();
        // An empty query does not refill the list with every worker; the count drops to 1.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void workerPageShowsTheResumeAndReviewsAndTheWorkerIsSavedThenRemoved() {
        UserInfo worker = worker("13800000001", "张三");
        UserInfo company = company("13900000001");
        String order = finishedOrder(company, worker);
        Map<String, String> review = new HashMap<>();
        // The review has commentLevel "0" and all three scores at 8.0, and it is posted for the
        // finished order between the two accounts.
        String[][] fields = {{"orderid", order}, {"commentLevel", "0"}, {"service", "8.0"}, {"quality", "8.0"},
                {"confidence", "8.0"}, {"commentContent", "按时完工"}};
        for (String[] f : fields) {
            review.put(f[0], f[1]);
        }
        Reply<HttpResult> reply = new Reply<>();
        // The review is sent straight through HttpMethods instead of the comment screen, and
        // await(reply) makes sure it is stored before the page loads.
        HttpMethods.getInstance().companycomment(reply, review);
        await(reply);
        // buildActivity(...).setup() creates, starts and resumes the activity, and the controller
        // is kept so that recreate() can rebuild it.
        ActivityController<CompanyTalentPoolDetailActivity> opened = Robolectric.buildActivity(CompanyTalentPoolDetailActivity.class,
                new Intent(MyApplication.getInstance(), CompanyTalentPoolDetailActivity.class)
                        .putExtra("managerid", worker.getUserid()).putExtra("jobid", "1").putExtra("flag", false)).setup();
        idleUntil(() -> "张三".equals(text(opened.get().getWindow().getDecorView(), R.id.nickname)));
        // Turning the device rebuilds the page with its resume and review tabs.
        CompanyTalentPoolDetailActivity page = opened.recreate().get();
        View root = page.getWindow().getDecorView();
        idleUntil(() -> "张三".equals(text(root, R.id.nickname)));
        // One finished order gives "成交1单", and the single review with scores of 8.0 is shown as
        // "80.0%".
        assertEquals("成交1单", text(root, R.id.dealnum));
        assertEquals("80.0%", text(root, R.id.totalcomment));
        idleUntil(() -> "项目经理,施工员".equals(text(root, R.id.jobs)));
        TabLayout levels = root.findViewById(R.id.tabL);
        idleUntil(() -> levels.getTabCount() == 4);
        // The review was posted with commentLevel "0", so it is counted in the first of the four
        // tabs.
        assertEquals("好评(1)", levels.getTabAt(0).getText().toString());

        click(page.findViewById(R.id.colloct));
        // After a successful save the collect button is disabled, which is the signal that the
        // request finished.
        idleUntil(() -> !page.findViewById(R.id.colloct).isEnabled());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        CompanyCollectActivity saved = start(CompanyCollectActivity.class, new Intent());
        RecyclerView list = saved.findViewById(R.id.recycler);
        // With one worker saved the adapter count is 2, and 张三 is the first row.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("张三", text(row(list, 0), R.id.name));
        row(list, 0).performLongClick();
        confirm();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // A long press and its confirmation remove the saved worker, which empties the server's
        // collections table.
        assertTrue(server.store().table("collections").isEmpty());
    }

    @Test
    public void workerWithoutJobIntentionOpensOnTheCompanysPage() {
        UserInfo worker = worker("13800000002", "李四");
        // An empty joblist means the worker has no job intention, so the jobs field stays blank
        // while the work way still shows.
        server.store().table("workers").get(0).addProperty("joblist", "");
        company("13900000002");
        CompanyTalentPoolDetailActivity page = start(CompanyTalentPoolDetailActivity.class,
                new Intent().putExtra("managerid", worker.getUserid()).putExtra("jobid", "1").putExtra("flag", false));
        View root = page.getWindow().getDecorView();
        idleUntil(() -> "李四".equals(text(root, R.id.nickname)) && "到场".equals(text(root, R.id.workway)));
        assertEquals("", text(root, R.id.jobs));
    }

    @Test
    public void companyBooksAWorkerWhoThenSeesTheOrder() {
        UserInfo worker = worker("13800000001", "张三");
        company("13900000001");
        CompanyTalentPoolDetailActivity page = start(CompanyTalentPoolDetailActivity.class,
                new Intent().putExtra("managerid", worker.getUserid()).putExtra("flag", false));
        idleUntil(() -> "张三".equals(text(page.getWindow().getDecorView(), R.id.nickname)));
        click(page.findViewById(R.id.subscribe));
        // started(page) supplies the intent that the subscribe click recorded, so the booking form
        // opens as the app would open it.
        SubscribeActivity form = start(SubscribeActivity.class, started(page));
        settle();
        View root = form.getWindow().getDecorView();
        // The address is filled in beforehand, before the user edits anything.
        assertEquals("江苏省南京市玄武区", text(root, R.id.address));
        click(form.findViewById(R.id.button));
        // Submitting before a job is chosen stops at the job check.
        assertEquals("请选择招用职位", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.posted_job_layout));
        settle();
        choose(1);
        click(form.findViewById(R.id.eat_living_layout));
        choose(2);
        click(form.findViewById(R.id.valuation_layout));
        choose(1);
        // No amount is entered for the period, yet the order later shows 300元/天.
        period(form, null);
        ((EditText) form.findViewById(R.id.description)).setText("主体结构施工");
        click(form.findViewById(R.id.button));
        idleUntil(form::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // A successful booking finishes the form and moves on to the company's order list.
        assertEquals(CompanyOrderListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        as(worker);
        Reply<HttpResult<List<RecruitOrderEntity>>> orders = new Reply<>();
        // The booked order is read back through the worker's "preAccept" list, which shows that it
        // reached the worker's side.
        HttpMethods.getInstance().recruitOrderList(orders, 15, 0, "13800000001", "preAccept", "");
        RecruitOrderEntity order = await(orders).getData().get(0);
        assertEquals("施工员", order.getOrderTitle());
        assertEquals("300元/天", order.getSalaryWithUnit());
        // The period set by period() is shown as one span, from 2024-05-01 to 2024-05-03.
        assertEquals("2024-05-01至2024-05-03", order.getSpareTimeList().get(0).getTimeInfo());
    }

    @Test
    public void companyPostsAFixedPriceJobAndEditsItIntoADailyWage() {
        company("13900000001");
        // The form is opened with "flag" set to true, and the company name is filled in
        // beforehand.
        JobPostedActivity form = start(JobPostedActivity.class, new Intent().putExtra("flag", true));
        settle();
        assertEquals("华东建设工程有限公司", ((EditText) form.findViewById(R.id.company_name)).getText().toString());
        click(form.findViewById(R.id.button));
        assertEquals("请选择招用职位", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.posted_job_layout));
        settle();
        choose(1);
        ((EditText) form.findViewById(R.id.posted_num)).setText("3");
        click(form.findViewById(R.id.workway_layout));
        choose(1);
        click(form.findViewById(R.id.eat_living_layout));
        choose(0);
        click(form.findViewById(R.id.valuation_layout));
        // Valuation option 0 is stored as paymentway "0", and the pay goes into the period's
        // amount of 6000 rather than into salary.
        choose(0);
        period(form, "6000");
        ((EditText) form.findViewById(R.id.description)).setText("主体结构施工");
        publish(form, true);
        JsonObject post = server.store().table("vacancies").get(0);
        assertEquals("0", post.get("paymentway").getAsString());
        assertEquals("6000", post.getAsJsonArray("periods").get(0).getAsJsonObject().get("amount").getAsString());
        assertEquals("2", post.get("serviceid").getAsString());

        // Passing the post's id as "vcid" reopens the same post for editing, so the test waits for
        // its job title to load.
        JobPostedActivity edit = start(JobPostedActivity.class, new Intent().putExtra("vcid", post.get("id").getAsString()).putExtra("flag", true));
        idleUntil(() -> "施工员".equals(text(edit.getWindow().getDecorView(), R.id.posted_job)));
        click(edit.findViewById(R.id.valuation_layout));
        choose(1);
        period(edit, "350");
        // publish(edit, false) keeps the requirements and address already saved and just resubmits
        // them.
        publish(edit, false);
        assertEquals(1, server.store().table("vacancies").size());
        // post is the row read before the edit, so these checks only pass because the store
        // updates that same JsonObject in place instead of adding a new row.
        assertEquals("1", post.get("paymentway").getAsString());
        assertEquals("350", post.get("salary").getAsString());
    }

    @Test
    public void companyRefreshesStopsAndDeletesItsPosts() {
        company("13900000001");
        // first keeps the id of the first post, which is later read back from the store after it
        // has been deleted.
        String first = post("1", "1", "2024-06-01,2024-06-10", "300");
        post("2", "1", "2024-06-01,2024-06-10", "260");
        JobManagerActivity posts = start(JobManagerActivity.class, new Intent());
        ViewPager pager = posts.findViewById(R.id.viewpager);
        RecyclerView open = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler);
        RecyclerView stopped = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recycler);
        // The two posts give an open-list count of 3.
        idleUntil(() -> open.getAdapter().getItemCount() == 3);
        assertEquals("施工员", text(row(open, 0), R.id.name));
        click(row(open, 1).findViewById(R.id.refresh));
        confirm();
        // Refreshing the second row moves the 项目经理 post to the top.
        idleUntil(() -> open.getAdapter().getItemCount() == 3 && "项目经理".equals(text(row(open, 0), R.id.name)));
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
        click(row(open, 0).findViewById(R.id.stop));
        confirm();
        // Stopping the top post moves it to the stopped list: the open count falls from 3 to 2 and
        // the stopped count rises to 2.
        idleUntil(() -> open.getAdapter().getItemCount() == 2 && stopped.getAdapter().getItemCount() == 2);
        click(row(stopped, 0).findViewById(R.id.delete));
        confirm();
        idleUntil(() -> stopped.getAdapter().getItemCount() == 1);
        // The deleted post is the first one, which was refreshed and then stopped; the server
        // keeps its row and sets status 3 instead of removing it.
        assertEquals(3, stored("vacancies", first).get("status").getAsInt());
    }

    @Test
    public void companyRatesAWorkerAndTheDealShowsTheReview() {
        UserInfo worker = worker("13800000001", "张三");
        UserInfo company = company("13900000001");
        String order = finishedOrder(company, worker);
        CompanyCommentActivity form = start(CompanyCommentActivity.class,
                new Intent().putExtra("orderid", order).putExtra("name", "张三").putExtra("icon", ""));
        click(form.findViewById(R.id.good));
        ((EditText) form.findViewById(R.id.edit)).setText("按时完工");
        stars(form.findViewById(R.id.one), 4);
        stars(form.findViewById(R.id.two), 5);
        click(form.findViewById(R.id.button));
        // With only two of the three star ratings given, submitting stops at the missing honesty
        // rating.
        assertEquals("请评价诚实守信!", ShadowToast.getTextOfLatestToast());
        stars(form.findViewById(R.id.three), 3);
        click(form.findViewById(R.id.button));
        idleUntil(form::isFinishing);

        DealNumActivity deals = start(DealNumActivity.class, new Intent().putExtra("managerid", worker.getUserid()));
        RecyclerView list = deals.findViewById(R.id.recyclerview);
        // The deal list for the worker holds the one finished order, listed under its project
        // name.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("滨江花园项目", text(row(list, 0), R.id.projectname));
        click(row(list, 0));
        // The detail screen is built from the intent recorded by the row click, and it lists the
        // review text that was just submitted.
        DealNumDetailActivity reviews = start(DealNumDetailActivity.class, shadowOf(deals).getNextStartedActivity());
        RecyclerView lines = reviews.findViewById(R.id.recycler);
        idleUntil(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 1);
        assertEquals("按时完工", text(row(lines, 0), R.id.content));
    }

    /** Sets the first period's days (2024-05-01 to 2024-05-03) and, if given, its pay. */
    private void period(Activity form, String amount) {
        ListView times = form.findViewById(R.id.times_recycler);
        // getView builds row 0 directly instead of reading a laid-out child; the test relies on
        // that view's listeners to write the dates and amount back to the form, as the stored
        // periods show.
        View period = times.getAdapter().getView(0, null, times);
        date(period.findViewById(R.id.starttime), 2024, 5, 1);
        date(period.findViewById(R.id.endtime), 2024, 5, 3);
        // A null amount leaves the pay field as it is, which the booking flow relies on.
        if (amount != null) {
            ((EditText) period.findViewById(R.id.amount)).setText(amount);
        }
    }

    /** Goes on to the requirements and the contact, picks or keeps them, and publishes. */
    private void publish(Activity form, boolean pick) {
        click(form.findViewById(R.id.button));
        // Each step only records its next intent, so the requirements screen and then the contact
        // screen are built from those intents in turn.
        JobRequirementsActivity needs = start(JobRequirementsActivity.class, shadowOf(form).getNextStartedActivity());
        if (pick) {
            click(needs.findViewById(R.id.work_year_layout));
            choose(2);
            click(needs.findViewById(R.id.education_layout));
            choose(3);
            click(needs.findViewById(R.id.technical_layout));
            choose(1);
        }
        click(needs.findViewById(R.id.button));
        JobLinkManActivity contact = start(JobLinkManActivity.class, shadowOf(needs).getNextStartedActivity());
        // The contact name is filled in beforehand.
        assertEquals("王经理", ((EditText) contact.findViewById(R.id.linkname)).getText().toString());
        if (pick) {
            click(contact.findViewById(R.id.button));
            // On a first publish the detailed address is required, so it is entered only after
            // that toast appears.
            assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
            ((EditText) contact.findViewById(R.id.address_context)).setText("中山路1号");
        }
        // Counting the requests before the click means only requests sent after it are searched,
        // so an earlier publish in the same test cannot satisfy the wait.
        int sent = server.requests().size();
        click(contact.findViewById(R.id.button));
        idleUntil(() -> server.requests().subList(sent, server.requests().size()).contains("enterprise/vancancy/deploy"));
        settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** Picks "苏南建筑集团" in the company-name screen the profile opens, and brings the result back. */
    private void enterprise(Activity edit) {
        click(edit.findViewById(R.id.company_name_layout));
        // The name picker is opened for a result; it is started from the captured intent and
        // finishes as soon as a row is tapped.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        CompanyNameActivity names = start(CompanyNameActivity.class, asked.intent);
        ((EditText) names.findViewById(R.id.query)).setText("苏南");
        RecyclerView list = names.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        click(row(list, 0));
        assertTrue(names.isFinishing());
        // The picker's result code and intent are handed back to the editor by hand, which fills
        // the company name field.
        shadowOf(edit).receiveResult(asked.intent, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
        assertEquals("苏南建筑集团", text(edit.getWindow().getDecorView(), R.id.company_name));
    }
}
