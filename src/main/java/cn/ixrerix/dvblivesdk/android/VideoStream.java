/*
 * Defines a protobuf message with seven optional string fields that can be parsed from wire bytes,
 * read as text or raw bytes, compared, hashed and written back, plus a Builder to construct or
 * merge it. Bytes flow through PARSER into the private parsing constructor, which stores each
 * field as a ByteString and sets its bit in bitField0_. The getters then swap that stored object
 * for a String or back, depending on which form was asked for. writeTo, getSerializedSize, equals
 * and hashCode all consult the same presence bits, so a field without its bit is ignored even
 * though it holds "_". The Builder keeps a parallel set of values and bits and copies them into a
 * fresh message in buildPartial.
 */
package cn.ixrerix.dvblivesdk.android;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf message holding seven optional string fields, numbered 1 to 7. Each field keeps a
 * presence bit in bitField0_ so an explicit value can be told apart from the "_" default.
 */
public final class VideoStream extends GeneratedMessageV3 implements VideoStreamOrBuilder {

    /**
     * Built in the static block with every value at "_" and no presence bits; newBuilder starts
     * from it, and mergeVideoStream returns at once when handed this exact instance.
     */
    private static final VideoStream DEFAULT_INSTANCE;
    /**
     * Field numbers match the parse tags as number * 8 + 2, so AN_FIELD_NUMBER 1 gives tag 10 and
     * CC_FIELD_NUMBER 5 gives tag 42.
     */
    public static final int AN_FIELD_NUMBER = 1;
    public static final int CCI_FIELD_NUMBER = 2;
    public static final int CCN_FIELD_NUMBER = 3;
    public static final int CC_FIELD_NUMBER = 5;
    public static final int CI_FIELD_NUMBER = 4;
    public static final int CN_FIELD_NUMBER = 6;
    public static final int TG_FIELD_NUMBER = 7;
    private static final long serialVersionUID = 0L;
    /**
     * Same object that parser() and getParserForType return; it is assigned in the static block
     * right after DEFAULT_INSTANCE.
     */
    @Deprecated
    public static final Parser<VideoStream> PARSER;
    /**
     * Presence bits: an=1, cci=2, ccn=4, ci=8, cc=16, cn=32, tg=64. The bit order follows field
     * number, so cc (field 5) uses 16 and ci (field 4) uses 8, even though their constants are
     * declared in a different order.
     */
    private int bitField0_;
    /**
     * Each string field holds either a String or a ByteString. The getters swap in whichever form
     * was last asked for, which is why the fields are volatile.
     */
    private volatile Object an_;
    private volatile Object cci_;
    private volatile Object ccn_;
    private volatile Object ci_;
    private volatile Object cc_;
    private volatile Object cn_;
    private volatile Object tg_;
    /**
     * Memo for isInitialized: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;

    /**
     * Used by buildPartial, which assigns every value and the presence bits right after this
     * returns; the memo starts at -1 so isInitialized fills it on first use.
     */
    private VideoStream(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Defaults are "_" rather than the usual empty string, so a field with no presence bit still
     * reads as "_".
     */
    private VideoStream() {
        this.memoizedIsInitialized = -1;
        this.an_ = "_";
        this.cci_ = "_";
        this.ccn_ = "_";
        this.ci_ = "_";
        this.cc_ = "_";
        this.cn_ = "_";
        this.tg_ = "_";
    }

    /**
     * Wire-format parser. Fields arrive as raw bytes and are decoded to UTF-8 only when first
     * read. A repeated tag overwrites the earlier value, so the last value wins.
     */
    private VideoStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Running the default constructor first means any field missing from the input keeps "_"
        // and a clear presence bit.
        this();
        // A null registry fails at once by throwing a NullPointerException.
        if (extensionRegistry == null) {
            throw null;
        } else {
            // Unknown fields are gathered here and attached only in the finally block, so even a
            // failed parse ends with unknownFields set.
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
                while (!done) {
                    try {
                        // A tag is (field number << 3) | wire type 2. For example, field 1 gives
                        // 10 and field 7 gives 58. A tag of 0 marks the end of input.
                        int tag = input.readTag();
                        ByteString bs;
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // The bytes are stored without any UTF-8 check, so malformed text
                                // is accepted here and only decoded when a getter asks for it.
                                bs = input.readBytes();
                                // The bit is set even for a zero-length value, so an explicitly
                                // empty string counts as present and is written back out.
                                this.bitField0_ |= 1;
                                this.an_ = bs;
                                break;
                            case 18:
                                bs = input.readBytes();
                                this.bitField0_ |= 2;
                                this.cci_ = bs;
                                break;
                            case 26:
                                bs = input.readBytes();
                                this.bitField0_ |= 4;
                                this.ccn_ = bs;
                                break;
                            case 34:
                                bs = input.readBytes();
                                this.bitField0_ |= 8;
                                this.ci_ = bs;
                                break;
                            case 42:
                                bs = input.readBytes();
                                this.bitField0_ |= 16;
                                this.cc_ = bs;
                                break;
                            case 50:
                                bs = input.readBytes();
                                this.bitField0_ |= 32;
                                this.cn_ = bs;
                                break;
                            case 58:
                                bs = input.readBytes();
                                this.bitField0_ |= 64;
                                this.tg_ = bs;
                                break;
                            default:
                                // Unrecognised tags are kept in unknownFields so they survive a
                                // re-serialisation. A false return means an end-group tag, which
                                // stops parsing.
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // Attaches the partly filled message so callers such as Builder.mergeFrom
                        // can still merge what was read before the error.
                        throw ex.setUnfinishedMessage(this);
                    } catch (IOException ioEx) {
                        // Other I/O failures are wrapped so callers see a single exception type,
                        // still carrying the partly filled message.
                        throw (new InvalidProtocolBufferException(ioEx)).setUnfinishedMessage(this);
                    }
                }
            } finally {
                // This runs on success and on failure, so the partial message attached to a thrown
                // exception also carries the unknown fields read so far.
                this.unknownFields = unknownFields.build();
                // Called last, after all fields have been assigned.
                this.makeExtensionsImmutable();
            }
        }
    }

    /**
     * The descriptor comes from DvbLiveSdkPbProto; hashCode also mixes in its hash, so the message
     * hash depends on this descriptor object.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return DvbLiveSdkPbProto.videoStreamDescriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // The accessor table drives the reflective operations, such as the Builder's setField and
        // clearField, by mapping descriptor fields onto this class and its Builder.
        return DvbLiveSdkPbProto.videoStreamFieldAccessorTable.ensureFieldAccessorsInitialized(VideoStream.class, Builder.class);
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Holds the tags the parser did not recognise; writeTo and getSerializedSize append it
        // after the known fields.
        return this.unknownFields;
    }

    public boolean hasAn() {
        // Tests only the presence bit, so after a parse of an empty value this returns true while
        // getAn returns "".
        return (this.bitField0_ & 1) == 1;
    }

    /**
     * Invalid UTF-8 is decoded with replacement characters and is not cached, so the original
     * bytes stay intact for getAnBytes and for writeTo.
     */
    public String getAn() {
        // The volatile field is read once into ref so that the type test and the cast act on the
        // same object even if another thread swaps the stored form.
        Object ref = this.an_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // Only valid UTF-8 replaces the stored bytes with the String; for example, bytes
            // spelling "abc" are cached as "abc" and the next call returns at once.
            if (bs.isValidUtf8()) {
                this.an_ = s;
            }

            return s;
        }
    }

    /**
     * Caches the UTF-8 encoding in place of the String so that later byte reads and size
     * computations do not encode it again.
     */
    public ByteString getAnBytes() {
        Object ref = this.an_;
        if (ref instanceof String) {
            // Encoding the default "_" gives a one-byte ByteString; after this the field holds
            // bytes, so a later getAn decodes again.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.an_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasCci() {
        // Same bit test as hasAn, using bit 2 for cci_.
        return (this.bitField0_ & 2) == 2;
    }

    /**
     * Same decode-and-cache steps as getAn, applied to cci_.
     */
    public String getCci() {
        Object ref = this.cci_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.cci_ = s;
            }

            return s;
        }
    }

    /**
     * Same encode-and-cache steps as getAnBytes, applied to cci_.
     */
    public ByteString getCciBytes() {
        Object ref = this.cci_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.cci_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasCcn() {
        // Bit 4 marks ccn_ as present.
        return (this.bitField0_ & 4) == 4;
    }

    public String getCcn() {
        Object ref = this.ccn_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.ccn_ = s;
            }

            return s;
        }
    }

    public ByteString getCcnBytes() {
        Object ref = this.ccn_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.ccn_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasCi() {
        // Bit 8 marks ci_, which is field 4 even though its constant is declared after
        // CC_FIELD_NUMBER.
        return (this.bitField0_ & 8) == 8;
    }

    public String getCi() {
        Object ref = this.ci_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.ci_ = s;
            }

            return s;
        }
    }

    public ByteString getCiBytes() {
        Object ref = this.ci_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.ci_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasCc() {
        // Bit 16 marks cc_, field 5.
        return (this.bitField0_ & 16) == 16;
    }

    public String getCc() {
        Object ref = this.cc_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.cc_ = s;
            }

            return s;
        }
    }

    public ByteString getCcBytes() {
        Object ref = this.cc_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.cc_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasCn() {
        // Bit 32 marks cn_, field 6.
        return (this.bitField0_ & 32) == 32;
    }

    public String getCn() {
        Object ref = this.cn_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.cn_ = s;
            }

            return s;
        }
    }

    public ByteString getCnBytes() {
        Object ref = this.cn_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.cn_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasTg() {
        // Bit 64 marks tg_, field 7, the highest bit in use.
        return (this.bitField0_ & 64) == 64;
    }

    public String getTg() {
        Object ref = this.tg_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.tg_ = s;
            }

            return s;
        }
    }

    public ByteString getTgBytes() {
        Object ref = this.tg_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.tg_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * No required fields exist, so an uncomputed memo always resolves to true.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            // Nothing is checked before caching 1, since the message has no required fields.
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Only fields with their presence bit set are written. A field holding "_" by default is
     * omitted from the output.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) == 1) {
            // writeString accepts either stored form and emits the tag, a length prefix and the
            // bytes, for example tag 10, length 3, then three bytes for an an_ of "abc".
            writeString(output, 1, this.an_);
        }

        if ((this.bitField0_ & 2) == 2) {
            // Known fields go out in field-number order, so the output order does not depend on
            // the order in which they were parsed or set.
            writeString(output, 2, this.cci_);
        }

        if ((this.bitField0_ & 4) == 4) {
            writeString(output, 3, this.ccn_);
        }

        if ((this.bitField0_ & 8) == 8) {
            writeString(output, 4, this.ci_);
        }

        if ((this.bitField0_ & 16) == 16) {
            writeString(output, 5, this.cc_);
        }

        if ((this.bitField0_ & 32) == 32) {
            writeString(output, 6, this.cn_);
        }

        if ((this.bitField0_ & 64) == 64) {
            writeString(output, 7, this.tg_);
        }

        // Unknown fields are appended after every known field, whatever their position in the
        // original input.
        this.unknownFields.writeTo(output);
    }

    /**
     * The size is memoized in memoizedSize. This is valid only because the message is immutable
     * after it is built.
     */
    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call computes it.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                // computeStringSize counts tag, length varint and payload; an an_ of "abc" adds 1
                // + 1 + 3 = 5 bytes.
                size += computeStringSize(1, this.an_);
            }

            if ((this.bitField0_ & 2) == 2) {
                size += computeStringSize(2, this.cci_);
            }

            if ((this.bitField0_ & 4) == 4) {
                size += computeStringSize(3, this.ccn_);
            }

            if ((this.bitField0_ & 8) == 8) {
                size += computeStringSize(4, this.ci_);
            }

            if ((this.bitField0_ & 16) == 16) {
                size += computeStringSize(5, this.cc_);
            }

            if ((this.bitField0_ & 32) == 32) {
                size += computeStringSize(6, this.cn_);
            }

            if ((this.bitField0_ & 64) == 64) {
                size += computeStringSize(7, this.tg_);
            }

            // Unknown fields are counted too, so the total matches what writeTo emits.
            size += this.unknownFields.getSerializedSize();
            // Caching is correct only while the fields do not change; the getters swap between
            // String and ByteString, but the encoded bytes stay the same.
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Two messages are equal only if they match in presence bits, in the decoded string values of
     * fields that are present, and in unknown fields. A non-VideoStream argument falls back to the
     * superclass comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof VideoStream)) {
            return super.equals(obj);
        } else {
            VideoStream other = (VideoStream) obj;
            // Presence is compared first, and the values are compared only when this message has
            // the field, so two messages that both lack a field are equal there whatever they
            // store.
            boolean result = this.hasAn() == other.hasAn();
            if (this.hasAn()) {
                // Comparison uses the decoded strings, which may swap the stored bytes for a
                // String as a side effect of calling getAn.
                result = result && this.getAn().equals(other.getAn());
            }

            result = result && this.hasCci() == other.hasCci();
            if (this.hasCci()) {
                result = result && this.getCci().equals(other.getCci());
            }

            result = result && this.hasCcn() == other.hasCcn();
            if (this.hasCcn()) {
                result = result && this.getCcn().equals(other.getCcn());
            }

            result = result && this.hasCi() == other.hasCi();
            if (this.hasCi()) {
                result = result && this.getCi().equals(other.getCi());
            }

            result = result && this.hasCc() == other.hasCc();
            if (this.hasCc()) {
                result = result && this.getCc().equals(other.getCc());
            }

            result = result && this.hasCn() == other.hasCn();
            if (this.hasCn()) {
                result = result && this.getCn().equals(other.getCn());
            }

            result = result && this.hasTg() == other.hasTg();
            if (this.hasTg()) {
                result = result && this.getTg().equals(other.getTg());
            }

            // Unknown fields must also match, so two messages that differ only in unrecognised
            // tags are not equal.
            result = result && this.unknownFields.equals(other.unknownFields);
            return result;
        }
    }

    /**
     * A hash of 0 is treated as "not computed", so a message whose real hash is 0 is recomputed on
     * every call.
     */
    @Override
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            // The seed 41 and the multipliers 19, 37, 53 and 29 mix each part in turn, so the
            // result depends on the order of the fields.
            int hash = 41;
            // Each present field mixes in its field number and then its value, so swapping values
            // between two fields changes the hash.
            hash = 19 * hash + getDescriptor().hashCode();
            if (this.hasAn()) {
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getAn().hashCode();
            }

            if (this.hasCci()) {
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getCci().hashCode();
            }

            if (this.hasCcn()) {
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getCcn().hashCode();
            }

            if (this.hasCi()) {
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getCi().hashCode();
            }

            if (this.hasCc()) {
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getCc().hashCode();
            }

            if (this.hasCn()) {
                hash = 37 * hash + 6;
                hash = 53 * hash + this.getCn().hashCode();
            }

            if (this.hasTg()) {
                hash = 37 * hash + 7;
                hash = 53 * hash + this.getTg().hashCode();
            }

            // Unknown fields are mixed in last, keeping the hash consistent with equals, which
            // also compares them.
            hash = 29 * hash + this.unknownFields.hashCode();
            // A computed hash of 0 is stored but still reads as not computed next time.
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    public static VideoStream parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        // The parser parses and then checks isInitialized, which is true for this message, so only
        // malformed bytes make these methods throw.
        return PARSER.parseFrom(data);
    }

    public static VideoStream parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VideoStream parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VideoStream parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VideoStream parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static VideoStream parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static VideoStream parseFrom(InputStream input) throws IOException {
        // The helper lets stream failures surface as a plain IOException instead of wrapping them
        // as protocol errors.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VideoStream parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static VideoStream parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // share one stream; a stream already at its end yields null.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static VideoStream parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static VideoStream parseFrom(CodedInputStream input) throws IOException {
        // Reads from a CodedInputStream the caller already owns, so that stream's position moves
        // past the message.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static VideoStream parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Every new builder starts empty, because it comes from DEFAULT_INSTANCE.
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(VideoStream prototype) {
        // The prototype's present fields are copied over the empty builder, giving a builder that
        // matches the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeVideoStream(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge.
        return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeVideoStream(this);
    }

    @Override
    protected Builder newBuilderForType(BuilderParent parent) {
        // The parent is told of changes through onChanged, which lets an enclosing builder track
        // nested edits.
        return new Builder(parent);
    }

    public static VideoStream getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VideoStream> parser() {
        return PARSER;
    }

    @Override
    public Parser<VideoStream> getParserForType() {
        return PARSER;
    }

    @Override
    public VideoStream getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Created before PARSER, using the default constructor that fills every field with "_".
        DEFAULT_INSTANCE = new VideoStream();
        // Parses into a fresh instance on each call. Parse errors keep the partial result through
        // setUnfinishedMessage.
        PARSER = new AbstractParser() {
            @Override
            public VideoStream parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // Each call makes a new message, so parsed messages never share state with
                // DEFAULT_INSTANCE or with each other.
                return new VideoStream(input, extensionRegistry);
            }
        };
    }

    /**
     * Mutable counterpart of VideoStream. The field defaults and the presence bit layout mirror
     * the message.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements VideoStreamOrBuilder {

        /**
         * Same bit layout as bitField0_ in the message: 1 for an through 64 for tg.
         */
        private int bitField0;
        /**
         * Each value holds either a String from a setter or whatever form was copied from a
         * message by mergeVideoStream.
         */
        private Object anValue;
        private Object cciValue;
        private Object ccnValue;
        private Object ciValue;
        private Object ccValue;
        private Object cnValue;
        private Object tgValue;

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            // The same table as the message's, so reflective setters on the builder write to these
            // values.
            return DvbLiveSdkPbProto.videoStreamFieldAccessorTable.ensureFieldAccessorsInitialized(VideoStream.class, VideoStream.Builder.class);
        }

        private Builder() {
            this.anValue = "_";
            this.cciValue = "_";
            this.ccnValue = "_";
            this.ciValue = "_";
            this.ccValue = "_";
            this.cnValue = "_";
            this.tgValue = "_";
            // No field builders are needed, since every field is a plain string.
            this.initFieldBuilders();
        }

        private Builder(BuilderParent parent) {
            // The parent is notified through onChanged whenever a setter or merge changes this
            // builder.
            super(parent);
            this.anValue = "_";
            this.cciValue = "_";
            this.ccnValue = "_";
            this.ciValue = "_";
            this.ccValue = "_";
            this.cnValue = "_";
            this.tgValue = "_";
            this.initFieldBuilders();
        }

        private void initFieldBuilders() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                ;
            }

        }

        /**
         * A null value throws a NullPointerException before any state changes. This is the only
         * field setter shown.
         */
        public Builder setCc(String value) {
            if (value == null) {
                throw null;
            } else {
                // Bit 16 matches the message's bit for cc_, so buildPartial carries the value
                // through as present.
                this.bitField0 |= 16;
                this.ccValue = value;
                // Notifies a parent builder, if there is one, and marks this builder as changed
                // after a build.
                this.onChanged();
                return this;
            }
        }

        /**
         * Each value is reset to "_" and its presence bit is cleared. For example, &= -17 clears
         * bit 16 (cc).
         */
        @Override
        public Builder clear() {
            // super.clear also resets unknown fields.
            super.clear();
            this.anValue = "_";
            // -2 is every bit except 1, so only an's presence is cleared; the later masks -3, -5,
            // -9, -33 and -65 each clear one other bit.
            this.bitField0 &= -2;
            this.cciValue = "_";
            this.bitField0 &= -3;
            this.ccnValue = "_";
            this.bitField0 &= -5;
            this.ciValue = "_";
            this.bitField0 &= -9;
            this.ccValue = "_";
            this.bitField0 &= -17;
            this.cnValue = "_";
            this.bitField0 &= -33;
            this.tgValue = "_";
            this.bitField0 &= -65;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return DvbLiveSdkPbProto.videoStreamDescriptor;
        }

        @Override
        public VideoStream getDefaultInstanceForType() {
            return VideoStream.getDefaultInstance();
        }

        @Override
        public VideoStream build() {
            // isInitialized is always true here, so build returns exactly what buildPartial
            // produced.
            VideoStream result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Values are copied whether or not they are present. Only the presence bits decide what is
         * serialised and what the has-methods report.
         */
        @Override
        public VideoStream buildPartial() {
            VideoStream result = new VideoStream(this);
            // Only bits 1 to 64 are copied, one at a time, so any higher bit in the builder never
            // reaches the message.
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }

            result.an_ = this.anValue;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }

            result.cci_ = this.cciValue;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }

            result.ccn_ = this.ccnValue;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }

            result.ci_ = this.ciValue;
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ |= 16;
            }

            result.cc_ = this.ccValue;
            if ((from_bitField0_ & 32) == 32) {
                to_bitField0_ |= 32;
            }

            result.cn_ = this.cnValue;
            if ((from_bitField0_ & 64) == 64) {
                to_bitField0_ |= 64;
            }

            result.tg_ = this.tgValue;
            // The message's bits are set in one assignment after all its values are in place.
            result.bitField0_ = to_bitField0_;
            // After this, a later change to the builder triggers onChanged to note that it differs
            // from what was built.
            this.onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // This and the following overrides only narrow the return type to Builder and delegate
            // to the superclass.
            return super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            // Reflective access goes through the accessor table to this builder's values and
            // presence bits.
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof VideoStream) {
                // Messages of the same type take the direct field-by-field merge; any other
                // message goes through the reflective merge in the superclass.
                return this.mergeVideoStream((VideoStream) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Copies only the fields that are present in other, overwriting this builder's values.
         * Absent fields leave the current values untouched.
         */
        public Builder mergeVideoStream(VideoStream other) {
            // This is an identity test, so a separate message with no fields present still runs
            // the full merge, changing nothing except calling onChanged.
            if (other == VideoStream.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasAn()) {
                    // Setting the bit marks the copied value as present, even if it equals "_".
                    this.bitField0 |= 1;
                    // Copies the raw field directly, which may be a String or a ByteString, so no
                    // UTF-8 conversion happens here.
                    this.anValue = other.an_;
                    this.onChanged();
                }

                if (other.hasCci()) {
                    this.bitField0 |= 2;
                    this.cciValue = other.cci_;
                    this.onChanged();
                }

                if (other.hasCcn()) {
                    this.bitField0 |= 4;
                    this.ccnValue = other.ccn_;
                    this.onChanged();
                }

                if (other.hasCi()) {
                    this.bitField0 |= 8;
                    this.ciValue = other.ci_;
                    this.onChanged();
                }

                if (other.hasCc()) {
                    this.bitField0 |= 16;
                    this.ccValue = other.cc_;
                    this.onChanged();
                }

                if (other.hasCn()) {
                    this.bitField0 |= 32;
                    this.cnValue = other.cn_;
                    this.onChanged();
                }

                if (other.hasTg()) {
                    this.bitField0 |= 64;
                    this.tgValue = other.tg_;
                    this.onChanged();
                }

                // The other message's unknown fields are merged into this builder's rather than
                // replacing them.
                this.mergeUnknownFields(other.unknownFields);
                // Called even when other had no present fields.
                this.onChanged();
                return this;
            }
        }

        @Override
        public final boolean isInitialized() {
            // No required fields exist, so a builder is always ready to build.
            return true;
        }

        /**
         * On a parse error, the fields read before the failure are still merged in the finally
         * block before the exception is rethrown.
         */
        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            VideoStream parsedMessage = null;

            try {
                // parsePartialFrom skips the initialization check and returns a new message built
                // from the stream.
                parsedMessage = VideoStream.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException ex) {
                // The unfinished message is the partly filled instance the parsing constructor
                // attached before throwing.
                parsedMessage = (VideoStream) ex.getUnfinishedMessage();
                // Rethrows the underlying IOException when the protobuf exception wraps one.
                throw ex.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    // Merging in the finally block means both a complete parse and a failed one
                    // add their fields to this builder before control leaves.
                    this.mergeVideoStream(parsedMessage);
                }

            }

            // Returns this builder so calls can be chained after a successful merge.
            return this;
        }

    }
}
