/*
 * Holds a check status, an enterprise name and a list of ProjectList items, each through a plain
 * getter and setter. checkStatus is text here, while JobPostProjectInfo keeps it as an int, so
 * comparing the two needs a conversion.
 */
package com.bridador.rch.Entity;

import java.util.List;

public class JobPostHrInfo {


    /**
     * checkStatus : 2
     * enterpriseName : 测试卖房子啊
     * projectList : [{"projectid":724,"projectname":"已删除--使用"}]
     */

    private String checkStatus;
    private String enterpriseName;
    /**
     * The list is stored and returned by reference, with no copy and no null default.
     */
    private List<ProjectList> projectList;

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public List<ProjectList> getProjectList() {
        return projectList;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setProjectList(List<ProjectList> projectList) {
        this.projectList = projectList;
    }
}
