/*
 * Checked exception carrying an HTTP status code with its message; SslHttpClient throws it for
 * statuses of 400 and above to stop retrying.
 */
package app.hls.error;

public class HttpStatusException extends Exception {

    public static final long serialVersionUID = 1L;

    public int responseCode;

    public HttpStatusException() {
    }

    public HttpStatusException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
