/*
 * Wraps one list of AuthorBean, returned as stored.
 */
package com.pelrolor.reader.bean.author;

import java.io.Serializable;
import java.util.List;

public class AuthorListBean implements Serializable {
    private List<AuthorBean> list;

    public List<AuthorBean> getList() {
        return list;
    }
}
