/*
 * Declares no members, so implementers expose only MessageOrBuilder's reflective accessors.
 */
package cn.ixrerix.dvblivesdk.android;

import com.google.protobuf.MessageOrBuilder;

public interface OrderOrBuilder extends MessageOrBuilder {

}
