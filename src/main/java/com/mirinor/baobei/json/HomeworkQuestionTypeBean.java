/*
 * Four question kinds whose declaration order sets list item types 1 to 4.
 */
package com.mirinor.baobei.json;

/**
 * 题型：单选、多选、判断、材料题
 */
public enum HomeworkQuestionTypeBean {
    single_choice,
    choice,
    determine,
    material
}
