/*
 * Holds one signed-in account's profile as a mutable bean: the parser writes each field through
 * its setter and the screens read it back through the getters. The class adds no checks or
 * defaults of its own beyond Java's zero and null.
 */
package com.obveria.wclassroom.entry;

/**
 * The signed-in teacher as the sign-in calls return it in data (parsed by FastJson). The numbers
 * are primitive ints, so a field the server leaves out reads 0 instead of failing on unboxing.
 */
public class CommonTeacher {
    /**
     * The session token; it is stored as the youzhi-token header.
     */
    private String ssid;
    /**
     * teacherId reads 0 when the reply omits it, so a 0 here cannot be told apart from a missing
     * id.
     */
    private int teacherId;
    /**
     * The text fields stay null when their key is absent, so code that displays them has to handle
     * null.
     */
    private String name;
    private String teacherPortrait;
    private String headPortrait;
    private String personalIntroduce;
    private String teacherDetail;
    private String teacherCover;
    private String phone;
    /**
     * The three status fields keep whatever int the server sends; this class applies no range, and
     * an absent key leaves 0.
     */
    private int infoStatus;
    private int certificationStatus;
    private int pushStatus;
    /**
     * 0 for an account that has no teacher profile yet.
     */
    private int isTeacher;
    /**
     * The student-side name and portrait sit in the same bean as the teacher fields; nothing here
     * links the two sets.
     */
    private String studentName;
    private String studentPortrait;

    /**
     * The accessor names fix the JSON keys the parser matches, for example getSsid and setSsid to
     * ssid, so renaming a pair breaks the mapping of that field.
     */
    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacherPortrait() {
        return teacherPortrait;
    }

    public void setTeacherPortrait(String teacherPortrait) {
        this.teacherPortrait = teacherPortrait;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getPersonalIntroduce() {
        return personalIntroduce;
    }

    public void setPersonalIntroduce(String personalIntroduce) {
        this.personalIntroduce = personalIntroduce;
    }

    public String getTeacherDetail() {
        return teacherDetail;
    }

    public void setTeacherDetail(String teacherDetail) {
        this.teacherDetail = teacherDetail;
    }

    public String getTeacherCover() {
        return teacherCover;
    }

    public void setTeacherCover(String teacherCover) {
        this.teacherCover = teacherCover;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(int infoStatus) {
        this.infoStatus = infoStatus;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    /**
     * This pair maps to the key isTeacher, matching the field, and holds an int rather than a
     * boolean.
     */
    public int getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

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
}
