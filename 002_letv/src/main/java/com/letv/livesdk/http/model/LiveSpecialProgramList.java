/*
 * Groups a list of LiveProgram entries with a background image, a size and a splatId in one
 * mutable bean. size is stored on its own and is never derived from or checked against the
 * projects list. clone is shallow, so a clone shares the same ArrayList and the same LiveProgram
 * objects.
 */
package com.letv.livesdk.http.model;

import java.util.ArrayList;

public class LiveSpecialProgramList implements Cloneable {
    private ArrayList<LiveProgram> projects;
    private String bgImg; // 背景图
    private int size;
    private String splatId;
    
    public ArrayList<LiveProgram> getProjects() {
        return projects;
    }
    public void setProjects(ArrayList<LiveProgram> projects) {
        this.projects = projects;
    }
    public String getBgImg() {
        return bgImg;
    }
    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }
    public int getSize() {
        return size;
    }
    public void setSize(int size) {
        this.size = size;
    }
    public String getSplatId() {
        return splatId;
    }
    public void setSplatId(String splatId) {
        this.splatId = splatId;
    }
    @Override
    public LiveSpecialProgramList clone() throws CloneNotSupportedException {
        return (LiveSpecialProgramList) super.clone();
    }
}
