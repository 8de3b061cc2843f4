package com.letv.pay.view.widget.keyboard;

/**
 * One key of KeyBoardView: its id, its text, its type (1 key, 2 function) and its tab.
 */
public class KeyBoardModel {

    private int id;
    private String name;
    private int type;
    private int tab;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }
}
