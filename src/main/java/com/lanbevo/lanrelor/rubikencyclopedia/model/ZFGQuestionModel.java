package com.lanbevo.lanrelor.rubikencyclopedia.model;

// 自评问题: 是 3 分, 不确定 1 分, 否 0 分
public class ZFGQuestionModel {
    public String question;
    public int score;
    public boolean answered;

    /**
     * score starts at 0 and answered at false until the question is answered.
     */
    public ZFGQuestionModel(String question) {
        this.question = question;
    }
}
