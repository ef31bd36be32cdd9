/*
 * Selects how requestWithContentType encodes its params: as a single JSON object or as a
 * URL-encoded form.
 */
package com.lanvezo.http;

/**
 * Content-Type类型
 */
public enum ContentType {
    ContentType_json,
    ContentType_form
}
