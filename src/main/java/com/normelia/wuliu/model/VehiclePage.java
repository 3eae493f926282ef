package com.normelia.wuliu.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of vehicle results. It has the same shape as the cargo page, and total is readable here
 * as well.
 */
public class VehiclePage extends BaseModel {

    private int pageIndex, pageSize, total;
    private int status = 0;
    private Double rating = 0.00;
    /**
     * Starts as an empty list, so callers can add to it without a null check.
     */
    private List items = new ArrayList();

    /**
     * Returns the live list rather than a copy.
     */
    public List getItems() {
        return items;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
