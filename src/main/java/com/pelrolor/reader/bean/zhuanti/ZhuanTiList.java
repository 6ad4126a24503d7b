/*
 * One topic list: a cover image string and its books, both read through getters.
 */
package com.pelrolor.reader.bean.zhuanti;

import java.io.Serializable;
import java.util.List;

public class ZhuanTiList implements Serializable {
    private String listCover;
    private List<ZhuanTiBean> books;

    public String getListCover() {
        return listCover;
    }

    public List<ZhuanTiBean> getBooks() {
        return books;
    }
}
