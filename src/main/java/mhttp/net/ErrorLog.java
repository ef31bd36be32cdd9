package mhttp.net;

/** Logs a caught exception through MhttpLog. */
public class ErrorLog {

    public static void log(Exception e) {
        MhttpLog.logError("Error", String.valueOf(e));
    }
}
