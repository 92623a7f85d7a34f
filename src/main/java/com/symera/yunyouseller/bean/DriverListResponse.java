/*
 * BaseResponse subclass returning one page of DriverVO entries with the current page and total
 * page count.
 */
package com.symera.yunyouseller.bean;

import java.util.List;

public class DriverListResponse extends BaseResponse {
    /**
     * Both counters are primitive and read 0 until set; drivers stays null until setDrivers is
     * called.
     */
    private int currentPage;
    private int totalPage;
    private List<DriverVO> drivers;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DriverVO> getDrivers() {
        return drivers;
    }

    public void setDrivers(List<DriverVO> drivers) {
        this.drivers = drivers;
    }
}
