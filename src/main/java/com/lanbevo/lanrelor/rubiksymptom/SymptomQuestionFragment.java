/*
 * Shows one question from a questionnaire with its answer rows and "previous"/"next" buttons.
 * Navigation and answer changes are passed to the hosting SymptomQuestionListActivity, which the
 * fragment casts its activity to. The question and the total count arrive as arguments on first
 * creation and are restored by the icepick-based helper after recreation. Question seq is 1-based,
 * and the button labels are chosen by comparing it with count.
 */
package com.lanbevo.lanrelor.rubiksymptom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseFragment;
import com.lanbevo.lanrelor.httpclient.widget.InstanceStateHelper;
import com.lanbevo.lanrelor.rubiksymptom.model.ListItemAnswer;
import com.lanbevo.lanrelor.rubiksymptom.model.ListItemQuestion;
import com.lanbevo.lanrelor.rubikui.fonts.ui.FontCheckbox;

import icepick.State;

public class SymptomQuestionFragment extends BaseFragment {
    private View rootView;
    private Button nextButton, lastButton;
    private TextView titleText, countText;
    private SuperScrollRecyclerView answerList;

    /**
     * Marked for the state helper so both fields survive recreation without re-reading the
     * arguments.
     */
    @State
    ListItemQuestion listItemQuestion;
    @State
    int count;


    /**
     * The argument keys "questions" and "count" must match the ones read in onCreate.
     */
    public static SymptomQuestionFragment newInstance(ListItemQuestion listItemQuestion, int count) {
        SymptomQuestionFragment fragment = new SymptomQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("questions", listItemQuestion);
        bundle.putInt("count", count);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation, so the arguments are read; otherwise the saved
        // @State fields are restored.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                count = bundle.getInt("count");
                listItemQuestion = bundle.getParcelable("questions");
            }
        } else {
            InstanceStateHelper.restoreState(this, savedInstanceState);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused. It is detached from any previous parent first,
        // because Android rejects adding a view that already has a parent.
        if (rootView == null) {
            rootView = inflateView(R.layout.layout_symptom_question);
            bindViews(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void bindViews(View view) {
        nextButton = (Button) view.findViewById(R.id.btn_next);
        lastButton = (Button) view.findViewById(R.id.btn_last);
        titleText = (TextView) view.findViewById(R.id.tv_question);
        answerList = (SuperScrollRecyclerView) view.findViewById(R.id.rclv);
        answerList.wrapContentHeight();
        countText = (TextView) view.findViewById(R.id.tv_count);
        // 下一题
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SymptomQuestionListActivity) getActivity()).navigateAfterAnswer(count, listItemQuestion.seq + 1);
            }
        });
        // 上一题
        view.findViewById(R.id.btn_last).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SymptomQuestionListActivity) getActivity()).navigateAfterAnswer(count, listItemQuestion.seq - 1);
            }
        });
    }


    @Override
    public void onRestoreState(Bundle bundle) {
        InstanceStateHelper.restoreState(this, bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InstanceStateHelper.saveState(this, outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(listItemQuestion.title);
        // The single-question case is checked first so it gets "submit" with back disabled. For
        // count=5, seq=1 gives first/next, seq=5 gives last/submit, and seq=3 gives last/next.
        if (count == 1) {
            lastButton.setText(R.string.symptom_question_frist);
            lastButton.setEnabled(false);
            nextButton.setText(R.string.symptom_question_submit);
        } else if (listItemQuestion.seq == 1) {
            lastButton.setText(R.string.symptom_question_frist);
            lastButton.setEnabled(false);
            nextButton.setText(R.string.symptom_question_next);
        } else if (listItemQuestion.seq == count) {
            lastButton.setText(R.string.symptom_question_last);
            nextButton.setText(R.string.symptom_question_submit);
        } else {
            lastButton.setText(R.string.symptom_question_last);
            nextButton.setText(R.string.symptom_question_next);
        }
        // Shows the position, for example "3/5".
        countText.setText(listItemQuestion.seq + "/" + count);
        setupAnswerList();
    }

    private void setupAnswerList() {
        // Binds directly to the question's answer list, so the row state reflects each answer's
        // isCheck flag.
        answerList.setAdapter(new RecyclerAdapter<ListItemAnswer>(getActivity(),
                listItemQuestion.answers, R.layout.list_item_symptom_answer) {
            @Override
            protected void convert(final RecyclerAdapterHelper recyclerAdapterHelper, final ListItemAnswer listItemAnswer) {
                recyclerAdapterHelper.setText(R.id.tv_answer, listItemAnswer.content);
                ((FontCheckbox) recyclerAdapterHelper.getView(R.id.ftcb_radio)).setChecked(listItemAnswer.isCheck);
                recyclerAdapterHelper.getView(R.id.tv_answer).setSelected(listItemAnswer.isCheck);
                recyclerAdapterHelper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggling the model flag keeps the state when rows are rebound. The
                        // activity is told the new state, and the views are updated in place.
                        // Other answers are not unchecked here.
                        listItemAnswer.isCheck = !listItemAnswer.isCheck;
                        ((SymptomQuestionListActivity) getActivity()).setOptionChecked(listItemAnswer.id, listItemAnswer.isCheck);
                        ((FontCheckbox) recyclerAdapterHelper.getView(R.id.ftcb_radio)).setChecked(listItemAnswer.isCheck);
                        recyclerAdapterHelper.getView(R.id.tv_answer).setSelected(listItemAnswer.isCheck);
                    }
                });
            }
        });
    }
}
