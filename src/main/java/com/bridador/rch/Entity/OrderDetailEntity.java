/*
 * Holds one order's details as plain fields with getters and setters, plus a few getters that turn
 * raw values into display text. getSalaryWithUnit and getSalaryTitle branch on the same paymentway
 * test, so the amount and its caption always describe the same pricing mode. getOrderStatusLabel
 * combines this order's orderStatus with the current user's type, read from MyApplication, and
 * looks up a label in a static table that every instance shares. TrackContentBean holds the
 * entries of the trackContent list.
 */
package com.bridador.rch.Entity;

import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailEntity {

    /**
     * 订单详情的实体类
     */
    private String address;
    private int age;
    /**
     * Only the value 1 counts as certified in hasIdentifi; 0 and every other value read as not
     * certified.
     */
    private int certifi;
    private String connectName;
    private String connectPhone;
    private String createtime;
    private int dealNum;
    private String education;
    private String estatus;
    private String level;
    private String managerIcon;
    private String managerName;
    private String managerSalary;
    private int managerid;
    private String orderCode;
    private String orderDesc;
    private String orderStatus;
    private int orderid;
    /**
     * 0 selects the lump-sum presentation built from totalamount; any other value selects the
     * per-day presentation built from salary.
     */
    private int paymentway;
    private String salary;
    private String workyear;
    /**
     * Stored as received; getTotalComment returns half of this value, not the value itself.
     */
    private float totalComment;
    private float totalamount;
    private List<String> jobList;
    private List<String> spareTimeList;
    private List<TrackContentBean> trackContent;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getCertifi() {
        return certifi;
    }

    public void setCertifi(int certifi) {
        this.certifi = certifi;
    }

    public String getConnectName() {
        return connectName;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public String getConnectPhone() {
        return connectPhone;
    }

    public void setConnectPhone(String connectPhone) {
        this.connectPhone = connectPhone;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getDealNum() {
        return dealNum;
    }

    public void setDealNum(int dealNum) {
        this.dealNum = dealNum;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEstatus() {
        return estatus;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getManagerIcon() {
        return managerIcon;
    }

    public void setManagerIcon(String managerIcon) {
        this.managerIcon = managerIcon;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerSalary() {
        return managerSalary;
    }

    public void setManagerSalary(String managerSalary) {
        this.managerSalary = managerSalary;
    }

    public int getManagerid() {
        return managerid;
    }

    public void setManagerid(int managerid) {
        this.managerid = managerid;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public int getPaymentway() {
        return paymentway;
    }

    public void setPaymentway(int paymentway) {
        this.paymentway = paymentway;
    }

    /**
     * With paymentway 0 the float totalamount is concatenated, so 300f becomes "300.0元"; otherwise
     * the salary string gets the per-day unit, so "150" becomes "150元/天" and a null salary becomes
     * "null元/天".
     */
    public String getSalaryWithUnit() {
        if (paymentway == 0) {
            return totalamount + "元";
        } else {
            return salary + "元/天";
        }
    }

    /**
     * Returns the lump-sum price caption for paymentway 0 and the daily-wage caption otherwise,
     * matching the branch taken in getSalaryWithUnit.
     */
    public String getSalaryTitle() {
        if (paymentway == 0) {
            return "包  活  价:";
        } else {
            return "日  工  资:";
        }
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public float getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(float totalamount) {
        this.totalamount = totalamount;
    }

    /**
     * Returns "1" when no value was set and otherwise cuts off everything from the first dot, so
     * "3.5" gives "3" and "2" stays "2".
     */
    public String getWorkyear() {
        if (workyear == null) {
            return "1";
        }
        int index = workyear.indexOf(".");
        // Requiring index > 0 means a value starting with a dot, such as ".5", is returned
        // unchanged rather than cut to an empty string.
        if (index > 0) {
            return workyear.substring(0, index);
        } else {
            return workyear;
        }
    }

    public void setWorkyear(String workyear) {
        this.workyear = workyear;
    }

    public List<String> getJobList() {
        return jobList;
    }

    public void setJobList(List<String> jobList) {
        this.jobList = jobList;
    }

    public List<String> getSpareTimeList() {
        return spareTimeList;
    }

    public void setSpareTimeList(List<String> spareTimeList) {
        this.spareTimeList = spareTimeList;
    }

    public List<TrackContentBean> getTrackContent() {
        return trackContent;
    }

    public void setTrackContent(List<TrackContentBean> trackContent) {
        this.trackContent = trackContent;
    }

    /**
     * Compares with 1 exactly, so an unset certifi (default 0) gives false.
     */
    public boolean hasIdentifi() {
        return certifi == 1;
    }

    /**
     * One entry of the trackContent list, pairing a text with its creation time, both kept as
     * strings.
     */
    public static class TrackContentBean {
        private String content;
        private String createtime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }

    /**
     * Halves the stored score on every read, so a stored 9 is returned as 4.5 and a stored 0 as 0;
     * setTotalComment stores the unhalved value.
     */
    public float getTotalComment() {
        return totalComment / 2;
    }

    public void setTotalComment(float totalComment) {
        this.totalComment = totalComment;
    }

    /**
     * Static and built on first use, so a single table serves all instances; outer keys are user
     * types, inner keys are order status codes.
     */
    private static Map<String, Map<String, String>> orderStatusMap;

    /**
     * Chooses the inner map by the logged-in user's usertype and then looks up orderStatus in it;
     * an orderStatus missing from that map yields null, not an empty string.
     */
    public String getOrderStatusLabel() {
        // The table is filled only once, on the first call; later calls reuse it unchanged.
        if (orderStatusMap == null) {
            orderStatusMap = new HashMap<String, Map<String, String>>();
            Map<String, String> managerMap = new HashMap<String, String>();
            managerMap.put("1", "待录用");
            managerMap.put("2", "待员工接单");
            managerMap.put("3", "待员工完工");
            managerMap.put("4", "待验收");
            managerMap.put("5", "待员工完工");
            managerMap.put("6", "已取消");
            managerMap.put("7", "支付中");
            managerMap.put("8", "待员工完工");


            Map<String, String> companyMap = new HashMap<String, String>();
            companyMap.put("1", "待项目录用");
            companyMap.put("2", "待接单");
            companyMap.put("3", "待完工");
            companyMap.put("4", "待项目验收");
            companyMap.put("5", "待完工");
            companyMap.put("6", "已取消");
            companyMap.put("7", "支付中");
            companyMap.put("8", "待完工");

            // User type "2" reads managerMap and user type "1" reads companyMap; codes 3, 5 and 8
            // share one label within each map.
            orderStatusMap.put("2", managerMap);
            orderStatusMap.put("1", companyMap);
        }
        // Any exception here, such as no user info or a user type with no map (whose null inner
        // map is then dereferenced), makes the method return an empty string.
        try {
            return orderStatusMap.get(MyApplication.getInstance().getUserInfo().getUsertype()).get(orderStatus);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the same drawable resource id for every order, whatever certifi holds.
     */
    public int getRenzhengImage() {
        return R.drawable.renzheng;
    }
}
