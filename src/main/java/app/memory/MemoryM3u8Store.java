package app.memory;

/** The ad playlist kept in memory, served under M3u8MemoryConfig.USE_MEMORY_PATH. */
public class MemoryM3u8Store {
    private static String content = "";

    public static String getContent() {
        return content;
    }

    public static void setContent(String m3u8) {
        content = m3u8 == null ? "" : m3u8;
    }
}
