/*
 * Carries one list item's data as plain mutable fields with paired getters and setters and no
 * other logic. A setter stores its argument unchanged and the matching getter hands back that same
 * value or reference, so nothing is checked, converted or derived. Fields declared Object accept
 * any value, so code reading them must test or cast the runtime type itself. The primitive fields
 * (price, count, done and isFree) can never be null and read as zero until set, so an unset value
 * cannot be told apart from an explicit zero.
 */
package com.obveria.wclassroom.entry;

public class HomeThirdListEntity {

    /**
     * Typed Object rather than a number, so an id may hold any type; compare with care, since
     * Integer 5 equals Long 5 is false in Java.
     */
    private Object seriesClassroomId;
    private Object teacherId;
    private String seriesClassroomRand;
    private String seriesClassroomHeadimg;
    private String seriesClassroomTitle;
    private String seriesClassroomSubtitle;
    /**
     * A binary double, so decimal amounts such as 0.1 are not held exactly; round or format before
     * showing or comparing.
     */
    private double seriesClassroomPrice;
    /**
     * Nothing ties done to count here; a pair such as done 5 with count 3 is stored exactly as
     * given.
     */
    private int seriesClassroomCount;
    private int seriesClassroomDone;
    /**
     * Both time fields are Object, so their form (number, string or other) is whatever the setter
     * received.
     */
    private Object createTime;
    private Object updateTime;
    /**
     * The four totals are Object, unlike the double price, so any arithmetic on them needs a cast
     * or conversion first.
     */
    private Object totalSaleNumber;
    private Object totalSaleIncome;
    private Object totalGiftPraise;
    private Object totalGiftIncome;
    /**
     * These three status fields are Object as well; a check must know the runtime type, because
     * the String "1" does not equal Integer 1.
     */
    private Object onShelf;
    private Object isDelete;
    private Object stopStatus;
    private Object seriesClassroomDescription;
    private int isFree;

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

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

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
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

    public Object getSeriesClassroomDescription() {
        return seriesClassroomDescription;
    }

    public void setSeriesClassroomDescription(Object seriesClassroomDescription) {
        this.seriesClassroomDescription = seriesClassroomDescription;
    }
}
