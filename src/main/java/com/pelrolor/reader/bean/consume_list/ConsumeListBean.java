/*
 * One consumption record: a title, an int count with a separate display string, a creation
 * timestamp as a long, a source and an int resource type, all read through getters.
 */
package com.pelrolor.reader.bean.consume_list;

import java.io.Serializable;

public class ConsumeListBean implements Serializable {
    private String title;
    private int count;
    /**
     * countString is stored beside count; this class never derives one from the other, so each
     * comes filled in on its own.
     */
    private String countString;
    private long createTs;
    private String from;
    private int resourceType;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getCountString() {
        return countString;
    }

    public long getCreateTs() {
        return createTs;
    }

    public String getFrom() {
        return from;
    }

    public int getResourceType() {
        return resourceType;
    }
}
