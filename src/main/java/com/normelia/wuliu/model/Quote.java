package com.normelia.wuliu.model;

/**
 * A price quote. createTime is a boxed Long and is null until it is set.
 */
public class Quote extends BaseModel {
	private Long quoteId;
	private Double amount;
	private String note;
	private Long createTime;

	public Long getQuoteId() {
		return quoteId;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setQuoteId(Long quoteId) {
		this.quoteId = quoteId;
	}

	public void setNote(String note) {
		// Null stays null; any other value is trimmed before it is stored.
		this.note = note == null ? null : note.trim();
	}

	public Double getAmount() {
		return amount;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getNote() {
		return note;
	}

	public Long getCreateTime() {
		return createTime;
	}
}
