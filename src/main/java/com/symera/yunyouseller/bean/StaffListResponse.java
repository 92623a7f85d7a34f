/*
 * Extends BaseResponse with paging numbers and one page of EmployeeVO entries; the employees list
 * is kept by reference and is null until setEmployees is called.
 */
package com.symera.yunyouseller.bean;

import java.util.List;

public class StaffListResponse extends BaseResponse {
    private int currentPage;
    private int totalPage;
    private List<EmployeeVO> employees;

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

    public List<EmployeeVO> getEmployees() {
        return employees;
    }

    public void setEmployees(List<EmployeeVO> employees) {
        this.employees = employees;
    }
}
