/*
 * Plain data holder for one series class: its codes, title texts, price, lesson counts, sales and
 * gift totals and status values, each exposed through a getter and setter with no validation. Many
 * fields are typed Object, so whatever value a setter receives is stored as is, and a reader must
 * check its runtime type before casting.
 */
package com.obveria.wclassroom.entry;

public class CategoryClassRoomEntity {

    /**
     * Object lets this id hold any type, such as an Integer or a Long; casting it to the wrong one
     * throws ClassCastException, so check with instanceof or convert through Number first.
     */
    private Object seriesClassroomId;
    private Object teacherId;
    private String seriesClassroomRand;
    private String seriesClassroomHeadimg;
    private String seriesClassroomTitle;
    private String seriesClassroomSubtitle;
    /**
     * A primitive double, so an unset price reads 0.0, never null.
     */
    private double seriesClassroomPrice;
    /**
     * Count and done are independent ints; nothing here keeps done at or below count, so any such
     * rule lives with the caller.
     */
    private int seriesClassroomCount;
    private int seriesClassroomDone;
    private String seriesClassroomDescription;
    /**
     * The four sales and gift totals are Object, so numeric use requires casting or converting
     * each one, and any of them may be null.
     */
    private Object totalSaleNumber;
    private Object totalSaleIncome;
    private Object totalGiftPraise;
    private Object totalGiftIncome;
    private Object onShelf;
    private Object isDelete;
    /**
     * createTime is a primitive long defaulting to 0, while updateTime is an Object that stays
     * null until set, so the two need different checks for "not set".
     */
    private long createTime;
    private Object updateTime;
    /**
     * Like onShelf and isDelete, this status is held as Object; when it holds a boxed number,
     * compare with equals, not ==, since == tests identity.
     */
    private Object stopStatus;

    /**
     * Reads isFree, which is declared further down; Java allows a method to use a field declared
     * later in the class, so the order of these members does not matter.
     */
    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    /**
     * Defaults to 0 when never set.
     */
    private int isFree;

    public Object getSeriesClassroomId() {
        return seriesClassroomId;
    }

    public void setSeriesClassroomId(Object seriesClassroomId) {
        this.seriesClassroomId = seriesClassroomId;
    }

    public Object getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Object teacherId) {
        this.teacherId = teacherId;
    }

    public String getSeriesClassroomRand() {
        return seriesClassroomRand;
    }

    public void setSeriesClassroomRand(String seriesClassroomRand) {
        this.seriesClassroomRand = seriesClassroomRand;
    }

    public String getSeriesClassroomHeadimg() {
        return seriesClassroomHeadimg;
    }

    public void setSeriesClassroomHeadimg(String seriesClassroomHeadimg) {
        this.seriesClassroomHeadimg = seriesClassroomHeadimg;
    }

    public String getSeriesClassroomTitle() {
        return seriesClassroomTitle;
    }

    public void setSeriesClassroomTitle(String seriesClassroomTitle) {
        this.seriesClassroomTitle = seriesClassroomTitle;
    }

    public String getSeriesClassroomSubtitle() {
        return seriesClassroomSubtitle;
    }

    public void setSeriesClassroomSubtitle(String seriesClassroomSubtitle) {
        this.seriesClassroomSubtitle = seriesClassroomSubtitle;
    }

    public double getSeriesClassroomPrice() {
        return seriesClassroomPrice;
    }

    public void setSeriesClassroomPrice(double seriesClassroomPrice) {
        this.seriesClassroomPrice = seriesClassroomPrice;
    }

    public int getSeriesClassroomCount() {
        return seriesClassroomCount;
    }

    public void setSeriesClassroomCount(int seriesClassroomCount) {
        this.seriesClassroomCount = seriesClassroomCount;
    }

    public int getSeriesClassroomDone() {
        return seriesClassroomDone;
    }

    public void setSeriesClassroomDone(int seriesClassroomDone) {
        this.seriesClassroomDone = seriesClassroomDone;
    }



    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getTotalSaleNumber() {
        return totalSaleNumber;
    }

    public void setTotalSaleNumber(Object totalSaleNumber) {
        this.totalSaleNumber = totalSaleNumber;
    }

    public Object getTotalSaleIncome() {
        return totalSaleIncome;
    }

    public void setTotalSaleIncome(Object totalSaleIncome) {
        this.totalSaleIncome = totalSaleIncome;
    }

    public Object getTotalGiftPraise() {
        return totalGiftPraise;
    }

    public void setTotalGiftPraise(Object totalGiftPraise) {
        this.totalGiftPraise = totalGiftPraise;
    }

    public Object getTotalGiftIncome() {
        return totalGiftIncome;
    }

    public void setTotalGiftIncome(Object totalGiftIncome) {
        this.totalGiftIncome = totalGiftIncome;
    }

    public Object getOnShelf() {
        return onShelf;
    }

    public void setOnShelf(Object onShelf) {
        this.onShelf = onShelf;
    }

    public Object getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Object isDelete) {
        this.isDelete = isDelete;
    }

    public Object getStopStatus() {
        return stopStatus;
    }

    public void setStopStatus(Object stopStatus) {
        this.stopStatus = stopStatus;
    }

    public String getSeriesClassroomDescription() {
        return seriesClassroomDescription;
    }

    public void setSeriesClassroomDescription(String seriesClassroomDescription) {
        this.seriesClassroomDescription = seriesClassroomDescription;
    }
}
