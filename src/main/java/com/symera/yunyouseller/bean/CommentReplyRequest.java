/*
 * Mutable request pairing a user id and a comment id with the reply text; all three start null and
 * are set one by one.
 */
package com.symera.yunyouseller.bean;

public class CommentReplyRequest {
    private Integer userId;
    private Integer commentId;
    /**
     * No length or emptiness check is made on the reply text.
     */
    private String replyContent;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getCommentId() {
        return commentId;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
