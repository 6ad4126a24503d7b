/*
 * Ignores the incoming data and, when a callback is given, answers with a fixed text.
 */
package callback;

/**
 * 默认callback处理类
 */
public class  DefaultResponseHandler implements ResponseHandler {
    String name="DefaultHandler";
    
    
    public  void handleResponse(String data, CallBackFunction callback){
        if(callback!=null){
            callback.onCallBack("DefaultHandler response data");
        }
    }

}
