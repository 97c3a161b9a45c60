/*
 * Holds a task's id, jl_zhilizhi, name, renwushu and status with plain getters and setters. It has
 * the same five fields as SimpleTaskModel but no completion data or member, and it does not
 * implement Serializable, so it cannot go where a Serializable is required, such as a Serializable
 * Intent extra.
 */
package com.cylalia.mqccy.model;

public class TaskModel {
    private Integer id;
    private Integer jl_zhilizhi;
    private String name;
    private Integer renwushu;
    private Integer status;

    public Integer getId() {
        return id;
    }

    public Integer getJl_zhilizhi() {
        return jl_zhilizhi;
    }

    public String getName() {
        return name;
    }

    public Integer getRenwushu() {
        return renwushu;
    }

    public Integer getStatus() {
        return status;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setJl_zhilizhi(Integer jl_zhilizhi) {
        this.jl_zhilizhi = jl_zhilizhi;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRenwushu(Integer renwushu) {
        this.renwushu = renwushu;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
