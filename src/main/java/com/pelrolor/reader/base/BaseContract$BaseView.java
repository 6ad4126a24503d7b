/*
 * View contract reporting whether a data request succeeded or failed with a status.
 */
package com.pelrolor.reader.base;

public interface BaseContract$BaseView {

    //处理请求数据成功
    void onResultSuccess();

    //处理请求数据失败，如果需要根据错误信息不同做不同的响应处理，可根据错误码判断（1001）
    void onResultFail(int errStatus);

}
