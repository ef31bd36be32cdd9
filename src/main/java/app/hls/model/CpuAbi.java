package app.hls.model;

public enum CpuAbi {
    automatic(0),    // 自动选择
    arm64_v8a(1),    // 64位
    armeabi(2),      // 32位
    armeabi_v7a(3),  // 32位
    mips(4),         // 32位
    mips64(5),       // 64位
    x86(6),          // 32位
    x86_64(7);       // 64位

    /**
     * The value argument is dropped; the ordinals still equal it, 0 to 7.
     */
    private CpuAbi(int value) {

    }
}
