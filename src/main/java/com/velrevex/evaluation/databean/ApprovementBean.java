/*
 * Plain holder for one approval row: a point name with its previous and current owner. The
 * constructor sets all three strings together, and each can be replaced through its setter. No
 * field is checked, so any of them may be null.
 */
package com.velrevex.evaluation.databean;

public class ApprovementBean {
    String pointName;
    String oldOwner;
    String curOwner;

    public ApprovementBean(String pointName, String oldOwner, String curOwner) {
        this.pointName = pointName;
        this.oldOwner = oldOwner;
        this.curOwner = curOwner;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getOldOwner() {
        return oldOwner;
    }

    public void setOldOwner(String oldOwner) {
        this.oldOwner = oldOwner;
    }

    public String getCurOwner() {
        return curOwner;
    }

    public void setCurOwner(String curOwner) {
        this.curOwner = curOwner;
    }
}
