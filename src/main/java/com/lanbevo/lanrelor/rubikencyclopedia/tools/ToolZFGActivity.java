/*
 * Presents twenty questions in one scrolling list, each answered yes, unsure or no, and turns the
 * total into one text shown on ToolResultActivity. Each answer writes its score (3, 1 or 0) and an
 * answered flag into the question model, so the models hold the state rather than the recycled
 * rows. answeredCount rises once per question, and reaching the question count enables the submit
 * button, which sits in the list footer. Submit sums the scores, picks a band text and finishes
 * after opening the result screen.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ZFGQuestionModel;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class ToolZFGActivity extends BaseActivity {
    private SuperScrollRecyclerView recyclerView;
    Button submitButton;
    /**
     * Shared by the adapter rows, the answer listener and submit; each model keeps its own answer
     * across row recycling.
     */
    ArrayList<ZFGQuestionModel> questions;
    /**
     * Counts questions answered at least once. It only ever rises, and reaching questions.size()
     * enables submit.
     */
    int answeredCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_tool_zfg);
        initViews();
        // initListeners needs submitButton from initViews, and setupAdapter needs the list built
        // by initQuestions.
        initListeners();
        initQuestions();
        setupAdapter();
    }

    private void initViews() {
        new HeaderView(this).setTitle(R.string.encyclopedia_tools_zfg);
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
        submitButton = (Button) findViewById(R.id.btn_submit);
        ((ViewGroup) submitButton.getParent()).removeView(submitButton);
        recyclerView.addFooterView(submitButton);
    }

    private void initListeners() {
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    private void initQuestions() {
        questions = new ArrayList<>();
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp1)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp2)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp3)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp4)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp5)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp6)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp7)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp8)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp9)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp10)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp11)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp12)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp13)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp14)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp15)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp16)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp17)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp18)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp19)));
        questions.add(new ZFGQuestionModel(getString(R.string.toolist_zfg_temp20)));
    }

    private void setupAdapter() {
        recyclerView.setAdapter(new QuestionAdapter(this, this, questions, R.layout.list_item_zfg_question));
    }

    /**
     * Bands by total are [0,10), [10,25), [25,40) and 40 up; twenty questions at most 3 each cap
     * the total at 60. For example, 8 yes, 4 unsure and 8 no give 24 + 4 = 28, the third band.
     */
    private String getResultText(int result) {
        String text = "";
        if (result >= 0 && result < 10)
            text = getString(R.string.toolist_zfg_temp24);
        else if (result >= 10 && result < 25)
            text = getString(R.string.toolist_zfg_temp22);
        else if (result >= 25 && result < 40)
            text = getString(R.string.toolist_zfg_temp23);
        else if (result >= 40)
            text = getString(R.string.toolist_zfg_temp21);
        return text;
    }

    static class SubmitClickListener implements View.OnClickListener {
        final ToolZFGActivity activity;

        SubmitClickListener(ToolZFGActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Adds up every question's current score.
            int result = 0;
            for (int i = 0; i < activity.questions.size(); i++)
                result += activity.questions.get(i).score;
            Intent intent = new Intent(activity, ToolResultActivity.class);
            ArrayList<ListItemKeyValue> temp = new ArrayList<ListItemKeyValue>();
            temp.add(new ListItemKeyValue(activity.getString(R.string.tool_result),
                    activity.getResultText(result)));
            intent.putParcelableArrayListExtra("result", temp);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    static class QuestionAdapter extends RecyclerAdapter<ZFGQuestionModel> {
        final ToolZFGActivity activity;

        QuestionAdapter(ToolZFGActivity activity, Context context, List questions, int... layoutIds) {
            super(context, questions, layoutIds);
            this.activity = activity;
        }

        @Override
        protected void convert(RecyclerAdapterHelper helper, final ZFGQuestionModel item) {
            helper.setText(R.id.tv_question, item.question);
            RadioGroup radg = (RadioGroup) helper.getView(R.id.radg_answer);
            // A reused row first shows this question's own answer (or none), with no listener to hear it.
            radg.setOnCheckedChangeListener(null);
            // -1 clears the group for an unanswered question. Otherwise score 3 checks yes, 1
            // checks unsure and any other value checks no.
            radg.check(!item.answered ? -1 : item.score == 3 ? R.id.ftcb_yes : item.score == 1 ? R.id.ftcb_unsure : R.id.ftcb_no);
            radg.setOnCheckedChangeListener(new AnswerChangeListener(this, item));
        }
    }

    static class AnswerChangeListener implements RadioGroup.OnCheckedChangeListener {
        final QuestionAdapter adapter;
        final ZFGQuestionModel question;

        AnswerChangeListener(QuestionAdapter adapter, ZFGQuestionModel question) {
            this.adapter = adapter;
            this.question = question;
        }

        /**
         * The first change for a question counts it, and later changes only rewrite its score. For
         * example, answering 19 questions and then changing one leaves the count at 19, and
         * answering the twentieth makes it 20 and enables submit. An id matching none of the three
         * buttons still marks the question answered but leaves its score unchanged.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (!question.answered) {
                adapter.activity.answeredCount++;
            }
            // Checked after the increment, so the answer that completes the set enables the button
            // at once.
            if (adapter.activity.answeredCount == adapter.activity.questions.size()) {
                adapter.activity.submitButton.setEnabled(true);
            }
            question.answered = true;
            if (checkedId == R.id.ftcb_yes) {
                question.score = 3;
            } else if (checkedId == R.id.ftcb_unsure) {
                question.score = 1;
            } else if (checkedId == R.id.ftcb_no) {
                question.score = 0;
            }
        }
    }
}
