package cn.ixrerix.dvblivesdk.android;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by Base messages and their builders.
 */
public interface BaseOrBuilder extends MessageOrBuilder {

}
