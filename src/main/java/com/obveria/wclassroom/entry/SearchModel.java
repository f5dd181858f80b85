/*
 * Holds one search hit as a mutable bean whose getter and setter names match the JSON keys the
 * parser fills, so each pair must keep its field's name for the mapping to work.
 */
package com.obveria.wclassroom.entry;

/**
 * One classroom in the search results (parsed by FastJson). status is text, "0" not started, "1"
 * live, "2" ended, "3" banned. classroomId is a primitive int, because it is passed on as an int
 * extra.
 */
public class SearchModel {
    private int classroomId;
    /**
     * Kept as text, exactly as the server sends it.
     */
    private String rand;
    private String name;
    private String status;
    /**
     * beginTime stays as the server's text; nothing in this class parses it.
     */
    private String beginTime;
    private String coverImage;
    /**
     * The counts read 0 when the reply leaves them out, the same as a real zero.
     */
    private int totalPraiseNum;
    private int signUpNum;
    /**
     * price reads 0.0 when the reply leaves it out.
     */
    private double price;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getTotalPraiseNum() {
        return totalPraiseNum;
    }

    public void setTotalPraiseNum(int totalPraiseNum) {
        this.totalPraiseNum = totalPraiseNum;
    }

    public int getSignUpNum() {
        return signUpNum;
    }

    public void setSignUpNum(int signUpNum) {
        this.signUpNum = signUpNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
