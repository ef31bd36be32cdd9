/*
 * Defines a protocol buffer message with twelve string fields, numbered 1 to 5 and 7 to 13, as an
 * immutable Base and a mutable BaseBuilder. Values come in either through the builder's setters
 * followed by build(), or through PARSER, whose private constructor reads tagged fields from a
 * CodedInputStream. They go out through writeTo, sized in advance by getSerializedSize. Both
 * classes record which fields were set in a bitField0_ mask with one bit per field. Each value is
 * kept as an Object holding either a String or a ByteString and is converted lazily when read.
 * build() and the parseFrom methods require seven of the twelve fields to be present.
 */
package cn.ixrerix.dvblivesdk.android;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.nio.ByteBuffer;

/**
 * Once built, a Base keeps the same presence bits and field contents. The only later writes are
 * the getters' caching, which swaps a field between its String and ByteString forms without
 * changing the text it represents.
 */
public final class Base extends
        GeneratedMessageV3 implements
        BaseOrBuilder {
    /**
     * Shared instance with every presence bit clear and the defaults set by the no-arg
     * constructor. toBuilder and mergeFrom(Base) compare against it by identity, so they can skip
     * copying when nothing is set.
     */
    private static final Base DEFAULT_INSTANCE = new Base();
    /**
     * Field numbers match the tags read in the parsing constructor and written by writeTo, and
     * hashCode mixes them in. The remaining constants follow the builder. Number 6 has no field,
     * so a tag for it is kept as an unknown field when parsing.
     */
    public static final int PV_FIELD_NUMBER = 1;

    private static final long serialVersionUID = 0L;

    public static Base getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return DvbLiveSdkPbProto.baseDescriptor;
    }

    /**
     * Goes through toBuilder, which returns a fresh builder for the default instance without any
     * merge.
     */
    public static BaseBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from a fresh builder and copies only the prototype's present fields and its unknown
     * fields; the prototype's unset fields leave the builder's defaults in place.
     */
    public static BaseBuilder newBuilder(Base prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Parser<Base> parser() {
        return PARSER;
    }

    /**
     * Holds either a String or a ByteString. getPV and getPVBytes replace it with whichever form
     * was last requested, and volatile makes that replacement visible to other threads reading the
     * same message. Every value field below follows the same rule.
     */
    private volatile Object pV_;

    /**
     * Mutable counterpart of Base with its own presence mask and value fields, which buildPartial
     * copies into a new Base. Setters reject null and mark the field's presence bit. Only pV_ has
     * a getter here; the other values are reachable through the built message.
     */
    public final static class BaseBuilder extends
            GeneratedMessageV3.Builder<BaseBuilder> implements
            BaseOrBuilder {
        /**
         * Presence bits follow declaration order, not field number: 0x1 for pV_ through 0x800 for
         * p_. sTBID_, which is field 7, therefore uses 0x20 (bit 5), because field 6 does not
         * exist.
         */
        private int bitField0_;

        private BaseBuilder() {
            maybeForceBuilderInitialization();
        }

        /**
         * Lets a builder nested in another builder report its changes to that parent through
         * onChanged.
         */
        private BaseBuilder(BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DvbLiveSdkPbProto.baseFieldAccessorTable.ensureFieldAccessorsInitialized(
                    Base.class, BaseBuilder.class);
        }

        @Override
        public BaseBuilder clear() {
            super.clear();
            pV_ = "8.1.7.00";
            bitField0_ = (bitField0_ & ~0x00000001);
            mC_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            v_ = "";
            bitField0_ = (bitField0_ & ~0x00000004);
            tS_ = "";
            bitField0_ = (bitField0_ & ~0x00000008);
            ls_ = "";
            bitField0_ = (bitField0_ & ~0x00000010);
            sTBID_ = "_";
            bitField0_ = (bitField0_ & ~0x00000020);
            os_ = "_";
            bitField0_ = (bitField0_ & ~0x00000040);
            hM_ = "_";
            bitField0_ = (bitField0_ & ~0x00000080);
            re_ = "_";
            bitField0_ = (bitField0_ & ~0x00000100);
            province_ = "";
            bitField0_ = (bitField0_ & ~0x00000200);
            hardware_ = "_";
            bitField0_ = (bitField0_ & ~0x00000400);
            p_ = "";
            bitField0_ = (bitField0_ & ~0x00000800);
            return this;
        }

        /**
         * This override and the following ones up to mergeUnknownFields only narrow the return
         * type to BaseBuilder so calls can be chained; the superclass does the work.
         */
        @Override
        public BaseBuilder clone() {
            return super.clone();
        }

        @Override
        public BaseBuilder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public BaseBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public BaseBuilder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        @Override
        public final BaseBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public BaseBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public BaseBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public final BaseBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
            return DvbLiveSdkPbProto.baseDescriptor;
        }

        @Override
        public Base getDefaultInstanceForType() {
            return Base.getDefaultInstance();
        }

        @Override
        public Base build() {
            Base result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Base buildPartial() {
            // Copies every value whether set or not, and copies presence bits separately. An unset
            // field therefore carries the builder's default in the new message, but its has method
            // returns false and writeTo skips it.
            Base result = new Base(this);
            // Each of the twelve checks below copies one bit unchanged, so to_bitField0_ ends as
            // bitField0_ masked to 0xFFF. For example, 0x803 (pV_, mC_ and p_ set) stays 0x803.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            result.pV_ = pV_;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000002;
            }
            result.mC_ = mC_;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                to_bitField0_ |= 0x00000004;
            }
            result.v_ = v_;
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                to_bitField0_ |= 0x00000008;
            }
            result.tS_ = tS_;
            if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                to_bitField0_ |= 0x00000010;
            }
            result.ls_ = ls_;
            if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                to_bitField0_ |= 0x00000020;
            }
            result.sTBID_ = sTBID_;
            if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                to_bitField0_ |= 0x00000040;
            }
            result.os_ = os_;
            if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                to_bitField0_ |= 0x00000080;
            }
            result.hM_ = hM_;
            if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                to_bitField0_ |= 0x00000100;
            }
            result.re_ = re_;
            if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                to_bitField0_ |= 0x00000200;
            }
            result.province_ = province_;
            if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                to_bitField0_ |= 0x00000400;
            }
            result.hardware_ = hardware_;
            if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                to_bitField0_ |= 0x00000800;
            }
            result.p_ = p_;
            result.bitField0_ = to_bitField0_;
            onBuilt();
            return result;
        }

        @Override
        public BaseBuilder mergeFrom(com.google.protobuf.Message other) {
            // Uses the field-by-field merge when the message is a Base. Any other message type
            // falls back to the superclass merge, which works through the descriptor.
            if (other instanceof Base) {
                return mergeFrom((Base) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public BaseBuilder mergeFrom(Base other) {
            // Identity with the default instance means no field is set and there are no unknown
            // fields, so returning early gives the same result as merging.
            if (other == Base.getDefaultInstance())
                return this;
            // Present fields in other overwrite this builder's values; absent ones leave them
            // alone. Merging a Base that has only mC_ set changes mC_ and its bit and nothing
            // else.
            if (other.hasPV()) {
                bitField0_ |= 0x00000001;
                // The raw String or ByteString is shared without conversion; any UTF-8 decoding is
                // left to the getters.
                pV_ = other.pV_;
                onChanged();
            }
            if (other.hasMC()) {
                bitField0_ |= 0x00000002;
                mC_ = other.mC_;
                onChanged();
            }
            if (other.hasV()) {
                bitField0_ |= 0x00000004;
                v_ = other.v_;
                onChanged();
            }
            if (other.hasTS()) {
                bitField0_ |= 0x00000008;
                tS_ = other.tS_;
                onChanged();
            }
            if (other.hasLs()) {
                bitField0_ |= 0x00000010;
                ls_ = other.ls_;
                onChanged();
            }
            if (other.hasSTBID()) {
                bitField0_ |= 0x00000020;
                sTBID_ = other.sTBID_;
                onChanged();
            }
            if (other.hasOs()) {
                bitField0_ |= 0x00000040;
                os_ = other.os_;
                onChanged();
            }
            if (other.hasHM()) {
                bitField0_ |= 0x00000080;
                hM_ = other.hM_;
                onChanged();
            }
            if (other.hasRe()) {
                bitField0_ |= 0x00000100;
                re_ = other.re_;
                onChanged();
            }
            if (other.hasProvince()) {
                bitField0_ |= 0x00000200;
                province_ = other.province_;
                onChanged();
            }
            if (other.hasHardware()) {
                bitField0_ |= 0x00000400;
                hardware_ = other.hardware_;
                onChanged();
            }
            if (other.hasP()) {
                bitField0_ |= 0x00000800;
                p_ = other.p_;
                onChanged();
            }
            // Unknown fields from other are combined with any already held, and are written back
            // out after the known fields.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            if (!hasPV()) {
                return false;
            }
            if (!hasMC()) {
                return false;
            }
            if (!hasV()) {
                return false;
            }
            if (!hasTS()) {
                return false;
            }
            if (!hasLs()) {
                return false;
            }
            if (!hasProvince()) {
                return false;
            }
            if (!hasP()) {
                return false;
            }
            return true;
        }

        @Override
        public BaseBuilder mergeFrom(com.google.protobuf.CodedInputStream input,
                                                     com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // Parses a whole Base first and then merges it. parsePartialFrom skips the
            // required-field check, so incomplete input merges without error and the check is left
            // to build().
            Base parsedMessage = null;
            try {
                parsedMessage = Base.PARSER.parsePartialFrom(input,
                        extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // On a parse error, the partly read message is recovered and merged in the finally
                // block before the exception propagates. The builder therefore keeps whatever
                // fields were read before the failure.
                parsedMessage = (Base) e.getUnfinishedMessage();
                // Rethrows the underlying IOException when the parse error wraps one, and the
                // protocol error itself otherwise.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        private Object pV_ = "8.1.7.00";

        public boolean hasPV() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Decodes a ByteString value as UTF-8 and caches the String only when the bytes are valid
         * UTF-8. Invalid bytes are decoded again on each call, with replacement characters, and
         * the original bytes are kept.
         */
        public String getPV() {
            Object ref = pV_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    pV_ = s;
                }
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * Null is rejected before any state changes, then bit 0x1 is set and onChanged reports the
         * change to a parent builder, if there is one. Every other setter follows the same steps
         * with its own bit.
         */
        public BaseBuilder setPV(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            pV_ = value;
            onChanged();
            return this;
        }

        private Object mC_ = "";

        public boolean hasMC() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public BaseBuilder setMC(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            mC_ = value;
            onChanged();
            return this;
        }

        private Object v_ = "";

        public boolean hasV() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public BaseBuilder setV(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            v_ = value;
            onChanged();
            return this;
        }

        private Object tS_ = "";

        public boolean hasTS() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public BaseBuilder setTS(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            tS_ = value;
            onChanged();
            return this;
        }

        private Object ls_ = "";

        public boolean hasLs() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public BaseBuilder setLs(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            ls_ = value;
            onChanged();
            return this;
        }

        private Object sTBID_ = "_";

        /**
         * Sets bit 0x20. sTBID_ is optional, so build() succeeds whether or not this is called.
         */
        public BaseBuilder setSTBID(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000020;
            sTBID_ = value;
            onChanged();
            return this;
        }

        private Object os_ = "_";

        public BaseBuilder setOs(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000040;
            os_ = value;
            onChanged();
            return this;
        }

        private Object hM_ = "_";

        public BaseBuilder setHM(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000080;
            hM_ = value;
            onChanged();
            return this;
        }

        private Object re_ = "_";

        public BaseBuilder setRe(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000100;
            re_ = value;
            onChanged();
            return this;
        }

        private Object province_ = "";

        public boolean hasProvince() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        public BaseBuilder setProvince(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000200;
            province_ = value;
            onChanged();
            return this;
        }

        private Object hardware_ = "_";

        public BaseBuilder setHardware(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000400;
            hardware_ = value;
            onChanged();
            return this;
        }

        private Object p_ = "";

        public boolean hasP() {
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        /**
         * p_ is the last field and uses the highest bit, 0x800. It is required, so build() throws
         * until this or a merge sets it.
         */
        public BaseBuilder setP(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000800;
            p_ = value;
            onChanged();
            return this;
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }
    }

    @Override
    public BaseBuilder toBuilder() {
        // A builder for the default instance needs no merge because nothing in it is set. Any
        // other message has its present fields and unknown fields copied into a new builder.
        return this == DEFAULT_INSTANCE ? new BaseBuilder() : new BaseBuilder().mergeFrom(this);
    }

    @Override
    public BaseBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected BaseBuilder newBuilderForType(BuilderParent parent) {
        return new BaseBuilder(parent);
    }

    public static final int MC_FIELD_NUMBER = 2;
    public static final int V_FIELD_NUMBER = 3;
    public static final int TS_FIELD_NUMBER = 4;
    public static final int LS_FIELD_NUMBER = 5;
    /**
     * Numbering jumps from 5 to 7. This is why tag 50, for field 6, has no case in the parsing
     * constructor.
     */
    public static final int STBID_FIELD_NUMBER = 7;
    public static final int OS_FIELD_NUMBER = 8;
    public static final int HM_FIELD_NUMBER = 9;
    public static final int RE_FIELD_NUMBER = 10;
    public static final int PROVINCE_FIELD_NUMBER = 11;
    public static final int HARDWARE_FIELD_NUMBER = 12;
    public static final int P_FIELD_NUMBER = 13;
    /**
     * Same bit layout as the builder's mask. It is written only by buildPartial and the parsing
     * constructor, then read by the has methods, writeTo, getSerializedSize, equals and hashCode.
     */
    private int bitField0_;
    private volatile Object mC_;
    private volatile Object v_;
    private volatile Object tS_;
    private volatile Object ls_;
    private volatile Object sTBID_;
    private volatile Object os_;
    private volatile Object hM_;
    private volatile Object re_;
    private volatile Object province_;
    private volatile Object hardware_;
    private volatile Object p_;
    /**
     * -1 means not yet checked, 0 means a required field is missing, and 1 means all seven are
     * present. Caching works because a built Base never changes its presence bits.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Only sets up the superclass from the builder. buildPartial assigns the fields and the mask
     * right after this returns.
     */
    private Base(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Sets the defaults without touching bitField0_, so every has method returns false. The
     * parsing constructor starts from here, and DEFAULT_INSTANCE is built this way.
     */
    private Base() {
        pV_ = "8.1.7.00";
        mC_ = "";
        v_ = "";
        tS_ = "";
        ls_ = "";
        sTBID_ = "_";
        os_ = "_";
        hM_ = "_";
        re_ = "_";
        province_ = "";
        hardware_ = "_";
        p_ = "";
    }

    @Override
    public Parser<Base> getParserForType() {
        return PARSER;
    }

    /**
     * Reads tags until the input ends (tag 0) or parseUnknownField returns false. Each known tag
     * is the field number times 8 plus wire type 2 for length-delimited data: 10 is field 1, and
     * 106 = 13 × 8 + 2 is field 13.
     */
    private Base(final com.google.protobuf.CodedInputStream input,
                 final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // The registry is checked even though this message has no extensions, so a null registry
        // fails here rather than later in parseUnknownField.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Any tag without its own case, such as 50 for the unused field 6, is kept in
                    // unknownFields. writeTo and equals then include it.
                    default: {
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // Stores the raw bytes without UTF-8 validation, leaving getPV to decode
                        // them on first use. If the same tag appears twice, the later value
                        // overwrites the earlier one and the bit stays set.
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000001;
                        pV_ = bs;
                        break;
                    }
                    case 18: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000002;
                        mC_ = bs;
                        break;
                    }
                    case 26: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000004;
                        v_ = bs;
                        break;
                    }
                    case 34: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000008;
                        tS_ = bs;
                        break;
                    }
                    case 42: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000010;
                        ls_ = bs;
                        break;
                    }
                    case 58: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000020;
                        sTBID_ = bs;
                        break;
                    }
                    case 66: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000040;
                        os_ = bs;
                        break;
                    }
                    case 74: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000080;
                        hM_ = bs;
                        break;
                    }
                    case 82: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000100;
                        re_ = bs;
                        break;
                    }
                    case 90: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000200;
                        province_ = bs;
                        break;
                    }
                    case 98: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000400;
                        hardware_ = bs;
                        break;
                    }
                    case 106: {
                        ByteString bs = input.readBytes();
                        bitField0_ |= 0x00000800;
                        p_ = bs;
                        break;
                    }
                }
            }
        } catch (final InvalidProtocolBufferException e) {
            // Attaches this partly filled message so callers, such as the builder's mergeFrom, can
            // recover the fields read so far.
            throw e.setUnfinishedMessage(this);
        } catch (final java.io.IOException e) {
            // Any other I/O failure is wrapped the same way, so this constructor only ever throws
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs after success or failure alike, so even an unfinished message carries the
            // unknown fields read before the error.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return DvbLiveSdkPbProto.baseFieldAccessorTable.ensureFieldAccessorsInitialized(
                Base.class, BaseBuilder.class);
    }

    @Deprecated
    public static final Parser<Base> PARSER = new com.google.protobuf.AbstractParser<Base>() {
        public Base parsePartialFrom(
                final com.google.protobuf.CodedInputStream input,
                final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Base(input, extensionRegistry);
        }
    };

    public boolean hasPV() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public String getPV() {
        // Returns the String directly when already decoded. Otherwise it decodes the ByteString
        // and caches the result only if the bytes are valid UTF-8. The other field getters below
        // follow the same steps.
        final Object ref = pV_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                pV_ = s;
            }
            return s;
        }
    }

    public ByteString getPVBytes() {
        // Encodes a String value to UTF-8 and caches the ByteString. Calling getPV and getPVBytes
        // alternately flips the stored form each time, while the content stays the same.
        final Object ref = pV_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            pV_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasMC() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public String getMC() {
        final Object ref = mC_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                mC_ = s;
            }
            return s;
        }
    }

    public ByteString getMCBytes() {
        final Object ref = mC_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            mC_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasV() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public String getV() {
        final Object ref = v_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                v_ = s;
            }
            return s;
        }
    }

    public ByteString getVBytes() {
        final Object ref = v_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            v_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasTS() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public String getTS() {
        final Object ref = tS_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                tS_ = s;
            }
            return s;
        }
    }

    public ByteString getTSBytes() {
        final Object ref = tS_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            tS_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasLs() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    public String getLs() {
        final Object ref = ls_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                ls_ = s;
            }
            return s;
        }
    }

    public ByteString getLsBytes() {
        final Object ref = ls_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            ls_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * sTBID_ is field 7 but bit 0x20, because bits count fields in declaration order and there is
     * no field 6.
     */
    public boolean hasSTBID() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    public String getSTBID() {
        final Object ref = sTBID_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                sTBID_ = s;
            }
            return s;
        }
    }

    public ByteString getSTBIDBytes() {
        final Object ref = sTBID_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            sTBID_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasOs() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    public String getOs() {
        final Object ref = os_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                os_ = s;
            }
            return s;
        }
    }

    public ByteString getOsBytes() {
        final Object ref = os_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            os_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * hM_ is optional. When unset, getHM returns the default "_" and writeTo leaves field 9 out.
     */
    public boolean hasHM() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    public String getHM() {
        final Object ref = hM_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                hM_ = s;
            }
            return s;
        }
    }

    public ByteString getHMBytes() {
        final Object ref = hM_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            hM_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasRe() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    public String getRe() {
        final Object ref = re_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                re_ = s;
            }
            return s;
        }
    }

    public ByteString getReBytes() {
        final Object ref = re_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            re_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * province_ is field 11 and one of the seven required fields, with bit 0x200, even though it
     * comes after four optional fields in declaration order.
     */
    public boolean hasProvince() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
    }

    public String getProvince() {
        final Object ref = province_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                province_ = s;
            }
            return s;
        }
    }

    public ByteString getProvinceBytes() {
        final Object ref = province_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            province_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * hardware_ is optional. A built Base without it reports false here, and getHardware returns
     * "_".
     */
    public boolean hasHardware() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
    }

    public String getHardware() {
        final Object ref = hardware_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                hardware_ = s;
            }
            return s;
        }
    }

    public ByteString getHardwareBytes() {
        final Object ref = hardware_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            hardware_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public boolean hasP() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
    }

    public String getP() {
        final Object ref = p_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                p_ = s;
            }
            return s;
        }
    }

    public ByteString getPBytes() {
        final Object ref = p_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            p_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public final boolean isInitialized() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1)
            return true;
        if (isInitialized == 0)
            return false;
        if (!hasPV()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasMC()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasV()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasTS()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasLs()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasProvince()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasP()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(final CodedOutputStream output) throws java.io.IOException {
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            GeneratedMessageV3.writeString(output, 1, pV_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            GeneratedMessageV3.writeString(output, 2, mC_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            GeneratedMessageV3.writeString(output, 3, v_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            GeneratedMessageV3.writeString(output, 4, tS_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            GeneratedMessageV3.writeString(output, 5, ls_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            GeneratedMessageV3.writeString(output, 7, sTBID_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            GeneratedMessageV3.writeString(output, 8, os_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            GeneratedMessageV3.writeString(output, 9, hM_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            GeneratedMessageV3.writeString(output, 10, re_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            GeneratedMessageV3.writeString(output, 11, province_);
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            GeneratedMessageV3.writeString(output, 12, hardware_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            GeneratedMessageV3.writeString(output, 13, p_);
        }
        // Unknown fields follow all known ones, so input carrying an unused number such as 6 is
        // written back after field 13 rather than in its original position.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1)
            return size;
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += GeneratedMessageV3.computeStringSize(1, pV_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += GeneratedMessageV3.computeStringSize(2, mC_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += GeneratedMessageV3.computeStringSize(3, v_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += GeneratedMessageV3.computeStringSize(4, tS_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += GeneratedMessageV3.computeStringSize(5, ls_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += GeneratedMessageV3.computeStringSize(7, sTBID_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += GeneratedMessageV3.computeStringSize(8, os_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            size += GeneratedMessageV3.computeStringSize(9, hM_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            size += GeneratedMessageV3.computeStringSize(10, re_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            size += GeneratedMessageV3.computeStringSize(11, province_);
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            size += GeneratedMessageV3.computeStringSize(12, hardware_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            size += GeneratedMessageV3.computeStringSize(13, p_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * The parseFrom overloads all delegate to PARSER and throw when any of the seven required
     * fields is missing from the input.
     */
    public static Base parseFrom(final ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Base parseFrom(
            final ByteString data,
            final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Base parseFrom(final byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Base parseFrom(
            final byte[] data,
            final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    public Base getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The InputStream and CodedInputStream versions let I/O failures surface as IOException
     * instead of wrapping them in InvalidProtocolBufferException.
     */
    public static Base parseFrom(
            final java.io.InputStream input,
            final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Base parseFrom(final CodedInputStream input) throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Base parseFrom(
            final CodedInputStream input,
            final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Base parseFrom(final java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes as one Base. It returns null
     * if the stream is already at its end, which lets a caller read messages in a loop until null.
     */
    public static Base parseDelimitedFrom(final java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Base parseDelimitedFrom(
            final java.io.InputStream input,
            final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input,
                extensionRegistry);
    }

    public static Base parseFrom(final ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Base parseFrom(
            final ByteBuffer data,
            final com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Base)) {
            return super.equals(obj);
        }
        Base other = (Base) obj;

        boolean result = true;
        result = result && (hasPV() == other.hasPV());
        if (hasPV()) {
            // Both sides are compared as decoded Strings, so a value held as bytes in one message
            // and as a String in the other still compares equal when the text matches.
            result = result && getPV().equals(other.getPV());
        }
        result = result && (hasMC() == other.hasMC());
        if (hasMC()) {
            result = result && getMC().equals(other.getMC());
        }
        result = result && (hasV() == other.hasV());
        if (hasV()) {
            result = result && getV().equals(other.getV());
        }
        result = result && (hasTS() == other.hasTS());
        if (hasTS()) {
            result = result && getTS().equals(other.getTS());
        }
        result = result && (hasLs() == other.hasLs());
        if (hasLs()) {
            result = result && getLs().equals(other.getLs());
        }
        result = result && (hasSTBID() == other.hasSTBID());
        if (hasSTBID()) {
            result = result && getSTBID().equals(other.getSTBID());
        }
        result = result && (hasOs() == other.hasOs());
        if (hasOs()) {
            result = result && getOs().equals(other.getOs());
        }
        result = result && (hasHM() == other.hasHM());
        if (hasHM()) {
            result = result && getHM().equals(other.getHM());
        }
        result = result && (hasRe() == other.hasRe());
        if (hasRe()) {
            result = result && getRe().equals(other.getRe());
        }
        result = result && (hasProvince() == other.hasProvince());
        if (hasProvince()) {
            result = result && getProvince().equals(other.getProvince());
        }
        result = result && (hasHardware() == other.hasHardware());
        if (hasHardware()) {
            result = result && getHardware().equals(other.getHardware());
        }
        result = result && (hasP() == other.hasP());
        if (hasP()) {
            result = result && getP().equals(other.getP());
        }
        // Unknown fields count too, so two messages with identical known fields differ if only one
        // of them was parsed from input carrying, for example, field 6.
        result = result && unknownFields.equals(other.unknownFields);
        return result;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode is 0 until computed. A hash that happens to come out as 0 is recomputed
        // on every call but stays correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes in the descriptor, then each present field's number and value hash with the
        // multipliers 37 and 53, and finally the unknown fields with 29. Only present fields take
        // part, matching equals. Starting from 41, the first step gives 19 × 41 = 779 plus the
        // descriptor's hash.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasPV()) {
            hash = (37 * hash) + PV_FIELD_NUMBER;
            hash = (53 * hash) + getPV().hashCode();
        }
        if (hasMC()) {
            hash = (37 * hash) + MC_FIELD_NUMBER;
            hash = (53 * hash) + getMC().hashCode();
        }
        if (hasV()) {
            hash = (37 * hash) + V_FIELD_NUMBER;
            hash = (53 * hash) + getV().hashCode();
        }
        if (hasTS()) {
            hash = (37 * hash) + TS_FIELD_NUMBER;
            hash = (53 * hash) + getTS().hashCode();
        }
        if (hasLs()) {
            hash = (37 * hash) + LS_FIELD_NUMBER;
            hash = (53 * hash) + getLs().hashCode();
        }
        if (hasSTBID()) {
            hash = (37 * hash) + STBID_FIELD_NUMBER;
            hash = (53 * hash) + getSTBID().hashCode();
        }
        if (hasOs()) {
            hash = (37 * hash) + OS_FIELD_NUMBER;
            hash = (53 * hash) + getOs().hashCode();
        }
        if (hasHM()) {
            hash = (37 * hash) + HM_FIELD_NUMBER;
            hash = (53 * hash) + getHM().hashCode();
        }
        if (hasRe()) {
            hash = (37 * hash) + RE_FIELD_NUMBER;
            hash = (53 * hash) + getRe().hashCode();
        }
        if (hasProvince()) {
            hash = (37 * hash) + PROVINCE_FIELD_NUMBER;
            hash = (53 * hash) + getProvince().hashCode();
        }
        if (hasHardware()) {
            hash = (37 * hash) + HARDWARE_FIELD_NUMBER;
            hash = (53 * hash) + getHardware().hashCode();
        }
        if (hasP()) {
            hash = (37 * hash) + P_FIELD_NUMBER;
            hash = (53 * hash) + getP().hashCode();
        }
        // Mixing in unknown fields keeps hashCode consistent with equals, which also compares
        // them.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }
}
