/*
 * Serializable holder with a public isAnswer flag and a raw ArrayList whose elements come out as
 * Object.
 */
package com.mirinor.baobei.json;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeworkAnswerBean implements Serializable {
    public boolean isAnswer;
    public ArrayList data;
}
