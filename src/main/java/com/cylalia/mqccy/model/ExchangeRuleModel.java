package com.cylalia.mqccy.model;

import java.io.Serializable;

/**
 * This is the element type of IndexModel.exchange_rules. It must stay Serializable for that list
 * to serialize. A rule costs zhilizhi 脑力值 and gives power.
 */
public class ExchangeRuleModel implements Serializable {
    private Integer id;

    private String name;

    private Integer power;

    private Integer zhilizhi;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPower() {
        return power;
    }

    public Integer getZhilizhi() {
        return zhilizhi;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public void setZhilizhi(Integer zhilizhi) {
        this.zhilizhi = zhilizhi;
    }
}
