/*
 * Carries everything one staff operation needs: the acting user and seller, an operation type, the
 * employee's id, name, phone and password, and a list of function ids. Accessors copy nothing and
 * check nothing.
 */
package com.symera.yunyouseller.bean;

import java.util.List;

public class StaffAddRequest {
    private Integer userId;
    private Integer sellerId;
    /**
     * A primitive int, so an unset operation type reads as 0.
     */
    private int opType;
    /**
     * An Integer, so it is null until set, which keeps an absent employee id distinct from 0.
     */
    private Integer employeeId;
    private String employeeName;
    private String employeePhone;
    private String employeePwd;
    /**
     * Stored by reference and not deduplicated, so repeated ids in the given list stay repeated.
     */
    private List<Integer> functionIds;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getSellerId() {
        return sellerId;
    }

    public void setSellerId(Integer sellerId) {
        this.sellerId = sellerId;
    }

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeePhone() {
        return employeePhone;
    }

    public void setEmployeePhone(String employeePhone) {
        this.employeePhone = employeePhone;
    }

    public String getEmployeePwd() {
        return employeePwd;
    }

    public void setEmployeePwd(String employeePwd) {
        this.employeePwd = employeePwd;
    }

    public List<Integer> getFunctionIds() {
        return functionIds;
    }

    public void setFunctionIds(List<Integer> functionIds) {
        this.functionIds = functionIds;
    }
}
