package com.normelia.wuliu.model;

/**
 * User account and profile data. Every numeric field is boxed and stays null until its setter is
 * called.
 */
public class UserProfile extends BaseModel {

	/**
	 * Money and score values are Doubles, so they are held as binary floating point.
	 */
	private Double frozenAmount;
	private Long userId;
	private String userName;
	private String userPhone;
	private Long provinceCode;
	private Long cityCode;
    private String districtName;
	/**
	 * All *Time fields are Longs; their unit is set by whoever fills them.
	 */
	private Long startTime;
	private Long endTime;
	private Long lastLoginTime;
	private Long createTime;
	private Long updateTime;
	private Long expireTime;
	private Double balance;
	private Double score;
	private Long level;
	private String avatarUrl;
	private Long joinTime;
	private Long verifyTime;
	/**
	 * Held as a plain field and serialized along with the rest of the object, since the base class
	 * is Serializable.
	 */
	private String token;

	/**
	 * Boxed, so it is null rather than 0 until set.
	 */
	private Long count;
	private String nickname;
	private String signature;
	/**
	 * Null until set; callers that sort on it must handle null.
	 */
	private Long sortOrder;

	public Long getUserId() {
		return userId;
	}

	public void setBalance(Double balance) {
		// No validation; null and negative values are stored as given.
		this.balance = balance;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public Double getBalance() {
		return balance;
	}

	public void setFrozenAmount(Double frozenAmount) {
		// Kept separately from balance and never combined with it in this class.
		this.frozenAmount = frozenAmount;
	}

	public void setLevel(Long level) {
		this.level = level;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public Double getFrozenAmount() {
		return frozenAmount;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setJoinTime(Long joinTime) {
		this.joinTime = joinTime;
	}

	public void setUserName(String userName) {
		// Stored untrimmed, unlike the text setters in the order classes.
		this.userName = userName;
	}

	public Long getJoinTime() {
		return joinTime;
	}

	public void setVerifyTime(Long verifyTime) {
		this.verifyTime = verifyTime;
	}

	public void setUserPhone(String userPhone) {
		// Stored exactly as passed, without trimming.
		this.userPhone = userPhone;
	}


	public Long getVerifyTime() {
		return verifyTime;
	}


	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

	public Long getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public Double getScore() {
		return score;
	}

	public void setCityCode(Long cityCode) {
		this.cityCode = cityCode;
	}

	public void setToken(String token) {
		// Replaces the previous token outright; nothing else changes.
		this.token = token;
	}

	public Long getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Long sortOrder) {
		// Stored as given; nothing here keeps sort orders unique.
		this.sortOrder = sortOrder;
	}

    public Long getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(Long provinceCode) {
        this.provinceCode = provinceCode;
    }

    public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		// Boxed, so null is a valid value.
		this.count = count;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public String getNickname() {
		return nickname;
	}

	public void setExpireTime(Long expireTime) {
		this.expireTime = expireTime;
	}

	public String getSignature() {
		return signature;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getDistrictName() {
		return districtName;
	}

	public Long getExpireTime() {
		return expireTime;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getToken() {
		return token;
	}
}
