package callback;

/**
 * Called with the incoming data and a callback to answer through.
 */
public  interface  ResponseHandler {
    /**
     * 默认回调 <br>
     * Default callback
     * @param data - 回调数据
     * @param callBack - 回调函数
     */
    void handleResponse(String data, CallBackFunction callBack);
}
