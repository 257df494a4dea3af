/*
 * Stand-in for the app's server: accounts (SMS codes, register, login, passwords, phone, identity,
 * feedback) and what the app reads at its start (the latest version, the promotion).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

public final class AccountApi implements StubServer.Area {

    /** Phones whose SMS code was checked (register/validatecode) and not yet used for a reset. */
    private final Set<String> validated = new HashSet<>();

    @Override
    public void register(final StubServer server) {
        final Store store = server.store();
        // Sending SMS is the outside service: the store keeps the code, a test reads it back.
        server.on("initialize/message/send", r -> sent(store, r.param("phone")));
        server.on("apply/msgcode", r -> sent(store, r.param("phone")));
        server.on("forget/password/code/send", r -> store.user(r.param("phone")) == null
                ? StubServer.fail("该手机号未注册") : sent(store, r.param("phone")));
        server.on("register/validatecode", r -> {
            if (!codeOk(store, r.param("loginname"), r.param("msgcode"))) {
                return StubServer.fail("验证码错误");
            }
            validated.add(r.param("loginname"));
            return StubServer.ok("验证成功", new JsonObject());
        });
        server.on("password/reset", r -> {
            Store.User u = store.user(r.param("loginname"));
            if (u == null || !validated.remove(u.loginname)) {
                return StubServer.fail("请先验证手机号");
            }
            u.password = r.param("password");
            return StubServer.ok("密码重置成功", null);
        });
        server.on("udpate/password", r -> {
            Store.User u = r.user();
            if (u == null || !u.password.equals(r.param("oldPassword"))) {
                return StubServer.fail("原密码错误");
            }
            u.password = r.param("newPassword");
            return StubServer.ok("密码修改成功", null);
        });
        server.on("udpate/phone", r -> {
            Store.User u = r.user();
            String phone = r.param("newPhoneNum");
            if (u == null || !codeOk(store, phone, r.param("msgCode"))) {
                return StubServer.fail("验证码错误");
            }
            if (store.user(phone) != null) {
                return StubServer.fail("该手机号已注册");
            }
            store.rename(u, phone);
            JsonObject o = new JsonObject();
            o.addProperty("loginname", phone);
            return StubServer.ok("手机号修改成功", o);
        });
        server.on("register/identification", r -> {
            Store.User u = r.user();
            String type = r.param("usertype");
            if (u == null || !("1".equals(type) || "2".equals(type))) {
                return StubServer.fail("身份选择失败");
            }
            u.usertype = type;
            JsonObject o = new JsonObject();
            o.addProperty("loginname", u.loginname);
            o.addProperty("usertype", u.usertype);
            return StubServer.ok("身份选择成功", o);
        });
        server.on("upload/suggestion", r -> {
            if (r.user() == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject o = new JsonObject();
            o.addProperty("loginname", r.user().loginname);
            o.addProperty("content", r.param("content"));
            o.addProperty("connectPhone", r.param("connectPhone"));
            store.table("suggestion").add(o);
            return StubServer.ok("感谢您的反馈", null);
        });
        server.on("register/savepassword", r -> {
            if (store.user(r.param("loginname")) != null) {
                return StubServer.fail("该手机号已注册");
            }
            return StubServer.ok("注册成功", store.newToken(store.addUser(r.param("loginname"), r.param("password"))));
        });
        server.on("login/login", r -> {
            Store.User u = store.user(r.param("loginname"));
            if (u == null || !u.password.equals(r.param("password"))) {
                return StubServer.fail("用户名或密码错误");
            }
            return StubServer.ok("登录成功", store.newToken(u));
        });
        server.on("version/latest", r -> StubServer.ok(withUrls(server, "latest", "url")));
        server.on("initialize/activity", r -> StubServer.ok(withUrls(server, "activity", "imageurl", "linkurl")));
    }

    private static JsonObject sent(Store store, String phone) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return StubServer.fail("手机号不合法");
        }
        store.sendSmsCode(phone);
        return StubServer.ok("验证码已发送", null);
    }

    private static boolean codeOk(Store store, String phone, String code) {
        return code != null && code.equals(store.smsCode(phone));
    }

    /** A seed object whose named fields, paths on this server, become full urls. */
    private static JsonObject withUrls(StubServer server, String seedKey, String... fields) {
        JsonObject o = server.store().seed().getAsJsonObject(seedKey).deepCopy();
        for (String f : fields) {
            o.addProperty(f, server.url() + o.get(f).getAsString());
        }
        return o;
    }
}
