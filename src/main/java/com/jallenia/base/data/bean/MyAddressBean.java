/*
 * Carries the user's city list as plain mutable beans: ItemAddressBean is a city with its place
 * data plus display and client-only state, while RequestAddressBean holds just the place fields.
 * Both are Serializable, so a whole list can travel in an Intent or Bundle. Every String field
 * starts as "" and the list starts empty, so a bean made with new has no null strings.
 */
package com.jallenia.base.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's cities (getMyAddressList). Java beans, as Kotlin callers use both the property and
 * the getX()/setX() forms.
 */
public class MyAddressBean implements Serializable {

    private ArrayList<ItemAddressBean> list = new ArrayList<>();

    public ArrayList<ItemAddressBean> getList() {
        return list;
    }

    public void setList(ArrayList<ItemAddressBean> list) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show here.
        this.list = list;
    }

    /**
     * One of the user's cities, with its place data, today's weather (skycon, maxTemp, minTemp)
     * and client flags: select (the city shown), location (the located city), defaultPush == 1 for
     * the city whose weather is pushed.
     */
    public static class ItemAddressBean implements Serializable {
        /**
         * Identifies the city; the home page's cached HomeWeatherTotalData is keyed by it.
         */
        private int areaId;
        private String areaName = "";
        private int areaLevel;
        private String parentName = "";
        /**
         * Latitude and longitude are kept as strings; callers parse them when they need numbers.
         */
        private String lat = "";
        private String lon = "";
        private int defaultPush;
        /**
         * Today's weather for the city list; RequestAddressBean has no such fields.
         */
        private String skycon = "";
        private int maxTemp;
        private int minTemp;
        /**
         * Both flags default to false and have no counterpart in RequestAddressBean, so a request
         * carries neither.
         */
        private boolean select;
        private boolean location;

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getAreaLevel() {
            return areaLevel;
        }

        public void setAreaLevel(int areaLevel) {
            this.areaLevel = areaLevel;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public int getDefaultPush() {
            return defaultPush;
        }

        public void setDefaultPush(int defaultPush) {
            this.defaultPush = defaultPush;
        }

        public String getSkycon() {
            return skycon;
        }

        public void setSkycon(String skycon) {
            this.skycon = skycon;
        }

        public int getMaxTemp() {
            return maxTemp;
        }

        public void setMaxTemp(int maxTemp) {
            this.maxTemp = maxTemp;
        }

        public int getMinTemp() {
            return minTemp;
        }

        public void setMinTemp(int minTemp) {
            this.minTemp = minTemp;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Nothing here clears select on the other items; a caller choosing a city must reset the
         * rest to keep one shown city.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isLocation() {
            return location;
        }

        public void setLocation(boolean location) {
            this.location = location;
        }
    }

    /** A city as sent to addAddressData (as JSON in dataList and handleData). */
    public static class RequestAddressBean implements Serializable {
        /**
         * Mirrors areaId, areaName, areaLevel, lat, lon and defaultPush of ItemAddressBean but not
         * parentName, so turning an item into a request means copying those six fields.
         */
        private int areaId;
        private String areaName = "";
        private int areaLevel;
        private String lat = "";
        private String lon = "";
        /**
         * Has the same int form as in ItemAddressBean, so the pushed-city value copies across
         * unchanged.
         */
        private int defaultPush;

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getAreaLevel() {
            return areaLevel;
        }

        public void setAreaLevel(int areaLevel) {
            this.areaLevel = areaLevel;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public int getDefaultPush() {
            return defaultPush;
        }

        public void setDefaultPush(int defaultPush) {
            this.defaultPush = defaultPush;
        }
    }
}
