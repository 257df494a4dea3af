/*
 * Registers the message handlers on the Dispatcher at startup. Chat text gets a DefaultProcess,
 * while clock-notice and notice each get their own NoticeProcess, and each handler is initialised
 * with the given context.
 */
package com.bridador.rch.rch_react.im_mimc;

import android.content.Context;

import com.bridador.rch.rch_react.im_mimc.message.MessageType;
import com.bridador.rch.rch_react.im_mimc.process.DefaultProcess;
import com.bridador.rch.rch_react.im_mimc.process.mipush.NoticeProcess;

public class RegisterProcess {
    /**
     * 注册所有的消息处理器
     */
    public static void init(Context context) {
        // An exception stops the chained calls, so registrations made before it stay in place; the
        // exception is only printed.
        try {
            Dispatcher.getInstance()
                    .registerProcess(MessageType.CHAT_TEXT.getType(), new DefaultProcess(), context)
                    .registerProcess(MessageType.CLOCK_NOTICE.getType(), new NoticeProcess(), context)
                    .registerProcess(MessageType.NOTICE.getType(), new NoticeProcess(), context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
