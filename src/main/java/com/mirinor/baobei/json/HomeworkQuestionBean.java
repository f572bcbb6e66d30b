/*
 * Models one homework question: its type, stem text, option strings and chosen answers. It
 * supports Java serialization and a multi-type list adapter that picks a row layout from
 * getItemType.
 */
package com.mirinor.baobei.json;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一道题
 */
public class HomeworkQuestionBean implements Serializable, MultiItemEntity {
    /** 题型 */
    public HomeworkQuestionTypeBean type;
    /** 题干 */
    private String stem;
    /** 选项 */
    private ArrayList<String> metas = new ArrayList<String>();
    /** 已选的答案 */
    private ArrayList<String> answer = new ArrayList<String>();

    public HomeworkQuestionTypeBean getType() {
        return type;
    }

    public void setType(HomeworkQuestionTypeBean type) {
        this.type = type;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public ArrayList<String> getMetas() {
        return metas;
    }

    public void setMetas(ArrayList<String> metas) {
        this.metas = metas;
    }

    public ArrayList<String> getAnswer() {
        return answer;
    }

    public void setAnswer(ArrayList<String> answer) {
        this.answer = answer;
    }

    /** 列表的条目类型：按题型从 1 开始编号 */
    @Override
    public int getItemType() {
        // A null type gives 1, and so does single_choice (ordinal 0). choice gives 2, determine 3
        // and material 4, so reordering the enum changes every item type.
        return type == null ? 1 : type.ordinal() + 1;
    }
}
