package com.normelia.wuliu.model;

/**
 * A withdrawal record. Its state is a boxed Long and is null until it is set.
 */
public class Quote extends BaseModel {
	private Long createTime;
	private Double amount;
	private String note;
	private Long state;

	public Long getCreateTime() {
		return createTime;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setNote(String note) {
		// Null stays null; any other value is trimmed before it is stored.
		this.note = note == null ? null : note.trim();
	}

	public Double getAmount() {
		return amount;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public String getNote() {
		return note;
	}

	public Long getState() {
		return state;
	}
}
