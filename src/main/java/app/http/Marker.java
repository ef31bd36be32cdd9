/*
 * Declares an empty marker interface with no methods.
 */
package app.http;

public interface Marker {
}
