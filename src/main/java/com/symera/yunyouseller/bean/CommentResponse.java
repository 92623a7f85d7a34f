/*
 * One page of CommentVO entries with paging counters, a string-to-string stats map and a nullable
 * Double starLevel, on top of the code and message from BaseResponse.
 */
package com.symera.yunyouseller.bean;

import java.util.List;
import java.util.Map;

public class CommentResponse extends BaseResponse {
    /**
     * The three counters are primitive ints and read 0 until set; totalCount is not derived from
     * the comments list here.
     */
    private int currentPage;
    private int totalPage;
    private int totalCount;
    private List<CommentVO> comments;
    private Map<String, String> stats;
    /**
     * Double rather than double, so an unset value stays null; unboxing it without a check throws
     * NullPointerException.
     */
    private Double starLevel;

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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CommentVO> getComments() {
        return comments;
    }

    public void setComments(List<CommentVO> comments) {
        this.comments = comments;
    }

    public Map<String, String> getStats() {
        return stats;
    }

    public void setStats(Map<String, String> stats) {
        this.stats = stats;
    }

    public Double getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(Double starLevel) {
        this.starLevel = starLevel;
    }
}
