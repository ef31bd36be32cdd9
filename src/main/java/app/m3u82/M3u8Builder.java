/*
 * Collects playlist text line by line, each line ending in CRLF, alongside a level, a name, a line
 * kind and an enabled flag that callers set and read. toString returns the collected text.
 */
package app.m3u82;

public class M3u8Builder {

    private int level;
    private String name= "";
    private LineType kind = LineType.Unknown;
    private StringBuffer buffer = new StringBuffer();
    private boolean enabled = true;

    public void appendLine(String aLine) {
        // CRLF follows every line, so once any line is added the text from toString ends with
        // CRLF.
        buffer.append(aLine + "\r\n");
    }

    public int getLevel() {
        return level;
    }

    public LineType getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean aEnabled) { enabled = aEnabled; }

    public void setLevel(int aLevel) {
        level = aLevel;
    }

    public void setKind(LineType aType) {
        kind = aType;

    }

    public void setName(String aUri) {
        name = aUri;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }

    public enum LineType {
        Unknown,
        Index,
        Url,
    }
}
