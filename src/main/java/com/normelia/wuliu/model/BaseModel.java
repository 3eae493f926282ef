/*
 * Common result fields for the models: a name, an integer code that defaults to 0, and a text
 * remark that defaults to empty. The four methods at the end are aliases over the same two fields,
 * so getResultCode equals getCode and getErrorCode returns the remark.
 */
package com.normelia.wuliu.model;

import java.io.Serializable;

/**
 * 实体类基类
 */
public abstract class BaseModel implements Serializable {

    protected String name;
    protected int code = 0;
    protected String remark = "";

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public String getErrorCode() { return getRemark(); }
    public int getResultCode() { return getCode(); }
    public void setResultFlag(int code) { setCode(code); }
    public void setResultErrorMsg(String remark) { setRemark(remark); }
}
