/*
 * Robolectric tests of the company's order screens, covering the state tabs, the all-orders list
 * with its filter and search, the per-state detail pages, checking an order and paying for it.
 * orders() seeds one worker, one company and one post, then creates an order of each requested
 * kind and returns their ids in the same order. The status codes checked here come from the fake
 * server: 1 to 4 for the seeded kinds, 5 after a rejected check, 6 after a cancel and 10 once
 * paid. The fields are set by orders(), and the other tests use them afterwards.
 */
package com.bridador.rch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.activity.CompanyOrderListActivity;
import com.bridador.rch.activity.CompanyOrdersActivity;
import com.bridador.rch.activity.CompanyOrdersSearch;
import com.bridador.rch.activity.CompanyPayActivity;
import com.bridador.rch.activity.CompanyPayDetailActivity;
import com.bridador.rch.activity.CompanyStayAcceptDetailActivity;
import com.bridador.rch.activity.CompanyStayBeEmployedDetailActivity;
import com.bridador.rch.activity.CompanyStayEmployeeCompleteDetailActivity;
import com.bridador.rch.activity.CompanyStayOrderReceivingDetailsActivity;
import com.bridador.rch.activity.OrderCheckActivity;
import com.bridador.rch.activity.OrderPayActivity;
import com.bridador.rch.adapter.CompanyOrdersAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The company's order lists, each state's detail and actions, and checking and paying an order. */
public class CompanyOrdersTest extends JobsTest {

    /**
     * The company, worker and post are set by orders() and used afterwards as the accounts and the
     * post for finishedOrder, the status checks and the intent extras.
     */
    private UserInfo company;
    private UserInfo worker;
    private String post;

    /** A post, and orders of the given kinds: "sign" (status 1), "book" (2), "take" (3), "apply" (4). */
    private String[] orders(String... kinds) {
        // Each call seeds the same two phone numbers and one post, so orders() is meant to be
        // called once per test; with no kinds it still seeds all three.
        worker = worker("13800000001", "张三");
        company = company("13900000001");
        post = post("1", "1", "2024-06-01,2024-06-10", "300");
        String[] ids = new String[kinds.length];
        for (int k = 0; k < kinds.length; k++) {
            // A sign-up is made from the worker's side, while every other kind is booked by the
            // company.
            as(kinds[k].equals("sign") ? worker : company);
            if (kinds[k].equals("sign")) {
                sign(post);
                ids[k] = last("orders");
            } else {
                ids[k] = book(worker);
            }
            as(worker);
            // "take" and "apply" are both accepted by the worker, and "apply" is then also applied
            // for, so each kind ends one status further on.
            if (kinds[k].equals("take") || kinds[k].equals("apply")) {
                act(ids[k], "accept");
            }
            if (kinds[k].equals("apply")) {
                act(ids[k], "apply");
            }
        }
        // The helper ends on the company's side, which is the side every test here then drives.
        as(company);
        return ids;
    }

    private int status(String order) {
        return stored("orders", order).get("status").getAsInt();
    }

