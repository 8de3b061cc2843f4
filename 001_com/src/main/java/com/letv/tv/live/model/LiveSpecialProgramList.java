/*
 * Holds a special-topic program list together with its background image and a count.
 */
package com.letv.tv.live.model;

import java.util.ArrayList;

public class LiveSpecialProgramList implements Cloneable {
    /**
     * Set separately and not derived from projects, so it can differ from projects.size().
     */
    private int size; // 数量
    private String bgImg; // 背景图
    private ArrayList<LiveProgram> projects; // 直播列表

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

    @Override
    public LiveSpecialProgramList clone() throws CloneNotSupportedException {
        return (LiveSpecialProgramList) super.clone();
    }
}
