/*
 * Holds a list of Layout entries and an int layoutcount, on top of RootMsg's fields.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业户型列表模型
 */
public class LayoutModel extends RootMsg {

    /**
     * 户型数量
     */
    private int layoutcount;
    /**
     * 户型列表
     */
    private List<Layout> layoutlist = new ArrayList<Layout>();

    /**
     * Defaults to 0 and is not tied to the size of layoutlist.
     */
    public int getLayoutcount() {
        return layoutcount;
    }

    public void setLayoutcount(int layoutcount) {
        this.layoutcount = layoutcount;
    }

    public List<Layout> getLayoutlist() {
        return layoutlist;
    }

    /**
     * Passing null replaces the empty default list, after which getLayoutlist returns null.
     */
    public void setLayoutlist(List<Layout> layoutlist) {
        this.layoutlist = layoutlist;
    }
}
