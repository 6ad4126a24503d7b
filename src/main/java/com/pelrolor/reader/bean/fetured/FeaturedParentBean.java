/*
 * Pairs featured books with a long expiry timestamp; callers, not this class, compare it with the
 * clock.
 */
package com.pelrolor.reader.bean.fetured;

import java.io.Serializable;
import java.util.List;

public class FeaturedParentBean implements Serializable {
    private long expireTimestamp;
    private List<FeaturedBean> books;

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public List<FeaturedBean> getBooks() {
        return books;
    }
}
