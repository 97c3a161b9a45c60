/*
 * Holds one question as a Serializable bean: its keyword, an alternatives string, two indexes, an
 * id and uniacid, set through setters and read back through getters.
 */
package com.cylalia.mqccy.model;

import java.io.Serializable;

public class SimpleQuestionModel implements Serializable {
    /**
     * A single String rather than a list, so splitting it into separate choices happens outside
     * this class.
     */
    private String alternatives;

    private Integer id;

    /**
     * key_index and res_index are boxed Integers with no range check here; a null or out-of-range
     * value reaches the caller unchanged.
     */
    private Integer key_index;

    private String keyword;

    private Integer res_index;

    private Integer uniacid;

    public String getAlternatives() {
        return alternatives;
    }

    public Integer getId() {
        return id;
    }

    public Integer getKey_index() {
        return key_index;
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getRes_index() {
        return res_index;
    }

    public Integer getUniacid() {
        return uniacid;
    }

    public void setAlternatives(String alternatives) {
        this.alternatives = alternatives;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKey_index(Integer key_index) {
        this.key_index = key_index;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRes_index(Integer res_index) {
        this.res_index = res_index;
    }

    public void setUniacid(Integer uniacid) {
        this.uniacid = uniacid;
    }
}
