package veldatia.sal.hardware.cameradata;

public interface FaceInfoListener {
    void onFaceInfo(FocusFaceInfo info);
}
