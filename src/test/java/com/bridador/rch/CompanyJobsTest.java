package com.bridador.rch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.activity.CompanyEditActivity;
import com.bridador.rch.activity.CompanyNameActivity;
import com.bridador.rch.activity.CompanyOrdersActivity;
import com.bridador.rch.activity.MainActivity;
import com.bridador.rch.activity.ProjectDepartmentEditActivity;

import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the company's "me" tab and profiles, talent pool, workers' pages, bookings and job posts. */
public class CompanyJobsTest extends JobsTest {

    @Test
    public void meTabShowsTheProfileAndChangesTheAvatar() throws IOException {
        UserInfo company = company("13900000001");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.rb_persional));
        idleUntil(() -> "滨江花园项目".equals(text(main.getWindow().getDecorView(), R.id.tv_user_name)));
        assertEquals("信息已认证", text(main.getWindow().getDecorView(), R.id.wanshan));
        click(main.findViewById(R.id.allorders));
        assertEquals(CompanyOrdersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        byte[] picture = photo(main, main.findViewById(R.id.iv_user_head));
        idleUntil(() -> !server.store().table("workers").isEmpty());
        JsonObject row = server.store().table("workers").get(0);
        assertEquals(company.getUserid(), row.get("userid").getAsString());
        assertArrayEquals(picture, server.store().file(row.get("icon").getAsString()));
    }

    @Test
    public void hrFillsTheCompanyProfileWithItsLicenceAndHeader() throws IOException {
        signIn("13900000002", "3");
        CompanyEditActivity edit = start(CompanyEditActivity.class, new Intent());
        settle();
        click(edit.findViewById(R.id.save));
        assertEquals("请选择企业名称", ShadowToast.getTextOfLatestToast());
        enterprise(edit);
        firstArea(edit.findViewById(R.id.company_place_layout));
        assertEquals("北京市东城区", text(edit.getWindow().getDecorView(), R.id.company_place));
        ((EditText) edit.findViewById(R.id.company_linkman)).setText("赵人事");
        ((EditText) edit.findViewById(R.id.company_intro)).setText("建筑劳务");
        ((EditText) edit.findViewById(R.id.company_business_license_number)).setText("91320000");
        click(edit.findViewById(R.id.save));
        assertEquals("请上传营业执照照片", ShadowToast.getTextOfLatestToast());
        byte[] header = photo(edit, edit.findViewById(R.id.company_header_layouts));
        byte[] licence = photo(edit, edit.findViewById(R.id.company_img));
        click(edit.findViewById(R.id.save));
        idleUntil(() -> !server.store().table("companies").isEmpty() && edit.isFinishing());
        JsonObject profile = server.store().table("companies").get(0);
        assertEquals("3", profile.get("usertype").getAsString());
        assertEquals("2", profile.get("enterpriseid").getAsString());
        assertEquals("110101", profile.get("county").getAsString());
        assertArrayEquals(licence, server.store().file(profile.get("image").getAsString()));
        assertArrayEquals(header, server.store().file(server.store().table("workers").get(0).get("icon").getAsString()));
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
        assertEquals("请上传开工证照片", ShadowToast.getTextOfLatestToast());
        photo(edit, edit.findViewById(R.id.project_img));
        byte[] header = photo(edit, edit.findViewById(R.id.project_header_layout));
        click(edit.findViewById(R.id.save));
        idleUntil(() -> !server.store().table("companies").isEmpty() && edit.isFinishing());
        assertArrayEquals(header, server.store().file(server.store().table("workers").get(0).get("icon").getAsString()));

        ProjectDepartmentEditActivity again = start(ProjectDepartmentEditActivity.class, new Intent());
        idleUntil(() -> "滨江花园项目".equals(((EditText) again.findViewById(R.id.project_name)).getText().toString()));
        assertEquals("苏南建筑集团", text(again.getWindow().getDecorView(), R.id.company_name));
        assertEquals(View.GONE, again.findViewById(R.id.nottom_layout).getVisibility());
    }

    /** Picks "苏南建筑集团" in the company-name screen the profile opens, and brings the result back. */
    private void enterprise(Activity edit) {
        click(edit.findViewById(R.id.company_name_layout));
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        CompanyNameActivity names = start(CompanyNameActivity.class, asked.intent);
        ((EditText) names.findViewById(R.id.query)).setText("苏南");
        RecyclerView list = names.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        click(row(list, 0));
        assertTrue(names.isFinishing());
        shadowOf(edit).receiveResult(asked.intent, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
        assertEquals("苏南建筑集团", text(edit.getWindow().getDecorView(), R.id.company_name));
    }
}
