/*
 * Holds an immutable HTTP header name/value pair and provides a fluent builder for a fixed set of
 * standard header names. Every builder setter goes through one upsert step, which keeps names and
 * values in two parallel lists at matching indexes. build() then walks those lists in insertion
 * order and wraps each pair in a new BasicHeader. As a result, the constructor's checks run only
 * when build() is called, not when a setter is called.
 */
package com.selsarix.toolkit.http.http;

import com.selsarix.toolkit.http.utils.Assert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lombok.SneakyThrows;

public class BasicHeader implements Header, Serializable, Cloneable {

    private static final long serialVersionUID = -6025489654253774764L;

    private final String name;

    private final String value;

    /**
     * Passes the name and value through Assert before assigning them; both fields are final, so a
     * header cannot change after construction.
     */
    public BasicHeader(final String name, final String value) {
        super();
        Assert.hasLength(name, "name may not be null.");
        Assert.notNull(value, "Value may not be null.");
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    @SneakyThrows
    public Object clone() {
        return super.clone();
    }

    public String toString() {
        // Sizes the buffer up front as the name length plus the two separator characters plus the
        // value length; for example, name "Age" with value "10" gives 3 + 2 + 2 = 7.
        int len = this.name.length() + 2;
        if (this.value != null) {
            len += this.value.length();
        }
        StringBuilder buffer = new StringBuilder(len);
        buffer.append(this.name);
        buffer.append(" :");
        if (this.value != null) {
            buffer.append(this.value);
        }
        return buffer.toString();
    }

    public static StandardBuilder standard() {
        return StandardBuilder.create();
    }

    /**
     * standard HTTP header
     */
    public static class StandardBuilder {
        /**
         * The lists run in parallel: index i of headerFields names the header whose value is at
         * index i of headerValues. tryDo is the only method that writes to them, and it keeps
         * their sizes equal.
         */
        private final List<String> headerFields = new ArrayList<>();
        private final List<String> headerValues = new ArrayList<>();

        StandardBuilder() {
        }

        public static StandardBuilder create() {
            return new StandardBuilder();
        }

        public StandardBuilder accept(String src) {
            tryDo("Accept", src);
            return this;
        }

        public StandardBuilder acceptCharset(String src) {
            tryDo("Accept-Charset", src);
            return this;
        }

        public StandardBuilder acceptEncoding(String src) {
            tryDo("Accept-Encoding", src);
            return this;
        }

        public StandardBuilder acceptLanguage(String src) {
            tryDo("Accept-Language", src);
            return this;
        }

        public StandardBuilder acceptRanges(String src) {
            tryDo("Accept-Ranges", src);
            return this;
        }

        public StandardBuilder age(String src) {
            tryDo("Age", src);
            return this;
        }

        public StandardBuilder allow(String src) {
            tryDo("Allow", src);
            return this;
        }

        public StandardBuilder cacheControl(String src) {
            tryDo("Cache-Control", src);
            return this;
        }

        public StandardBuilder connection(String src) {
            tryDo("Connection", src);
            return this;
        }

        public StandardBuilder contentEncoding(String src) {
            tryDo("Content-Encoding", src);
            return this;
        }

        public StandardBuilder contentLanguage(String src) {
            tryDo("Content-Language", src);
            return this;
        }

        public StandardBuilder contentLength(String src) {
            tryDo("Content-Length", src);
            return this;
        }

        public StandardBuilder contentLocation(String src) {
            tryDo("Content-Location", src);
            return this;
        }

        public StandardBuilder contentMD5(String src) {
            tryDo("Content-MD5", src);
            return this;
        }

        public StandardBuilder contentRange(String src) {
            tryDo("Content-Range", src);
            return this;
        }

        public StandardBuilder contentType(String src) {
            tryDo("Content-Type", src);
            return this;
        }

        public StandardBuilder contentDisposition(String src) {
            tryDo("Content-Disposition", src);
            return this;
        }

        public StandardBuilder userAgent(String src) {
            tryDo("User-Agent", src);
            return this;
        }

        /**
         * Creates new BasicHeader objects on each call without clearing the lists, so the builder
         * can be built repeatedly and setters called in between affect later builds; a null value
         * given to a setter is only checked here, by the constructor.
         */
        public List<Header> build() {
            List<Header> headers = new LinkedList<>();
            final int sizes = headerFields.size();
            for (int i = 0; i < sizes; i++) {
                BasicHeader header = new BasicHeader(headerFields.get(i), headerValues.get(i));
                headers.add(header);
            }
            return headers;
        }

        /**
         * Upserts by exact, case-sensitive key match: a new key is appended, while a repeated key
         * has its value overwritten in place and keeps its first position. For example,
         * accept("a"), contentType("b"), accept("c") builds Accept then Content-Type, with Accept
         * carrying "c".
         */
        private void tryDo(String key, String src) {
            int index = headerFields.indexOf(key);
            if (index == -1) {
                headerFields.add(key);
                headerValues.add(src);
            } else {
                headerValues.set(index, src);
            }
        }
    }

}
