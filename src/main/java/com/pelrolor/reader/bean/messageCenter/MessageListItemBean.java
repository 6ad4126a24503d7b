/*
 * One message center item: an id, a layout name with its display data, a read flag and a long
 * creation time.
 */
package com.pelrolor.reader.bean.messageCenter;

import java.io.Serializable;

public class MessageListItemBean implements Serializable {
    private long id;
    private String layout;
    private LayoutDataBean layoutData;
    private boolean read;
    private long createTs;

    public long getId() {
        return id;
    }

    public String getLayout() {
        return layout;
    }

    public LayoutDataBean getLayoutData() {
        return layoutData;
    }

    public boolean getRead() {
        return read;
    }

    /**
     * The only setter: the message center flips read to true locally when an unread item is
     * opened.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public long getCreateTs() {
        return createTs;
    }
}
