/*
 * Extends BaseResponse with the current page, the total page count and one page of UserVO entries;
 * plain accessors only, and the users list stays null until setUsers is called.
 */
package com.symera.yunyouseller.bean;

import java.util.List;

public class RecommendUserResponse extends BaseResponse {
    private int currentPage;
    private int totalPage;
    private List<UserVO> users;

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

    public List<UserVO> getUsers() {
        return users;
    }

    public void setUsers(List<UserVO> users) {
        this.users = users;
    }
}
