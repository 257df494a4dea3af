/*
 * Stand-in for the app's server: checking an SMS code (register/validatecode), the step before a
 * withdrawal password is set. The account area serves the same path; this copy is only for the
 * wallet's tests until the two branches meet, then it goes.
 */
package stubserver;

import com.google.gson.JsonObject;

public final class WalletSmsApi implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        server.on("register/validatecode", r -> r.param("msgcode") != null
                && r.param("msgcode").equals(server.store().smsCode(r.param("loginname")))
                ? StubServer.ok("验证成功", new JsonObject()) : StubServer.fail("验证码错误"));
    }
}
