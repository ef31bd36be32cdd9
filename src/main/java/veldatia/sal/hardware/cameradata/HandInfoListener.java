package veldatia.sal.hardware.cameradata;

public interface HandInfoListener {
    void onHandInfo(FocusHandInfo info);
}
