/*
 * A Serializable tree node with public fields and no accessors, where items nests further
 * QuestionTypeSeq instances.
 */
package com.mirinor.baobei.json;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionTypeSeq implements Serializable {
	public int id;
	public int testId;
	public int parentId;
	public double score;
	public double missScore;
	public int questionId;
	public int seq;
	public HomeworkQuestionTypeBean questionType;
	public ArrayList<QuestionTypeSeq> items;
}
