/*
 * One page of cargo results. Only items and totalCount can be read back. items starts as an empty
 * raw List with no setter, so entries can only be added through the list getItems returns.
 */
package com.normelia.wuliu.model;

import java.util.ArrayList;
import java.util.List;

public class CargoPage extends BaseModel {
    private int pageSize, pageCount, total;
    private int totalCount = 0;
    private Double rating = 0.00;
    private List items = new ArrayList();

    public CargoPage() {
    }

    public List getItems() {
        return items;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
