/*
 * Holds a region name and its list of child names, and converts them to and from a small JSON
 * object and an Android Parcel. JSON keeps the children as one comma-joined string under key "b",
 * while the Parcel keeps them as a string list.
 */
package com.lz.byyjj.map.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lz.byyjj.helper.StringListUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionBean implements Parcelable {

    private String name;

    private List<String> child;

    public List<String> getChild() {
        return child;
    }

    public String getName() {
        return name;
    }

    public void setChild(List<String> child) {
        this.child = child;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Missing keys read as empty strings through optString; the list from Arrays.asList is
     * fixed-size, so adding to or removing from the children afterwards throws
     * UnsupportedOperationException.
     */
    public void fromJSON(JSONObject json) {
        name = json.optString("a");
        child = Arrays.asList(StringListUtils.split(json.optString("b"), ","));
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("a", name);
        json.put("b", StringListUtils.join(child, ","));
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeStringList(this.child);
    }

    public RegionBean() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them, name then children; changing only
     * one of the two orders would mix the fields up.
     */
    protected RegionBean(Parcel in) {
        this.name = in.readString();
        this.child = in.createStringArrayList();
    }

    public static final Parcelable.Creator<RegionBean> CREATOR = new Parcelable.Creator<RegionBean>() {
        @Override
        public RegionBean createFromParcel(Parcel source) {
            return new RegionBean(source);
        }

        @Override
        public RegionBean[] newArray(int size) {
            return new RegionBean[size];
        }
    };
}
