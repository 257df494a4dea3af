/*
 * Carries the editable fields of one job post. Most location, education, title, project and
 * enterprise fields come as an int id plus a name string, such as ccity with ccityName or titleid
 * with titleContent, alongside salary, payment way, contact details and a list of spare-time
 * periods. Each field has a plain getter and setter. No setter keeps an id and its name in step,
 * so code that changes one must set the other too. The class implements Serializable, so an
 * instance can be written with Java serialization as long as everything it holds can be serialized
 * too.
 */
package com.bridador.rch.Entity;

import java.io.Serializable;
import java.util.List;

public class JobPostEditInfoEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps already-serialized forms readable after the class is
     * recompiled. If it changed, reading old data would fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7060210544600464481L;

    /**
     * counter : 1
     * id : 0
     * spareTimeList : [{"endtime":1480579199,"starttime":1480492800},{"endtime":1481184000,"starttime":1481097600}]
     * wprovinceName : null
     * detailaddress : null
     * wprovince : 0
     * wcounty : 0
     * ccityName : 全部
     * salary : 200
     * educationContent : 全部
     * workDesc : 刚收到根深蒂固水电费帅得你哦了放假
     * certifidesc : null
     * serviceid : 0
     * enterpriseid : 0
     * wcityName : 全部
     * workway : 248
     * ccounty : 0
     * jobName : 木工
     * connectphone : null
     * cprovinceName : 全部
     * titleContent : 住家表妹
     * ccity : 0
     * projectid : 0
     * workYearContent : 微信
     * connectname : null
     * educationid : 0
     * projectName : 哈尔滨剧院
     * estatus : 0
     * cprovice : 0
     * wcity : 0
     * titleid : 91
     * jobid : 2536
     * enterpriseName : null
     * wcountyName : 全部
     * ccountyName : 全部
     * paymentway : 0
     * wprovinceName : 青海
     * counter : 1
     * detailaddress : 尼塔
     */

    private int counter;
    /**
     * The int ids here default to 0 when never set, so 0 stands for any id that was not supplied.
     */
    private int id;
    private int wprovince;
    private int wcounty;
    private String ccityName;
    /**
     * salary is a plain int here, while the other entities keep salary as text. Callers must
     * format it themselves, because no unit helper exists in this class.
     */
    private int salary;
    private String educationContent;
    private String workDesc;
    private String certifidesc;
    private int serviceid;
    private int enterpriseid;
    private String wcityName;
    /**
     * workway and paymentway are int codes here. JobManagerEntity holds workway as text, so values
     * copied between the two classes need converting.
     */
    private int workway;
    private int ccounty;
    private String jobName;
    private String connectphone;
    private String cprovinceName;
    private String titleContent;
    private int ccity;
    private int projectid;
    private String workYearContent;
    private String connectname;
    private int educationid;
    private String projectName;
    private int estatus;
    /**
     * This field and its accessors are spelled cprovice, while the name field is cprovinceName.
     * Both spellings must be used exactly as they stand.
     */
    private int cprovice;
    private int wcity;
    private int titleid;
    /**
     * jobid is text, while every other id in this class is an int. JobsEntity holds jobid as an
     * int, so moving it between the two classes needs a conversion.
     */
    private String jobid;
    private String enterpriseName;
    private String wcountyName;
    private String ccountyName;
    private int paymentway;
    private String wprovinceName;
    private String detailaddress;
    /**
     * The period list holds WorkTimesEntity items. Writing this object with Java serialization
     * needs those items to be serializable too, or it throws NotSerializableException.
     */
    private List<WorkTimesEntity> spareTimeList;

    /**
     * getJobid sits apart from its setter, setJobid, which is the last method in the class. Both
     * are plain accessors.
     */
    public String getJobid() {
        return jobid;
    }

    public int getCcity() {
        return ccity;
    }

    public void setCcity(int ccity) {
        this.ccity = ccity;
    }

    public String getCcityName() {
        return ccityName;
    }

    public void setCcityName(String ccityName) {
        this.ccityName = ccityName;
    }

    public int getCcounty() {
        return ccounty;
    }

    public void setCcounty(int ccounty) {
        this.ccounty = ccounty;
    }

    public String getCcountyName() {
        return ccountyName;
    }

    public void setCcountyName(String ccountyName) {
        this.ccountyName = ccountyName;
    }

    public String getCertifidesc() {
        return certifidesc;
    }

    public void setCertifidesc(String certifidesc) {
        this.certifidesc = certifidesc;
    }

    public String getConnectname() {
        return connectname;
    }

    public void setConnectname(String connectname) {
        this.connectname = connectname;
    }

    public String getConnectphone() {
        return connectphone;
    }

    public void setConnectphone(String connectphone) {
        this.connectphone = connectphone;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public int getCprovice() {
        return cprovice;
    }

    public void setCprovice(int cprovice) {
        this.cprovice = cprovice;
    }

    public String getCprovinceName() {
        return cprovinceName;
    }

    public void setCprovinceName(String cprovinceName) {
        this.cprovinceName = cprovinceName;
    }

    public String getDetailaddress() {
        return detailaddress;
    }

    public void setDetailaddress(String detailaddress) {
        this.detailaddress = detailaddress;
    }

    public String getEducationContent() {
        return educationContent;
    }

    public void setEducationContent(String educationContent) {
        this.educationContent = educationContent;
    }

    public int getEducationid() {
        return educationid;
    }

    public void setEducationid(int educationid) {
        this.educationid = educationid;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public int getEnterpriseid() {
        return enterpriseid;
    }

    public void setEnterpriseid(int enterpriseid) {
        this.enterpriseid = enterpriseid;
    }

    public int getEstatus() {
        return estatus;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getPaymentway() {
        return paymentway;
    }

    public void setPaymentway(int paymentway) {
        this.paymentway = paymentway;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getProjectid() {
        return projectid;
    }

    public void setProjectid(int projectid) {
        this.projectid = projectid;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public int getServiceid() {
        return serviceid;
    }

    public void setServiceid(int serviceid) {
        this.serviceid = serviceid;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public int getTitleid() {
        return titleid;
    }

    public void setTitleid(int titleid) {
        this.titleid = titleid;
    }

    public int getWcity() {
        return wcity;
    }

    public void setWcity(int wcity) {
        this.wcity = wcity;
    }

    public String getWcityName() {
        return wcityName;
    }

    public void setWcityName(String wcityName) {
        this.wcityName = wcityName;
    }

    public int getWcounty() {
        return wcounty;
    }

    public void setWcounty(int wcounty) {
        this.wcounty = wcounty;
    }

    public String getWcountyName() {
        return wcountyName;
    }

    public void setWcountyName(String wcountyName) {
        this.wcountyName = wcountyName;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    public String getWorkYearContent() {
        return workYearContent;
    }

    public void setWorkYearContent(String workYearContent) {
        this.workYearContent = workYearContent;
    }

    public int getWorkway() {
        return workway;
    }

    public void setWorkway(int workway) {
        this.workway = workway;
    }

    public int getWprovince() {
        return wprovince;
    }

    public void setWprovince(int wprovince) {
        this.wprovince = wprovince;
    }

    public String getWprovinceName() {
        return wprovinceName;
    }

    public void setWprovinceName(String wprovinceName) {
        this.wprovinceName = wprovinceName;
    }

    public List<WorkTimesEntity> getSpareTimeList() {
        return spareTimeList;
    }

    public void setSpareTimeList(List<WorkTimesEntity> spareTimeList) {
        this.spareTimeList = spareTimeList;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    /**
     * A static nested class, so it holds no reference to an outer instance. It keeps starttime and
     * endtime as strings, matching the keys in its sample comment.
     */
    public static class SpareTimeListBean {

        /**
         * endtime : 1480579199
         * starttime : 1480492800
         */

        private String endtime;
        /**
         * The start and end values are kept as text, with no check that the start comes before the
         * end.
         */
        private String starttime;

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }
    }
}
