package app.model;

import com.ixrevan.living.sdk.api.model.ProgramItem;

/** One program of a day's schedule. */
public class ProgramData {
    public String id;
    public String name;
    public long startTime;
    public long endTime;

    public ProgramItem transformToProgramItem() {
        ProgramItem item = new ProgramItem();
        item.id = id;
        item.name = name;
        item.startTime = startTime;
        item.endTime = endTime;
        return item;
    }
}
