/*
 * Carries a hospital's location and navigation details as nine public strings that can be built in
 * two ways. The JSON constructor hands itself to JsonInject, which fills the annotated fields. The
 * Parcel constructor and CREATOR rebuild an instance that writeToParcel flattened, so objects can
 * travel between Android components.
 */
package com.lanbevo.lanrelor.rubiknavigation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

public class NavigationInfoModel implements Parcelable {
    @JsonBuilder
    public String latitude;
    @JsonBuilder
    public String longitude;
    @JsonBuilder
    public String address;
    @JsonBuilder
    public String city;
    @JsonBuilder
    public String province;
    @JsonBuilder
    public String hospital_name;
    @JsonBuilder
    public String pic_url;
    @JsonBuilder
    public String navigate_web_url;
    @JsonBuilder
    public String hospital_web_url;

    /**
     * Fields whose JSON lookup yields nothing keep their default null.
     */
    public NavigationInfoModel(JSONObject obj) {
        JsonInject.inject(this, obj);
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them; reordering either side
     * silently swaps values between fields.
     */
    protected NavigationInfoModel(Parcel in) {
        hospital_web_url = in.readString();
        navigate_web_url = in.readString();
        pic_url = in.readString();
        hospital_name = in.readString();
        province = in.readString();
        city = in.readString();
        address = in.readString();
        longitude = in.readString();
        latitude = in.readString();
    }

    /**
     * Android finds this static field by name to recreate instances from a Parcel.
     */
    public static final Creator<NavigationInfoModel> CREATOR = new Creator<NavigationInfoModel>() {
        @Override
        public NavigationInfoModel createFromParcel(Parcel in) {
            return new NavigationInfoModel(in);
        }

        @Override
        public NavigationInfoModel[] newArray(int size) {
            return new NavigationInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero flags that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the contract the Parcel constructor reads back.
        parcel.writeString(hospital_web_url);
        parcel.writeString(navigate_web_url);
        parcel.writeString(pic_url);
        parcel.writeString(hospital_name);
        parcel.writeString(province);
        parcel.writeString(city);
        parcel.writeString(address);
        parcel.writeString(longitude);
        parcel.writeString(latitude);
    }
}
