/*
 * Declares no accessors of its own beyond those MessageOrBuilder already provides.
 */
package cn.ixrerix.dvblivesdk.android;

import com.google.protobuf.MessageOrBuilder;

public interface SiHorizontalOrBuilder extends MessageOrBuilder {

}
