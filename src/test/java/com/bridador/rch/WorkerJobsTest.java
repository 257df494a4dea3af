/*
 * Exercises the worker side of job posts and orders on top of helpers from JobsTest, which seed
 * companies, posts, workers, sign-ups and bookings and switch the signed-in user. Each test builds
 * its data first, then starts the screen under test and waits with idleUntil for lists to reach a
 * given size before clicking rows and confirming dialogs. Server state is then read through
 * stored, last and the store's tables, so both what a screen shows and what the server recorded
 * are asserted. Some lists count one row more than their data, and the paging test shows that the
 * extra last row is a footer.
 */
package com.bridador.rch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bridador.rch.Entity.CollectEntity;
import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.activity.EmployeeCollectActivity;
import com.bridador.rch.activity.EmployeeCommentActivity;
import com.bridador.rch.activity.EmployeeOrdersActivity;
import com.bridador.rch.activity.EmployeeOrdersSearch;
import com.bridador.rch.activity.EmployeeSearchActivity;
import com.bridador.rch.activity.EmployeeStayBeEmployedActivity;
import com.bridador.rch.activity.EmployeeTalentPoolDetailActivity;
import com.bridador.rch.activity.LoginActivity;
import com.bridador.rch.activity.MainActivity;
import com.bridador.rch.activity.OrderDetailActivity;
import com.bridador.rch.activity.OrderListActivity;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.util.NetEvent;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The worker's job feed, search, post detail, sign-up, saved jobs and orders. */
public class WorkerJobsTest extends JobsTest {

