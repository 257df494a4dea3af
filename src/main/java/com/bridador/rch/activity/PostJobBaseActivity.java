/*
 * Holds the request parameter key names for posting a job as public static strings, so code that
 * builds the request can reference one shared spelling per key. It adds no behaviour to
 * BaseActivity.
 */
package com.bridador.rch.activity;

/**
 * 发布工作请求参数的键名
 */
public class PostJobBaseActivity extends BaseActivity {
    /**
     * Each value is the literal key sent to the server, so renaming a value changes the request
     * itself, not only the code.
     */
    public static  String usertypestr="usertype";
    public static  String titleidstr="titleid";
    public static  String serviceidstr="serviceid";
    public static  String jobidstr="jobid";
    public static  String cprovicestr="cprovice";
    public static  String ccitystr="ccity";
    public static  String ccountystr="ccounty";
    public static  String wprovincestr="wprovince";
    public static  String wcitystr="wcity";
    public static  String wcountystr="wcounty";
    public static  String workwaystr="workway";
    public static  String periodstr="period";
    public static  String counterstr="counter";
    public static  String estatusstr="estatus";
    public static  String vcidstr="vcid";
    public	static  String salarystr="salary";
    public static  String paymentwaystr="paymentway";
    public static  String totalamountstr="totalamount";
    public static  String educationidstr="educationid";
    public static  String descstr="desc";
    public  static String projectidstr="projectid";
    public static  String connectnamestr="connectname";
    public static  String connectphonestr="connectphone";
    /**
     * Each field's name is its value with "str" appended, e.g. detailaddressstr holds
     * "detailaddress".
     */
    public static  String detailaddressstr="detailaddress";/*详细地址*/
    public static  String certifidescstr="certifidesc";
}
