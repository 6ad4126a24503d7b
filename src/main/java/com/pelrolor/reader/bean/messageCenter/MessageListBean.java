/*
 * Wraps one page of message center items in a single list.
 */
package com.pelrolor.reader.bean.messageCenter;

import java.io.Serializable;
import java.util.List;

public class MessageListBean implements Serializable {
    private List<MessageListItemBean> list;

    public List<MessageListItemBean> getList() {
        return list;
    }
}
