package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikencyclopedia.model.ZFGQuestionModel;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import java.util.ArrayList;

/**
 * Twenty-question yes, unsure or no questionnaire; submit is enabled once every question is
 * answered, then the total picks a text.
 */
public class ToolZFGActivity extends BaseActivity {
    private SuperScrollRecyclerView recyclerView;
    Button submitButton;
    ArrayList<ZFGQuestionModel> questions;
    /**
     * Count of distinct questions answered; it must reach questions.size() to enable submit.
     */
    int answeredCount;

    // Gives the submit listener access to the private getResultText.
    static String access$4000(ToolZFGActivity activity, int result) {
        return activity.getResultText(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_tool_zfg);
        initViews();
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
        // Listeners are attached before the questions exist, which is fine because the click
        // handler only reads them when pressed.
        submitButton.setOnClickListener(new ToolZFGActivity$1(this));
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
        recyclerView.setAdapter(new ToolZFGActivity$2(this, this, questions, R.layout.list_item_zfg_question));
    }

    /**
     * Bands are [0,10), [10,25), [25,40) and 40 and up; the maximum is 20 x 3 = 60.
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
}
