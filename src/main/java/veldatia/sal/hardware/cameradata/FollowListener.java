package veldatia.sal.hardware.cameradata;

public interface FollowListener {
    void onFollowingChanged(boolean isFollowing);
}
