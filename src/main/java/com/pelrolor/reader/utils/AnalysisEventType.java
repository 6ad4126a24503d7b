package com.pelrolor.reader.utils;

/**
 * 事件数据分析 分类
 */
public enum  AnalysisEventType {
    /**
     * Tags an event as a normal action or an error.
     */
    NORMAL, //正常事件
    ERROR,  //异常事件

}
