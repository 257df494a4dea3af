/*
 * Exercises the HttpMethods singleton's Register and Login calls, each made with a Reply callback
 * and awaited synchronously. It checks the result status (0 on success, 1 on refusal), the
 * returned user, the static host constants and the exact request log.
 */
package com.bridador.rch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;

import java.util.Arrays;

import org.junit.Test;

/** Registering and logging in through HttpMethods, against the stand-in server at APP_HOST. */
public class LoginTest extends ServerTest {

    private HttpResult<UserInfo> register(String loginname, String password) {
        Reply<HttpResult<UserInfo>> reply = new Reply<>();
        HttpMethods.getInstance().Register(reply, loginname, password);
        return await(reply);
    }

    private HttpResult<UserInfo> login(String loginname, String password) {
        Reply<HttpResult<UserInfo>> reply = new Reply<>();
        HttpMethods.getInstance().Login(reply, loginname, password);
        return await(reply);
    }

    @Test
    public void registeredUserLogsInAndGetsItsUserInfo() {
        UserInfo registered = register("13800000001", "abc123").getData();
        HttpResult<UserInfo> result = login("13800000001", "abc123");
        assertEquals(0, result.getStatus());
        UserInfo user = result.getData();
        assertEquals(registered.getUserid(), user.getUserid());
        assertEquals("13800000001", user.getLoginname());
        // A freshly registered user has type "0".
        assertEquals("0", user.getUsertype());
        assertNotNull(user.getTokenid());
        assertFalse(user.isNeedValidate());
    }

    @Test
    public void wrongPasswordIsRefused() {
        register("13800000002", "abc123");
        HttpResult<UserInfo> result = login("13800000002", "abc124");
        assertEquals(1, result.getStatus());
        assertEquals("用户名或密码错误", result.getMessage());
        // A refused login carries the message and no user data.
        assertNull(result.getData());
    }

    @Test
    public void storedHostIsTheHostCalled() {
        // getInstance is called first, so the static hosts are read only after the singleton
        // exists.
        HttpMethods.getInstance();
        assertEquals(server.url() + "v1_2/", HttpMethods.SERVER_HOST);
        assertEquals(server.url() + "pic/", HttpMethods.IMAGE_URL);
        login("13800000003", "abc123");
        // The log holds exactly one entry, the path relative to the v1_2/ base, so a login makes a
        // single request.
        assertEquals(Arrays.asList("login/login"), server.requests());
    }
}
