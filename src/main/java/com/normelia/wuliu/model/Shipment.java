package com.normelia.wuliu.model;

/**
 * A bound bank card: its id, number, bank type and state.
 */
public class Shipment extends BaseModel {
	private Long cardId;
	private String cardNumber;
	private Long state;
	private String bankTypeId;

	public Long getCardId() {
		return cardId;
	}

	public void setCardId(Long cardId) {
		this.cardId = cardId;
	}

	public void setCardNumber(String cardNumber) {
		// Null is kept as null; any other value is stored with surrounding whitespace trimmed.
		this.cardNumber = cardNumber == null ? null : cardNumber.trim();
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public void setBankTypeId(String bankTypeId) {
		// Trimmed the same way as cardNumber, so a blank-padded bankTypeId is stored without its
		// padding.
		this.bankTypeId = bankTypeId == null ? null : bankTypeId.trim();
	}

	public String getBankTypeId() {
		return bankTypeId;
	}
}
