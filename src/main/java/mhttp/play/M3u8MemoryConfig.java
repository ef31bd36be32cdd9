/*
 * Holds one process-wide memory path in a static field that starts empty, beside a fixed path
 * constant.
 */
package mhttp.play;

public class M3u8MemoryConfig {
    public static final String USE_MEMORY_PATH = "/adM3u8UseMemory";
    private static String memoryPath = "";

    public static String getMemoryPath() {

        return memoryPath;
    }

    public static void setMemoryPath(String memoryPath) {

        M3u8MemoryConfig.memoryPath = memoryPath;
    }

}
