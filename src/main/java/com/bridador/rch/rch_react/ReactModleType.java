/*
 * Holds eleven public static final string keys, such as "base-info", "salary-bill" and
 * "socialSecurity", mixing hyphenated and camel-case spellings; the class has no methods or state,
 * so callers only read its fields.
 */
package com.bridador.rch.rch_react;

public class ReactModleType {
    public static final String BASE_INFO = "base-info";
    public static final String ATTENDANCE = "attendance";
    public static final String SALARY_BILL = "salary-bill";
    public static final String LEAVE = "leave";
    public static final String OVERTIME = "overtime";
    public static final String NOTICE = "notice";
    public static final String APPROVE = "approve";
    public static final String FEEDBACK = "feedback";
    public static final String SOCIALSECURITY = "socialSecurity";
    public static final String HOME = "home";
    public static final String MESSAGE="message";

}
