/*
 * Holds app settings: a list of tab models, a version string, a region, keys and flags for trip
 * creation, amount display and location capture on create and update. Two members are static, so
 * the terms text and blocked-domain list are shared by the whole class, while the rest belong to
 * each object.
 */
package com.galvatro.sales.models;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationModel {

    private static String termsConditon;
    /**
     * Starts as an empty list and has no setter; the getter returns this same list, so callers
     * fill or change it in place and every later caller sees those changes.
     */
    private static List<String> blockedDomains = new ArrayList<>();

    /**
     * Starts empty rather than null, so reading it before setTabsModels is called yields no tabs
     * instead of failing.
     */
    private ArrayList<TabsModel> tabsModels = new ArrayList<>();
    private String applicationVersion;
    private boolean latlnUpdate;
    private String region;
    private boolean latlnCreate;
    private String googleKey;
    private String amazonPingUrl;
    private boolean tripCreate;
    private boolean showAmount;

    public static String getTermsConditon() {
        return termsConditon;
    }

    /**
     * Though called on an instance, it writes the static field, so the last value set on any
     * instance is what getTermsConditon returns for all.
     */
    public void setTermsConditon(String termsConditon) {
        ConfigurationModel.termsConditon = termsConditon;
    }

    public static List<String> getBlockedDomains() {
        return blockedDomains;
    }

    public ArrayList<TabsModel> getTabsModels() {
        return tabsModels;
    }

    public void setTabsModels(ArrayList<TabsModel> tabsModels) {
        this.tabsModels = tabsModels;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public boolean isLatlnUpdate() {
        return latlnUpdate;
    }

    public void setLatlnUpdate(boolean latlnUpdate) {
        this.latlnUpdate = latlnUpdate;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public boolean isLatlnCreate() {
        return latlnCreate;
    }

    public void setLatlnCreate(boolean latlnCreate) {
        this.latlnCreate = latlnCreate;
    }

    public String getGoogleKey() {
        return googleKey;
    }

    public void setGoogleKey(String googleKey) {
        this.googleKey = googleKey;
    }

    public String getAmazonPingUrl() {
        return amazonPingUrl;
    }

    public void setAmazonPingUrl(String amazonPingUrl) {
        this.amazonPingUrl = amazonPingUrl;
    }

    public boolean isTripCreate() {
        return tripCreate;
    }

    public void setTripCreate(boolean tripCreate) {
        this.tripCreate = tripCreate;
    }

    public boolean isShowAmount() {
        return showAmount;
    }

    public void setShowAmount(boolean showAmount) {
        this.showAmount = showAmount;
    }
}
