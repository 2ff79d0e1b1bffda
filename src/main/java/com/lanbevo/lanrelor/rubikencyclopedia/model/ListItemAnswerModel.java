/*
 * A plain holder for one scored answer option: its score, its question's id, its label and whether
 * it is chosen, all set by the constructor.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.model;

// IPSS 答案: score 0..5
public class ListItemAnswerModel {
    public int score;
    public int questionId;
    public String text;
    public boolean selected;

    public ListItemAnswerModel(int score, int questionId, String text, boolean selected) {
        this.score = score;
        this.questionId = questionId;
        this.text = text;
        this.selected = selected;
    }
}
