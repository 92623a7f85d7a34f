/*
 * Extends BaseResponse with current and total page numbers and one page of TicketVO entries, each
 * field behind a plain getter and setter with no checks.
 */
package com.symera.yunyouseller.bean;

import java.util.List;

public class TicketListResponse extends BaseResponse {
    private int currentPage;
    private int totalPage;
    private List<TicketVO> tickets;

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

    public List<TicketVO> getTickets() {
        return tickets;
    }

    public void setTickets(List<TicketVO> tickets) {
        this.tickets = tickets;
    }
}
