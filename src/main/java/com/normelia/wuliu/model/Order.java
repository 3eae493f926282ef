/*
 * Holds a member's account, driver and vehicle details, the start and end city and district codes,
 * and a position, as a plain bean. Its only logic is trimming in some string setters; every other
 * value is stored and returned as given. No field has a default, so anything never set reads as
 * null.
 */
package com.normelia.wuliu.model;

import java.io.Serializable;

/**
 * Order fields. Text setters trim, except districtCode, endCityCode and endDistrictCode, which are
 * stored as given.
 */
public class Order extends BaseModel implements Serializable {
    /**
     * memberId and memberPhone are boxed Longs, so an unset value is null rather than 0. As a
     * number, a phone value cannot keep a leading zero: "0123" would be 123.
     */
    private Long memberId;
    private Long memberPhone;
	private String memberPwd;
	private String memberEmail;
	private String cityCode;
	private String districtCode;
	private String endCityCode;
	private String endDistrictCode;
	/**
	 * The balances, longitude and latitude are boxed Doubles and may be null.
	 */
	private Double accountBalance;
	private Double withdrawBalance;
	private Double availableBalance;
	/**
	 * The member state is a Long here, while the page classes keep their counts as ints.
	 */
	private Long memberState;
	private String headImg;
	private String driverName;
	private String idCard;
    private String vehicleNo;
    private String vehicleType;
	private Double longitude;
	private Double latitude;

	public Long getMemberId() {
		return memberId;
	}

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setMemberPwd(String memberPwd) {
        // Trimming stores " abc " as "abc", and a null argument stays null rather than becoming an
        // empty string.
        this.memberPwd = memberPwd == null ? null : memberPwd.trim();
    }

    public Long getMemberPhone() {
        return memberPhone;
    }

    public void setWithdrawBalance(Double withdrawBalance) {
        this.withdrawBalance = withdrawBalance;
    }

    public void setMemberPhone(Long memberPhone) {
        this.memberPhone = memberPhone;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail == null ? null : memberEmail.trim();
    }

    public String getMemberPwd() {
        return memberPwd;
    }

    public void setAvailableBalance(Double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setMemberState(Long memberState) {
        this.memberState = memberState;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setCityCode(String cityCode) {
		this.cityCode = cityCode == null ? null : cityCode.trim();
	}

	public String getCityCode() {
		return cityCode;
	}

	/**
	 * Stored untouched, so " 0101 " keeps its spaces and will not equal a cityCode set from the
	 * same text, which is trimmed to "0101".
	 */
	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setEndCityCode(String endCityCode) {
		this.endCityCode = endCityCode;
	}

	public String getEndCityCode() {
		return endCityCode;
	}

	public void setEndDistrictCode(String endDistrictCode) {
		this.endDistrictCode = endDistrictCode;
	}

	public String getEndDistrictCode() {
		return endDistrictCode;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg == null ? null : headImg.trim();
	}

	/**
	 * Returns null when never set; unboxing that into a double throws NullPointerException.
	 */
	public Double getAccountBalance() {
		return accountBalance;
	}

	public void setDriverName(String driverName) {
		// Trimmed so that leading or trailing spaces around the name are not kept.
		this.driverName = driverName == null ? null : driverName.trim();
	}

    public Double getAvailableBalance() {
        return availableBalance;
    }

	public void setIdCard(String idCard) {
		this.idCard = idCard == null ? null : idCard.trim();
	}

    public Long getMemberState() {
        return memberState;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo == null ? null : vehicleNo.trim();
    }

	public String getDriverName() {
		return driverName;
	}

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType == null ? null : vehicleType.trim();
    }

	public String getIdCard() {
		return idCard;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
