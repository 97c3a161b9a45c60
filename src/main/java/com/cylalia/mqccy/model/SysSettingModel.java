/*
 * Holds system-wide settings as a Serializable bean carried inside IndexModel. The text values are
 * banben, gonggao, img and name, and the integer values are id, gg_time, qiandao, qie,
 * rewards_zhili_count, is_open_video_ad and sb_off. The class does no parsing or validation: each
 * getter returns what its setter stored, or null if it was never called.
 */
package com.cylalia.mqccy.model;

import java.io.Serializable;

public class SysSettingModel implements Serializable {
    private String banben;

    private Integer gg_time;

    private String gonggao;

    private Integer id;

    private String img;

    /**
     * is_open_video_ad and sb_off are Integers, not Booleans, so callers compare them to numbers;
     * a field that was never set is null and throws NullPointerException when it is unboxed in
     * such a comparison.
     */
    private Integer is_open_video_ad;

    private String name;

    /**
     * A settings value kept apart from SimpleMemberModel's own qiandao field; no code in these
     * classes links the two.
     */
    private Integer qiandao;

    private Integer qie;

    private Integer rewards_zhili_count;

    private Integer sb_off;

    public String getBanben() {
        return banben;
    }

    public Integer getGg_time() {
        return gg_time;
    }

    public String getGonggao() {
        return gonggao;
    }

    public Integer getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public Integer getIs_open_video_ad() {
        return is_open_video_ad;
    }

    public String getName() {
        return name;
    }

    public Integer getQiandao() {
        return qiandao;
    }

    public Integer getQie() {
        return qie;
    }

    public Integer getRewards_zhili_count() {
        return rewards_zhili_count;
    }

    public Integer getSb_off() {
        return sb_off;
    }

    public void setBanben(String banben) {
        this.banben = banben;
    }

    public void setGg_time(Integer gg_time) {
        this.gg_time = gg_time;
    }

    public void setGonggao(String gonggao) {
        this.gonggao = gonggao;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_open_video_ad(Integer is_open_video_ad) {
        this.is_open_video_ad = is_open_video_ad;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQiandao(Integer qiandao) {
        this.qiandao = qiandao;
    }

    public void setQie(Integer qie) {
        this.qie = qie;
    }

    public void setRewards_zhili_count(Integer rewards_zhili_count) {
        this.rewards_zhili_count = rewards_zhili_count;
    }

    public void setSb_off(Integer sb_off) {
        this.sb_off = sb_off;
    }
}
