/*
 * Holds one protocol buffer message of seventeen optional fields: three nested messages (Base,
 * SiHorizontal, VideoStream), seven int fields, two long fields and five string fields, each
 * paired with a presence bit in bitField0. Instances never change after construction and come from
 * three places: the stream constructor driven by PARSER, Builder.buildPartial, or the static
 * DEFAULT_INSTANCE. writeTo, getSerializedSize, equals and hashCode walk the same presence bits in
 * ascending field number, so a field counts only when its bit is set. Builder keeps mutable copies
 * of every field with its own presence bits. Its build() rejects a result lacking ot or holding an
 * uninitialized Base or SiHorizontal, while buildPartial skips that check.
 */
package cn.ixrerix.dvblivesdk.android;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Immutable message class; every read goes through the has/get pairs below, and every change goes
 * through Builder, which produces a new instance.
 */
public final class Order extends
        GeneratedMessageV3 implements OrderOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Order.newBuilder() to construct.
    private Order(GeneratedMessageV3.Builder<?> builder) {
        // Used by Builder.buildPartial, which afterwards assigns every field and bitField0
        // directly on the new object; the super call takes over the builder's unknown fields.
        super(builder);
    }

    /**
     * Seeds the default of every field while leaving bitField0 at 0, so each has-method returns
     * false and each getter still returns a value, e.g. getPs() gives -99 and getPa() gives "_" on
     * an empty message. These defaults must stay identical to the Builder field initializers and
     * to Builder.clear(), or a cleared builder would build a different message than a fresh one.
     */
    private Order() {
        aValue = 1706;
        ot = 0;
        ps = -99;
        prot = -99;
        r = -99;
        pyt = -99;
        pa = "_";
        fee = 0L;
        pid = "_";
        pname = "_";
        ofee = 0L;
        orderid = "_";
        transid = "_";
        isfeechan = -99;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        // Holds the tags the parse switch did not recognise; writeTo emits them again, so such
        // data survives a parse and write round trip.
        return this.unknownFields;
    }

    /**
     * Parses one message from the stream, tag by tag, until end of input or an end-group tag,
     * setting a presence bit for each field it reads.
     */
    private Order(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Runs the default constructor first so that fields absent from the stream keep their
        // defaults instead of Java zero values.
        this();
        // A null registry is rejected before any bytes are consumed.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Collects every field whose tag has no case below; it is turned into this.unknownFields
        // in the finally block.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // tag = (field number << 3) | wire type
                int tag = input.readTag();
                // Each case value is a full tag, not a field number: 10 is field 1
                // length-delimited (1<<3|2), 24 is field 3 varint (3<<3|0), 74 is field 9
                // length-delimited (9<<3|2), 138 is field 17 (17<<3|2) and 144 is field 18
                // (18<<3|0).
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the loop normally.
                    case 0:
                        done = true;
                        break;
                    default: {
                        // parseUnknownField stores the field in unknownFields and returns false
                        // only for an end-group tag, which ends this message.
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Field 1, a nested Base message.
                    case 10: {
                        Base.BaseBuilder subBuilder = null;
                        // When field 1 has already been read earlier in the same stream, the new
                        // occurrence is merged into the earlier one instead of replacing it, so
                        // repeated occurrences of a message field accumulate field by field.
                        if (((bitField0 & 0x00000001) == 0x00000001)) {
                            subBuilder = base.toBuilder();
                        }
                        base = input.readMessage(Base.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(base);
                            base = subBuilder.buildPartial();
                        }
                        // The bit is set after the read, so it is set only once the nested message
                        // has parsed without throwing.
                        bitField0 |= 0x00000001;
                        break;
                    }
                    // Field 2, SiHorizontal, follows the same merge-on-repeat rule as field 1.
                    case 18: {
                        SiHorizontal.Builder subBuilder = null;
                        if (((bitField0 & 0x00000002) == 0x00000002)) {
                            subBuilder = sihorizontal.toBuilder();
                        }
                        sihorizontal = input.readMessage(SiHorizontal.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeSiHorizontal(sihorizontal);
                            sihorizontal = subBuilder.buildPartial();
                        }
                        bitField0 |= 0x00000002;
                        break;
                    }
                    // For the scalar fields a later occurrence simply overwrites an earlier one;
                    // the last value on the wire wins.
                    case 24: {
                        bitField0 |= 0x00000004;
                        aValue = input.readInt32();
                        break;
                    }
                    case 32: {
                        bitField0 |= 0x00000008;
                        ot = input.readInt32();
                        break;
                    }
                    case 40: {
                        bitField0 |= 0x00000010;
                        ps = input.readInt32();
                        break;
                    }
                    case 48: {
                        bitField0 |= 0x00000020;
                        prot = input.readInt32();
                        break;
                    }
                    case 56: {
                        bitField0 |= 0x00000040;
                        r = input.readInt32();
                        break;
                    }
                    case 64: {
                        bitField0 |= 0x00000080;
                        pyt = input.readInt32();
                        break;
                    }
                    // Field 9 is kept as raw bytes; UTF-8 decoding waits until getPa, so malformed
                    // UTF-8 does not fail the parse.
                    case 74: {
                        ByteString bs = input.readBytes();
                        bitField0 |= 0x00000100;
                        pa = bs;
                        break;
                    }
                    // Fields 10 and 13 are read as 64-bit varints into long fields.
                    case 80: {
                        bitField0 |= 0x00000200;
                        fee = input.readInt64();
                        break;
                    }
                    case 90: {
                        ByteString bs = input.readBytes();
                        bitField0 |= 0x00000400;
                        pid = bs;
                        break;
                    }
                    case 98: {
                        ByteString bs = input.readBytes();
                        bitField0 |= 0x00000800;
                        pname = bs;
                        break;
                    }
                    case 104: {
                        bitField0 |= 0x00001000;
                        ofee = input.readInt64();
                        break;
                    }
                    case 114: {
                        ByteString bs = input.readBytes();
                        bitField0 |= 0x00002000;
                        orderid = bs;
                        break;
                    }
                    case 122: {
                        ByteString bs = input.readBytes();
                        bitField0 |= 0x00004000;
                        transid = bs;
                        break;
                    }
                    // Field 17 uses presence bit 0x00008000, bit position 15, so bit positions
                    // match declaration order rather than field number minus one.
                    case 138: {
                        VideoStream.Builder subBuilder = null;
                        if (((bitField0 & 0x00008000) == 0x00008000)) {
                            subBuilder = videostream.toBuilder();
                        }
                        videostream = input.readMessage(VideoStream.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeVideoStream(videostream);
                            videostream = subBuilder.buildPartial();
                        }
                        bitField0 |= 0x00008000;
                        break;
                    }
                    // Field 18 uses bit 0x00010000, bit position 16, the highest bit in use.
                    case 144: {
                        bitField0 |= 0x00010000;
                        isfeechan = input.readInt32();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so a caller such as Builder.mergeFrom can still
            // recover the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are wrapped in the same exception type with the partial message
            // attached, so callers handle one exception type.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs in finally because the unfinished message escapes through the exception and
            // must still have its unknown fields built and be made immutable.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor comes from DvbLiveSdkPbProto; hashCode mixes its hash in, and reflective
        // access relies on it.
        return cn.ixrerix.dvblivesdk.android.DvbLiveSdkPbProto.
                orderDescriptor;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The shared accessor table is bound to Order and Builder on first use and then reused for
        // reflective field access.
        return cn.ixrerix.dvblivesdk.android.DvbLiveSdkPbProto.
                orderFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Order.class, Builder.class);
    }

    /**
     * Presence bits in declaration order: 0x1 base, 0x2 sihorizontal, 0x4 aValue, 0x8 ot, through
     * 0x4000 transid, then 0x8000 videostream and 0x10000 isfeechan. Only the stream constructor
     * and Builder.buildPartial write it.
     */
    private int bitField0;
    public static final int BASE_FIELD_NUMBER = 1;
    /**
     * Stays null when field 1 was never set; the getters below substitute Base's default instance,
     * so callers never see null.
     */
    private Base base;

    public boolean hasBase() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public Base getBase() {
        return base == null ? Base.getDefaultInstance() : base;
    }

    /**
     * Returns the same object as getBase, typed as the read-only view.
     */
    public BaseOrBuilder getBaseOrBuilder() {
        return base == null ? Base.getDefaultInstance() : base;
    }

    public static final int SIHORIZONTAL_FIELD_NUMBER = 2;
    private SiHorizontal sihorizontal;

    public boolean hasSihorizontal() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public SiHorizontal getSihorizontal() {
        return sihorizontal == null ? SiHorizontal.getDefaultInstance() : sihorizontal;
    }

    public SiHorizontalOrBuilder getSihorizontalOrBuilder() {
        return sihorizontal == null ? SiHorizontal.getDefaultInstance() : sihorizontal;
    }

    public static final int A_FIELD_NUMBER = 3;
    /**
     * Holds field 3; it reads 1706 even when the field is absent, so hasA is the only way to tell
     * an explicit 1706 from the default.
     */
    private int aValue;

    public boolean hasA() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }

    public int getA() {
        return aValue;
    }

    public static final int OT_FIELD_NUMBER = 4;
    /**
     * Field 4, the one field isInitialized requires; it reads 0 when absent.
     */
    private int ot;

    public boolean hasOt() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }

    public int getOt() {
        return ot;
    }

    public static final int PS_FIELD_NUMBER = 5;
    private int ps;

    public boolean hasPs() {
        return ((bitField0 & 0x00000010) == 0x00000010);
    }

    public int getPs() {
        return ps;
    }

    public static final int PROT_FIELD_NUMBER = 6;
    private int prot;

    public boolean hasProt() {
        return ((bitField0 & 0x00000020) == 0x00000020);
    }

    public int getProt() {
        return prot;
    }

    public static final int R_FIELD_NUMBER = 7;
    private int r;

    public boolean hasR() {
        return ((bitField0 & 0x00000040) == 0x00000040);
    }

    public int getR() {
        return r;
    }

    public static final int PYT_FIELD_NUMBER = 8;
    private int pyt;

    public boolean hasPyt() {
        return ((bitField0 & 0x00000080) == 0x00000080);
    }

    public int getPyt() {
        return pyt;
    }

    public static final int PA_FIELD_NUMBER = 9;
    /**
     * Holds either a String or a ByteString; the getters swap in whichever form was last asked
     * for. Being volatile, the swapped-in reference is published to other threads reading the same
     * message.
     */
    private volatile Object pa;

    public boolean hasPa() {
        return ((bitField0 & 0x00000100) == 0x00000100);
    }

    /**
     * A held ByteString is decoded to a String each call. The String is cached only when the bytes
     * are valid UTF-8, so malformed bytes keep their exact raw form for getPaBytes and writeTo,
     * and each call decodes them again with replacement characters.
     */
    public String getPa() {
        Object ref = pa;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                pa = s;
            }
            return s;
        }
    }

    /**
     * A held String is encoded to UTF-8 once, and the ByteString replaces it in pa, so a later
     * getPa decodes again. At any time only one form is stored.
     */
    public ByteString
    getPaBytes() {
        Object ref = pa;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            pa = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int FEE_FIELD_NUMBER = 10;
    /**
     * Field 10 as a long; reads 0 when absent.
     */
    private long fee;

    public boolean hasFee() {
        return ((bitField0 & 0x00000200) == 0x00000200);
    }

    public long getFee() {
        return fee;
    }

    public static final int PID_FIELD_NUMBER = 11;
    /**
     * Field 11; same String/ByteString caching as pa.
     */
    private volatile Object pid;

    public boolean hasPid() {
        return ((bitField0 & 0x00000400) == 0x00000400);
    }

    /**
     * Same decode-and-cache-if-valid-UTF-8 rule as getPa.
     */
    public String getPid() {
        Object ref = pid;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                pid = s;
            }
            return s;
        }
    }

    public ByteString
    getPidBytes() {
        Object ref = pid;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            pid = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int PNAME_FIELD_NUMBER = 12;
    /**
     * Field 12; same String/ByteString caching as pa.
     */
    private volatile Object pname;

    public boolean hasPname() {
        return ((bitField0 & 0x00000800) == 0x00000800);
    }

    public String getPname() {
        Object ref = pname;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                pname = s;
            }
            return s;
        }
    }

    public ByteString
    getPnameBytes() {
        Object ref = pname;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            pname = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int OFEE_FIELD_NUMBER = 13;
    /**
     * Field 13 as a long; reads 0 when absent.
     */
    private long ofee;

    public boolean hasOfee() {
        return ((bitField0 & 0x00001000) == 0x00001000);
    }

    public long getOfee() {
        return ofee;
    }

    public static final int ORDERID_FIELD_NUMBER = 14;
    /**
     * Field 14; same String/ByteString caching as pa.
     */
    private volatile Object orderid;

    public boolean hasOrderid() {
        return ((bitField0 & 0x00002000) == 0x00002000);
    }

    public String getOrderid() {
        Object ref = orderid;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                orderid = s;
            }
            return s;
        }
    }

    public ByteString
    getOrderidBytes() {
        Object ref = orderid;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            orderid = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int TRANSID_FIELD_NUMBER = 15;
    /**
     * Field 15; same String/ByteString caching as pa.
     */
    private volatile Object transid;

    public boolean hasTransid() {
        return ((bitField0 & 0x00004000) == 0x00004000);
    }

    public String getTransid() {
        Object ref = transid;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                transid = s;
            }
            return s;
        }
    }

    public ByteString
    getTransidBytes() {
        Object ref = transid;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            transid = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int VIDEOSTREAM_FIELD_NUMBER = 17;
    /**
     * Field 17; null when unset, and the getters substitute VideoStream's default instance.
     */
    private VideoStream videostream;

    public boolean hasVideostream() {
        return ((bitField0 & 0x00008000) == 0x00008000);
    }

    public VideoStream getVideostream() {
        return videostream == null ? VideoStream
                .getDefaultInstance()
                : videostream;
    }

    public VideoStreamOrBuilder
    getVideostreamOrBuilder() {
        return videostream == null ? VideoStream
                .getDefaultInstance()
                : videostream;
    }

    public static final int ISFEECHAN_FIELD_NUMBER = 18;
    /**
     * Field 18; reads -99 when absent.
     */
    private int isfeechan;

    public boolean hasIsfeechan() {
        return ((bitField0 & 0x00010000) == 0x00010000);
    }

    public int getIsfeechan() {
        return isfeechan;
    }

    /**
     * Cached result of isInitialized: -1 not yet computed, 0 false, 1 true. The cache holds for
     * the life of the message because no field changes after construction.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // ot is the only field required here; without it the message fails even though getOt would
        // return 0.
        if (!hasOt()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // Nested Base and SiHorizontal are checked only when present; VideoStream is never
        // checked.
        if (hasBase()) {
            if (!getBase().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        if (hasSihorizontal()) {
            if (!getSihorizontal().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void
    writeTo(CodedOutputStream output)
            throws IOException {
        // Writes fields in ascending field number and only when their presence bit is set, so
        // unset defaults such as 1706 or "_" never reach the wire.
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, getBase());
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeMessage(2, getSihorizontal());
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.writeInt32(3, aValue);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.writeInt32(4, ot);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            output.writeInt32(5, ps);
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            output.writeInt32(6, prot);
        }
        if (((bitField0 & 0x00000040) == 0x00000040)) {
            output.writeInt32(7, r);
        }
        if (((bitField0 & 0x00000080) == 0x00000080)) {
            output.writeInt32(8, pyt);
        }
        if (((bitField0 & 0x00000100) == 0x00000100)) {
            // writeString accepts either form held in pa, String or ByteString, so serializing
            // does not force a conversion.
            GeneratedMessageV3.writeString(output, 9, pa);
        }
        if (((bitField0 & 0x00000200) == 0x00000200)) {
            output.writeInt64(10, fee);
        }
        if (((bitField0 & 0x00000400) == 0x00000400)) {
            GeneratedMessageV3.writeString(output, 11, pid);
        }
        if (((bitField0 & 0x00000800) == 0x00000800)) {
            GeneratedMessageV3.writeString(output, 12, pname);
        }
        if (((bitField0 & 0x00001000) == 0x00001000)) {
            output.writeInt64(13, ofee);
        }
        if (((bitField0 & 0x00002000) == 0x00002000)) {
            GeneratedMessageV3.writeString(output, 14, orderid);
        }
        if (((bitField0 & 0x00004000) == 0x00004000)) {
            GeneratedMessageV3.writeString(output, 15, transid);
        }
        if (((bitField0 & 0x00008000) == 0x00008000)) {
            output.writeMessage(17, getVideostream());
        }
        if (((bitField0 & 0x00010000) == 0x00010000)) {
            output.writeInt32(18, isfeechan);
        }
        // Unknown fields go last, after every known field.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed. Every branch below must mirror a branch in
        // writeTo, or the reported size would disagree with the bytes written.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeMessageSize(1, getBase());
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeMessageSize(2, getSihorizontal());
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeInt32Size(3, aValue);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeInt32Size(4, ot);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeInt32Size(5, ps);
        }
        if (((bitField0 & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream
                    .computeInt32Size(6, prot);
        }
        if (((bitField0 & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream
                    .computeInt32Size(7, r);
        }
        if (((bitField0 & 0x00000080) == 0x00000080)) {
            size += CodedOutputStream
                    .computeInt32Size(8, pyt);
        }
        if (((bitField0 & 0x00000100) == 0x00000100)) {
            size += GeneratedMessageV3.computeStringSize(9, pa);
        }
        if (((bitField0 & 0x00000200) == 0x00000200)) {
            size += CodedOutputStream
                    .computeInt64Size(10, fee);
        }
        if (((bitField0 & 0x00000400) == 0x00000400)) {
            size += GeneratedMessageV3.computeStringSize(11, pid);
        }
        if (((bitField0 & 0x00000800) == 0x00000800)) {
            size += GeneratedMessageV3.computeStringSize(12, pname);
        }
        if (((bitField0 & 0x00001000) == 0x00001000)) {
            size += CodedOutputStream
                    .computeInt64Size(13, ofee);
        }
        if (((bitField0 & 0x00002000) == 0x00002000)) {
            size += GeneratedMessageV3.computeStringSize(14, orderid);
        }
        if (((bitField0 & 0x00004000) == 0x00004000)) {
            size += GeneratedMessageV3.computeStringSize(15, transid);
        }
        if (((bitField0 & 0x00008000) == 0x00008000)) {
            size += CodedOutputStream
                    .computeMessageSize(17, getVideostream());
        }
        if (((bitField0 & 0x00010000) == 0x00010000)) {
            size += CodedOutputStream
                    .computeInt32Size(18, isfeechan);
        }
        // Unknown fields count toward the size just as writeTo emits them.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // A non-Order argument falls back to the superclass comparison.
        if (!(obj instanceof Order)) {
            return super.equals(obj);
        }
        Order other = (Order) obj;

        boolean result = true;
        // Presence is compared before value. A message with setA(1706) and one without field 3
        // both return 1706 from getA, yet hasA differs, so they are unequal.
        result = result && (hasBase() == other.hasBase());
        if (hasBase()) {
            result = result && getBase()
                    .equals(other.getBase());
        }
        result = result && (hasSihorizontal() == other.hasSihorizontal());
        if (hasSihorizontal()) {
            result = result && getSihorizontal()
                    .equals(other.getSihorizontal());
        }
        result = result && (hasA() == other.hasA());
        if (hasA()) {
            result = result && (getA()
                    == other.getA());
        }
        result = result && (hasOt() == other.hasOt());
        if (hasOt()) {
            result = result && (getOt()
                    == other.getOt());
        }
        result = result && (hasPs() == other.hasPs());
        if (hasPs()) {
            result = result && (getPs()
                    == other.getPs());
        }
        result = result && (hasProt() == other.hasProt());
        if (hasProt()) {
            result = result && (getProt()
                    == other.getProt());
        }
        result = result && (hasR() == other.hasR());
        if (hasR()) {
            result = result && (getR()
                    == other.getR());
        }
        result = result && (hasPyt() == other.hasPyt());
        if (hasPyt()) {
            result = result && (getPyt()
                    == other.getPyt());
        }
        result = result && (hasPa() == other.hasPa());
        if (hasPa()) {
            // String fields compare through getPa, which may decode and cache the String form in
            // both messages.
            result = result && getPa()
                    .equals(other.getPa());
        }
        result = result && (hasFee() == other.hasFee());
        if (hasFee()) {
            result = result && (getFee()
                    == other.getFee());
        }
        result = result && (hasPid() == other.hasPid());
        if (hasPid()) {
            result = result && getPid()
                    .equals(other.getPid());
        }
        result = result && (hasPname() == other.hasPname());
        if (hasPname()) {
            result = result && getPname()
                    .equals(other.getPname());
        }
        result = result && (hasOfee() == other.hasOfee());
        if (hasOfee()) {
            result = result && (getOfee()
                    == other.getOfee());
        }
        result = result && (hasOrderid() == other.hasOrderid());
        if (hasOrderid()) {
            result = result && getOrderid()
                    .equals(other.getOrderid());
        }
        result = result && (hasTransid() == other.hasTransid());
        if (hasTransid()) {
            result = result && getTransid()
                    .equals(other.getTransid());
        }
        result = result && (hasVideostream() == other.hasVideostream());
        if (hasVideostream()) {
            result = result && getVideostream()
                    .equals(other.getVideostream());
        }
        result = result && (hasIsfeechan() == other.hasIsfeechan());
        if (hasIsfeechan()) {
            result = result && (getIsfeechan()
                    == other.getIsfeechan());
        }
        // Unknown fields must match as well, so two messages with equal known fields but different
        // unrecognised data are unequal.
        result = result && unknownFields.equals(other.unknownFields);
        return result;
    }

    @Override
    public int hashCode() {
        // A stored 0 means not yet computed, so a hash that happens to come out as 0 is recomputed
        // on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts from 41, mixes in the descriptor hash, then for each present field its number
        // (times 37) and its value (times 53). Absent fields add nothing, which keeps hashCode
        // consistent with equals.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasBase()) {
            hash = (37 * hash) + BASE_FIELD_NUMBER;
            hash = (53 * hash) + getBase().hashCode();
        }
        if (hasSihorizontal()) {
            hash = (37 * hash) + SIHORIZONTAL_FIELD_NUMBER;
            hash = (53 * hash) + getSihorizontal().hashCode();
        }
        if (hasA()) {
            hash = (37 * hash) + A_FIELD_NUMBER;
            hash = (53 * hash) + getA();
        }
        if (hasOt()) {
            hash = (37 * hash) + OT_FIELD_NUMBER;
            hash = (53 * hash) + getOt();
        }
        if (hasPs()) {
            hash = (37 * hash) + PS_FIELD_NUMBER;
            hash = (53 * hash) + getPs();
        }
        if (hasProt()) {
            hash = (37 * hash) + PROT_FIELD_NUMBER;
            hash = (53 * hash) + getProt();
        }
        if (hasR()) {
            hash = (37 * hash) + R_FIELD_NUMBER;
            hash = (53 * hash) + getR();
        }
        if (hasPyt()) {
            hash = (37 * hash) + PYT_FIELD_NUMBER;
            hash = (53 * hash) + getPyt();
        }
        if (hasPa()) {
            hash = (37 * hash) + PA_FIELD_NUMBER;
            hash = (53 * hash) + getPa().hashCode();
        }
        if (hasFee()) {
            hash = (37 * hash) + FEE_FIELD_NUMBER;
            // Internal.hashLong folds the 64-bit fee into an int by XORing its upper and lower
            // halves.
            hash = (53 * hash) + Internal.hashLong(getFee());
        }
        if (hasPid()) {
            hash = (37 * hash) + PID_FIELD_NUMBER;
            hash = (53 * hash) + getPid().hashCode();
        }
        if (hasPname()) {
            hash = (37 * hash) + PNAME_FIELD_NUMBER;
            hash = (53 * hash) + getPname().hashCode();
        }
        if (hasOfee()) {
            hash = (37 * hash) + OFEE_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(getOfee());
        }
        if (hasOrderid()) {
            hash = (37 * hash) + ORDERID_FIELD_NUMBER;
            hash = (53 * hash) + getOrderid().hashCode();
        }
        if (hasTransid()) {
            hash = (37 * hash) + TRANSID_FIELD_NUMBER;
            hash = (53 * hash) + getTransid().hashCode();
        }
        if (hasVideostream()) {
            hash = (37 * hash) + VIDEOSTREAM_FIELD_NUMBER;
            hash = (53 * hash) + getVideostream().hashCode();
        }
        if (hasIsfeechan()) {
            hash = (37 * hash) + ISFEECHAN_FIELD_NUMBER;
            hash = (53 * hash) + getIsfeechan();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER; the library parser's non-partial path checks
     * isInitialized, so a message without ot is rejected.
     */
    public static Order parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static Order parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Order parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static Order parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Order parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static Order parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Order parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static Order parseFrom(InputStream input,
                                  ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then parses exactly that many bytes, allowing several
     * messages in one stream.
     */
    public static Order parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static Order parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Order parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static Order parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    public static Builder newBuilder() {
        // Calling toBuilder on the default instance yields a fresh Builder holding the initial
        // defaults.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Order prototype) {
        // Only fields present in prototype are copied in; the rest keep builder defaults.
        return DEFAULT_INSTANCE.toBuilder().mergeOrder(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has no presence bits, so merging it would change nothing; a plain
        // new Builder avoids that work.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeOrder(this);
    }

    @Override
    protected Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        // Used when this message is nested inside another builder, so changes here can be reported
        // to the parent.
        return new Builder(parent);
    }

    /**
     * Mutable counterpart of Order; setters and merges update fields and presence bits, and build
     * or buildPartial copies them into a new immutable Order.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            OrderOrBuilder {
        /**
         * Same bit layout as Order.bitField0; buildPartial copies it bit for bit.
         */
        private int bitField0;
        /**
         * Holds field 1 directly until getBaseFieldBuilder runs; after that baseBuilder owns the
         * value and base is null, so only one of the two holds it at a time.
         */
        private Base base = null;
        private SingleFieldBuilderV3<
                Base,
                Base.BaseBuilder,
                BaseOrBuilder> baseBuilder;
        private SiHorizontal sihorizontal = null;
        private SingleFieldBuilderV3<
                SiHorizontal,
                SiHorizontal.Builder,
                SiHorizontalOrBuilder> sihorizontalBuilder;
        /**
         * Initial values must match Order's no-arg constructor and clear(); ot, fee and ofee start
         * at Java's 0.
         */
        private int aValue = 1706;
        private int ot;
        private int ps = -99;
        private int prot = -99;
        private int r = -99;
        private int pyt = -99;
        private Object pa = "_";
        private long fee;
        private Object pid = "_";
        private Object pname = "_";
        private long ofee;
        private Object orderid = "_";
        private Object transid = "_";
        private VideoStream videostream = null;
        private SingleFieldBuilderV3<
                VideoStream,
                VideoStream.Builder,
                VideoStreamOrBuilder> videostreamBuilder;
        private int isfeechan = -99;

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return cn.ixrerix.dvblivesdk.android.DvbLiveSdkPbProto.
                    orderFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Order.class, Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // The library flag forces the nested field builders to be created eagerly; otherwise
            // they are created only on first request.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getBaseFieldBuilder();
                getSihorizontalFieldBuilder();
                getVideostreamFieldBuilder();
            }
        }

        @Override
        public Builder clear() {
            // The superclass clear also drops the builder's unknown fields.
            super.clear();
            // Clears whichever holder currently owns the nested value, the plain field or the
            // field builder.
            if (baseBuilder == null) {
                base = null;
            } else {
                baseBuilder.clear();
            }
            // Each field is reset to its default and then has its presence bit cleared.
            bitField0 = (bitField0 & ~0x00000001);
            if (sihorizontalBuilder == null) {
                sihorizontal = null;
            } else {
                sihorizontalBuilder.clear();
            }
            bitField0 = (bitField0 & ~0x00000002);
            aValue = 1706;
            bitField0 = (bitField0 & ~0x00000004);
            ot = 0;
            bitField0 = (bitField0 & ~0x00000008);
            ps = -99;
            bitField0 = (bitField0 & ~0x00000010);
            prot = -99;
            bitField0 = (bitField0 & ~0x00000020);
            r = -99;
            bitField0 = (bitField0 & ~0x00000040);
            pyt = -99;
            bitField0 = (bitField0 & ~0x00000080);
            pa = "_";
            bitField0 = (bitField0 & ~0x00000100);
            fee = 0L;
            bitField0 = (bitField0 & ~0x00000200);
            pid = "_";
            bitField0 = (bitField0 & ~0x00000400);
            pname = "_";
            bitField0 = (bitField0 & ~0x00000800);
            ofee = 0L;
            bitField0 = (bitField0 & ~0x00001000);
            orderid = "_";
            bitField0 = (bitField0 & ~0x00002000);
            transid = "_";
            bitField0 = (bitField0 & ~0x00004000);
            if (videostreamBuilder == null) {
                videostream = null;
            } else {
                videostreamBuilder.clear();
            }
            bitField0 = (bitField0 & ~0x00008000);
            isfeechan = -99;
            bitField0 = (bitField0 & ~0x00010000);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return cn.ixrerix.dvblivesdk.android.DvbLiveSdkPbProto.
                    orderDescriptor;
        }

        @Override
        public Order getDefaultInstanceForType() {
            return Order.getDefaultInstance();
        }

        @Override
        public Order build() {
            // Builds without checks first, then rejects the result if it is not initialized.
            Order result = buildPartial();
            if (!result.isInitialized()) {
                // For example, a builder on which setOt was never called ends up here with an
                // exception.
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Order buildPartial() {
            // Copies every value, even those whose bit is clear; the copied bits alone decide
            // which values count as present in the result.
            Order result = new Order(this);
            int from_bitField0 = bitField0;
            int to_bitField0 = 0;
            if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                to_bitField0 |= 0x00000001;
            }
            if (baseBuilder == null) {
                result.base = base;
            } else {
                // An active field builder is built into an immutable Base here.
                result.base = baseBuilder.build();
            }
            if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                to_bitField0 |= 0x00000002;
            }
            if (sihorizontalBuilder == null) {
                result.sihorizontal = sihorizontal;
            } else {
                result.sihorizontal = sihorizontalBuilder.build();
            }
            if (((from_bitField0 & 0x00000004) == 0x00000004)) {
                to_bitField0 |= 0x00000004;
            }
            result.aValue = aValue;
            if (((from_bitField0 & 0x00000008) == 0x00000008)) {
                to_bitField0 |= 0x00000008;
            }
            result.ot = ot;
            if (((from_bitField0 & 0x00000010) == 0x00000010)) {
                to_bitField0 |= 0x00000010;
            }
            result.ps = ps;
            if (((from_bitField0 & 0x00000020) == 0x00000020)) {
                to_bitField0 |= 0x00000020;
            }
            result.prot = prot;
            if (((from_bitField0 & 0x00000040) == 0x00000040)) {
                to_bitField0 |= 0x00000040;
            }
            result.r = r;
            if (((from_bitField0 & 0x00000080) == 0x00000080)) {
                to_bitField0 |= 0x00000080;
            }
            result.pyt = pyt;
            if (((from_bitField0 & 0x00000100) == 0x00000100)) {
                to_bitField0 |= 0x00000100;
            }
            // The String or ByteString reference is shared with the result; both types are
            // immutable, so no copy is needed.
            result.pa = pa;
            if (((from_bitField0 & 0x00000200) == 0x00000200)) {
                to_bitField0 |= 0x00000200;
            }
            result.fee = fee;
            if (((from_bitField0 & 0x00000400) == 0x00000400)) {
                to_bitField0 |= 0x00000400;
            }
            result.pid = pid;
            if (((from_bitField0 & 0x00000800) == 0x00000800)) {
                to_bitField0 |= 0x00000800;
            }
            result.pname = pname;
            if (((from_bitField0 & 0x00001000) == 0x00001000)) {
                to_bitField0 |= 0x00001000;
            }
            result.ofee = ofee;
            if (((from_bitField0 & 0x00002000) == 0x00002000)) {
                to_bitField0 |= 0x00002000;
            }
            result.orderid = orderid;
            if (((from_bitField0 & 0x00004000) == 0x00004000)) {
                to_bitField0 |= 0x00004000;
            }
            result.transid = transid;
            if (((from_bitField0 & 0x00008000) == 0x00008000)) {
                to_bitField0 |= 0x00008000;
            }
            if (videostreamBuilder == null) {
                result.videostream = videostream;
            } else {
                result.videostream = videostreamBuilder.build();
            }
            if (((from_bitField0 & 0x00010000) == 0x00010000)) {
                to_bitField0 |= 0x00010000;
            }
            result.isfeechan = isfeechan;
            // The result's presence bits are assigned once, after every field.
            result.bitField0 = to_bitField0;
            // onBuilt marks the builder as clean, so later edits notify a parent builder again.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }
        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(Message other) {
            // An Order takes the typed fast path; any other message goes through the superclass's
            // reflective merge.
            if (other instanceof Order) {
                return mergeOrder((Order) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeOrder(Order other) {
            // The default instance has no fields set, so an identity check skips a merge that
            // would change nothing.
            if (other == Order.getDefaultInstance()) {
                return this;
            }
            if (other.hasBase()) {
                // Nested messages merge field by field through mergeBase and the like, while
                // scalars are overwritten by other's value.
                mergeBase(other.getBase());
            }
            if (other.hasSihorizontal()) {
                mergeSihorizontal(other.getSihorizontal());
            }
            if (other.hasA()) {
                setA(other.getA());
            }
            if (other.hasOt()) {
                setOt(other.getOt());
            }
            if (other.hasPs()) {
                setPs(other.getPs());
            }
            if (other.hasProt()) {
                setProt(other.getProt());
            }
            if (other.hasR()) {
                setR(other.getR());
            }
            if (other.hasPyt()) {
                setPyt(other.getPyt());
            }
            if (other.hasPa()) {
                // String fields copy the raw reference in whichever form other holds, avoiding a
                // UTF-8 decode or encode.
                bitField0 |= 0x00000100;
                pa = other.pa;
                onChanged();
            }
            if (other.hasFee()) {
                setFee(other.getFee());
            }
            if (other.hasPid()) {
                bitField0 |= 0x00000400;
                pid = other.pid;
                onChanged();
            }
            if (other.hasPname()) {
                bitField0 |= 0x00000800;
                pname = other.pname;
                onChanged();
            }
            if (other.hasOfee()) {
                setOfee(other.getOfee());
            }
            if (other.hasOrderid()) {
                bitField0 |= 0x00002000;
                orderid = other.orderid;
                onChanged();
            }
            if (other.hasTransid()) {
                bitField0 |= 0x00004000;
                transid = other.transid;
                onChanged();
            }
            if (other.hasVideostream()) {
                mergeVideostream(other.getVideostream());
            }
            if (other.hasIsfeechan()) {
                setIsfeechan(other.getIsfeechan());
            }
            mergeUnknownFields(other.unknownFields);
            // A final onChanged covers the case where only unknown fields were merged.
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Same rule as Order.isInitialized, but not cached, because the builder's fields can
            // still change.
            if (!hasOt()) {
                return false;
            }
            if (hasBase()) {
                if (!getBase().isInitialized()) {
                    return false;
                }
            }
            if (hasSihorizontal()) {
                if (!getSihorizontal().isInitialized()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Order parsedMessage = null;
            try {
                // parsePartialFrom does not check required fields; build() enforces ot later.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Recovers whatever the stream constructor had read before the failure.
                parsedMessage = (Order) e.getUnfinishedMessage();
                // unwrapIOException rethrows the underlying IOException when the failure came from
                // I/O rather than from malformed data.
                throw e.unwrapIOException();
            } finally {
                // Runs in finally, so the fields read before a failure are merged into this
                // builder even though the exception still propagates.
                if (parsedMessage != null) {
                    mergeOrder(parsedMessage);
                }
            }
            return this;
        }

        public boolean hasBase() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        public Base getBase() {
            if (baseBuilder == null) {
                // Without a field builder, a null value reads as Base's default instance.
                return base == null ? Base.getDefaultInstance() : base;
            } else {
                return baseBuilder.getMessage();
            }
        }

        public Builder mergeBase(Base value) {
            if (baseBuilder == null) {
                // Merges only when field 1 is set and holds a non-default value; a builder with
                // Base field X set, merged with a value carrying field Y, ends up with both.
                // Otherwise value replaces the old one outright.
                if (((bitField0 & 0x00000001) == 0x00000001)
                        && base != null
                        && base != Base.getDefaultInstance()) {
                    base = Base.newBuilder(base).mergeFrom(value).buildPartial();
                } else {
                    base = value;
                }
                onChanged();
            } else {
                // With a field builder active, the merge goes into it, and presence is still
                // recorded below.
                baseBuilder.mergeFrom(value);
            }
            bitField0 |= 0x00000001;
            return this;
        }

        private SingleFieldBuilderV3<Base, Base.BaseBuilder, BaseOrBuilder> getBaseFieldBuilder() {
            if (baseBuilder == null) {
                // The field builder starts from the current value and from isClean, which decides
                // whether its changes notify this builder's parent.
                baseBuilder = new SingleFieldBuilderV3<Base, Base.BaseBuilder, BaseOrBuilder>(
                        getBase(),
                        getParentForChildren(),
                        isClean());
                // Ownership passes to baseBuilder; leaving base set would give two holders that
                // could diverge.
                base = null;
            }
            return baseBuilder;
        }

        public boolean hasSihorizontal() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        public SiHorizontal getSihorizontal() {
            if (sihorizontalBuilder == null) {
                // Same null-to-default rule as getBase.
                return sihorizontal == null ? SiHorizontal.getDefaultInstance() : sihorizontal;
            } else {
                return sihorizontalBuilder.getMessage();
            }
        }

        /**
         * Same merge-or-replace rule as mergeBase, using SiHorizontal's own merge.
         */
        public Builder mergeSihorizontal(SiHorizontal value) {
            if (sihorizontalBuilder == null) {
                if (((bitField0 & 0x00000002) == 0x00000002)
                        && sihorizontal != null
                        && sihorizontal != SiHorizontal.getDefaultInstance()) {
                    sihorizontal = SiHorizontal.newBuilder(sihorizontal).mergeSiHorizontal(value).buildPartial();
                } else {
                    sihorizontal = value;
                }
                onChanged();
            } else {
                sihorizontalBuilder.mergeFrom(value);
            }
            bitField0 |= 0x00000002;
            return this;
        }

        private SingleFieldBuilderV3<SiHorizontal, SiHorizontal.Builder, SiHorizontalOrBuilder> getSihorizontalFieldBuilder() {
            if (sihorizontalBuilder == null) {
                sihorizontalBuilder = new SingleFieldBuilderV3<SiHorizontal, SiHorizontal.Builder, SiHorizontalOrBuilder>(
                        getSihorizontal(),
                        getParentForChildren(),
                        isClean());
                // Ownership passes to sihorizontalBuilder, as with base.
                sihorizontal = null;
            }
            return sihorizontalBuilder;
        }

        /**
         * Sets field 3 and its bit; onChanged notifies any parent builder.
         */
        public Builder setA(int value) {
            bitField0 |= 0x00000004;
            aValue = value;
            onChanged();
            return this;
        }

        public boolean hasOt() {
            return ((bitField0 & 0x00000008) == 0x00000008);
        }

        /**
         * Setting ot is what lets build() succeed, provided any nested Base or SiHorizontal is
         * itself initialized.
         */
        public Builder setOt(int value) {
            bitField0 |= 0x00000008;
            ot = value;
            onChanged();
            return this;
        }

        public Builder setPs(int value) {
            bitField0 |= 0x00000010;
            ps = value;
            onChanged();
            return this;
        }

        public Builder setProt(int value) {
            bitField0 |= 0x00000020;
            prot = value;
            onChanged();
            return this;
        }

        public Builder setR(int value) {
            bitField0 |= 0x00000040;
            r = value;
            onChanged();
            return this;
        }

        public Builder setPyt(int value) {
            bitField0 |= 0x00000080;
            pyt = value;
            onChanged();
            return this;
        }

        public Builder setFee(long value) {
            bitField0 |= 0x00000200;
            fee = value;
            onChanged();
            return this;
        }

        public Builder setOfee(long value) {
            bitField0 |= 0x00001000;
            ofee = value;
            onChanged();
            return this;
        }

        /**
         * Same null-to-default rule as getBase.
         */
        public VideoStream getVideostream() {
            if (videostreamBuilder == null) {
                return videostream == null ? VideoStream.getDefaultInstance()
                        : videostream;
            } else {
                return videostreamBuilder.getMessage();
            }
        }

        /**
         * Same merge-or-replace rule as mergeBase, using VideoStream's own merge.
         */
        public Builder mergeVideostream(VideoStream value) {
            if (videostreamBuilder == null) {
                if (((bitField0 & 0x00008000) == 0x00008000)
                        && videostream != null
                        && videostream != VideoStream.getDefaultInstance()) {
                    videostream = VideoStream.newBuilder(videostream).mergeVideoStream(value).buildPartial();
                } else {
                    videostream = value;
                }
                onChanged();
            } else {
                videostreamBuilder.mergeFrom(value);
            }
            bitField0 |= 0x00008000;
            return this;
        }

        private SingleFieldBuilderV3<VideoStream, VideoStream.Builder, VideoStreamOrBuilder> getVideostreamFieldBuilder() {
            if (videostreamBuilder == null) {
                videostreamBuilder = new SingleFieldBuilderV3<VideoStream, VideoStream.Builder, VideoStreamOrBuilder>(
                        getVideostream(),
                        getParentForChildren(),
                        isClean());
                // Ownership passes to videostreamBuilder, as with base.
                videostream = null;
            }
            return videostreamBuilder;
        }

        public Builder setIsfeechan(int value) {
            bitField0 |= 0x00010000;
            isfeechan = value;
            onChanged();
            return this;
        }
    }

    @Override
    public Parser<Order> getParserForType() {
        return PARSER;
    }

    @Override
    public Order getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    private static final Order DEFAULT_INSTANCE;
    static {
        // Built through the no-arg constructor, so it has no presence bits and its isInitialized
        // returns false, since ot is absent.
        DEFAULT_INSTANCE = new Order();
    }

    public static Order getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Order> parser() {
        // Returns the same parser object as the PARSER field.
        return PARSER;
    }

    @Deprecated
    public static final Parser<Order>
            PARSER = new AbstractParser<Order>() {
        @Override
        public Order parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each call builds a new Order through the stream constructor; required fields are not
            // checked at this stage.
            return new Order(input, extensionRegistry);
        }
    };
}
