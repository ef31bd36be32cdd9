/*
 * Plain holder for a key, its value and a type label, all set by the constructor.
 */
package app.request;

public class KeyValueEntry {

    public String key;
    public String value;
    public String type;

    public KeyValueEntry(String key, String value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }
}