    @Test
    public void orderTabsListTheOrdersOfEachState() {
        String[] ids = orders("book", "sign", "take", "apply");
        CompanyOrderListActivity tabs = start(CompanyOrderListActivity.class, new Intent());
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // Tab 0 lists the orders waiting for the worker; with one booked order its count is 2.
        RecyclerView toTake = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler);
        idleUntil(() -> toTake.getAdapter().getItemCount() == 2);
        click(row(toTake, 0).findViewById(R.id.cancle));
        confirm();
        idleUntil(() -> toTake.getAdapter().getItemCount() == 1);
        // Cancelling the booked order from its row sets its status to 6.
        assertEquals(6, status(ids[0]));
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
            // Idling the main looper after changing pages lets the page's fragment create its view
            // before the recycler is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recycler);
            idleUntil(() -> list.getAdapter().getItemCount() == 2);
        }
    }

    @Test
    public void allOrdersShowEachStateInItsRowWithFilterAndSearch() {
        String[] ids = orders("sign", "book", "take", "apply");
        String done = finishedOrder(company, worker);
        CompanyOrdersActivity all = start(CompanyOrdersActivity.class, new Intent());
        RecyclerView list = all.findViewById(R.id.recycler);
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        // The list is newest first: the finished order (type 9), then apply (4), take (3), book
        // (2) and sign (1).
        int[] types = {9, 4, 3, 2, 1};
        for (int k = 0; k < types.length; k++) {
            assertEquals(types[k], list.getAdapter().getItemViewType(k));
        }
        click(row(list, 1));
        Intent open = shadowOf(all).getNextStartedActivityForResult().intent;
        assertEquals(CompanyStayAcceptDetailActivity.class.getName(), open.getComponent().getClassName());
        // Row 1 is the "apply" order, ids[3], and it opens the check screen with that order's id
        // as an int extra.
        assertEquals(Integer.parseInt(ids[3]), open.getIntExtra("orderids", 0));
        click(row(list, 4).findViewById(R.id.un_receiver));
        confirm();
        idleUntil(() -> list.getAdapter().getItemCount() == 5);
        // Row 4 is the sign-up, ids[0]; refusing it sets status 6 and takes one row off the list.
        assertEquals(6, status(ids[0]));

        click(all.findViewById(R.id.order_status));
        ((ListView) all.mPopupWindow.getContentView().findViewById(R.id.filt_listview)).performItemClick(null, 1, 1);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("待我评价", text(all.getWindow().getDecorView(), R.id.mytitle));
        assertEquals(Integer.parseInt(done), ((CompanyOrdersAdapter) list.getAdapter()).list.get(0).getOrderid());

        CompanyOrdersSearch search = start(CompanyOrdersSearch.class, new Intent());
        RecyclerView found = search.findViewById(R.id.recycler);
        ((EditText) search.findViewById(R.id.query)).setText(stored("orders", ids[1]).get("orderCode").getAsString());
        idleUntil(() -> found.getAdapter().getItemCount() == 2);
        // Searching by the booked order's code finds it, and view type 2 confirms it is the "book"
        // order.
        assertEquals(2, found.getAdapter().getItemViewType(0));
    }

    @Test
    public void anOrderGoesFromSignUpThroughHireAndCheckToPayment() {
        String order = orders("sign")[0];
        // The applicant list is keyed by the post's id as a String, while the other detail screens
        // take an int order id.
        CompanyStayBeEmployedDetailActivity applicants = start(CompanyStayBeEmployedDetailActivity.class, new Intent().putExtra("orderids", post));
        RecyclerView list = applicants.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("张三", text(row(list, 0), R.id.name));
        click(row(list, 0).findViewById(R.id.receiver));
        confirm();
        // Hiring the applicant moves the order from status 1 to 3.
        idleUntil(() -> status(order) == 3);

        as(worker);
        act(order, "apply");
        as(company);
        CompanyStayAcceptDetailActivity check = start(CompanyStayAcceptDetailActivity.class, new Intent().putExtra("orderids", Integer.parseInt(order)));
        idleUntil(() -> "待验收".equals(text(check.getWindow().getDecorView(), R.id.order_status)));
        click(check.findViewById(R.id.turn_down));
        confirm();
        idleUntil(check::isFinishing);
        // Turning the check down sets status 5; the worker then applies again so it can be checked
        // once more.
        assertEquals(5, status(order));

        as(worker);
        act(order, "apply");
        as(company);
        // the worker clocked in on two days of the order's ten, once on a day after it
        for (String day : new String[]{"2024-06-03", "2024-06-03", "2024-06-04", "2024-06-11"}) {
            JsonObject punch = new JsonObject();
            punch.addProperty("userid", worker.getUserid());
            punch.addProperty("date", day);
            server.store().table("attendance_clock").add(punch);
        }
        CompanyStayAcceptDetailActivity again = start(CompanyStayAcceptDetailActivity.class, new Intent().putExtra("orderids", Integer.parseInt(order)));
        settle();
        click(again.findViewById(R.id.pass));
        OrderCheckActivity days = start(OrderCheckActivity.class, shadowOf(again).getNextStartedActivity());
        idleUntil(() -> "2".equals(((EditText) days.findViewById(R.id.day)).getText().toString()));
        assertEquals("考勤天数", text(days.getWindow().getDecorView(), R.id.title1));
        ((EditText) days.findViewById(R.id.day)).setText("0");
        click(days.findViewById(R.id.button));
        assertEquals("请输入天数", ShadowToast.getTextOfLatestToast());
        ((EditText) days.findViewById(R.id.day)).setText("8");
        click(days.findViewById(R.id.button));
        OrderPayActivity pay = start(OrderPayActivity.class, shadowOf(days).getNextStartedActivity());
        // Eight days at the post's 300 a day makes 2400.
        assertEquals("2400", text(pay.getWindow().getDecorView(), R.id.money));
        click(pay.findViewById(R.id.button));
        idleUntil(() -> "账户余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment leaves the order at status 4.
        assertEquals(4, status(order));

        server.store().book(company.getUserid(), "in", 3000, "充值");
        click(pay.findViewById(R.id.button));
        idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, status(order));
        assertEquals(600, server.store().balance(company.getUserid()), 0);
        // After a top-up of 3000 and a payment of 2400, the company has 600 left and the worker
        // has received 2400.
        assertEquals(2400, server.store().balance(worker.getUserid()), 0);
    }

    @Test
    public void paymentsListThePaidWorkerAndOrderAndFindThem() {
        // Calling orders() with no kinds only seeds the accounts and the post, which finishedOrder
        // needs.
        orders();
        String code = stored("orders", finishedOrder(company, worker)).get("orderCode").getAsString();
        CompanyPayActivity pays = start(CompanyPayActivity.class, new Intent());
        RecyclerView list = pays.findViewById(R.id.recycler);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("900元", text(row(list, 0), R.id.allmoney));
        // Each payment row holds its own recycler of paid orders, whose first row shows the
        // worker's name and the order code.
        View paid = row((RecyclerView) row(list, 0).findViewById(R.id.recycler), 0);
        assertEquals("张三", text(paid, R.id.name));
        assertEquals(code, text(paid, R.id.dealnum));

        click(pays.findViewById(R.id.search_text));
        CompanyPayDetailActivity search = start(CompanyPayDetailActivity.class, shadowOf(pays).getNextStartedActivity());
        RecyclerView found = search.findViewById(R.id.recycler);
        ((EditText) search.findViewById(R.id.content)).setText("张三");
        click(search.findViewById(R.id.search));
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        ((EditText) search.findViewById(R.id.content)).setText("王五");
        click(search.findViewById(R.id.search));
        idleUntil(() -> found.getAdapter().getItemCount() == 0);
        // A search with no match empties the list and shows the no_data view.
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void eachStateDetailOffersItsOwnActions() {
        String[] ids = orders("book", "take");
        CompanyStayOrderReceivingDetailsActivity toTake = start(CompanyStayOrderReceivingDetailsActivity.class,
                new Intent().putExtra("orderids", Integer.parseInt(ids[0])));
        idleUntil(() -> "待员工接单".equals(text(toTake.getWindow().getDecorView(), R.id.order_status)));
        assertEquals("张三", text(toTake.getWindow().getDecorView(), R.id.name));
        click(toTake.findViewById(R.id.button));
        // The button on a booked order's detail cancels it and closes the screen, which leaves the
        // order at status 6.
        idleUntil(toTake::isFinishing);
        assertEquals(6, status(ids[0]));
        CompanyStayOrderReceivingDetailsActivity cancelled = start(CompanyStayOrderReceivingDetailsActivity.class,
                new Intent().putExtra("orderids", Integer.parseInt(ids[0])).putExtra("flag", "0"));
        idleUntil(() -> "已取消".equals(text(cancelled.getWindow().getDecorView(), R.id.order_status)));
        assertEquals(View.GONE, cancelled.findViewById(R.id.button).getVisibility());

        CompanyStayEmployeeCompleteDetailActivity working = start(CompanyStayEmployeeCompleteDetailActivity.class,
                new Intent().putExtra("orderids", Integer.parseInt(ids[1])));
        idleUntil(() -> "待员工完工".equals(text(working.getWindow().getDecorView(), R.id.order_status)));
        assertEquals(View.GONE, working.findViewById(R.id.button).getVisibility());
        // An order the worker has taken can no longer be cancelled, and a check-and-pay call on it
        // is refused with a status message.
        assertTrue(act(ids[1], "cancel").getMessage().startsWith("订单当前状态不能"));
        assertEquals("订单当前状态不能验收", pay(ids[1], "3", "900").getMessage());
    }
}
