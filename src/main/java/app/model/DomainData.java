package app.model;

import java.util.List;

/** The backup domain groups (/sdkconfig/domain). */
public class DomainData {
    public List<DomainGroup> domains;
    public String ck;

    public String getCk() {
        return ck;
    }
}
