/*
 * Models a service-availability reply: an int response code, a description, and a list of
 * per-location entries. The outer object only holds the list, and each Data entry carries its pin
 * code, city, state and two nullable flags.
 */
package com.galvatro.sales.models;

import java.util.List;

public class ServiceAvailibilityModel {

    private int responseCode;
    private String responseDescription;
    /**
     * The list is null until set, so callers should check it before iterating.
     */
    private List<Data> data;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One entry per location. Its flags are boxed Booleans, so each can be true, false or null.
     */
    public static class Data {

        private String pinCode;
        private String cityName;
        private String stateName;
        /**
         * Unboxing a null here into a boolean throws, so compare it with Boolean.TRUE or check for
         * null first.
         */
        private Boolean oda;
        private Boolean serviceable;

        public String getPinCode() {
            return pinCode;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public Boolean getOda() {
            return oda;
        }

        public void setOda(Boolean oda) {
            this.oda = oda;
        }

        public Boolean getServiceable() {
            return serviceable;
        }

        public void setServiceable(Boolean serviceable) {
            this.serviceable = serviceable;
        }
    }
}
