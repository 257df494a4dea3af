/*
 * Keeps the single MIMC user for the app. userLogin tears down any earlier user, then creates a
 * new one and registers a token fetcher, message handler and online-status listener before calling
 * login. When the SDK needs a token, TokenFetcher posts the app credentials and the stored
 * appAccount as JSON to the token endpoint with OkHttp. It returns the whole response JSON only
 * when the response code is 200. Incoming single-chat payloads are parsed into SendTextMessage
 * with Gson, and each one is passed to MessageUtil.processMessage.
 */
package com.bridador.rch.rch_react.im_mimc;

import android.util.Log;

import com.google.gson.Gson;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCMessageHandler;
import com.xiaomi.mimc.MIMCOnlineStatusListener;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCTokenFetcher;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.MIMCConstant;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 管理登录的用户，同一时间只能存在一个用户 单例
 */
public class MIMCUserManager {

    /**
     * Read by TokenFetcher when it builds the request body, so it must hold the account being
     * logged in.
     */
    private String appAccount = "";
    //  团队id
    private long appId = 0L;
    //    团队key
    private String appKey = "YOUR_APP_KEY";
    //    团队密钥
    private String appSecret = "YOUR_APP_SECRET";
    //    域名地址
    private String url;
    //    地区id
    private String regionKey = "REGION_CN";
    //    基础域名
    private String domain = "https://mimc.chat.xiaomi.net/";
    public static  MIMCUserManager mimcUserManager;

    /**
     * 返回单例
     */
    public static MIMCUserManager getInstance() {
        if (mimcUserManager == null) {
            synchronized (MIMCUserManager.class) {
                if (mimcUserManager == null) {
                    mimcUserManager = new MIMCUserManager();
                    return mimcUserManager;
                }
            }
        }
        return mimcUserManager;
    }

    private MIMCUserManager(){

    }



    //    账号
    private MIMCUser mUser;

    /**
     * 登录并获取用户
     *
     * @param appAccount 用户id
     * @param token      token
     * @return MIMCUser 用户
     */
    public MIMCUser userLogin(String appAccount, String token) {
        // The previous user is logged out and destroyed first, so at most one user stays
        // connected.
        if (getUser() != null) {
            getUser().logout();
            getUser().destroy();
        }
        mUser = MIMCUser.newInstance(appId, appAccount, token);
        mUser.registerTokenFetcher(new TokenFetcher());
        mUser.registerMessageHandler(new MessageHandler());
        mUser.registerOnlineStatusListener(new OnlineStatusListener());
        mUser.login();
        this.appAccount = appAccount;
        return mUser;
    }

    /**
     * 注销账户
     */
    public void logout() {
        // Setting mUser to null makes getUser return null until the next userLogin.
        if (getUser() != null) {
            getUser().logout();
            getUser().destroy();
            mUser = null;
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(String account, byte[] payload) {
        // Requires a prior userLogin, since mUser is dereferenced directly; the value returned by
        // sendMessage is only logged.
        Log.e("TAG____", mUser.sendMessage(account, payload));
    }


    public MIMCUser getUser() {
        return mUser;
    }

    class TokenFetcher implements MIMCTokenFetcher {
        @Override
        public String fetchToken() throws Exception {
            // Rebuilds the shared url field on every token request from domain, giving domain
            // followed by "api/account/token".
            url = domain + "api/account/token";
            // The body carries appId, appKey, appSecret, appAccount and regionKey, with the string
            // values quoted and appId as a bare number.
            String jsonStr = "{\"appId\":"+appId+",\"appKey\":\""+appKey+"\",\"appSecret\":\""+appSecret+"\",\"appAccount\":\""+appAccount+"\",\"regionKey\":\""+regionKey+"\"}";
            MediaType JSON = MediaType.parse("application/json;charset=utf-8");
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(JSON, jsonStr))
                    .build();
            Call call = client.newCall(request);
            boolean isSuccess = false;
            JSONObject tokenJsonObj = null;
            try {
                // Any network or parse exception is swallowed, and isSuccess stays false, so the
                // method then returns null.
                Response response = call.execute();
                String res = response.body().string();
                tokenJsonObj = new JSONObject(res);
                isSuccess = tokenJsonObj.getInt("code") == 200;
                if (!isSuccess) return null;
            } catch (Exception e) {
            }
            // On success the full response object is returned as a string, not a single extracted
            // token field.
            return isSuccess && tokenJsonObj != null ? tokenJsonObj.toString() : null;
        }
    }

    class OnlineStatusListener implements MIMCOnlineStatusListener {
        @Override
        public void statusChange(MIMCConstant.OnlineStatus status, String type, String reason, String description) {
        }
    }

    class MessageHandler implements MIMCMessageHandler {
        @Override
        public void handleMessage(List<MIMCMessage> packets) {
            // 单聊消息，在此解析接收到的消息
            Gson gson = new Gson();
            for (MIMCMessage packet : packets) {
                byte[] payload = packet.getPayload();
                // Decodes the payload with the platform default charset before Gson maps it onto
                // SendTextMessage.
                String payloadData = new String(payload);
                SendTextMessage message = gson.fromJson(payloadData, SendTextMessage.class);

                MessageUtil.processMessage(message);
            }
        }

        @Override
        public void handleGroupMessage(List<MIMCGroupMessage> packets) {
        }

        @Override
        public void handleServerAck(MIMCServerAck serverAck) {

        }

        @Override
        public void handleSendMessageTimeout(MIMCMessage message) {
        }

        @Override
        public void handleSendGroupMessageTimeout(MIMCGroupMessage groupMessage) {
        }

        @Override
        public void handleUnlimitedGroupMessage(List<MIMCGroupMessage> packets) {

        }

        @Override
        public void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage groupMessage) {

        }
    }
}
