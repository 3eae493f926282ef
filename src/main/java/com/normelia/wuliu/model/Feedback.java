package com.normelia.wuliu.model;

import java.io.Serializable;

/**
 * User feedback text, keyed by feedbackId.
 */
public class Feedback extends BaseModel implements Serializable {

    private Long feedbackId;
    /**
     * Defaults to "" rather than null. setContent stores whatever it is given, including null.
     */
    private String content = "";

    public Long getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(Long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
