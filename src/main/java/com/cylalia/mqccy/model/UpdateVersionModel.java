/*
 * Holds an Android update notice, with its download URL, upgrade mode, version, title and content,
 * all as Strings, through plain getters and setters; it does not implement Serializable.
 */
package com.cylalia.mqccy.model;

public class UpdateVersionModel {
    private String android_download_url;
    private String android_upgrade_mode;
    /**
     * Kept as Strings, so comparing versions or telling upgrade modes apart needs parsing or
     * string matching by the caller; a plain string comparison puts "10" before "9".
     */
    private String android_version;
    private String content;
    private String title;

    public String getAndroid_download_url() {
        return android_download_url;
    }

    public String getAndroid_upgrade_mode() {
        return android_upgrade_mode;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setAndroid_download_url(String android_download_url) {
        this.android_download_url = android_download_url;
    }

    public void setAndroid_upgrade_mode(String android_upgrade_mode) {
        this.android_upgrade_mode = android_upgrade_mode;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
