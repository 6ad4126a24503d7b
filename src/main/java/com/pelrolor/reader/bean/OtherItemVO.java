/*
 * Wraps a list of OtherItem entries and two flags. Each entry has an id, name, url and icon url;
 * only ID and name have getters.
 */
package com.pelrolor.reader.bean;

import java.io.Serializable;
import java.util.List;

public class OtherItemVO implements Serializable {
    public List<OtherItem> i;
    public boolean firstV;
    public boolean lastV;

    public static class OtherItem implements Serializable {
        public String ID;
        public String url;
        public String name;
        public String iconUrl;

        public String getID() {
            return ID;
        }

        public String getName() {
            return name;
        }
    }
}
