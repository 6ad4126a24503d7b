/*
 * Callback that hands a string result back to whoever made the handled call.
 */
package callback;

/**
 * Answers a handled call with the given data.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
