/*
 * Public-field record of one item result. Its items list can hold further results of the same
 * type, forming a tree, and answer and items both start null.
 */
package com.mirinor.baobei.json;

import java.util.ArrayList;
import java.util.List;

public class HomeworkItemResultBean {
    public int id;
    public int homeworkId;
    public int homeworkResultId;
    public int itemId;
    public int questionId;
    public int questionParentId;
    public String questionType;
    public String status;
    public String teacherSay;
    public ArrayList<String> answer;
    public List<HomeworkItemResultBean> items;
}
