/*
 * Carries one sub-order's addresses, sender, goods, times, amounts and bidding state as a plain
 * bean. Every setter stores its argument exactly as given, with no trimming or checks, and every
 * getter returns it unchanged. Some fields, such as orderId, createTime and determineTime, have
 * only setters in this class.
 */
package com.normelia.wuliu.model;

/**
 * Sub-order and bid data. Every numeric field is boxed and stays null until its setter is
 * called.
 */
public class UserProfile extends BaseModel {

	/**
	 * Money and hour values are Doubles, so they are held as binary floating point.
	 */
	private Double needHour;
	private Long subOrderId;
	private String sendAddress;
	private String consigneeAddress;
	private Long planSendTime;
	private Long determineTime;
    /**
     * vanTypeId is a String code, the same form that VanTypeUtils.getVanTypeName takes to produce
     * a label.
     */
    private String vanTypeId;
	private Long bidingClass;
	private Long orderBidingStatus;
	private Long bidingStatus;
	private Long createTime;
	private Long bidCount;
	private Long jjOrderId;
	private Double orderAmount;
	private Double determineAmount;
	private Long orderId;
	private String goodsDesc;
	private Long invoice;
	private Long helpHanding;
	private String companyName;

	/**
	 * evaluationScore is a whole-number Long, so a fractional score cannot be held here.
	 */
	private Long evaluationScore;
	private String sendName;
	private String sendPhone;
	/**
	 * Null until set; callers must handle null.
	 */
	private Long orderStatus;

	public Long getSubOrderId() {
		return subOrderId;
	}

	public void setOrderAmount(Double orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setSubOrderId(Long subOrderId) {
		this.subOrderId = subOrderId;
	}

	/**
	 * Unlike the trimming setters in Order, the string setters here keep surrounding spaces, so "
	 * A1 " stays " A1 ".
	 */
	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	/**
	 * Returns null when unset, so a caller that unboxes it to double must check first.
	 */
	public Double getOrderAmount() {
		return orderAmount;
	}

	public void setNeedHour(Double needHour) {
		this.needHour = needHour;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public void setSendPhone(String sendPhone) {
		this.sendPhone = sendPhone;
	}

	public Double getNeedHour() {
		return needHour;
	}

	public void setDetermineAmount(Double determineAmount) {
		this.determineAmount = determineAmount;
	}

	public void setBidingClass(Long bidingClass) {
		this.bidingClass = bidingClass;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setInvoice(Long invoice) {
		this.invoice = invoice;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public Long getInvoice() {
		return invoice;
	}

	public void setHelpHanding(Long helpHanding) {
		this.helpHanding = helpHanding;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}


	public Long getHelpHanding() {
		return helpHanding;
	}


	public void setOrderBidingStatus(Long orderBidingStatus) {
		this.orderBidingStatus = orderBidingStatus;
	}

    public void setVanTypeId(String vanTypeId) {
        this.vanTypeId = vanTypeId;
    }

	public Long getBidingStatus() {
		return bidingStatus;
	}

	public void setBidingStatus(Long bidingStatus) {
		this.bidingStatus = bidingStatus;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public Double getDetermineAmount() {
		return determineAmount;
	}

	public void setDetermineTime(Long determineTime) {
		this.determineTime = determineTime;
	}

	public void setCompanyName(String companyName) {
		// Replaces the previous companyName outright; nothing else changes.
		this.companyName = companyName;
	}

	public Long getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Long orderStatus) {
		this.orderStatus = orderStatus;
	}

    public Long getPlanSendTime() {
        return planSendTime;
    }

    public void setPlanSendTime(Long planSendTime) {
        this.planSendTime = planSendTime;
    }

    public Long getEvaluationScore() {
		return evaluationScore;
	}

	public void setEvaluationScore(Long evaluationScore) {
		this.evaluationScore = evaluationScore;
	}

	public Long getBidCount() {
		return bidCount;
	}

	public void setBidCount(Long bidCount) {
		this.bidCount = bidCount;
	}

	public String getSendName() {
		return sendName;
	}

	public void setJjOrderId(Long jjOrderId) {
		this.jjOrderId = jjOrderId;
	}

	public String getSendPhone() {
		return sendPhone;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public String getConsigneeAddress() {
		return consigneeAddress;
	}

	public String getVanTypeId() {
		return vanTypeId;
	}

	public Long getJjOrderId() {
		return jjOrderId;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getCompanyName() {
		return companyName;
	}
}
