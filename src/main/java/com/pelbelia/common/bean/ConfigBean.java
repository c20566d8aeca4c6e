/*
 * A plain holder that fastjson fills from the server's config JSON. Field names follow the JSON
 * keys through the getters and setters, so renaming one breaks the mapping. CommonAppConfig caches
 * one instance and reads name_coin, level and levelanchor from it.
 */
package com.pelbelia.common.bean;

import java.util.List;

/**
 * The server's app config.
 */
public class ConfigBean {

    /**
     * The sport classes, as LiveClassBean entries.
     */
    private List<LiveClassBean> liveClass;
    private String apk_ver_anzhuo;
    private String app_examine_anzhuo;
    /**
     * Stays 0 when the key is missing, as Java defaults an int field.
     */
    private int maintainSwitch;
    private String maintainTips;
    private int forceUpdate;
    private String version;
    private String downloadApkUrl;
    private String liveShareTitle;
    private String liveShareDes;
    private String liveWxShareUrl;
    /**
     * shareType arrives as a JSON array of strings.
     */
    private String[] shareType;
    private String videoQiNiuHost;
    /**
     * When empty or null, CommonAppConfig.getCoinName uses its fixed default instead.
     */
    private String name_coin;
    /**
     * User levels, looked up by levelid in CommonAppConfig.getLevel; when this list is null, every
     * lookup gives null.
     */
    private List<LevelBean> level;
    /**
     * Anchor levels, read the same way by CommonAppConfig.getAnchorLevel.
     */
    private List<LevelBean> levelanchor;

    public List<LiveClassBean> getLiveClass() {
        return liveClass;
    }

    public void setLiveClass(List<LiveClassBean> liveClass) {
        this.liveClass = liveClass;
    }

    public String getApk_ver_anzhuo() {
        return apk_ver_anzhuo;
    }

    public void setApk_ver_anzhuo(String apk_ver_anzhuo) {
        this.apk_ver_anzhuo = apk_ver_anzhuo;
    }

    public String getApp_examine_anzhuo() {
        return app_examine_anzhuo;
    }

    public void setApp_examine_anzhuo(String app_examine_anzhuo) {
        this.app_examine_anzhuo = app_examine_anzhuo;
    }

    public int getMaintainSwitch() {
        return maintainSwitch;
    }

    public void setMaintainSwitch(int maintainSwitch) {
        this.maintainSwitch = maintainSwitch;
    }

    public String getMaintainTips() {
        return maintainTips;
    }

    public void setMaintainTips(String maintainTips) {
        this.maintainTips = maintainTips;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * The version string in the server config; CommonAppConfig.getVersion reads the installed one
     * instead, so the two are kept separate.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadApkUrl() {
        return downloadApkUrl;
    }

    public void setDownloadApkUrl(String downloadApkUrl) {
        this.downloadApkUrl = downloadApkUrl;
    }

    public String getLiveShareTitle() {
        return liveShareTitle;
    }

    public void setLiveShareTitle(String liveShareTitle) {
        this.liveShareTitle = liveShareTitle;
    }

    public String getLiveShareDes() {
        return liveShareDes;
    }

    public void setLiveShareDes(String liveShareDes) {
        this.liveShareDes = liveShareDes;
    }

    public String getLiveWxShareUrl() {
        return liveWxShareUrl;
    }

    public void setLiveWxShareUrl(String liveWxShareUrl) {
        this.liveWxShareUrl = liveWxShareUrl;
    }

    public String[] getShareType() {
        return shareType;
    }

    public void setShareType(String[] shareType) {
        this.shareType = shareType;
    }

    public String getVideoQiNiuHost() {
        return videoQiNiuHost;
    }

    public void setVideoQiNiuHost(String videoQiNiuHost) {
        this.videoQiNiuHost = videoQiNiuHost;
    }

    public String getName_coin() {
        return name_coin;
    }

    public void setName_coin(String name_coin) {
        this.name_coin = name_coin;
    }

    /**
     * Returns the parsed list itself, which CommonAppConfig.find then walks.
     */
    public List<LevelBean> getLevel() {
        return level;
    }

    public void setLevel(List<LevelBean> level) {
        this.level = level;
    }

    public List<LevelBean> getLevelanchor() {
        return levelanchor;
    }

    public void setLevelanchor(List<LevelBean> levelanchor) {
        this.levelanchor = levelanchor;
    }
}
