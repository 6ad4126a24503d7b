/*
 * Holds a ranking's books as untyped key-value maps, read back only through getBooks.
 */
package com.pelrolor.reader.bean.chart;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RankItemBean implements Serializable {
    private List<Map<String, Object>> books;

    public List<Map<String, Object>> getBooks() {
        return books;
    }
}
