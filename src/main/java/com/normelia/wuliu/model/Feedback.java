package com.normelia.wuliu.model;

import java.io.Serializable;

/**
 * A verification code's id and the rid its check returns.
 */
public class Feedback extends BaseModel implements Serializable {

    private Long codeId;
    /**
     * Defaults to "" rather than null. setRid stores whatever it is given, including null.
     */
    private String rid = "";

    public Long getCodeId() {
        return codeId;
    }

    public void setCodeId(Long codeId) {
        this.codeId = codeId;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }
}
