/*
 * Holds one history route as two named points plus a timestamp, and converts it to and from a
 * JSONObject keyed by field name. toJSON and fromJSON use the same seven keys, so an entry written
 * by one reads back through the other. Setters fill an entry field by field, and the time is set
 * only through setTime or fromJSON.
 */
package com.lz.byyjj.map.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * One route of the history: both ends by name and coordinates, and when it was used. Two entries
 * are equal when their ends are, whatever the time, so MapPreferences moves a repeated route to
 * the front instead of keeping it twice.
 */
public class RouteHistoryBean {
    private String nameStart;
    private double latStart;
    private double lngStart;
    private String nameEnd;
    private double latEnd;
    private double lngEnd;
    /**
     * Set by the caller and stored in JSON, but kept out of equals and hashCode.
     */
    private long time;

    public String getNameStart() {
        return nameStart;
    }

    public void setNameStart(String nameStart) {
        this.nameStart = nameStart;
    }

    public double getLatStart() {
        return latStart;
    }

    public void setLatStart(double latStart) {
        this.latStart = latStart;
    }

    public double getLngStart() {
        return lngStart;
    }

    public void setLngStart(double lngStart) {
        this.lngStart = lngStart;
    }

    public String getNameEnd() {
        return nameEnd;
    }

    public void setNameEnd(String nameEnd) {
        this.nameEnd = nameEnd;
    }

    public double getLatEnd() {
        return latEnd;
    }

    public void setLatEnd(double latEnd) {
        this.latEnd = latEnd;
    }

    public double getLngEnd() {
        return lngEnd;
    }

    public void setLngEnd(double lngEnd) {
        this.lngEnd = lngEnd;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("nameStart", nameStart);
        json.put("latStart", latStart);
        json.put("lngStart", lngStart);
        json.put("nameEnd", nameEnd);
        json.put("latEnd", latEnd);
        json.put("lngEnd", lngEnd);
        json.put("time", time);
        return json;
    }

    /**
     * Reads with opt getters, so a missing key never throws: a name becomes the empty string, a
     * coordinate NaN and the time 0. Fields are overwritten in place, so one instance can be
     * refilled.
     */
    public void fromJSON(JSONObject json) throws JSONException {
        nameStart = json.optString("nameStart");
        latStart = json.optDouble("latStart");
        lngStart = json.optDouble("lngStart");
        nameEnd = json.optString("nameEnd");
        latEnd = json.optDouble("latEnd");
        lngEnd = json.optDouble("lngEnd");
        time = json.optLong("time");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RouteHistoryBean)) {
            return false;
        }
        RouteHistoryBean that = (RouteHistoryBean) o;
        // Double.compare instead of == makes NaN equal to NaN, so two entries read from JSON that
        // both lack the same coordinate still match; it also treats 0.0 and -0.0 as different.
        // Names may be null, which Objects.equals handles.
        return Double.compare(latStart, that.latStart) == 0 && Double.compare(lngStart, that.lngStart) == 0
                && Double.compare(latEnd, that.latEnd) == 0 && Double.compare(lngEnd, that.lngEnd) == 0
                && Objects.equals(nameStart, that.nameStart) && Objects.equals(nameEnd, that.nameEnd);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the six fields that equals compares, so equal entries always share a
        // hash; adding time here without adding it to equals would break that.
        return Objects.hash(nameStart, latStart, lngStart, nameEnd, latEnd, lngEnd);
    }
}
