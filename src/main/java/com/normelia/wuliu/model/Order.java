package com.normelia.wuliu.model;

import java.io.Serializable;

/**
 * Order fields. Text setters trim, except pickupTime, deliveryTime and remark2, which are stored
 * as given.
 */
public class Order extends BaseModel implements Serializable {
    /**
     * IDs and status are boxed Longs, so they stay null until set; callers must check before
     * unboxing.
     */
    private Long orderId;
    private Long driverId;
	private String origin;
	private String destination;
	private String cargoName;
	private String pickupTime;
	private String deliveryTime;
	private String remark2;
	/**
	 * Weight, volume, distance, price and deposit are boxed Doubles and may be null.
	 */
	private Double weight;
	private Double volume;
	private Double distance;
	/**
	 * Status is a Long here, while the page classes keep status as an int.
	 */
	private Long status;
	private String contactName;
	private String contactPhone;
	private String contactAddress;
    private String vehicleNo;
    private String vehicleType;
	private Double price;
	private Double deposit;

	public Long getOrderId() {
		return orderId;
	}

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setOrigin(String origin) {
        // Null stays null; " A " is stored as "A". A whitespace-only value becomes the empty
        // string.
        this.origin = origin == null ? null : origin.trim();
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public void setDestination(String destination) {
        this.destination = destination == null ? null : destination.trim();
    }

    public String getOrigin() {
        return origin;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setCargoName(String cargoName) {
		this.cargoName = cargoName == null ? null : cargoName.trim();
	}

	public String getCargoName() {
		return cargoName;
	}

	public void setPickupTime(String pickupTime) {
		// Stored untrimmed, unlike the name and address fields.
		this.pickupTime = pickupTime;
	}

	public String getPickupTime() {
		return pickupTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setRemark2(String remark2) {
		// remark2 is separate from the inherited remark field, which defaults to "".
		this.remark2 = remark2;
	}

	public String getRemark2() {
		return remark2;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName == null ? null : contactName.trim();
	}

	public Double getWeight() {
		return weight;
	}

	public void setContactPhone(String contactPhone) {
		// Trimmed so that leading or trailing spaces around the phone number are not kept.
		this.contactPhone = contactPhone == null ? null : contactPhone.trim();
	}

    public Double getDistance() {
        return distance;
    }

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress == null ? null : contactAddress.trim();
	}

    public Long getStatus() {
        return status;
    }

    public void setVehicleNo(String vehicleNo) {
        // Trimmed like the other text setters; null is kept as null.
        this.vehicleNo = vehicleNo == null ? null : vehicleNo.trim();
    }

	public String getContactPhone() {
		return contactPhone;
	}

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType == null ? null : vehicleType.trim();
    }

	public String getContactAddress() {
		return contactAddress;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public Double getDeposit() {
        return deposit;
    }

    public Double getPrice() {
        return price;
    }
}
