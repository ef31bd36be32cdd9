package cn.ixrerix.dvblivesdk.android;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view intended for VideoStream and its Builder.
 */
public interface VideoStreamOrBuilder extends MessageOrBuilder {

}