    @Test
    public void feedShowsBannersPostsByPagesAndTheNetworkHint() throws Exception {
        company("13900000001");
        // Fifteen posts fill the feed; the list reaching 15 items marks the end of the first load.
        for (int k = 0; k < 15; k++) {
            post("1", "1", "2024-06-01,2024-06-10", "300");
        }
        worker("13800000001", "张三");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == 15);
        // The banner's first child is its ViewPager, whose adapter is set only once banner data
        // arrives; one page is expected.
        ViewPager banner = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.banner)).getChildAt(0);
        idleUntil(() -> banner.getAdapter() != null);
        assertEquals(1, banner.getAdapter().getCount());
        assertEquals("项目经理", text(row(list, 0), R.id.employee_talent_job));

        // The drag plus three seconds of main-looper time sets off the list's load-more path,
        // after which the count is one above the 15 posts.
        drag(list, 1200, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(() -> list.getAdapter().getItemCount() == 16);

        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in a private field, so it is read by reflection
        // and called directly instead of simulating a pull.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A refresh must return the list to 15 items and also stop the refreshing indicator.
        idleUntil(() -> list.getAdapter().getItemCount() == 15 && !refresh.isRefreshing());

        // The visibility is asserted without idling, so the banner has to react during the post:
        // false shows the no-network view and true hides it.
        EventBus.getDefault().post(new NetEvent(false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.net_view_rl).getVisibility());
        EventBus.getDefault().post(new NetEvent(true));
        assertEquals(View.GONE, main.findViewById(R.id.net_view_rl).getVisibility());
    }

    @Test
    public void guestIsSentToLogInFromTheFeedAndSearch() {
        company("13900000001");
        post("2", "0", "2024-06-01,2024-06-10,5000", "");
        // as(null) runs the main screen with no signed-in user.
        as(null);
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // A guest tapping a post must be sent to LoginActivity instead of the detail.
        click(row(list, 0));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsPostsByTextAndNothingForAnEmptyText() {
        company("13900000001");
        post("1", "1", "2024-06-01,2024-06-10", "300");
        post("2", "0", "2024-06-01,2024-06-10,5000", "");
        worker("13800000001", "张三");
        EmployeeSearchActivity search = start(EmployeeSearchActivity.class, new Intent());
        RecyclerView list = search.findViewById(R.id.recyclerview);
        EditText query = search.findViewById(R.id.query);
        // Typing alone starts the search, with no submit action; two rows are expected for the one
        // matching post.
        query.setText("施工员");
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("施工员", text(row(list, 0), R.id.employee_talent_job));
        assertEquals("5000元", text(row(list, 0), R.id.employee_talent_salary));
        click(row(list, 0));
        assertEquals(EmployeeTalentPoolDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // Clearing the text must not list every post; settle is used because the expected single
        // row comes from nothing being loaded.
        query.setText("");
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void workerSavesAPostAndSignsUpOnce() {
        UserInfo company = company("13900000001");
        String post = post("1", "1", "2024-06-01,2024-06-10", "300");
        worker("13800000001", "张三");
        EmployeeTalentPoolDetailActivity detail = start(EmployeeTalentPoolDetailActivity.class,
                new Intent().putExtra("id", post).putExtra("flag", false));
        idleUntil(() -> "项目经理".equals(text(detail.getWindow().getDecorView(), R.id.recruitTitle)));
        View root = detail.getWindow().getDecorView();
        assertEquals("滨江花园项目", text(root, R.id.projectname));
        assertEquals("300元/天", text(root, R.id.salary));
        // The view counter reads 1 after this first opening, so loading the detail records a view.
        assertEquals("浏览1", text(root, R.id.browse));

        // The save button is disabled once the server accepts the save, which is what the wait
        // keys on.
        click(detail.findViewById(R.id.colloct));
        idleUntil(() -> !detail.findViewById(R.id.colloct).isEnabled());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // Signing up goes through a confirm dialog; then the button text changes and
        // OrderListActivity opens at tab position 1.
        click(detail.findViewById(R.id.apply));
        confirm();
        idleUntil(() -> "已报名".equals(text(root, R.id.apply)));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes this fail if the pos extra is missing.
        assertEquals(1, next.getIntExtra("pos", 0));
        // The new order is stored with status 1 and linked to the company that posted the job.
        assertEquals("1", stored("orders", last("orders")).get("status").getAsString());
        assertEquals(company.getUserid(), stored("orders", last("orders")).get("companyid").getAsString());

        // sign calls the API directly; a second sign-up for the same post must be refused with the
        // duplicate message.
        assertEquals("您已报名该职位，请勿重复报名", sign(post).getMessage());
        EmployeeTalentPoolDetailActivity again = start(EmployeeTalentPoolDetailActivity.class,
                new Intent().putExtra("id", post).putExtra("flag", false));
        // Reopening the detail must show the signed-up state with both buttons disabled, so that
        // state is read from the server on each opening.
        idleUntil(() -> "已报名".equals(text(again.getWindow().getDecorView(), R.id.apply)));
        assertFalse(again.findViewById(R.id.apply).isEnabled());
        assertFalse(again.findViewById(R.id.colloct).isEnabled());

        signIn("13800000002", "1");
        EmployeeTalentPoolDetailActivity incomplete = start(EmployeeTalentPoolDetailActivity.class,
                new Intent().putExtra("id", post).putExtra("flag", false));
        idleUntil(() -> "项目经理".equals(text(incomplete.getWindow().getDecorView(), R.id.recruitTitle)));
        // A newly signed-in account is refused with a toast, and the orders table still holds only
        // the first sign-up.
        click(incomplete.findViewById(R.id.apply));
        assertEquals("请先完善基本信息", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("orders").size() == 1);

        // An unknown post id leaves the detail empty; tapping apply then must not throw or close
        // the screen.
        EmployeeTalentPoolDetailActivity gone = start(EmployeeTalentPoolDetailActivity.class,
                new Intent().putExtra("id", "999").putExtra("flag", false));
        settle();
        click(gone.findViewById(R.id.apply));
        assertFalse(gone.isFinishing());
    }

    @Test
    public void savedJobsAreListedAndOneIsRemoved() {
        company("13900000001");
        String first = post("1", "1", "2024-06-01,2024-06-10", "300");
        String second = post("2", "1", "2024-06-01,2024-06-10", "260");
        worker("13800000001", "张三");
        for (String post : new String[]{first, second}) {
            Reply<HttpResult<CollectEntity>> reply = new Reply<>();
            // Reply receives the asynchronous callback and await blocks until it arrives; each
            // save must come back with a pass check status.
            HttpMethods.getInstance().recruitcollect(reply, post, "13800000001");
            assertEquals("pass", await(reply).getData().getCheckStatus());
        }
        EmployeeCollectActivity saved = start(EmployeeCollectActivity.class, new Intent());
        RecyclerView list = saved.findViewById(R.id.recycler);
        // Two saved posts give three rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // A long press and confirm remove the first row, call the cancel endpoint and leave only
        // the second post in the collections table.
        row(list, 0).performLongClick();
        confirm();
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("施工员", text(row(list, 0), R.id.employee_talent_job));
        assertTrue(server.requests().contains("recruit/collection/cancel"));
        assertEquals(second, server.store().table("collections").get(0).get("target").getAsString());
    }

    @Test
    public void myOrdersListEachOrderOnceInTheRowOfItsStateWithFilterSearchAndDetail() {
        UserInfo company = company("13900000001");
        String post = post("1", "1", "2024-06-01,2024-06-10", "300");
        UserInfo worker = worker("13800000001", "张三");
        // One sign-up and two company bookings give the worker three orders; accepting one booking
        // moves it to another state.
        sign(post);
        as(company);
        String booked = book(worker);
        String taken = book(worker);
        as(worker);
        act(taken, "accept");
        EmployeeOrdersActivity orders = start(EmployeeOrdersActivity.class, new Intent());
        RecyclerView list = orders.findViewById(R.id.recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // settle after reaching four rows checks the count does not keep growing, so no order is
        // listed twice.
        settle();
        assertEquals(4, list.getAdapter().getItemCount());
        // The first three rows carry view types 3, 2 and 1, one per order state here; row 2 is the
        // sign-up, since clicking it opens the signed-up screen showing the post's job.
        assertEquals(3, list.getAdapter().getItemViewType(0));
        assertEquals(2, list.getAdapter().getItemViewType(1));
        assertEquals(1, list.getAdapter().getItemViewType(2));
        click(row(list, 2));
        // The started intent is replayed into a real activity so the screen it opens can be
        // checked.
        EmployeeStayBeEmployedActivity signed = start(EmployeeStayBeEmployedActivity.class, shadowOf(orders).getNextStartedActivity());
        assertEquals("项目经理", text(signed.getWindow().getDecorView(), R.id.employee_talent_job));
        idleUntil(() -> ((ListView) signed.findViewById(R.id.order_follow)).getAdapter() != null);

        click(orders.findViewById(R.id.order_status));
        ((ListView) orders.mPopupWindow.getContentView().findViewById(R.id.filt_listview)).performItemClick(null, 1, 1);
        settle();
        assertEquals("待我接单", text(orders.getWindow().getDecorView(), R.id.mytitle));
        assertEquals(2, list.getAdapter().getItemCount());

        EmployeeOrdersSearch search = start(EmployeeOrdersSearch.class, new Intent());
        RecyclerView found = search.findViewById(R.id.recycler);
        ((EditText) search.findViewById(R.id.query)).setText(stored("orders", booked).get("orderCode").getAsString());
        idleUntil(() -> found.getAdapter().getItemCount() == 2);
        click(row(found, 0));
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        OrderDetailActivity detail = start(OrderDetailActivity.class, open);
        View root = detail.getWindow().getDecorView();
        // Stored order codes begin with DD, so the wait ends once the detail is filled from the
        // server.
        idleUntil(() -> text(root, R.id.order_number).startsWith("DD"));
        assertEquals("待接单", text(root, R.id.order_status));
        assertEquals("王经理", text(root, R.id.linkname));
        assertEquals(1, ((ListView) detail.findViewById(R.id.order_follow)).getAdapter().getCount());
    }

    @Test
    public void workerTakesOneBookingRefusesAnotherAndAppliesForPay() {
        UserInfo company = company("13900000001");
        String post = post("1", "1", "2024-06-01,2024-06-10", "300");
        UserInfo worker = worker("13800000001", "张三");
        sign(post);
        as(company);
        String first = book(worker);
        String second = book(worker);
        as(worker);
        OrderListActivity tabs = start(OrderListActivity.class, new Intent());
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // Each pager tab holds its own list; tab 0 is the list of bookings waiting for the
        // worker's answer.
        RecyclerView toTake = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler);
        idleUntil(() -> toTake.getAdapter().getItemCount() == 3);
        // Rows list the newest booking first, so accepting row 0 takes the second booking (status
        // 3) and refusing the next row 0 turns down the first (status 6).
        click(row(toTake, 0).findViewById(R.id.receiver));
        confirm();
        idleUntil(() -> toTake.getAdapter().getItemCount() == 2);
        click(row(toTake, 0).findViewById(R.id.un_receiver));
        confirm();
        idleUntil(() -> toTake.getAdapter().getItemCount() == 1);
        assertEquals(3, stored("orders", second).get("status").getAsInt());
        assertEquals(6, stored("orders", first).get("status").getAsInt());

        // Changing tabs needs a looper idle so the pager attaches that fragment's view before it
        // is read.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView signed = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recycler);
        idleUntil(() -> signed.getAdapter().getItemCount() == 2);
        assertEquals(1080, row(signed, 0).getWidth()); // the width row() lays the list out at
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView working = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.recycler);
        idleUntil(() -> working.getAdapter().getItemCount() == 2);
        assertEquals(1080, row(working, 0).getWidth());
        // Applying for pay on the working tab moves the accepted booking from status 3 to 4 and
        // removes it from that tab.
        click(row(working, 0).findViewById(R.id.applay));
        confirm();
        idleUntil(() -> working.getAdapter().getItemCount() == 1);
        assertEquals(4, stored("orders", second).get("status").getAsInt());
        // The pos extra of 3 opens the list directly on the fourth tab, where the booking that
        // applied for pay now appears.
        ViewPager again = start(OrderListActivity.class, new Intent().putExtra("pos", 3)).findViewById(R.id.viewpager);
        RecyclerView toCheck = ((FragmentPagerAdapter) again.getAdapter()).getItem(3).getView().findViewById(R.id.recycler);
        idleUntil(() -> toCheck.getAdapter().getItemCount() == 2);
        assertEquals(1080, row(toCheck, 0).getWidth());
        // The refused booking, at status 6, can no longer be accepted, and the server answers with
        // a state message.
        assertEquals("订单当前状态不能进行该操作", act(first, "accept").getMessage());
    }

    @Test
    public void ordersToTakeLoadTheNextPageAndItsFooterSaysWhetherMoreCanCome() {
        company("13900000001");
        String post = post("1", "1", "2024-06-01,2024-06-10", "300");
        UserInfo worker = worker("13800000001", "张三");
        sign(post);
        // The bookings come from a second company account.
        as(company("13900000002"));
        for (int k = 0; k < 16; k++) {
            book(worker);
        }
        as(worker);
        ViewPager pager = start(OrderListActivity.class, new Intent()).findViewById(R.id.viewpager);
        RecyclerView toTake = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler);
        idleUntil(() -> toTake.getAdapter().getItemCount() == 16);
        // Each pass drags from the end of the list; after the first the footer still offers more,
        // after the second it reports no more data, and across both the count rises from 16 to 17.
        for (String footer : new String[]{"上拉加载更多", "--暂无更多数据--"}) {
            int before = toTake.getAdapter().getItemCount();
            // The row is fetched only for its effect on the list before scrolling; the returned
            // view is unused.
            row(toTake, 0);
            toTake.scrollToPosition(before - 1);
            drag(toTake, 1200, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            settle();
            assertEquals(footer, text(row(toTake, toTake.getAdapter().getItemCount() - 1), R.id.footer_text));
        }
        assertEquals(17, toTake.getAdapter().getItemCount());
    }

    @Test
    public void workerRatesAFinishedOrderOnce() {
        UserInfo company = company("13900000001");
        UserInfo worker = worker("13800000001", "张三");
        // finishedOrder gives an order at its final state, which lists with view type 9.
        String id = finishedOrder(company, worker);
        as(worker);
        EmployeeOrdersActivity orders = start(EmployeeOrdersActivity.class, new Intent());
        RecyclerView list = orders.findViewById(R.id.recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(9, list.getAdapter().getItemViewType(0));
        // Rating needs a confirm and opens the form for a result; that intent is replayed into a
        // real form.
        click(row(list, 0).findViewById(R.id.comment));
        confirm();
        Intent open = shadowOf(orders).getNextStartedActivityForResult().intent;
        EmployeeCommentActivity form = start(EmployeeCommentActivity.class, open);
        assertEquals("滨江花园项目", text(form.getWindow().getDecorView(), R.id.tv_user_name));
        // Submitting without choosing a rating level is stopped by a toast.
        click(form.findViewById(R.id.button));
        assertEquals("请选择一个好评度", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.good));
        ((EditText) form.findViewById(R.id.edit)).setText("项目方按时结算");
        // All three star bars are set to 4, and the stored service score is 8.0, double the stars
        // given.
        for (int bar : new int[]{R.id.one, R.id.two, R.id.three}) {
            stars(form.findViewById(bar), 4);
        }
        click(form.findViewById(R.id.button));
        idleUntil(form::isFinishing);
        // The form closes with result code 100000, the value handed back to the orders screen
        // below.
        assertEquals(100000, shadowOf(form).getResultCode());
        JsonObject review = server.store().table("comments").get(0);
        assertEquals(company.getUserid(), review.get("about").getAsString());
        assertEquals(8.0, review.get("service").getAsDouble(), 0);

        // Feeding that result to the orders screen reloads it, and the finished order's row
        // switches from view type 9 to 10.
        shadowOf(orders).receiveResult(open, 100000, null);
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getAdapter().getItemViewType(0) == 10);
        Map<String, String> again = new HashMap<>();
        again.put("orderid", id);
        again.put("commentLevel", "2");
        Reply<HttpResult> reply = new Reply<>();
        // A second rating for the same order, sent straight through HttpMethods, must be refused
        // by the server.
        HttpMethods.getInstance().employeecomment(reply, again);
        assertEquals("您已评价过该订单", await(reply).getMessage());
    }
}
