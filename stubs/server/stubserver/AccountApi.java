/*
 * Stand-in for the app's server: accounts (register, login) and what the app reads at its start
 * (the latest version, the promotion).
 */
package stubserver;

import com.google.gson.JsonObject;

public final class AccountApi implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        final Store store = server.store();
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

    /** A seed object whose named fields, paths on this server, become full urls. */
    private static JsonObject withUrls(StubServer server, String seedKey, String... fields) {
        JsonObject o = server.store().seed().getAsJsonObject(seedKey).deepCopy();
        for (String f : fields) {
            o.addProperty(f, server.url() + o.get(f).getAsString());
        }
        return o;
    }
}
