/*
 * Plain data holder for one classroom's full details: identity and codes, price, praise, gift,
 * comment and sign-up counts, income totals, times, several int status values, style and
 * courseware. Each field has only a getter and setter, and a nested ClassroomStyleBean carries the
 * chosen style, held by reference through classroomStyle. No method computes or checks anything,
 * so the values are exactly what the setters received.
 */
package com.obveria.wclassroom.entry;

public class ClassRoomDetailsEntry {

    /**
     * Primitive int and double fields read 0 or 0.0 until set, so an unset count cannot be told
     * apart from a real zero.
     */
    private int classroomId;
    private int teacherId;
    private String rand;
    private String name;
    private double price;
    private int totalPraiseNum;
    private int totalGiftPraise;
    private int totalGiftNum;
    private int commentNum;
    /**
     * signUpNum and signUpIncome are independent fields; no code here derives income from price
     * times sign-ups, so the two are only as consistent as whoever sets them.
     */
    private int signUpNum;
    private double totalGiftIncome;
    /**
     * Times are mixed types: beginTime and createTime are Strings, while endTime and
     * formatBeginTime are Object, so comparing or formatting them needs per-field handling, and no
     * string is parsed here.
     */
    private String beginTime;
    private Object endTime;
    private int commentStatus;
    private int replayStatus;
    private int payStatus;
    private String coverImage;
    /**
     * stopStatus, star, deletesStatus, shelf, classType, liveType and isFree are plain ints whose
     * setters accept any int, negatives included, with no range check.
     */
    private int stopStatus;
    private int star;
    private int deletesStatus;
    private String createTime;
    private Object tracker;
    private double signUpIncome;
    private String description;
    /**
     * The setter stores whatever int it gets, so a counter below 0 is kept as given; any decrement
     * rule belongs to the caller.
     */
    private int updateRemainingTimes;
    private int shelf;
    private Object className;
    private int classType;
    private int liveType;
    private int isFree;
    /**
     * parentRand is Object while rand is a String, so comparing them should go through equals
     * rather than ==, which tests identity.
     */
    private Object parentRand;
    /**
     * Courseware list is typed Object, so its element type is not fixed here; check that it is a
     * List before casting.
     */
    private Object coureseWareList;
    /**
     * Null until set, so a call chain like getClassroomStyle().getSampleUrl() must test for null
     * first or it throws NullPointerException.
     */
    private ClassroomStyleBean classroomStyle;
    /**
     * pctotalGiftIncome is a separate double from totalGiftIncome; nothing here derives one from
     * the other.
     */
    private double pctotalGiftIncome;
    private Object formatBeginTime;
    private Object buyersNum;

    /**
     * Getters for buyersNum and formatBeginTime come first although their fields are declared
     * last; member order has no effect in Java.
     */
    public Object getBuyersNum() {
        return buyersNum;
    }

    public void setBuyersNum(Object buyersNum) {
        this.buyersNum = buyersNum;
    }

    public Object getFormatBeginTime() {
        return formatBeginTime;
    }

    public void setFormatBeginTime(Object formatBeginTime) {
        this.formatBeginTime = formatBeginTime;
    }

    public int getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(int classroomId) {
        this.classroomId = classroomId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getRand() {
        return rand;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTotalPraiseNum() {
        return totalPraiseNum;
    }

    public void setTotalPraiseNum(int totalPraiseNum) {
        this.totalPraiseNum = totalPraiseNum;
    }

    public int getTotalGiftPraise() {
        return totalGiftPraise;
    }

    public void setTotalGiftPraise(int totalGiftPraise) {
        this.totalGiftPraise = totalGiftPraise;
    }

    public int getTotalGiftNum() {
        return totalGiftNum;
    }

    public void setTotalGiftNum(int totalGiftNum) {
        this.totalGiftNum = totalGiftNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getSignUpNum() {
        return signUpNum;
    }

    public void setSignUpNum(int signUpNum) {
        this.signUpNum = signUpNum;
    }

    public double getTotalGiftIncome() {
        return totalGiftIncome;
    }

    public void setTotalGiftIncome(double totalGiftIncome) {
        this.totalGiftIncome = totalGiftIncome;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getReplayStatus() {
        return replayStatus;
    }

    public void setReplayStatus(int replayStatus) {
        this.replayStatus = replayStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getStopStatus() {
        return stopStatus;
    }

    public void setStopStatus(int stopStatus) {
        this.stopStatus = stopStatus;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getDeletesStatus() {
        return deletesStatus;
    }

    public void setDeletesStatus(int deletesStatus) {
        this.deletesStatus = deletesStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getTracker() {
        return tracker;
    }

    public void setTracker(Object tracker) {
        this.tracker = tracker;
    }

    public double getSignUpIncome() {
        return signUpIncome;
    }

    public void setSignUpIncome(double signUpIncome) {
        this.signUpIncome = signUpIncome;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUpdateRemainingTimes() {
        return updateRemainingTimes;
    }

    public void setUpdateRemainingTimes(int updateRemainingTimes) {
        this.updateRemainingTimes = updateRemainingTimes;
    }

    public int getShelf() {
        return shelf;
    }

    public void setShelf(int shelf) {
        this.shelf = shelf;
    }

    public Object getClassName() {
        return className;
    }

    public void setClassName(Object className) {
        this.className = className;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public Object getParentRand() {
        return parentRand;
    }

    public void setParentRand(Object parentRand) {
        this.parentRand = parentRand;
    }

    public Object getCoureseWareList() {
        return coureseWareList;
    }

    public void setCoureseWareList(Object coureseWareList) {
        this.coureseWareList = coureseWareList;
    }

    public ClassroomStyleBean getClassroomStyle() {
        return classroomStyle;
    }

    public void setClassroomStyle(ClassroomStyleBean classroomStyle) {
        this.classroomStyle = classroomStyle;
    }

    public double getPctotalGiftIncome() {
        return pctotalGiftIncome;
    }

    public void setPctotalGiftIncome(double pctotalGiftIncome) {
        this.pctotalGiftIncome = pctotalGiftIncome;
    }

    /**
     * Static nested class, so it can be created with new
     * ClassRoomDetailsEntry.ClassroomStyleBean() without an outer instance and holds no link back
     * to one.
     */
    public static class ClassroomStyleBean {

        private int classroomStyleId;
        private String sampleUrl;
        private String sampleName;
        /**
         * Unlike sampleUrl, this is held as Object, so it may carry a non-String value and needs a
         * type check before use as text.
         */
        private Object chatBubbleUrl;

        public int getClassroomStyleId() {
            return classroomStyleId;
        }

        public void setClassroomStyleId(int classroomStyleId) {
            this.classroomStyleId = classroomStyleId;
        }

        public String getSampleUrl() {
            return sampleUrl;
        }

        public void setSampleUrl(String sampleUrl) {
            this.sampleUrl = sampleUrl;
        }

        public String getSampleName() {
            return sampleName;
        }

        public void setSampleName(String sampleName) {
            this.sampleName = sampleName;
        }

        public Object getChatBubbleUrl() {
            return chatBubbleUrl;
        }

        public void setChatBubbleUrl(Object chatBubbleUrl) {
            this.chatBubbleUrl = chatBubbleUrl;
        }
    }
}
