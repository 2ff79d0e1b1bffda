/*
 * One question of a symptom with its seq, title and answer list, parsed from JSON and carried as a
 * Parcelable. The constructor fills the answers from the "answers" array through ParseUtils into
 * the list created at declaration.
 */
package com.lanbevo.lanrelor.rubiksymptom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbevo.lanrelor.httpclient.utils.ParseUtils;

import java.util.ArrayList;

import org.json.JSONObject;

// 症状的问题: seq 从 1 开始
public class ListItemQuestion implements Parcelable {
    public int seq;
    public String title;
    public ArrayList<ListItemAnswer> answers = new ArrayList<ListItemAnswer>();

    public ListItemQuestion(JSONObject jsonObject) {
        seq = jsonObject.optInt("seq");
        title = jsonObject.optString("title");
        ParseUtils.parseList(answers, jsonObject.optJSONArray("answers"), ListItemAnswer.class);
    }

    protected ListItemQuestion(Parcel in) {
        seq = in.readInt();
        title = in.readString();
        // createTypedArrayList with ListItemAnswer's CREATOR pairs with writeTypedList below and
        // replaces the list created at declaration.
        answers = in.createTypedArrayList(ListItemAnswer.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order seq, title, answers must match the Parcel constructor.
        dest.writeInt(seq);
        dest.writeString(title);
        dest.writeTypedList(answers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ListItemQuestion> CREATOR = new Creator<ListItemQuestion>() {
        @Override
        public ListItemQuestion createFromParcel(Parcel in) {
            return new ListItemQuestion(in);
        }

        @Override
        public ListItemQuestion[] newArray(int size) {
            return new ListItemQuestion[size];
        }
    };
}
