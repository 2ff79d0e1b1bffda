package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.pacific.adapter.ViewPagerAdapter;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemIpassQuestion;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs a seven-question paged quiz, keeps the chosen score per question id in answerScores, and on
 * submit shows a text chosen by score band in ToolResultActivity.
 */
public class ToolIpssActivity extends BaseActivity {

    private ArrayList<ListItemIpassQuestion> questions;
    private Button nextButton;
    private Button lastButton;
    private TextView questionText;
    private ViewPager viewPager;
    private TextView countText;
    private HashMap<Integer, Integer> answerScores;
    private ViewPagerAdapter<ListItemIpassQuestion> pagerAdapter;
    /**
     * Index of the page last shown; the back and next listeners step from it, so showQuestion must
     * keep it in step with the pager.
     */
    int currentIndex;

    // Gives the page change listener access to the private showQuestion.
    static void access$4000(ToolIpssActivity activity, int position) {
        activity.showQuestion(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_tool_ipss);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        new HeaderView(this).setTitle(R.string.encyclopedia_tools_ipss);
        viewPager = (ViewPager) this.findViewById(R.id.vpag);
        questionText = (TextView) this.findViewById(R.id.tv_question);
        countText = (TextView) this.findViewById(R.id.tv_count);
        nextButton = (Button) findViewById(R.id.btn_next);
        lastButton = (Button) findViewById(R.id.btn_last);
    }

    /**
     * Every answer is seeded with the score of its first option, so submitting with an untouched
     * question still finds a value for every id from 1 to 7.
     */
    private void initData() {
        answerScores = new HashMap<Integer, Integer>();
        questions = new ArrayList<ListItemIpassQuestion>();
        questions.add(new ListItemIpassQuestion(1,
                getString(R.string.toolist_qlx_temp1), 0, this));
        questions.add(new ListItemIpassQuestion(2,
                getString(R.string.toolist_qlx_temp2), 0, this));
        questions.add(new ListItemIpassQuestion(3,
                getString(R.string.toolist_qlx_temp3), 0, this));
        questions.add(new ListItemIpassQuestion(4,
                getString(R.string.toolist_qlx_temp4), 0, this));
        questions.add(new ListItemIpassQuestion(5,
                getString(R.string.toolist_qlx_temp5), 0, this));
        questions.add(new ListItemIpassQuestion(6,
                getString(R.string.toolist_qlx_temp6), 0, this));
        questions.add(new ListItemIpassQuestion(7,
                getString(R.string.toolist_qlx_temp7), 1, this));
        for (ListItemIpassQuestion q : questions) {
            // Keys are the question ids 1..7, which goToQuestion reads back by counting up from 1;
            // new questions need the next id in that run.
            answerScores.put(q.questionId, q.answers.get(0).score);
        }
        pagerAdapter = new ToolIpssActivity$1(this, this, R.layout.layout_ui_recycle);
        pagerAdapter.addAll(questions);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive so an answer list is not rebuilt, and its selection lost, when
        // the user pages away and back.
        viewPager.setOffscreenPageLimit(questions.size());
        countText.setText(String.valueOf("1" + "/" + questions.size()));
        questionText.setText(questions.get(0).text);
        // The pager does not report its first page as selected, so the labels and currentIndex for
        // page 0 are set here by hand.
        showQuestion(0);
    }

    private void initListeners() {
        viewPager.addOnPageChangeListener(new ToolIpssActivity$2(this));
        lastButton.setOnClickListener(new ToolIpssActivity$3(this));
        nextButton.setOnClickListener(new ToolIpssActivity$4(this));
    }

    /**
     * Sets the counter, the title and both button labels for a page; the last page turns next into
     * submit.
     */
    private void showQuestion(int position) {
        countText.setText(String.valueOf(position + 1 + "/" + questions.size()));
        questionText.setText(questions.get(position).text);
        if (questions.size() == 1) {
            lastButton.setText(R.string.tip_question_first);
            lastButton.setEnabled(false);
            nextButton.setText(R.string.tip_question_submit);
        } else if (position == 0) {
            lastButton.setText(R.string.tip_question_first);
            lastButton.setEnabled(false);
            nextButton.setText(R.string.tip_question_next);
        } else if (position == questions.size() - 1) {
            lastButton.setEnabled(true);
            lastButton.setText(R.string.tip_question_last);
            nextButton.setText(R.string.tip_question_submit);
        } else {
            lastButton.setEnabled(true);
            lastButton.setText(R.string.tip_question_last);
            nextButton.setText(R.string.tip_question_next);
        }
        currentIndex = position;
    }

    /**
     * A position equal to the question count means "past the last page" and submits the quiz
     * instead of paging.
     */
    final void goToQuestion(int position) {
        if (questions == null) {
        }
        else if (questions.size() == position) {
            int score = 0;
            for (int i = 1; i <= answerScores.size(); i++) {
                // Any single answer scoring above 2 fixes the total at 22 and stops summing; for
                // example scores 1,0,3 give 22, while 1,2,2 give 5.
                if (answerScores.get(i) > 2) {
                    score = 22;
                    break;
                } else score += answerScores.get(i);
            }
            Intent intent = new Intent(ToolIpssActivity.this, ToolResultActivity.class);
            ArrayList<ListItemKeyValue> result = new ArrayList<>();
            result.add(new ListItemKeyValue(getString(R.string.tool_result), getScoreDescription(score)));
            intent.putParcelableArrayListExtra("result", result);
            startActivity(intent);
            finish();
        } else {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Stores the score picked for a question id, replacing any earlier pick for it.
     */
    public void recordAnswer(int item, int id) {
        if (answerScores == null)
            answerScores = new HashMap<Integer, Integer>();
        answerScores.remove(item);
        answerScores.put(item, id);
    }

    /**
     * Bands are [0,1), [1,8), [8,20) and [20,35); a score outside them gives an empty text.
     */
    private String getScoreDescription(int score) {
        String result = "";
        if (score >= 0 && score < 1)
            result = getString(R.string.toolist_qlx_temp20);
        else if (score >= 1 && score < 8)
            result = getString(R.string.toolist_qlx_temp21);
        else if (score >= 8 && score < 20)
            result = getString(R.string.toolist_qlx_temp22);
        else if (score >= 20 && score < 35)
            result = getString(R.string.toolist_qlx_temp23);
        return result;
    }
}
