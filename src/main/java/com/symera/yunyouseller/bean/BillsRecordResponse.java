/*
 * BaseResponse subclass carrying one page of BillVO entries with the current and total page
 * numbers.
 */
package com.symera.yunyouseller.bean;

import java.util.List;

public class BillsRecordResponse extends BaseResponse {
    private int currentPage;
    private int totalPage;
    /**
     * Stored and returned as the same list reference; it stays null until setList is called.
     */
    private List<BillVO> list;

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

    public List<BillVO> getList() {
        return list;
    }

    public void setList(List<BillVO> list) {
        this.list = list;
    }
}
