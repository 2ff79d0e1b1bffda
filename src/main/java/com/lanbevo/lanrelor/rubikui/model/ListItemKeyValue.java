/*
 * A title and content pair for list rows, which can travel in an Intent or Bundle as a Parcelable.
 */
package com.lanbevo.lanrelor.rubikui.model;

import android.os.Parcel;
import android.os.Parcelable;

// 标题 + 内容 一行
public class ListItemKeyValue implements Parcelable {
    public String key;
    public String value;

    public ListItemKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Reads key then value, the order writeToParcel writes them; either may be null, since
     * writeString accepts null.
     */
    protected ListItemKeyValue(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so the contents mask is 0.
        return 0;
    }

    public static final Creator<ListItemKeyValue> CREATOR = new Creator<ListItemKeyValue>() {
        @Override
        public ListItemKeyValue createFromParcel(Parcel in) {
            return new ListItemKeyValue(in);
        }

        @Override
        public ListItemKeyValue[] newArray(int size) {
            return new ListItemKeyValue[size];
        }
    };
}
