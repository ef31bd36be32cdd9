/*
 * Holds one protocol buffer message of ten fields and converts it to and from the protobuf wire
 * format. Fields 1 to 3 are required strings; the rest are int32 and string fields numbered 4 to
 * 8, 10 and 11. Bytes come in through the static parseFrom methods or PARSER, which run the stream
 * constructor; it records each field it reads as a bit in bitField0_ and keeps unrecognised tags
 * in unknownFields. The getters, writeTo, getSerializedSize, equals and hashCode all check the
 * same presence bits, so absent fields are never written, sized, compared or hashed. New values
 * are assembled in the nested Builder, whose build checks fields 1 to 3 before copying its state
 * into a fresh message.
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
 * Apart from swapping the stored form of its string fields between String and ByteString, an
 * instance keeps the values it was given at construction, which is what lets the size,
 * initialization and hash caches below be computed once.
 */
public final class SiHorizontal extends GeneratedMessageV3 implements SiHorizontalOrBuilder
{
    
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits, one per field in declaration order: 0x1 for field 1 (hmci_) up to 0x200 for
     * field 11 (userid_). A set bit means the field was read from input or copied from a builder
     * where it was set; when a bit is clear, the getter returns the constructor default.
     */
    private int bitField0_;

    /**
     * Called only from Builder.buildPartial, which then assigns every field and bitField0_
     * directly; the superclass constructor takes the builder's unknown fields.
     */
    private SiHorizontal(GeneratedMessageV3.Builder<?> builder)
    {
        super(builder);
    }

    /**
     * Sets the values returned for absent fields: empty strings for fields 1 to 3, -99 for the
     * four int32 fields, and "_" for citycode, district and userid. bitField0_ stays 0, so a
     * message made this way reports every field as absent. Both DEFAULT_INSTANCE and the stream
     * constructor start from here.
     */
    private SiHorizontal()
    {
        hmci_ = "";
        hmcn_ = "";
        region_ = "";
        ut_ = -99;
        newuser_ = -99;
        cachem_ = -99;
        citycode_ = "_";
        ptype_ = -99;
        district_ = "_";
        userid_ = "_";
    }

    @Override
    public final UnknownFieldSet getUnknownFields()
    {
        return (unknownFields);
    }

