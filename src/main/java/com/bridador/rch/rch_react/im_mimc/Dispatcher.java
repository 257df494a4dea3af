/*
 * Maps message type strings to BaseProcess handlers held by one shared instance. registerProcess
 * initialises each handler with a context before storing it under its type, and dispatch looks the
 * handler up by type and hands it the push message. When no handler is registered, dispatch and
 * getProcess both build a DefaultProcess initialised with the application context. Types should
 * therefore be registered before messages arrive, or they go to the default handler.
 */
package com.bridador.rch.rch_react.im_mimc;

import android.content.Context;
import android.util.Log;

import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.rch_react.im_mimc.base.BaseProcess;
import com.bridador.rch.rch_react.im_mimc.process.DefaultProcess;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.HashMap;
import java.util.Map;

public class Dispatcher {
    /**
     * 单例 分发器
     */
    private static Dispatcher dispatcher;
    private Map<String, BaseProcess> processMap = new HashMap<>();

    public static Dispatcher getInstance() {
        if (dispatcher == null) {
            synchronized (Dispatcher.class) {
                if (dispatcher == null) {
                    dispatcher = new Dispatcher();
                    return dispatcher;
                }
            }
        }
        return dispatcher;
    }

    private Dispatcher() {
    }

    /**
     * 注册处理器
     *
     * @param type    消息类型
     * @param process 处理器，为空时使用默认处理器
     * @return 返回自己
     * @throws Exception 如果没有输入消息处理类型的话，抛出异常
     */
    public Dispatcher registerProcess(String type, BaseProcess process, Context context) throws Exception {
        // A null type throws. A null process is replaced by a new DefaultProcess. Registering a
        // type again replaces the earlier handler.
        if (type != null) {
            if (process == null) {
                process = new DefaultProcess();
                process.initProcess(context);
                processMap.put(type, process);
            } else {
                process.initProcess(context);
                processMap.put(type, process);
            }
        } else {
            throw new Exception("业务类型不应该是空");
        }
        return this;
    }


    /**
     * 消息分发 将对应的消息分发到对应的处理器
     */
    public void dispatch(String type, MiPushMessage message) {
        BaseProcess process = processMap.get(type);
        if (process == null) {
            // The fallback handler is not stored in the map, so each unmatched dispatch creates
            // and initialises a new DefaultProcess.
            process = new DefaultProcess();
            process.initProcess(MyApplication.getInstance().getAppContext());
            process.process(message);
        } else {
            process.process(message);
        }
    }

    public <T extends BaseProcess> T getProcess(String type) {
        BaseProcess process = processMap.get(type);
        if (process == null) {
            Log.e("Exception", "没有找到该类型的处理器");
            process = new DefaultProcess();
            process.initProcess(MyApplication.getInstance().getApplicationContext());
        }
        // Unchecked cast: if the stored handler is not the type the caller expects, a
        // ClassCastException surfaces where the result is assigned.
        return (T) process;
    }
}
