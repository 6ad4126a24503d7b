/*
 * Posts shelf refresh and subcategory events on the default EventBus. Each call creates a new
 * event object, which subscribers registered for that event type receive.
 */
package com.pelrolor.reader.manager;

import com.pelrolor.reader.bean.support.RefreshBookShelfListEvent;
import com.pelrolor.reader.bean.support.RefreshCollectionListEvent;
import com.pelrolor.reader.bean.support.SubEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus事件发送管理
 */
public class EventManager {

    public static void refreshCollectionList(){
        EventBus.getDefault().post(new RefreshCollectionListEvent());
    }
    public static void refreshBookShelfList(){
        EventBus.getDefault().post(new RefreshBookShelfListEvent());
    }

    public static void refreshSubCategory(String gender, String mins) {
        // gender and mins are passed unchanged inside the SubEvent.
        EventBus.getDefault().post(new SubEvent(gender, mins));
    }
}
