package com.bridador.rch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.activity.EmployeeSearchActivity;
import com.bridador.rch.activity.EmployeeTalentPoolDetailActivity;
import com.bridador.rch.activity.LoginActivity;
import com.bridador.rch.activity.MainActivity;
import com.bridador.rch.activity.OrderListActivity;
import com.bridador.rch.util.NetEvent;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: the worker's job feed, search, post detail, sign-up, saved jobs and orders. */
public class WorkerJobsTest extends JobsTest {

    @Test
    public void feedShowsBannersPostsByPagesAndTheNetworkHint() throws Exception {
        company("13900000001");
        for (int k = 0; k < 15; k++) {
            post("1", "1", "2024-06-01,2024-06-10", "300");
        }
        worker("13800000001", "张三");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == 15);
        ViewPager banner = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        assertEquals("项目经理", text(row(list, 0), R.id.employee_talent_job));

        drag(list, 1200, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(() -> list.getAdapter().getItemCount() == 16);

        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idleUntil(() -> list.getAdapter().getItemCount() == 15 && !refresh.isRefreshing());

        EventBus.getDefault().post(new NetEvent(false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.net_view_rl).getVisibility());
        EventBus.getDefault().post(new NetEvent(true));
        assertEquals(View.GONE, main.findViewById(R.id.net_view_rl).getVisibility());
    }

    @Test
    public void guestIsSentToLogInFromTheFeedAndSearch() {
        company("13900000001");
        post("2", "0", "2024-06-01,2024-06-10,5000", "");
        as(null);
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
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
        query.setText("施工员");
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("施工员", text(row(list, 0), R.id.employee_talent_job));
        assertEquals("5000元", text(row(list, 0), R.id.employee_talent_salary));
        click(row(list, 0));
        assertEquals(EmployeeTalentPoolDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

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
        assertEquals("浏览1", text(root, R.id.browse));

        click(detail.findViewById(R.id.colloct));
        idleUntil(() -> !detail.findViewById(R.id.colloct).isEnabled());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        click(detail.findViewById(R.id.apply));
        confirm();
        idleUntil(() -> "已报名".equals(text(root, R.id.apply)));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("pos", 0));
        assertEquals("1", stored("orders", last("orders")).get("status").getAsString());
        assertEquals(company.getUserid(), stored("orders", last("orders")).get("companyid").getAsString());

        assertEquals("您已报名该职位，请勿重复报名", sign(post).getMessage());
        EmployeeTalentPoolDetailActivity again = start(EmployeeTalentPoolDetailActivity.class,
                new Intent().putExtra("id", post).putExtra("flag", false));
        idleUntil(() -> "已报名".equals(text(again.getWindow().getDecorView(), R.id.apply)));
        assertFalse(again.findViewById(R.id.apply).isEnabled());
        assertFalse(again.findViewById(R.id.colloct).isEnabled());

        signIn("13800000002", "1");
        EmployeeTalentPoolDetailActivity incomplete = start(EmployeeTalentPoolDetailActivity.class,
                new Intent().putExtra("id", post).putExtra("flag", false));
        idleUntil(() -> "项目经理".equals(text(incomplete.getWindow().getDecorView(), R.id.recruitTitle)));
        click(incomplete.findViewById(R.id.apply));
        assertEquals("请先完善基本信息", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("orders").size() == 1);
    }
}
