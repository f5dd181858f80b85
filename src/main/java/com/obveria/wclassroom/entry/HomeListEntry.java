/*
 * Plain data holder for one home-list item, combining classroom fields (id, code, name, cover,
 * begin time, price, statuses) with teacher fields (id, portrait, introduction, detail) plus
 * counts and income totals. It mixes primitives and boxed wrappers, which changes what an unset
 * field returns.
 */
package com.obveria.wclassroom.entry;

public class HomeListEntry {

    private String beginTime;
    /**
     * classroomId and price are primitives and read 0 and 0.0 when never set, while every Integer
     * and Long field here starts as null.
     */
    private int classroomId;
    private String rand;
    /**
     * Assigning a null wrapper to a primitive unboxes it and throws NullPointerException; for
     * example int id = entry.getTeacherId(); fails on a fresh instance, so test for null first.
     */
    private Integer teacherId;
    private String teacherPortrait;
    private String personalIntroduce;
    private Integer totalPraiseNum;
    private Integer followNum;
    private String name;
    private Integer classStatus;
    private String coverImage;
    /**
     * Gift praise and incomes are Long here, while ClassRoomDetailsEntry keeps income as double
     * and gift praise as int, so moving values between the two types needs explicit conversion.
     */
    private Long totalGiftPraise;
    private Integer studentNum;
    private Long signUpIncome;
    private Long totalGiftIncome;
    /**
     * totalIncome is stored on its own, and nothing here sums signUpIncome and totalGiftIncome
     * into it, so values such as 300 and 200 may sit beside a totalIncome other than 500.
     */
    private Long totalIncome;
    private String teacherDetail;
    private double price;
    /**
     * status and classStatus are separate Integer fields, and no code here links one to the other.
     */
    private Integer status;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(int classroomId) {
        this.classroomId = classroomId;
    }

    public String getRand() {
        return rand;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherPortrait() {
        return teacherPortrait;
    }

    public void setTeacherPortrait(String teacherPortrait) {
        this.teacherPortrait = teacherPortrait;
    }

    public String getPersonalIntroduce() {
        return personalIntroduce;
    }

    public void setPersonalIntroduce(String personalIntroduce) {
        this.personalIntroduce = personalIntroduce;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTotalPraiseNum() {
        return totalPraiseNum;
    }

    public void setTotalPraiseNum(Integer totalPraiseNum) {
        this.totalPraiseNum = totalPraiseNum;
    }

    public Integer getFollowNum() {
        return followNum;
    }

    public void setFollowNum(Integer followNum) {
        this.followNum = followNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(Integer classStatus) {
        this.classStatus = classStatus;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public Long getTotalGiftPraise() {
        return totalGiftPraise;
    }

    public void setTotalGiftPraise(Long totalGiftPraise) {
        this.totalGiftPraise = totalGiftPraise;
    }

    public Integer getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(Integer studentNum) {
        this.studentNum = studentNum;
    }

    public Long getSignUpIncome() {
        return signUpIncome;
    }

    public void setSignUpIncome(Long signUpIncome) {
        this.signUpIncome = signUpIncome;
    }

    public Long getTotalGiftIncome() {
        return totalGiftIncome;
    }

    public void setTotalGiftIncome(Long totalGiftIncome) {
        this.totalGiftIncome = totalGiftIncome;
    }

    public Long getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(Long totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTeacherDetail() {
        return teacherDetail;
    }

    public void setTeacherDetail(String teacherDetail) {
        this.teacherDetail = teacherDetail;
    }
}
