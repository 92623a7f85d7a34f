/*
 * Extends BaseResponse with paging numbers, one page of BalanceRecordVO entries and a map of
 * totals.
 */
package com.symera.yunyouseller.bean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class SettlementRecordResponse extends BaseResponse {
    private int currentPage;
    private int totalPage;
    private List<BalanceRecordVO> list;
    /**
     * Totals keyed by string name, each an exact BigDecimal; this bean defines no keys, so which
     * keys appear depends on whoever fills it.
     */
    private Map<String, BigDecimal> stats;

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

    public List<BalanceRecordVO> getList() {
        return list;
    }

    public void setList(List<BalanceRecordVO> list) {
        this.list = list;
    }

    public Map<String, BigDecimal> getStats() {
        return stats;
    }

    public void setStats(Map<String, BigDecimal> stats) {
        this.stats = stats;
    }
}
