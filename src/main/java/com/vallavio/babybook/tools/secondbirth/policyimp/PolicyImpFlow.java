package com.vallavio.babybook.tools.secondbirth.policyimp;

import java.io.Serializable;

/**
 * A procedure page to open, read from a procedure-detail link: its process id, count, step number and area id.
 */
public class PolicyImpFlow implements Serializable {
    private String processId;
    private String count;
    private String num;
    private String areaId;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
