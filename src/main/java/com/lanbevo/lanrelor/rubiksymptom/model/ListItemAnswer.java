/*
 * One answer of a symptom question, read from JSON and carried between screens as a Parcelable.
 * Only id and content come from JSON, where missing keys give 0 and an empty string; isCheck
 * starts false. The parcel holds id, content and isCheck as a byte.
 */
package com.lanbevo.lanrelor.rubiksymptom.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

// 问题的一个答案
public class ListItemAnswer implements Parcelable {
    public long id;
    public String content;
    public boolean isCheck;

    public ListItemAnswer(JSONObject jsonObject) {
        id = jsonObject.optLong("id");
        content = jsonObject.optString("content");
    }

    /**
     * Reads fields in the order writeToParcel writes them; changing one side without the other
     * shifts every later field.
     */
    protected ListItemAnswer(Parcel in) {
        id = in.readLong();
        content = in.readString();
        isCheck = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(content);
        // The boolean goes as a byte, 1 or 0, and reads back true for any non-zero value.
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ListItemAnswer> CREATOR = new Creator<ListItemAnswer>() {
        @Override
        public ListItemAnswer createFromParcel(Parcel in) {
            return new ListItemAnswer(in);
        }

        @Override
        public ListItemAnswer[] newArray(int size) {
            return new ListItemAnswer[size];
        }
    };
}
