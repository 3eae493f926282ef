/*
 * One page of vehicle results, shaped like CargoPage except that total can also be read. items has
 * no setter, so entries go in through the list getItems returns, and total and totalCount default
 * to 0.
 */
package com.normelia.wuliu.model;

import java.util.ArrayList;
import java.util.List;

public class VehiclePage extends BaseModel {

    private int pageSize, pageCount, total;
    private int totalCount = 0;
    private Double rating = 0.00;
    private List items = new ArrayList();

    public List getItems() {
        return items;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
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
}
