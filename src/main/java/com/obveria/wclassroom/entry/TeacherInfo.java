/*
 * Groups profile, counter and income values for a teacher, plus a few student and class fields, as
 * mutable properties with getters and setters and no other logic. Setters store arguments
 * unchanged and getters return them; no field is computed from another. Boxed fields (Integer,
 * Long) start as null and throw NullPointerException if unboxed before being set, while the double
 * fields start at 0.0. Several fields are declared between accessors rather than at the top, which
 * changes nothing, since Java fields are visible throughout the class whatever their position.
 */
package com.obveria.wclassroom.entry;

public class TeacherInfo {
    private String studentName;
    private String studentPortrait;
    private String teacherCover;
    /**
     * Primitive double, so it reads 0.0 until set and cannot signal a missing value.
     */
    private double accountBalance;
    private String teacherName;
    /**
     * Boxed Integer: comparing two ids with == checks identity and can fail for equal values above
     * 127, so use equals.
     */
    private Integer teacherId;
    private String teacherPortrait;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPortrait() {
        return studentPortrait;
    }

    public void setStudentPortrait(String studentPortrait) {
        this.studentPortrait = studentPortrait;
    }

    public String getTeacherCover() {
        return teacherCover;
    }

    public void setTeacherCover(String teacherCover) {
        this.teacherCover = teacherCover;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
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

    private String personalIntroduce;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Integer, so null is a possible state distinct from any number; unboxing it unset throws.
     */
    private Integer status;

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

    private Integer totalPraiseNum;


    private Integer followNum;
    private String className;
    private Integer classStatus;

    /**
     * Returns the Long field declared further down; declaration order has no effect on this
     * access.
     */
    public Long getTotalGiftPraise() {
        return totalGiftPraise;
    }

    public void setTotalGiftPraise(Long totalGiftPraise) {
        this.totalGiftPraise = totalGiftPraise;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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

    /**
     * A separate field from teacherCover; setting one does not change the other.
     */
    private String coverImage;
    private Long totalGiftPraise;
    private Integer studentNum;
    private Long signUpIncome;
    private Long totalGiftIncome;
    /**
     * Stored, not derived: nothing here sums signUpIncome and totalGiftIncome into it, so keeping
     * the three consistent is up to whoever sets them.
     */
    private double totalIncome;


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

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTeacherDetail() {
        return teacherDetail;
    }

    public void setTeacherDetail(String teacherDetail) {
        this.teacherDetail = teacherDetail;
    }

    private String teacherDetail;
}
