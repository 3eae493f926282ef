package com.normelia.wuliu.model;

/**
 * A shipment, tied to an order and a driver by their IDs.
 */
public class Shipment extends BaseModel {
	private Long orderId;
	private String consignee;
	private Long driverId;
	private String contact;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public void setConsignee(String consignee) {
		// Null is kept as null; any other value is stored with surrounding whitespace trimmed.
		this.consignee = consignee == null ? null : consignee.trim();
	}

	public String getConsignee() {
		return consignee;
	}

	public void setDriverId(Long driverId) {
		this.driverId = driverId;
	}

	public void setContact(String contact) {
		// Trimmed the same way as consignee, so a blank-padded contact is stored without its
		// padding.
		this.contact = contact == null ? null : contact.trim();
	}

	public String getContact() {
		return contact;
	}
}
