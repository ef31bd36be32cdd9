package app.model;

/** One backup domain of a group: its probe url, a label and the host that replaces the default. */
public class DomainItem {
    public String url;
    public String label;
    public String domain;
}
