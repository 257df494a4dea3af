/*
 * App-wide constants: int and string codes for gender, review, user type, work type and education,
 * plus keys, event names and broadcast actions. The String and int values are compile-time
 * constants that javac copies into each class using them, so separately built code must be rebuilt
 * after a value changes.
 */
package com.bridador.rch.tools;

/**
 * constant 类 定义一些常量
 *
 */
public class Constant {
    /**
     * Gender codes as ints 0 and 1; males and females hold the same codes as strings.
     */
    public static final int male = 0;
    public static final int female = 1;
    public static final String  males = "0";
    public static final String  females = "1";
    //环信分配密码
    public static final String HUANXINPASSWORD = "YOUR_HUANXIN_PASSWORD";


    public static final String comment = "0";
    public static final String nocomment = "1";

    public static final String APPLY = "apply";
    public static final String EMPLOY = "accept";

    /**
     * EMPLOY and ACCEPT are both "accept", and CANCEL and INAPPROPRIATE are both "cancel", so a
     * string comparison cannot tell the names in each pair apart.
     */
    public static final String ACCEPT = "accept";
    public static final String CANCEL = "cancel";
    public static final String INAPPROPRIATE = "cancel";
    public static final String REJECT = "reject";
    public static final String PASS = "pass";
    /**
     * BAOHUO and RIXIN are int codes 0 and 1.
     */
    public static final  int BAOHUO=0;
    public static final int RIXIN=1;
    //员工类型
    public static final String EMPLOYEETYPE="1";
    //公司类型
    public static final String COMPANYTYPE="2";
    //人力类型
    public static final String HRTYPE="3";
    //管控台类型
    public static final String CONSOLE="4";
    //非法值类型
    public static final String NOTYPE="0";
    //中评价类型
    public static final String CENTEREVALUATE="1";
    //差评价类型
    public static final String BADEVALUATE="2";
    //好评价类型
    public static final String GOODEVALUATE="0";
    //能操作需要发布种类
    public static final  String WORKTYPED="1";
    //不能操作需要浏览种类
    public static final  String WORKTYPEL="0";
    /**
     * The user, evaluation, work and gender string codes all reuse "0", "1" and "2", so a value
     * alone does not show which group it belongs to.
     */
    public static final String  WORKTYPEN="2";
    /**
     * From here to FIRST_START_APP, the value is what gets matched, not the constant name.
     */
    public static final String  ACCOUNT_REMOVED = "account_removed";
    public static final String  LAST_ACCOUNT = "LAST_ACCOUNT";
    public static final String  MIPUSH_ACCOUNT = "MIPUSH_ACCOUNT";
    public static final String  LOGIN= "LOGOUT";
    public static final String LOGINNAME="LOGINNAME";
    public static final String  PASSWORD= "PASSWORD";
    public static final String  USERID= "USERID";
    public static final String  AUTO_LOGIN= "AUTO_LOGIN";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String FIRST_START_APP="FIRST_START_APP";
    public static final String GUIDANC_EVERSION="";

    /**
     *  性别-男
     */
    public static final String MALE = "男";

    /**
     *  性别-女
     */
    public static final String FEMALE = "女";

    // 广播
    public final static String BROAD_CAST_REFRESH = "BROAD_CAST_REFRESH";
    // 广播
    public final static String ORDER_REFRESH = "ORDER_REFRESH";
    /**
     * A receiver sees these events only if its filter uses exactly the same text.
     */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";//好友变化
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";//群组变化
    // 广播
    public final static String BROAD_CAST_REFRESH_P = "BROAD_CAST_REFRESH_P";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    //推送消息广播
    public static final String PUSH_MESSAGE_RECEIVED_ACTION = "com.bridador.rch.action.pushmessage.received";

    /**
     * 新的朋友
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

    /**
     * 群聊
     */
    public static final String GROUP_USERNAME = "item_groups";

    /**
     * 聊天室
     */
    public static final String CHAT_ROOM = "item_chatroom";

    /**
     * 机器人
     */
    public static final String CHAT_ROBOT = "item_robots";

    //高中
    public static final int HIGHSCHOOL=0;
    //中专
    public static final int TECHNICALSECONDARYSCHOOL=1;
    //大专
    public static final int JUNIORCOLLEGE=2;
    //正规大学课程
    public static final int REGULARCOLLEGECOURSE=3;
    //硕士
    public static final int MASTER=4;
    //博士
    public static final int DOCTOR=5;
    /**
     * The education codes form the unbroken range 0 to 6, with this one last.
     */
    public static final int OHTEREDUCATIONBACKGROUND=6;
}
