/*
 * Mutable view of one comment: who wrote it, its text and images, when it was made, the reply and
 * reply time, and the product and seller it concerns. All are plain fields behind getters and
 * setters with no logic linking them.
 */
package com.symera.yunyouseller.bean;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CommentVO {
    /**
     * id and type are Integer and start null; no range is enforced on type here.
     */
    private Integer id;
    private Integer type;
    private String userName;
    /**
     * Primitive flag exposed through isDummy, so bean tools see it as property dummy; it reads
     * false unless set, and nothing here chooses between userName and dummyUserName based on it.
     */
    private boolean dummy;
    private String dummyUserName;
    private String remark;
    /**
     * Holds SFile elements; the setter keeps the caller's list reference, so later changes to that
     * list show through getImgList.
     */
    private List<SFile> imgList;
    private Date createTime;
    /**
     * replyContent and replyTime are separate fields and nothing keeps them consistent, so one can
     * be set without the other.
     */
    private String replyContent;
    private Date replyTime;
    private String productName;
    private String productImg;
    /**
     * BigDecimal keeps the price at the exact value and scale it was given.
     */
    private BigDecimal price;
    private String sellerName;
    private String sellerImg;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isDummy() {
        return dummy;
    }

    public void setDummy(boolean dummy) {
        this.dummy = dummy;
    }

    public String getDummyUserName() {
        return dummyUserName;
    }

    public void setDummyUserName(String dummyUserName) {
        this.dummyUserName = dummyUserName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<SFile> getImgList() {
        return imgList;
    }

    public void setImgList(List<SFile> imgList) {
        this.imgList = imgList;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public Date getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(Date replyTime) {
        this.replyTime = replyTime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerImg() {
        return sellerImg;
    }

    public void setSellerImg(String sellerImg) {
        this.sellerImg = sellerImg;
    }
}
