/*
 * Models a quiz question with an id, text, score and a list of answers. The constructor fills six
 * answers from string resources when type is 0 or 1, giving true only to the first; any other type
 * leaves answers null. Parcelling writes only text and then score, and the Parcel constructor
 * reads them back in that order. A copy read from a parcel therefore has questionId 0, score as
 * written and answers null.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanbevo.lanrelor.rubikencyclopedia.R;

import java.util.ArrayList;

public class ListItemIpassQuestion implements Parcelable {


    public int questionId;
    public String text;
    public int score;
    public ArrayList<ListItemAnswerModel> answers;

    public ListItemIpassQuestion(int questionId, String text, int type, Context context) {

        this.text = text;
        this.questionId = questionId;
        this.score = 0;
        if (type == 0) {
            this.answers = new ArrayList<ListItemAnswerModel>();
            // Answer ids 0 to 5 follow list order, so an answer's id equals its index in answers.
            this.answers.add(new ListItemAnswerModel(0, questionId, context.getString(R.string.toolist_qlx_temp8), true));
            this.answers.add(new ListItemAnswerModel(1, questionId, context.getString(R.string.toolist_qlx_temp9), false));
            this.answers.add(new ListItemAnswerModel(2, questionId, context.getString(R.string.toolist_qlx_temp10), false));
            this.answers.add(new ListItemAnswerModel(3, questionId, context.getString(R.string.toolist_qlx_temp11), false));
            this.answers.add(new ListItemAnswerModel(4, questionId, context.getString(R.string.toolist_qlx_temp12), false));
            this.answers.add(new ListItemAnswerModel(5, questionId, context.getString(R.string.toolist_qlx_temp13), false));

        } else if (type == 1) {
            this.answers = new ArrayList<ListItemAnswerModel>();
            this.answers.add(new ListItemAnswerModel(0, questionId, context.getString(R.string.toolist_qlx_temp14), true));
            this.answers.add(new ListItemAnswerModel(1, questionId, context.getString(R.string.toolist_qlx_temp15), false));
            this.answers.add(new ListItemAnswerModel(2, questionId, context.getString(R.string.toolist_qlx_temp16), false));
            this.answers.add(new ListItemAnswerModel(3, questionId, context.getString(R.string.toolist_qlx_temp17), false));
            this.answers.add(new ListItemAnswerModel(4, questionId, context.getString(R.string.toolist_qlx_temp18), false));
            this.answers.add(new ListItemAnswerModel(5, questionId, context.getString(R.string.toolist_qlx_temp19), false));
        }

    }


    /**
     * Must read fields in the order writeToParcel wrote them, string first and then int; swapping
     * either side misreads the parcel.
     */
    protected ListItemIpassQuestion(Parcel in) {
        text = in.readString();
        score = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(score);
    }


    /**
     * Android looks up this public static field named CREATOR to rebuild instances; the two helper
     * methods only delegate.
     */
    public static final Creator<ListItemIpassQuestion> CREATOR = new Creator<ListItemIpassQuestion>() {
        @Override
        public ListItemIpassQuestion createFromParcel(Parcel in) {
            return createQuestion(in);
        }

        @Override
        public ListItemIpassQuestion[] newArray(int size) {
            return newQuestionArray(size);
        }

        public ListItemIpassQuestion createQuestion(Parcel in) {
            return new ListItemIpassQuestion(in);
        }

        public ListItemIpassQuestion[] newQuestionArray(int size) {
            // Slots in the new array start null.
            return new ListItemIpassQuestion[size];
        }

    };

}
