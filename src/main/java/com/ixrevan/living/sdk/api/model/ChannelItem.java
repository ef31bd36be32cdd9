package com.ixrevan.living.sdk.api.model;

/**
 * description：频道item
 */
public class ChannelItem {
    public String id;
    public int sort;
    public String name;
    public String displayNum;
    public String tvPicUrl;
    private boolean supportMove;
    public String boundary;
    public String currentProgramCode;
    public String currentProgramDisplayName;

    public boolean isSupportMove() {
        return supportMove;
    }

    public void setSupportMove(boolean supportMove) {
        this.supportMove = supportMove;
    }

    @Override
    public String toString() {
        return "ChannelItem{" +
                "id='" + id + '\'' +
                ", sort=" + sort +
                ", name='" + name + '\'' +
                ", displayNum='" + displayNum + '\'' +
                ", supportMove=" + supportMove +
                ", boundary='" + boundary + '\'' +
                ", currentProgramCode='" + currentProgramCode + '\'' +
                ", currentProgramDisplayName='" + currentProgramDisplayName + '\'' +
                '}';
    }
}
