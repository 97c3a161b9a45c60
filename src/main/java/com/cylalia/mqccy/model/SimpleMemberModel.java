/*
 * Carries one member's String id and five Integer counters, jili_count, qiandao, tili, topic_index
 * and zhilizhi, as a Serializable bean. It is nested in IndexModel, SimpleSessionModel and
 * SimpleTaskModel.
 */
package com.cylalia.mqccy.model;

import java.io.Serializable;

public class SimpleMemberModel implements Serializable {
    /**
     * A String, while the question, record and task ids in the other models are Integers, so the
     * two kinds cannot be compared directly.
     */
    private String id;

    private Integer jili_count;

    private Integer qiandao;

    private Integer tili;

    private Integer topic_index;

    private Integer zhilizhi;

    public String getId() {
        return id;
    }

    public Integer getJili_count() {
        return jili_count;
    }

    public Integer getQiandao() {
        return qiandao;
    }

    public Integer getTili() {
        return tili;
    }

    public Integer getTopic_index() {
        return topic_index;
    }

    public Integer getZhilizhi() {
        return zhilizhi;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJili_count(Integer jili_count) {
        this.jili_count = jili_count;
    }

    public void setQiandao(Integer qiandao) {
        this.qiandao = qiandao;
    }

    public void setTili(Integer tili) {
        this.tili = tili;
    }

    public void setTopic_index(Integer topic_index) {
        this.topic_index = topic_index;
    }

    public void setZhilizhi(Integer zhilizhi) {
        this.zhilizhi = zhilizhi;
    }
}
