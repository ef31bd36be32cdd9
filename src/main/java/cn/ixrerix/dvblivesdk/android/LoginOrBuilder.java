/*
 * Adds nothing to MessageOrBuilder, leaving only its generic reflective field access.
 */
package cn.ixrerix.dvblivesdk.android;

import com.google.protobuf.MessageOrBuilder;

public interface LoginOrBuilder extends MessageOrBuilder {

}
