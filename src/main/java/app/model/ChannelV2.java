package app.model;

/** One channel of a category in the channel list. */
public class ChannelV2 {
    public String id;
    public int sort;
    public String name;
    public String displayNum;
    public String tvPicUrl;
    public int supportMove;
    public String boundary;
    public String currentProgramCode;
    public String currentProgramDisplayName;
}
