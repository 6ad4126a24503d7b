/*
 * Serializable entry of a recharge list holding resource type, type, source text, createTs and
 * count; only getFrom transforms its value, passing the stored text through StringUtils.S2T with
 * the application instance on each call.
 */
package com.pelrolor.reader.bean.recharge_list;

import com.pelrolor.reader.ReaderApplication;
import app.util2.StringUtils;

import java.io.Serializable;

public class RechargeListBean implements Serializable {
    /**
     * 来源
     */
    private int resourceType;
    private int type;
    private String from;
    private long createTs;
    private int count;

    private static final long serialVersionUID = -190541434669206970L;

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrom() {
        // The stored field stays unchanged, but a setFrom(getFrom()) round trip replaces it with
        // the converted text.
        return StringUtils.S2T(from, ReaderApplication.getInstance());
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getCreateTs() {
        return createTs;
    }

    public void setCreateTs(long createTs) {
        this.createTs = createTs;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
