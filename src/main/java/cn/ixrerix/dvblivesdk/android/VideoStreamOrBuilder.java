/*
 * Read-only view shared by a protobuf message and its builder, adding no field accessors beyond
 * MessageOrBuilder.
 */
package cn.ixrerix.dvblivesdk.android;

import com.google.protobuf.MessageOrBuilder;

public interface VideoStreamOrBuilder extends MessageOrBuilder {

}
