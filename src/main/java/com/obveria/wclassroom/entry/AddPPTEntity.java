/*
 * Plain data holder for one courseware record tied to a classroom code and a teacher, with a
 * getter and setter per field and no logic or checks.
 */
package com.obveria.wclassroom.entry;

public class AddPPTEntity {
    /**
     * Int fields default to 0 and String fields to null until set, so a fresh instance reads as id
     * 0, teacher 0 and isDelete 0.
     */
    private int coursewareTableId;
    private String rand;
    private int teacherId;
    private String coursewareFilename;
    private String coursewareUrl;
    /**
     * Kept as long so values past the int limit of 2147483647 still fit.
     */
    private long addTime;
    private int isDelete;

    public int getCoursewareTableId() {
        return coursewareTableId;
    }

    public void setCoursewareTableId(int coursewareTableId) {
        this.coursewareTableId = coursewareTableId;
    }

    public String getRand() {
        return rand;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getCoursewareFilename() {
        return coursewareFilename;
    }

    public void setCoursewareFilename(String coursewareFilename) {
        this.coursewareFilename = coursewareFilename;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
