/*
 * Carries the new user gift entries as a list of WealBean, read through getGiftList.
 */
package com.pelrolor.reader.bean.new_user;

import com.pelrolor.reader.bean.checkin.WealBean;

import java.io.Serializable;
import java.util.List;

public class NewUserGiftBean implements Serializable {
    private List<WealBean> giftList;

    public List<WealBean> getGiftList() {
        return giftList;
    }
}
