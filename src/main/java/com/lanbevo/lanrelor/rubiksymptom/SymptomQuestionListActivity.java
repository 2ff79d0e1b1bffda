/*
 * Steps through a symptom's questions one fragment at a time. onCreate resets the shared
 * checked-answer list in SymptomConfig, loads the questions and shows the first. setOptionChecked
 * records answers into that list, and navigateAfterAnswer shows a given question or, past the last
 * one, opens the result list, which reads the same shared list.
 */
package com.lanbevo.lanrelor.rubiksymptom;

import android.content.Intent;
import android.os.Bundle;

import com.lanbevo.lanrelor.httpclient.base.BaseFragmentActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.httpclient.inter.RequestFinish;
import com.lanbevo.lanrelor.rubiksymptom.config.SymptomConfig;
import com.lanbevo.lanrelor.rubiksymptom.model.ListItemQuestion;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import java.util.ArrayList;

/**
 * The questions of one symptom (Z010003), one page each; the last one submits the checked answers
 * to the result list.
 */
public class SymptomQuestionListActivity extends BaseFragmentActivity {

    long symptomId;
    String name;
    ArrayList<ListItemQuestion> questions = new ArrayList<ListItemQuestion>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_symptom_question_list);
        symptomId = getIntent().getLongExtra("id", 0);
        name = getIntent().getStringExtra("name");
        new HeaderView(this).setTitle(name);
        // Clearing before the request keeps answers from an earlier pass out of this pass's
        // answer_ids.
        SymptomConfig.reset();
        new RequestPagerBuilder(this).api("Z010003").param("symptom_id", symptomId)
                .parseList("questions", ListItemQuestion.class)
                .setRequestFinish(new RequestFinish<ArrayList<ListItemQuestion>>() {
                    @Override
                    public void onFinish(ArrayList<ListItemQuestion> result) {
                        questions = result;
                        // Starts at question 1; an empty list gives count 0, so 1 > 0 and the
                        // result screen opens at once.
                        navigateAfterAnswer(questions.size(), 1);
                    }
                }).request();
    }

    /**
     * Shows question {@code seq} (1-based); past the last one, submits.
     */
    public void navigateAfterAnswer(int count, int seq) {
        if (seq > count) {
            // Only an "id" extra is passed, so the result screen sends the checked answers rather
            // than using an item.
            startActivity(new Intent(this, SymptomSelectResultListActivity.class)
                    .putExtra("id", symptomId));
        } else if (seq >= 1) {
            // seq is 1-based, so seq 3 shows questions.get(2); a seq below 1 does nothing.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fllt_question, SymptomQuestionFragment.newInstance(questions.get(seq - 1), count))
                    .commitNow();
        }
    }

    public void setOptionChecked(long answerId, boolean checked) {
        // Removing first, then adding only when checked, keeps an id in the list at most once
        // however often it is toggled; the long is boxed, so this removes by value, not by index.
        SymptomConfig.checkedAnswers.remove(answerId);
        if (checked) {
            SymptomConfig.checkedAnswers.add(answerId);
        }
    }
}
