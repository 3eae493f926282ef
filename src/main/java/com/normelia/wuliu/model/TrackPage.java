package com.normelia.wuliu.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of track results, with a settable totalIncome.
 */
public class TrackPage extends BaseModel {

    private int pageSize, pageCount, total;
    private int totalCount = 0;
    /**
     * Boxed and defaults to 0.0. A later setTotalIncome(null) makes getTotalIncome throw when it unboxes the
     * value.
     */
    private Double totalIncome = 0.00;
    private List items = new ArrayList();
    private String cacheKey;

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public List getItems() {
        return items;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalIncome(Double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Returns a primitive, so the Double field is unboxed here.
     */
    public double getTotalIncome() {
        return totalIncome;
    }
}
