package com.obbetia.framework.skysdk.ipc;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A command address such as elraro://com.elraro.user/com.elraro.user.UserService?cmd=NAME: the
 * host is the target package, the path the class that takes the command, the query the command.
 */
public class SkyCmdURI {

    public static class SkyCmdPathErrorException extends Exception {
        public SkyCmdPathErrorException(String message) {
            super(message);
        }
    }

    private final URI uri;

    public SkyCmdURI(String uri) throws URISyntaxException, SkyCmdPathErrorException {
        this.uri = new URI(uri);
        if (this.uri.getHost() == null || this.uri.getPath() == null || this.uri.getPath().length() <= 1) {
            throw new SkyCmdPathErrorException("no target or path in " + uri);
        }
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
