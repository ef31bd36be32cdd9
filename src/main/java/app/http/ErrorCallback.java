/*
 * Callback that receives a failure's status code, message and request URL.
 */
package app.http;

public interface ErrorCallback {
    public void onFailure(int code, String message, String url);
}