    /**
     * Reads tag/value pairs until readTag returns 0 at the end of input or parseUnknownField meets
     * an end-group tag. Each tag is (field number << 3) | wire type; for example 26 = (3 << 3) | 2
     * is field 3 as length-delimited bytes, and 40 = (5 << 3) | 0 is field 5 as a varint. A tag
     * that appears twice overwrites the earlier value, so the last occurrence wins.
     */
    private SiHorizontal(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        this();

        // The registry is only passed on to parseUnknownField, but a null one is rejected here,
        // before any bytes are read.
        if (extensionRegistry == null)
        {
            throw new NullPointerException();
        }
        // Collects fields whose number or wire type is not matched below, so that writeTo can emit
        // them again.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        boolean done = false;

        try
        {
            while (!done)
            {
                int tag = input.readTag();

                switch (tag)
                {

                    case 0:
                        done = true;
                        break;
                    // Any unlisted tag lands here and is stored in unknownFields, including a
                    // known field number sent with another wire type (field 1 as a varint is tag
                    // 8, for instance). A false return means an end-group tag closed this message.
                    default:
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                        {
                            done = true;
                        }
                        break;
                    case 10:
                        // String fields keep the raw ByteString. UTF-8 decoding is deferred to the
                        // first getter call, so bytes that are not valid UTF-8 do not fail the
                        // parse.
                        ByteString __hmci = input.readBytes();
                        bitField0_ |= 0x00000001;
                        hmci_ = __hmci;
                        break;
                    case 18:
                        ByteString __hmcn = input.readBytes();
                        bitField0_ |= 0x00000002;
                        hmcn_ = __hmcn;
                        break;
                    case 26:
                    {
                        ByteString __region = input.readBytes();
                        bitField0_ |= 0x00000004;

                        region_ = __region;

                        break;
                    }

                    case 32:
                    {
                        bitField0_ |= 0x00000008;
                        // readInt32 reads a varint and keeps its low 32 bits; a negative value
                        // such as -99 occupies ten bytes on the wire.
                        ut_ = input.readInt32();
                        break;
                    }
                    case 40:
                    {
                        bitField0_ |= 0x00000010;
                        newuser_ = input.readInt32();
                        break;
                    }
                    case 48:
                    {
                        bitField0_ |= 0x00000020;
                        cachem_ = input.readInt32();
                        break;
                    }

                    case 58:
                    {
                        ByteString __citycode = input.readBytes();
                        bitField0_ |= 0x00000040;
                        citycode_ = __citycode;
                        break;
                    }

                    case 64:
                    {
                        bitField0_ |= 0x00000080;
                        ptype_ = input.readInt32();
                        break;
                    }

                    // 82 = (10 << 3) | 2, so this is field 10, length-delimited; 90 below is field
                    // 11 in the same way.
                    case 82:
                    {
                        ByteString __district = input.readBytes();
                        bitField0_ |= 0x00000100;
                        district_ = __district;
                        break;
                    }
                    
                    case 90:
                    {
                        ByteString __userid = input.readBytes();
                        bitField0_ |= 0x00000200;
                        userid_ = __userid;
                        break;
                    }
                }
            }
        }
        catch (InvalidProtocolBufferException e)
        {
            // Attaching this partly filled object lets Builder.mergeFrom recover the fields read
            // before the error.
            throw e.setUnfinishedMessage(this);
        }
        catch (IOException e)
        {
            // Other I/O failures are wrapped, so callers see one exception type that still carries
            // the partial message.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        }
        finally
        {
            // Runs on success and on failure alike, so even an unfinished message carries the
            // unknown fields read so far.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptors.Descriptor
    getDescriptor()
    {
        // The descriptor is held by DvbLiveSdkPbProto; hashCode mixes its hash in, and reflective
        // field access resolves field names against it.
        return DvbLiveSdkPbProto.siHorizontalDescriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable()
    {
        // ensureFieldAccessorsInitialized builds the reflective accessors on first use, linking
        // the descriptor's fields to methods of this class and of Builder.
        return DvbLiveSdkPbProto.siHorizontalFieldAccessorTable.ensureFieldAccessorsInitialized(
                SiHorizontal.class, SiHorizontal.Builder.class);
    }

    public static final int HMCI_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. Parsing stores bytes, a builder passes on whatever it
     * stored, and the two getters below swap in whichever form was last requested. volatile makes
     * a swapped reference visible to other threads; two threads racing here only repeat an
     * equivalent conversion.
     */
    private volatile Object hmci_;

    public boolean hasHmci()
    {
        return((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Decodes the bytes on the first call and caches the String only when they are valid UTF-8.
     * Otherwise toStringUtf8 substitutes replacement characters and the decoding repeats on each
     * call, leaving the original bytes for getHmciBytes and writeTo.
     */
    public String getHmci()
    {
        Object ref = hmci_;

        if (ref instanceof String)
        {
            return (String)ref;
        }
        else
        {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();

            if (bs.isValidUtf8())
            {
                hmci_ = s;
            }

            return s;
        }
    }

    /**
     * Encodes a stored String to UTF-8 and caches the bytes, after which getHmci decodes again on
     * its next call; alternating the two getters therefore converts every time.
     */
    public ByteString
    getHmciBytes()
    {
        Object ref = hmci_;

        if (ref instanceof String)
        {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            hmci_ = b;
            return b;
        }
        else
        {
            return (ByteString) ref;
        }
    }

    public static final int HMCN_FIELD_NUMBER = 2;
    /**
     * Uses the same String-or-ByteString storage and lazy conversion as hmci_; the same holds for
     * region_, citycode_, district_ and userid_.
     */
    private volatile Object hmcn_;

    public boolean hasHmcn()
    {
        return((bitField0_ & 0x00000002) == 0x00000002);
    }

    public String getHmcn()
    {
        Object ref = hmcn_;

        if (ref instanceof String)
        {
            return (String)ref;
        }
        else
        {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();

            if (bs.isValidUtf8())
            {
                hmcn_ = s;
            }

            return s;
        }
    }

    public ByteString
    getHmcnBytes()
    {
        Object ref = hmcn_;

        if (ref instanceof String)
        {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            hmcn_ = b;
            return b;
        }
        else
        {
            return (ByteString) ref;
        }
    }

    public static final int REGION_FIELD_NUMBER = 3;
    /**
     * Field 3 is the last of the three fields that isInitialized requires.
     */
    private volatile Object region_;
    
    public boolean hasRegion()
    {
        return((bitField0_ & 0x00000004) == 0x00000004);
    }
    
    public String getRegion()
    {
        Object ref = region_;
        if (ref instanceof String)
        {
            return(String)ref;
        }
        else
        {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
            {
                region_ = s;
            }
            return s;
        }
    }
    
    public ByteString
    getRegionBytes()
    {
        Object ref = region_;
        if (ref instanceof String)
        {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            region_ = b;
            return b;
        }
        else
        {
            return(ByteString)ref;
        }
    }
    
    public static final int UT_FIELD_NUMBER = 4;
    /**
     * When bit 0x8 is clear, getUt still returns this field, which then holds -99.
     */
    private int ut_;

    public boolean hasUt()
    {
        return((bitField0_ & 0x00000008) == 0x00000008);
    }

    public int getUt()
    {
        return ut_;
    }
    
    public static final int NEWUSER_FIELD_NUMBER = 5;
    private int newuser_;

    public boolean hasNewuser()
    {
        return((bitField0_ & 0x00000010) == 0x00000010);
    }

    public int getNewuser()
    {
        return newuser_;
    }

    public static final int CACHEM_FIELD_NUMBER = 6;
    private int cachem_;

    public boolean hasCachem()
    {
        return((bitField0_ & 0x00000020) == 0x00000020);
    }

    public int getCachem()
    {
        return cachem_;
    }
    
    public static final int CITYCODE_FIELD_NUMBER = 7;
    /**
     * Defaults to "_" rather than the empty string used by fields 1 to 3.
     */
    private volatile Object citycode_;

    public boolean hasCitycode()
    {
        return((bitField0_ & 0x00000040) == 0x00000040);
    }

    public String getCitycode()
    {
        Object ref = citycode_;
        if (ref instanceof String)
        {
            return(String)ref;
        }
        else
        {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
            {
                citycode_ = s;
            }
            return s;
        }
    }

    public ByteString
    getCitycodeBytes()
    {
        Object ref = citycode_;
        if (ref instanceof String)
        {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            citycode_ = b;
            return b;
        }
        else
        {
            return(ByteString)ref;
        }
    }
    
    public static final int PTYPE_FIELD_NUMBER = 8;
    private int ptype_;

    public boolean hasPtype()
    {
        return((bitField0_ & 0x00000080) == 0x00000080);
    }

    public int getPtype()
    {
        return ptype_;
    }

    public static final int DISTRICT_FIELD_NUMBER = 10;
    private volatile Object district_;

    public boolean hasDistrict()
    {
        return((bitField0_ & 0x00000100) == 0x00000100);
    }

    public String getDistrict()
    {
        Object ref = district_;
        if (ref instanceof String)
        {
            return(String)ref;
        }
        else
        {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
            {
                district_ = s;
            }
            return s;
        }
    }

    public ByteString
    getDistrictBytes()
    {
        Object ref = district_;
        if (ref instanceof String)
        {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            district_ = b;
            return b;
        }
        else
        {
            return(ByteString)ref;
        }
    }

    public static final int USERID_FIELD_NUMBER = 11;
    private volatile Object userid_;

    public boolean hasUserid()
    {
        return((bitField0_ & 0x00000200) == 0x00000200);
    }

    public String getUserid()
    {
        Object ref = userid_;
        if (ref instanceof String)
        {
            return(String)ref;
        }
        else
        {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8())
            {
                userid_ = s;
            }
            return s;
        }
    }
    
    public ByteString
    getUseridBytes()
    {
        Object ref = userid_;
        if (ref instanceof String)
        {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            userid_ = b;
            return b;
        }
        else
        {
            return(ByteString)ref;
        }
    }

    /**
     * -1 means not yet checked, 0 means a required field is missing, and 1 means all are present.
     * Caching is sound because the presence bits do not change after construction.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Only fields 1, 2 and 3 are required, and the check stops at the first one missing. For
     * example, a message parsed from a single field-1 entry fails on hasHmcn and caches 0.
     */
    public final boolean
    isInitialized()
    {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1)
            return true;
        if (isInitialized == 0)
            return false;

        if(!hasHmci())
        {
            memoizedIsInitialized = 0;
            return false;
        }

        if(!hasHmcn())
        {
            memoizedIsInitialized = 0;
            return false;
        }

        if(!hasRegion())
        {
            memoizedIsInitialized = 0;
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes the present fields in ascending field-number order, skipping absent fields even
     * though their slots hold defaults such as -99. writeString accepts either stored form: it
     * writes a ByteString as is and encodes a String to UTF-8, so bytes that failed UTF-8
     * validation round-trip unchanged.
     */
    public void
    writeTo(CodedOutputStream output)
            throws IOException
    {
        if(((bitField0_ & 0x00000001) == 0x00000001))
            GeneratedMessageV3.writeString(output, 1, hmci_);

        if(((bitField0_ & 0x00000002) == 0x00000002))
            GeneratedMessageV3.writeString(output, 2, hmcn_);
        if (((bitField0_ & 0x00000004) == 0x00000004))
        {
            GeneratedMessageV3.writeString(output, 3, region_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008))
        {
            output.writeInt32(4, ut_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010))
        {
            output.writeInt32(5, newuser_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020))
        {
            output.writeInt32(6, cachem_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040))
        {
            GeneratedMessageV3.writeString(output, 7, citycode_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080))
        {
            output.writeInt32(8, ptype_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100))
        {
            GeneratedMessageV3.writeString(output, 10, district_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200))
        {
            GeneratedMessageV3.writeString(output, 11, userid_);
        }

        // Unknown fields always come last, so any interleaving they had with known fields in the
        // input is not kept.
        unknownFields.writeTo(output);
    }

    /**
     * memoizedSize starts at -1 in the superclass and caches the total after the first call. The
     * total must equal the byte count writeTo produces, because delimited writing uses it as the
     * length prefix. For example, field 4 holding 1 costs one tag byte plus one value byte, 2 in
     * total, while -99 costs 1 + 10 = 11.
     */
    public int
    getSerializedSize()
    {
        int size = memoizedSize;
        if(size != -1)
            return size;

        size = 0;
        if(((bitField0_ & 0x00000001) == 0x00000001))
            size += GeneratedMessageV3.computeStringSize(1, hmci_);

        if(((bitField0_ & 0x00000002) == 0x00000002))
            size += GeneratedMessageV3.computeStringSize(2, hmcn_);
        if (((bitField0_ & 0x00000004) == 0x00000004))
        {
            size += GeneratedMessageV3.computeStringSize(3, region_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008))
        {
            size += CodedOutputStream
                    .computeInt32Size(4, ut_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010))
        {
            size += CodedOutputStream
                    .computeInt32Size(5, newuser_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020))
        {
            size += CodedOutputStream
                    .computeInt32Size(6, cachem_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040))
        {
            size += GeneratedMessageV3.computeStringSize(7, citycode_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080))
        {
            size += CodedOutputStream
                    .computeInt32Size(8, ptype_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100))
        {
            size += GeneratedMessageV3.computeStringSize(10, district_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200))
        {
            size += GeneratedMessageV3.computeStringSize(11, userid_);
        }
        // Adds the unknown fields to match what writeTo appends.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Two messages are equal when each field has the same presence and, where present, the same
     * value, and their unknown fields match. Values of absent fields are ignored. String fields
     * are compared after decoding, so a ByteString-backed field and a String-backed field with the
     * same text compare equal.
     */
    @Override
    public boolean
    equals(Object obj)
    {
        if(obj == this)
        {
            return true;
        }
        if(!(obj instanceof SiHorizontal))
        {
            // Any other type falls back to the superclass's descriptor-based comparison.
            return super.equals(obj);
        }
        SiHorizontal other = (SiHorizontal)obj;

        boolean result = true;
        result = result && (hasHmci() == other.hasHmci());
        if(hasHmci())
        {
            result = result && getHmci().equals(other.getHmci());
        }
        
        result = result && (hasHmcn() == other.hasHmcn());
        if(hasHmcn())
        {
            result = result && getHmcn().equals(other.getHmcn());
        }
        result = result && (hasRegion() == other.hasRegion());
        if (hasRegion())
        {
            result = result && getRegion().equals(other.getRegion());
        }
        result = result && (hasUt() == other.hasUt());
        if (hasUt())
        {
            result = result && (getUt() == other.getUt());
        }
        result = result && (hasNewuser() == other.hasNewuser());
        if (hasNewuser())
        {
            result = result && (getNewuser() == other.getNewuser());
        }
        result = result && (hasCachem() == other.hasCachem());
        if (hasCachem())
        {
            result = result && (getCachem() == other.getCachem());
        }
        result = result && (hasCitycode() == other.hasCitycode());
        if (hasCitycode())
        {
            result = result && getCitycode().equals(other.getCitycode());
        }
        result = result && (hasPtype() == other.hasPtype());
        if (hasPtype())
        {
            result = result && (getPtype() == other.getPtype());
        }
        result = result && (hasDistrict() == other.hasDistrict());
        if (hasDistrict())
        {
            result = result && getDistrict().equals(other.getDistrict());
        }
        result = result && (hasUserid() == other.hasUserid());
        if (hasUserid())
        {
            result = result && getUserid().equals(other.getUserid());
        }
        // Unknown fields take part, so messages with identical known fields but different extra
        // tags are unequal.
        result = result && unknownFields.equals(other.unknownFields);
        return result;
    }

    /**
     * Cached in memoizedHashCode, where 0 means not yet computed, so a hash that happens to be 0
     * is recomputed on each call. Only present fields contribute, which keeps the result
     * consistent with equals.
     */
    @Override
    public int
    hashCode()
    {
        if(memoizedHashCode != 0)
        {
            return memoizedHashCode;
        }
        // Seeds with 41 and then the descriptor hash, so another message type holding equal values
        // hashes differently.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if(hasHmci())
        {
            // For each present field, the running hash is multiplied by 37 and the field number
            // added, then multiplied by 53 and the value's hash added; int fields add their value
            // directly, so ut = 5 adds 53 * h + 5.
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getHmci().hashCode();
        }
        if(hasHmcn())
        {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getHmcn().hashCode();
        }
        if (hasRegion())
        {
            hash = (37 * hash) + 3;
            hash = (53 * hash) + getRegion().hashCode();
        }
        if (hasUt())
        {
            hash = (37 * hash) + 4;
            hash = (53 * hash) + getUt();
        }
        if (hasNewuser())
        {
            hash = (37 * hash) + 5;
            hash = (53 * hash) + getNewuser();
        }
        if (hasCachem())
        {
            hash = (37 * hash) + 6;
            hash = (53 * hash) + getCachem();
        }
        if (hasCitycode())
        {
            hash = (37 * hash) + 7;
            hash = (53 * hash) + getCitycode().hashCode();
        }
        if (hasPtype())
        {
            hash = (37 * hash) + 8;
            hash = (53 * hash) + getPtype();
        }
        if (hasDistrict())
        {
            hash = (37 * hash) + 10;
            hash = (53 * hash) + getDistrict().hashCode();
        }
        if (hasUserid())
        {
            hash = (37 * hash) + 11;
            hash = (53 * hash) + getUserid().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * These overloads differ only in their input type. The ByteString, byte[] and ByteBuffer forms
     * throw InvalidProtocolBufferException, including when fields 1 to 3 are absent, because the
     * parser's parseFrom checks isInitialized; the stream forms report read failures as
     * IOException.
     */
    public static SiHorizontal
    parseFrom(ByteString data)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(data);
    }

    public static SiHorizontal
    parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SiHorizontal
    parseFrom(byte[] data)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(data);
    }

    public static SiHorizontal
    parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SiHorizontal
    parseFrom(InputStream input)
            throws IOException
    {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SiHorizontal
    parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
    {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can sit
     * back to back on one stream; it returns null when the stream is already at its end.
     */
    public static SiHorizontal
    parseDelimitedFrom(InputStream input)
            throws IOException
    {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static SiHorizontal
    parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
    {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static SiHorizontal
    parseFrom(CodedInputStream input)
            throws IOException
    {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SiHorizontal
    parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
    {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static SiHorizontal
    parseFrom(ByteBuffer bytebuffer)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(bytebuffer);
    }

    public static SiHorizontal
    parseFrom(ByteBuffer bytebuffer, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return (PARSER.parseFrom(bytebuffer, extensionRegistry));
    }

    public Builder
    newBuilderForType()
    {
        return newBuilder();
    }

    public static Builder
    newBuilder()
    {
        // Starts from the default instance, which toBuilder turns into an empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder
    newBuilder(SiHorizontal prototype)
    {
        // Copies only the fields set in prototype, together with its unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeSiHorizontal(prototype);
    }

    public Builder
    toBuilder()
    {
        // Merging the default instance would copy nothing, since mergeSiHorizontal returns at once
        // for it, so a bare Builder is returned instead.
        return (this == DEFAULT_INSTANCE) ?
                new Builder() : new Builder().mergeSiHorizontal(this);
    }

    @Override
    protected SiHorizontal.Builder
    newBuilderForType(GeneratedMessageV3.BuilderParent parent)
    {
        // Used when this message sits inside another builder; the parent hears of changes through
        // onChanged.
        return new Builder(parent);
    }

    /**
     * Mutable counterpart of the message, with its own presence bits and fields that mirror the
     * message's. Setters mark a field present and call onChanged. buildPartial copies the state
     * into a new message, so later changes to the builder do not reach messages already built.
     */
    public static final class Builder
            extends GeneratedMessageV3.Builder<Builder>
            implements SiHorizontalOrBuilder
    {
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable()
        {
            return DvbLiveSdkPbProto.siHorizontalFieldAccessorTable.ensureFieldAccessorsInitialized(
                    SiHorizontal.class, SiHorizontal.Builder.class);
        }

        private Builder()
        {
            maybeForceBuilderInitialization();
        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent)
        {
            super(parent);
            maybeForceBuilderInitialization();
        }
        /**
         * Both outcomes of the check leave the builder as constructed, so construction does only
         * the superclass work.
         */
        private void maybeForceBuilderInitialization()
        {
            if (SiHorizontal.alwaysUseFieldBuilders)
            {
            }
        }
        /**
         * Restores the same defaults as the message's no-argument constructor and clears every
         * presence bit; super.clear also drops the unknown fields.
         */
        public Builder clear()
        {
            super.clear();
            hmci_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            hmcn_ = "";
            bitField0_ = (bitField0_ & ~0x00000002);
            region_ = "";
            bitField0_ = (bitField0_ & ~0x00000004);
            ut_ = -99;
            bitField0_ = (bitField0_ & ~0x00000008);
            newuser_ = -99;
            bitField0_ = (bitField0_ & ~0x00000010);
            cachem_ = -99;
            bitField0_ = (bitField0_ & ~0x00000020);
            citycode_ = "_";
            bitField0_ = (bitField0_ & ~0x00000040);
            ptype_ = -99;
            bitField0_ = (bitField0_ & ~0x00000080);
            district_ = "_";
            bitField0_ = (bitField0_ & ~0x00000100);
            userid_ = "_";
            bitField0_ = (bitField0_ & ~0x00000200);
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType()
        {
            return DvbLiveSdkPbProto.siHorizontalDescriptor;
        }

        public SiHorizontal
        getDefaultInstanceForType()
        {
            return SiHorizontal.getDefaultInstance();
        }

        /**
         * Throws UninitializedMessageException when any of fields 1 to 3 is unset; buildPartial
         * skips that check.
         */
        public SiHorizontal
        build()
        {
            SiHorizontal result = buildPartial();
            if(!result.isInitialized())
            {
                throw GeneratedMessageV3.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Values are copied for every field, set or not, but only set fields carry their bit over.
         * An unset field in the result therefore holds the builder's default value yet reads as
         * absent.
         */
        public SiHorizontal
        buildPartial()
        {
            SiHorizontal result = new SiHorizontal(this);
            // Bit positions are identical in builder and message, from 0x1 for field 1 through
            // 0x200 for field 11.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if(((from_bitField0_ & 0x00000001) == 0x00000001))
            {
                to_bitField0_ |= 0x00000001;
            }
            result.hmci_ = hmci_;
            if(((from_bitField0_ & 0x00000002) == 0x00000002))
            {
                to_bitField0_ |= 0x00000002;
            }
            result.hmcn_ = hmcn_;
            if (((from_bitField0_ & 0x00000004) == 0x00000004))
            {
                to_bitField0_ |= 0x00000004;
            }
            result.region_ = region_;
            if (((from_bitField0_ & 0x00000008) == 0x00000008))
            {
                to_bitField0_ |= 0x00000008;
            }
            result.ut_ = ut_;
            if (((from_bitField0_ & 0x00000010) == 0x00000010))
            {
                to_bitField0_ |= 0x00000010;
            }
            result.newuser_ = newuser_;
            if (((from_bitField0_ & 0x00000020) == 0x00000020))
            {
                to_bitField0_ |= 0x00000020;
            }
            result.cachem_ = cachem_;
            if (((from_bitField0_ & 0x00000040) == 0x00000040))
            {
                to_bitField0_ |= 0x00000040;
            }
            result.citycode_ = citycode_;
            if (((from_bitField0_ & 0x00000080) == 0x00000080))
            {
                to_bitField0_ |= 0x00000080;
            }
            result.ptype_ = ptype_;
            if (((from_bitField0_ & 0x00000100) == 0x00000100))
            {
                to_bitField0_ |= 0x00000100;
            }
            result.district_ = district_;
            if (((from_bitField0_ & 0x00000200) == 0x00000200))
            {
                to_bitField0_ |= 0x00000200;
            }
            result.userid_ = userid_;
            result.bitField0_ = to_bitField0_;
            // onBuilt marks the builder clean, so its next change is reported again to any parent
            // builder.
            onBuilt();
            return result;
        }

        public Builder
        clone()
        {
            return super.clone();
        }
        public Builder
        setField(Descriptors.FieldDescriptor field, Object value)
        {
            return super.setField(field, value);
        }
        public Builder
        clearField(
                Descriptors.FieldDescriptor field)
        {
            return super.clearField(field);
        }
        public Builder
        clearOneof(
                Descriptors.OneofDescriptor oneof)
        {
            return super.clearOneof(oneof);
        }
        public Builder
        setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value)
        {
            return super.setRepeatedField(field, index, value);
        }
        public Builder
        addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value)
        {
            return super.addRepeatedField(field, value);
        }
        public Builder
        mergeFrom(Message other)
        {
            // A message of this type takes the field-by-field path; any other Message goes through
            // the superclass's descriptor-based merge.
            if(other instanceof SiHorizontal)
            {
                return mergeSiHorizontal((SiHorizontal)other);
            }
            else
            {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Each field set in other overwrites this builder's value and sets its bit, while fields
         * absent in other leave this builder untouched. For example, merging {ut=3} into a builder
         * holding ut=1 and region="x" gives ut=3 and region="x". String fields copy other's stored
         * object as is, String or ByteString, without conversion. Unknown fields are merged rather
         * than replaced.
         */
        public Builder mergeSiHorizontal(SiHorizontal other)
        {
            // Identity check: the shared default instance has no fields set, so there is nothing
            // to copy.
            if(other == SiHorizontal.getDefaultInstance())
                return this;
            if(other.hasHmci())
            {
                bitField0_ |= 0x00000001;
                hmci_ = other.hmci_;
                onChanged();
            }
            if(other.hasHmcn())
            {
                bitField0_ |= 0x00000002;
                hmcn_ = other.hmcn_;
                onChanged();
            }
            if(other.hasRegion())
            {
                bitField0_ |= 0x00000004;
                region_ = other.region_;
                onChanged();
            }
            if(other.hasUt())
            {
                setUt(other.getUt());
            }
            if(other.hasNewuser())
            {
                setNewuser(other.getNewuser());
            }
            if(other.hasCachem())
            {
                setCachem(other.getCachem());
            }
            if (other.hasCitycode())
            {
                bitField0_ |= 0x00000040;
                citycode_ = other.citycode_;
                onChanged();
            }
            if (other.hasPtype())
            {
                setPtype(other.getPtype());
            }
            if (other.hasDistrict())
            {
                bitField0_ |= 0x00000100;
                district_ = other.district_;
                onChanged();
            }
            if (other.hasUserid())
            {
                bitField0_ |= 0x00000200;
                userid_ = other.userid_;
                onChanged();
            }
            this.mergeUnknownFields(other.unknownFields);
            // Runs once more even when only unknown fields changed, so a parent builder is told of
            // every merge that gets past the default-instance check.
            onChanged();
            return this;
        }

        /**
         * Applies the message's check to the builder's own bits, without memoizing, since setters
         * keep changing them.
         */
        public final boolean
        isInitialized()
        {
            if(!hasHmci2())
            {
                return false;
            }
            if(!hasHmcn2())
            {
                return false;
            }
            if(!hasRegion2())
            {
                return false;
            }
            return true;
        }

        /**
         * Parses a complete message first and merges it afterwards. On a parse error, the fields
         * read before the failure are still merged by the finally block before the error is
         * rethrown, so the builder may hold a partial update. unwrapIOException rethrows the
         * underlying IOException when the parse error wrapped one.
         */
        public Builder
        mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException
        {
            SiHorizontal parsedMessage = null;
            try
            {
                // parsePartialFrom skips the required-field check, so a builder can be filled in
                // stages.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            }
            catch (InvalidProtocolBufferException e)
            {
                parsedMessage = (SiHorizontal)e.getUnfinishedMessage();
                throw e.unwrapIOException();
            }
            finally
            {
                // parsedMessage stays null when the exception carried no partial message.
                if(parsedMessage != null)
                {
                    mergeSiHorizontal(parsedMessage);
                }
            }
            return this;
        }
        /**
         * Builder presence bits, at the same positions as the message's bitField0_.
         */
        private int bitField0_;

        /**
         * Holds what setHmci stored (a String) or what a merge copied (a String or ByteString);
         * buildPartial passes the reference on unchanged.
         */
        private Object hmci_ = "";
        
        public boolean hasHmci2()
        {
            return((bitField0_ & 0x00000001) == 0x00000001);
        }
        
        /**
         * Rejects null, because an unset field is shown by a clear bit, not a null value. An empty
         * string is accepted, counts as present and satisfies the required check.
         */
        public Builder setHmci(String value)
        {
            if(value == null)
            {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            hmci_ = value;
            onChanged();
            return this;
        }

        private Object hmcn_ = "";
        
        public boolean hasHmcn2()
        {
            return((bitField0_ & 0x00000002) == 0x00000002);

        }

        public Builder setHmcn(String value)
        {
            if(value == null)
            {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            hmcn_ = value;
            onChanged();
            return this;
        }

        private Object region_ = "";

        public boolean hasRegion2()
        {
            return((bitField0_ & 0x00000004) == 0x00000004);
        }
        public Builder setRegion(String value)
        {
            if(value == null)
            {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            region_ = value;
            onChanged();
            return this;
        }


        /**
         * -99 matches the message default, so a built message with ut unset still returns -99 from
         * getUt.
         */
        private int ut_ = -99;

        /**
         * Any int is accepted, including -99, which then counts as present and is written to the
         * wire even though it equals the default.
         */
        public Builder setUt(int value)
        {
            bitField0_ |= 0x00000008;
            ut_ = value;
            onChanged();
            return this;
        }


        private int newuser_ = -99;

        public Builder setNewuser(int value)
        {
            bitField0_ |= 0x00000010;
            newuser_ = value;
            onChanged();
            return this;
        }
        
        private int cachem_ = -99;

        public Builder setCachem(int value)
        {
            bitField0_ |= 0x00000020;
            cachem_ = value;
            onChanged();
            return this;
        }

        /**
         * Set by mergeSiHorizontal, which copies the other message's stored object and bit 0x40;
         * buildPartial carries both into the result.
         */
        private Object citycode_ = "_";

        private int ptype_ = -99;

        public Builder setPtype(int value)
        {
            bitField0_ |= 0x00000080;
            ptype_ = value;
            onChanged();
            return this;
        }


        private Object district_ = "_";

        private Object userid_ = "_";

        /**
         * Same null rule as setHmci; the value is stored as a String until a build hands it to a
         * message.
         */
        public Builder setUserid(String value)
        {
            if(value == null)
            {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000200;
            userid_ = value;
            onChanged();
            return this;
        }

        public final Builder
        setUnknownFields(final UnknownFieldSet unknownFields)
        {
            // Replaces the unknown fields wholesale, whereas mergeUnknownFields below combines
            // them field number by field number.
            return super.setUnknownFields(unknownFields);
        }

        public final Builder
        mergeUnknownFields(final UnknownFieldSet unknownFields)
        {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Shared empty message with no presence bits set; newBuilder, toBuilder and mergeSiHorizontal
     * compare against it by identity.
     */
    private static final SiHorizontal DEFAULT_INSTANCE = new SiHorizontal();
    
    public static SiHorizontal getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * parsePartialFrom builds the message through the stream constructor without checking required
     * fields; AbstractParser's parseFrom methods add that check, which is how the static parseFrom
     * overloads reject input lacking fields 1 to 3.
     */
    @Deprecated
    public static final Parser<SiHorizontal> PARSER = new AbstractParser<SiHorizontal>()
    {
        @Override
        public SiHorizontal parsePartialFrom(CodedInputStream input,ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            return new SiHorizontal(input, extensionRegistry);
        }
    };
    /**
     * Returns the same object as PARSER, reached through a method.
     */
    public static Parser<SiHorizontal> parser()
    {
        return PARSER;
    }

    public Parser<SiHorizontal> getParserForType()
    {
        return PARSER;
    }

    public SiHorizontal getDefaultInstanceForType()
    {
        return DEFAULT_INSTANCE;
    }
}
