/*
 * Holds one place and carries it in two forms: as a Parcel between screens and as a JSONObject for
 * storage. writeToParcel and the Parcel constructor must write and read the fields in the same
 * order, and toJSON and fromJSON must use the same keys, or places read back garbled. The kind is
 * stored by ordinal in a Parcel and by name in JSON.
 */
package com.lz.byyjj.map.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A place on the map: name, address, city and adcode, coordinates with altitude and accuracy,
 * whether it lies outside China (world) and its kind. MyApplication holds the user's own position
 * as one; MapPreferences stores home, company and favourites as its JSON.
 */
public class PoiBean implements Parcelable {
    private String name;
    private String address;
    private String city;
    private String adcode;
    private double latitude;
    private double longitude;
    private double altitude;
    private double accuracy;
    private boolean world;
    /**
     * Defaults to POINT for places built with the empty constructor.
     */
    private TypePoi typePoi = TypePoi.POINT;

    public PoiBean() {
    }

    protected PoiBean(Parcel in) {
        name = in.readString();
        address = in.readString();
        city = in.readString();
        adcode = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        accuracy = in.readDouble();
        // The world flag travels as one byte, with 1 meaning true.
        world = in.readByte() != 0;
        // The kind is read by ordinal, so reordering TypePoi changes what parceled places decode
        // to.
        typePoi = TypePoi.values()[in.readInt()];
    }

    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(adcode);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeDouble(accuracy);
        dest.writeByte((byte) (world ? 1 : 0));
        dest.writeInt(typePoi.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("address", address);
        json.put("city", city);
        json.put("adcode", adcode);
        json.put("latitude", latitude);
        json.put("longitude", longitude);
        json.put("altitude", altitude);
        json.put("accuracy", accuracy);
        json.put("world", world);
        // Stored by name, so renaming a TypePoi constant breaks places that are already saved.
        json.put("typePoi", typePoi.name());
        return json;
    }

    public void fromJSON(JSONObject json) throws JSONException {
        // optString returns an empty string for a missing key, so a missing name reads back as
        // empty.
        name = json.optString("name");
        address = json.optString("address");
        city = json.optString("city");
        adcode = json.optString("adcode");
        // Latitude and longitude are required: getDouble throws JSONException when either is
        // missing, while altitude and accuracy default to 0 and world defaults to false.
        latitude = json.getDouble("latitude");
        longitude = json.getDouble("longitude");
        altitude = json.optDouble("altitude", 0);
        accuracy = json.optDouble("accuracy", 0);
        world = json.optBoolean("world");
        // A missing kind gives POINT, while an unknown name makes valueOf throw
        // IllegalArgumentException.
        typePoi = TypePoi.valueOf(json.optString("typePoi", TypePoi.POINT.name()));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public boolean isWorld() {
        return world;
    }

    public void setWorld(boolean world) {
        this.world = world;
    }

    public TypePoi getTypePoi() {
        return typePoi;
    }
}
