/*
 * Empty extension of MessageOrBuilder; field reads go through generic descriptor-based reflection.
 */
package cn.ixrerix.dvblivesdk.android;

import com.google.protobuf.MessageOrBuilder;

public interface PlayOrBuilder extends MessageOrBuilder {

}
