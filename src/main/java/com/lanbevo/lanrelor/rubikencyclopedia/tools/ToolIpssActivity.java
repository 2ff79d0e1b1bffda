/*
 * Runs a seven-question scored questionnaire, one question per ViewPager page, and hands a single
 * result text to ToolResultActivity. Each page holds a recycler list of that question's answers.
 * Tapping an answer marks it as the only selected answer in the model and stores its score in
 * answerScores under the question id. The Back and Next buttons move the pager, and the
 * page-change listener calls showQuestion, which refreshes the counter and button labels and
 * updates currentIndex. Asking for the page one past the last sums the stored scores, opens the
 * result screen and finishes this activity.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pacific.adapter.PagerAdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.adapter.ViewPagerAdapter;
import com.pacific.recyclerview.SuperRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemAnswerModel;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemIpassQuestion;
import com.lanbevo.lanrelor.rubikui.fonts.ui.FontRadiobox;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToolIpssActivity extends BaseActivity {

    private ArrayList<ListItemIpassQuestion> questions;
    private Button nextButton;
    private Button lastButton;
    private TextView questionText;
    private ViewPager viewPager;
    private TextView countText;
    /**
     * Maps question id to the score of its chosen answer. initData seeds every id with its first
     * answer's score, so a question left untouched still counts. The summing loop in goToQuestion
     * relies on the keys being exactly 1 up to the map size.
     */
    private HashMap<Integer, Integer> answerScores;
    private ViewPagerAdapter<ListItemIpassQuestion> pagerAdapter;
    /**
     * Index of the page on screen, written only by showQuestion; the Back and Next listeners step
     * from it.
     */
    int currentIndex;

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
        // One entry per question keeps answerScores.size() equal to the question count, with keys
        // 1 to 7, which is what goToQuestion reads by id.
        for (ListItemIpassQuestion q : questions) {
            answerScores.put(q.questionId, q.answers.get(0).score);
        }
        pagerAdapter = new QuestionPagerAdapter(this, this, R.layout.layout_ui_recycle);
        pagerAdapter.addAll(questions);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page built while paging, so the answer lists made in
        // QuestionPagerAdapter.convert are not rebuilt as the user moves back and forth.
        viewPager.setOffscreenPageLimit(questions.size());
        countText.setText(String.valueOf("1" + "/" + questions.size()));
        questionText.setText(questions.get(0).text);
        // The page-change listener is only added later in initListeners, and the first page never
        // fires a selection, so its button states and currentIndex are set here directly.
        showQuestion(0);
    }

    private void initListeners() {
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        lastButton.setOnClickListener(new BackClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    /**
     * Brings the counter, question text and both buttons in line with the page at position. For
     * example, position 6 of 7 shows "7/7", enables Back and labels Next as submit. Storing
     * currentIndex here keeps button navigation in step with swipes.
     */
    private void showQuestion(int position) {
        countText.setText(String.valueOf(position + 1 + "/" + questions.size()));
        questionText.setText(questions.get(position).text);
        // A single question is both first and last: Back is off and Next already submits.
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
     * Moves the pager to position. When position equals the question count, reached by Next on the
     * last page, it scores the answers and leaves for the result screen instead. The pager's
     * page-selected callback then runs showQuestion, so currentIndex is not set here.
     */
    final void goToQuestion(int position) {
        if (questions == null) {
        }
        else if (questions.size() == position) {
            int score = 0;
            // Walks question ids 1 to n in order, and any single score above 2 replaces the total
            // with 22 and stops. For example, scores 0,1,2,0,0,1,0 give 4, the second band, while
            // a 3 on question 2 gives 22 whatever came before. Otherwise the total sums scores of
            // at most 2 each, so it stays at or below 14.
            for (int i = 1; i <= answerScores.size(); i++) {
                if (answerScores.get(i) > 2) {
                    score = 22;
                    break;
                } else score += answerScores.get(i);
            }
            Intent intent = new Intent(ToolIpssActivity.this, ToolResultActivity.class);
            ArrayList<ListItemKeyValue> result = new ArrayList<>();
            result.add(new ListItemKeyValue(getString(R.string.tool_result), getScoreDescription(score)));
            // ToolResultActivity reads this list from its "result" extra; finish() then removes
            // the questionnaire, so Back from the result does not return here.
            intent.putParcelableArrayListExtra("result", result);
            startActivity(intent);
            finish();
        } else {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Called by AnswerClickListener with a question id and the tapped answer's score (the id
     * parameter carries the score), replacing any score kept for that question.
     */
    public void recordAnswer(int item, int id) {
        if (answerScores == null)
            answerScores = new HashMap<Integer, Integer>();
        answerScores.remove(item);
        answerScores.put(item, id);
    }

    /**
     * Maps a total to one of four texts by half-open bands: [0,1), [1,8), [8,20) and [20,35). A
     * total of 22 from the short-circuit falls in the last band, and any total outside these bands
     * returns an empty string.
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

    /**
     * Builds each question page by giving its recycler view a fresh AnswerAdapter over that
     * question's own answer list, keeping a link back to the activity for recording scores.
     */
    static class QuestionPagerAdapter extends ViewPagerAdapter<ListItemIpassQuestion> {
        final ToolIpssActivity activity;

        QuestionPagerAdapter(ToolIpssActivity activity, Context context, int layoutId) {
            super(context, layoutId);
            this.activity = activity;
        }

        @Override
        protected void convert(PagerAdapterHelper helper, ListItemIpassQuestion question) {
            SuperRecyclerView listView = (SuperRecyclerView) helper.getView(R.id.rclv);
            RecyclerAdapter<ListItemAnswerModel> adapter = new AnswerAdapter(this, activity, question.answers,
                    new int[]{R.layout.list_item_ipass_answer}, question);
            listView.setAdapter(adapter);
        }
    }

    static class AnswerAdapter extends RecyclerAdapter<ListItemAnswerModel> {
        final QuestionPagerAdapter pagerAdapter;
        final ListItemIpassQuestion question;

        AnswerAdapter(QuestionPagerAdapter pagerAdapter, Context context, List answers, int[] layoutIds, ListItemIpassQuestion question) {
            super(context, answers, layoutIds);
            this.pagerAdapter = pagerAdapter;
            this.question = question;
        }

        /**
         * Draws a row's checked state from the model's selected flag rather than from the view, so
         * a rebound row shows what the model holds. Each bind attaches a new click listener for
         * that answer.
         */
        @Override
        protected void convert(RecyclerAdapterHelper helper, final ListItemAnswerModel item) {
            helper.setText(R.id.tv_answer, item.text);
            TextView answerText = (TextView) helper.getView(R.id.tv_answer);
            FontRadiobox ftcbox = (FontRadiobox) helper.getView(R.id.ftcb_radio);
            answerText.setSelected(item.selected);
            ftcbox.setChecked(item.selected);
            helper.getItemView().setOnClickListener(new AnswerClickListener(this, item));
        }
    }

    static class AnswerClickListener implements View.OnClickListener {
        final AnswerAdapter adapter;
        final ListItemAnswerModel answer;

        AnswerClickListener(AnswerAdapter adapter, ListItemAnswerModel answer) {
            this.adapter = adapter;
            this.answer = answer;
        }

        /**
         * Clears every answer of this question before marking the tapped one, so exactly one stays
         * selected. It then redraws the whole list so the row checked before is unchecked too.
         */
        @Override
        public void onClick(View v) {
            for (int i = 0; i < adapter.question.answers.size(); i++)
                adapter.question.answers.get(i).selected = false;
            adapter.pagerAdapter.activity.recordAnswer(answer.questionId, answer.score);
            answer.selected = true;
            adapter.notifyDataSetChanged();
        }
    }

    static class PageChangeListener implements ViewPager.OnPageChangeListener {
        final ToolIpssActivity activity;

        PageChangeListener(ToolIpssActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        /**
         * Fires for swipes and for setCurrentItem calls from goToQuestion alike, so all
         * page-dependent UI goes through showQuestion.
         */
        @Override
        public void onPageSelected(int position) {
            activity.showQuestion(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    }

    static class BackClickListener implements View.OnClickListener {
        final ToolIpssActivity activity;

        BackClickListener(ToolIpssActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // showQuestion disables this button on page 0, which keeps the target at 0 or above.
            activity.goToQuestion(activity.currentIndex - 1);
        }
    }

    static class NextClickListener implements View.OnClickListener {
        final ToolIpssActivity activity;

        NextClickListener(ToolIpssActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // On the last page currentIndex + 1 equals the question count, which goToQuestion
            // treats as submit.
            activity.goToQuestion(activity.currentIndex + 1);
        }
    }
}
