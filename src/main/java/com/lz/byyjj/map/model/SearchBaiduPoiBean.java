/*
 * Holds a parsed place search response: a message, a numeric status and a list of results, each
 * with address parts, a tag, an identifier and a latitude/longitude pair. Every setter returns its
 * own object, so fields can be set in one chained expression. Fields use boxed or reference types,
 * so a field never set stays null instead of zero.
 */
package com.lz.byyjj.map.model;

import java.util.List;

public class SearchBaiduPoiBean {

    private String message;
    /**
     * Boxed, so unboxing it into an int while it is still null throws NullPointerException.
     */
    private Integer status;

    /**
     * Null until set; no empty list is created here.
     */
    private List<ResultBean> result;

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Returning this allows chains such as new SearchBaiduPoiBean().setStatus(1).setMessage("").
     */
    public SearchBaiduPoiBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public SearchBaiduPoiBean setResult(List<ResultBean> result) {
        this.result = result;
        return this;
    }

    public SearchBaiduPoiBean setStatus(Integer status) {
        this.status = status;
        return this;
    }

    /**
     * One matched place; all its text fields, the city id included, are kept as strings.
     */
    public static class ResultBean {
        private String address;
        private String business;
        private String city;
        private String cityid;
        private String district;
        /**
         * Nested object holding the coordinates; null until set.
         */
        private LocationBean location;
        private String name;
        private String tag;
        private String uid;

        public String getAddress() {
            return address;
        }

        public String getBusiness() {
            return business;
        }

        public String getCity() {
            return city;
        }

        public String getCityid() {
            return cityid;
        }

        public String getDistrict() {
            return district;
        }

        public LocationBean getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }

        public String getUid() {
            return uid;
        }

        public ResultBean setAddress(String address) {
            this.address = address;
            return this;
        }

        public ResultBean setBusiness(String business) {
            this.business = business;
            return this;
        }

        public ResultBean setCity(String city) {
            this.city = city;
            return this;
        }

        public ResultBean setCityid(String cityid) {
            this.cityid = cityid;
            return this;
        }

        public ResultBean setDistrict(String district) {
            this.district = district;
            return this;
        }

        public ResultBean setLocation(LocationBean location) {
            this.location = location;
            return this;
        }

        public ResultBean setName(String name) {
            this.name = name;
            return this;
        }

        public ResultBean setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ResultBean setUid(String uid) {
            this.uid = uid;
            return this;
        }

        /**
         * Coordinate pair for one result; getLat and getLng can return null, so check them before
         * using them as primitives.
         */
        public static class LocationBean {

            private Double lat;
            private Double lng;

            public Double getLat() {
                return lat;
            }

            public Double getLng() {
                return lng;
            }

            /**
             * Returns the same LocationBean, so setLat(1.0).setLng(2.0) fills both coordinates in
             * one expression.
             */
            public LocationBean setLat(Double lat) {
                this.lat = lat;
                return this;
            }

            public LocationBean setLng(Double lng) {
                this.lng = lng;
                return this;
            }
        }
    }
}
