package cn.ixrerix.dvblivesdk.android;

/**
 * The Play pingback message (message 3 of the file descriptor in DvbLiveSdkPbProto), generated
 * from that descriptor with protoc 3.25.5 and pointed at this package's descriptor and builders.
 */
public final class Play extends
    com.google.protobuf.GeneratedMessageV3 implements
    PlayOrBuilder {
private static final long serialVersionUID = 0L;
  private Play(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  private Play() {
    a_ = 1705;
    con_ = -99;
    pst_ = -99;
    sty_ = -99;
    pl_ = -99L;
    bt_ = -99;
    bm_ = -99L;
    po_ = -99;
    cra_ = "_";
    trit_ = "";
    realtime_ = -99L;
    pchange_ = -99;
    mediainfo_ = "_";
    extinfo_ = "_";
    accesstoken_ = "_";
    contentid_ = "_";
    streamtype_ = -99;
    isexperi_ = -99;
    ish265_ = -99;
  }
  @SuppressWarnings({"unused"})
  protected java.lang.Object newInstance(
      UnusedPrivateParameter unused) {
    return new Play();
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return DvbLiveSdkPbProto.playDescriptor;
  }
  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return DvbLiveSdkPbProto.playFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Play.class, Play.Builder.class);
  }

  private int bitField0_;
  public static final int BASE_FIELD_NUMBER = 1;
  private Base base_;
  public boolean hasBase() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  public Base getBase() {
    return base_ == null ? Base.getDefaultInstance() : base_;
  }
  public BaseOrBuilder getBaseOrBuilder() {
    return base_ == null ? Base.getDefaultInstance() : base_;
  }

  public static final int SIHORIZONTAL_FIELD_NUMBER = 2;
  private SiHorizontal sihorizontal_;
  public boolean hasSihorizontal() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  public SiHorizontal getSihorizontal() {
    return sihorizontal_ == null ? SiHorizontal.getDefaultInstance() : sihorizontal_;
  }
  public SiHorizontalOrBuilder getSihorizontalOrBuilder() {
    return sihorizontal_ == null ? SiHorizontal.getDefaultInstance() : sihorizontal_;
  }

  public static final int A_FIELD_NUMBER = 3;
  private int a_ = 1705;
  public boolean hasA() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  public int getA() {
    return a_;
  }

  public static final int CON_FIELD_NUMBER = 4;
  private int con_ = -99;
  public boolean hasCon() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  public int getCon() {
    return con_;
  }

  public static final int PST_FIELD_NUMBER = 5;
  private int pst_ = -99;
  public boolean hasPst() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  public int getPst() {
    return pst_;
  }

  public static final int STY_FIELD_NUMBER = 6;
  private int sty_ = -99;
  public boolean hasSty() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  public int getSty() {
    return sty_;
  }

  public static final int PT_FIELD_NUMBER = 7;
  private int pt_ = 0;
  public boolean hasPt() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  public int getPt() {
    return pt_;
  }

  public static final int VT_FIELD_NUMBER = 8;
  private int vt_ = 0;
  public boolean hasVt() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  public int getVt() {
    return vt_;
  }

  public static final int PL_FIELD_NUMBER = 9;
  private long pl_ = -99L;
  public boolean hasPl() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  public long getPl() {
    return pl_;
  }

  public static final int BT_FIELD_NUMBER = 10;
  private int bt_ = -99;
  public boolean hasBt() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  public int getBt() {
    return bt_;
  }

  public static final int BM_FIELD_NUMBER = 11;
  private long bm_ = -99L;
  public boolean hasBm() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  public long getBm() {
    return bm_;
  }

  public static final int VIDEOSTREAM_FIELD_NUMBER = 12;
  private VideoStream videostream_;
  public boolean hasVideostream() {
    return ((bitField0_ & 0x00000800) != 0);
  }
  public VideoStream getVideostream() {
    return videostream_ == null ? VideoStream.getDefaultInstance() : videostream_;
  }
  public VideoStreamOrBuilder getVideostreamOrBuilder() {
    return videostream_ == null ? VideoStream.getDefaultInstance() : videostream_;
  }

  public static final int TL_FIELD_NUMBER = 13;
  private long tl_ = 0L;
  public boolean hasTl() {
    return ((bitField0_ & 0x00001000) != 0);
  }
  public long getTl() {
    return tl_;
  }

  public static final int PO_FIELD_NUMBER = 14;
  private int po_ = -99;
  public boolean hasPo() {
    return ((bitField0_ & 0x00002000) != 0);
  }
  public int getPo() {
    return po_;
  }

  public static final int CRA_FIELD_NUMBER = 15;
  @SuppressWarnings("serial")
  private volatile java.lang.Object cra_ = "_";
  public boolean hasCra() {
    return ((bitField0_ & 0x00004000) != 0);
  }
  public java.lang.String getCra() {
    java.lang.Object ref = cra_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        cra_ = s;
      }
      return s;
    }
  }
  public com.google.protobuf.ByteString
      getCraBytes() {
    java.lang.Object ref = cra_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      cra_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int TRIT_FIELD_NUMBER = 16;
  @SuppressWarnings("serial")
  private volatile java.lang.Object trit_ = "";
  public boolean hasTrit() {
    return ((bitField0_ & 0x00008000) != 0);
  }
  public java.lang.String getTrit() {
    java.lang.Object ref = trit_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        trit_ = s;
      }
      return s;
    }
  }
  public com.google.protobuf.ByteString
      getTritBytes() {
    java.lang.Object ref = trit_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      trit_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int REALTIME_FIELD_NUMBER = 17;
  private long realtime_ = -99L;
  public boolean hasRealtime() {
    return ((bitField0_ & 0x00010000) != 0);
  }
  public long getRealtime() {
    return realtime_;
  }

  public static final int PCHANGE_FIELD_NUMBER = 18;
  private int pchange_ = -99;
  public boolean hasPchange() {
    return ((bitField0_ & 0x00020000) != 0);
  }
  public int getPchange() {
    return pchange_;
  }

  public static final int MEDIAINFO_FIELD_NUMBER = 19;
  @SuppressWarnings("serial")
  private volatile java.lang.Object mediainfo_ = "_";
  public boolean hasMediainfo() {
    return ((bitField0_ & 0x00040000) != 0);
  }
  public java.lang.String getMediainfo() {
    java.lang.Object ref = mediainfo_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        mediainfo_ = s;
      }
      return s;
    }
  }
  public com.google.protobuf.ByteString
      getMediainfoBytes() {
    java.lang.Object ref = mediainfo_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      mediainfo_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int EXTINFO_FIELD_NUMBER = 20;
  @SuppressWarnings("serial")
  private volatile java.lang.Object extinfo_ = "_";
  public boolean hasExtinfo() {
    return ((bitField0_ & 0x00080000) != 0);
  }
  public java.lang.String getExtinfo() {
    java.lang.Object ref = extinfo_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        extinfo_ = s;
      }
      return s;
    }
  }
  public com.google.protobuf.ByteString
      getExtinfoBytes() {
    java.lang.Object ref = extinfo_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      extinfo_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int ACCESSTOKEN_FIELD_NUMBER = 21;
  @SuppressWarnings("serial")
  private volatile java.lang.Object accesstoken_ = "_";
  public boolean hasAccesstoken() {
    return ((bitField0_ & 0x00100000) != 0);
  }
  public java.lang.String getAccesstoken() {
    java.lang.Object ref = accesstoken_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        accesstoken_ = s;
      }
      return s;
    }
  }
  public com.google.protobuf.ByteString
      getAccesstokenBytes() {
    java.lang.Object ref = accesstoken_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      accesstoken_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int CONTENTID_FIELD_NUMBER = 22;
  @SuppressWarnings("serial")
  private volatile java.lang.Object contentid_ = "_";
  public boolean hasContentid() {
    return ((bitField0_ & 0x00200000) != 0);
  }
  public java.lang.String getContentid() {
    java.lang.Object ref = contentid_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        contentid_ = s;
      }
      return s;
    }
  }
  public com.google.protobuf.ByteString
      getContentidBytes() {
    java.lang.Object ref = contentid_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      contentid_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int STREAMTYPE_FIELD_NUMBER = 23;
  private int streamtype_ = -99;
  public boolean hasStreamtype() {
    return ((bitField0_ & 0x00400000) != 0);
  }
  public int getStreamtype() {
    return streamtype_;
  }

  public static final int ISEXPERI_FIELD_NUMBER = 24;
  private int isexperi_ = -99;
  public boolean hasIsexperi() {
    return ((bitField0_ & 0x00800000) != 0);
  }
  public int getIsexperi() {
    return isexperi_;
  }

  public static final int ISH265_FIELD_NUMBER = 25;
  private int ish265_ = -99;
  public boolean hasIsh265() {
    return ((bitField0_ & 0x01000000) != 0);
  }
  public int getIsh265() {
    return ish265_;
  }

  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    if (!hasPt()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasVt()) {
      memoizedIsInitialized = 0;
      return false;
    }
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
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(1, getBase());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(2, getSihorizontal());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeInt32(3, a_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      output.writeInt32(4, con_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      output.writeInt32(5, pst_);
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      output.writeInt32(6, sty_);
    }
    if (((bitField0_ & 0x00000040) != 0)) {
      output.writeInt32(7, pt_);
    }
    if (((bitField0_ & 0x00000080) != 0)) {
      output.writeInt32(8, vt_);
    }
    if (((bitField0_ & 0x00000100) != 0)) {
      output.writeInt64(9, pl_);
    }
    if (((bitField0_ & 0x00000200) != 0)) {
      output.writeInt32(10, bt_);
    }
    if (((bitField0_ & 0x00000400) != 0)) {
      output.writeInt64(11, bm_);
    }
    if (((bitField0_ & 0x00000800) != 0)) {
      output.writeMessage(12, getVideostream());
    }
    if (((bitField0_ & 0x00001000) != 0)) {
      output.writeInt64(13, tl_);
    }
    if (((bitField0_ & 0x00002000) != 0)) {
      output.writeInt32(14, po_);
    }
    if (((bitField0_ & 0x00004000) != 0)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 15, cra_);
    }
    if (((bitField0_ & 0x00008000) != 0)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 16, trit_);
    }
    if (((bitField0_ & 0x00010000) != 0)) {
      output.writeInt64(17, realtime_);
    }
    if (((bitField0_ & 0x00020000) != 0)) {
      output.writeInt32(18, pchange_);
    }
    if (((bitField0_ & 0x00040000) != 0)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 19, mediainfo_);
    }
    if (((bitField0_ & 0x00080000) != 0)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 20, extinfo_);
    }
    if (((bitField0_ & 0x00100000) != 0)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 21, accesstoken_);
    }
    if (((bitField0_ & 0x00200000) != 0)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 22, contentid_);
    }
    if (((bitField0_ & 0x00400000) != 0)) {
      output.writeInt32(23, streamtype_);
    }
    if (((bitField0_ & 0x00800000) != 0)) {
      output.writeInt32(24, isexperi_);
    }
    if (((bitField0_ & 0x01000000) != 0)) {
      output.writeInt32(25, ish265_);
    }
    getUnknownFields().writeTo(output);
  }
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getBase());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, getSihorizontal());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(3, a_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(4, con_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(5, pst_);
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(6, sty_);
    }
    if (((bitField0_ & 0x00000040) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(7, pt_);
    }
    if (((bitField0_ & 0x00000080) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(8, vt_);
    }
    if (((bitField0_ & 0x00000100) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(9, pl_);
    }
    if (((bitField0_ & 0x00000200) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(10, bt_);
    }
    if (((bitField0_ & 0x00000400) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(11, bm_);
    }
    if (((bitField0_ & 0x00000800) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(12, getVideostream());
    }
    if (((bitField0_ & 0x00001000) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(13, tl_);
    }
    if (((bitField0_ & 0x00002000) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(14, po_);
    }
    if (((bitField0_ & 0x00004000) != 0)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(15, cra_);
    }
    if (((bitField0_ & 0x00008000) != 0)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(16, trit_);
    }
    if (((bitField0_ & 0x00010000) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(17, realtime_);
    }
    if (((bitField0_ & 0x00020000) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(18, pchange_);
    }
    if (((bitField0_ & 0x00040000) != 0)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(19, mediainfo_);
    }
    if (((bitField0_ & 0x00080000) != 0)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(20, extinfo_);
    }
    if (((bitField0_ & 0x00100000) != 0)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(21, accesstoken_);
    }
    if (((bitField0_ & 0x00200000) != 0)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(22, contentid_);
    }
    if (((bitField0_ & 0x00400000) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(23, streamtype_);
    }
    if (((bitField0_ & 0x00800000) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(24, isexperi_);
    }
    if (((bitField0_ & 0x01000000) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(25, ish265_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Play)) {
      return super.equals(obj);
    }
    Play other = (Play) obj;

    if (hasBase() != other.hasBase()) return false;
    if (hasBase()) {
      if (!getBase()
          .equals(other.getBase())) return false;
    }
    if (hasSihorizontal() != other.hasSihorizontal()) return false;
    if (hasSihorizontal()) {
      if (!getSihorizontal()
          .equals(other.getSihorizontal())) return false;
    }
    if (hasA() != other.hasA()) return false;
    if (hasA()) {
      if (getA()
          != other.getA()) return false;
    }
    if (hasCon() != other.hasCon()) return false;
    if (hasCon()) {
      if (getCon()
          != other.getCon()) return false;
    }
    if (hasPst() != other.hasPst()) return false;
    if (hasPst()) {
      if (getPst()
          != other.getPst()) return false;
    }
    if (hasSty() != other.hasSty()) return false;
    if (hasSty()) {
      if (getSty()
          != other.getSty()) return false;
    }
    if (hasPt() != other.hasPt()) return false;
    if (hasPt()) {
      if (getPt()
          != other.getPt()) return false;
    }
    if (hasVt() != other.hasVt()) return false;
    if (hasVt()) {
      if (getVt()
          != other.getVt()) return false;
    }
    if (hasPl() != other.hasPl()) return false;
    if (hasPl()) {
      if (getPl()
          != other.getPl()) return false;
    }
    if (hasBt() != other.hasBt()) return false;
    if (hasBt()) {
      if (getBt()
          != other.getBt()) return false;
    }
    if (hasBm() != other.hasBm()) return false;
    if (hasBm()) {
      if (getBm()
          != other.getBm()) return false;
    }
    if (hasVideostream() != other.hasVideostream()) return false;
    if (hasVideostream()) {
      if (!getVideostream()
          .equals(other.getVideostream())) return false;
    }
    if (hasTl() != other.hasTl()) return false;
    if (hasTl()) {
      if (getTl()
          != other.getTl()) return false;
    }
    if (hasPo() != other.hasPo()) return false;
    if (hasPo()) {
      if (getPo()
          != other.getPo()) return false;
    }
    if (hasCra() != other.hasCra()) return false;
    if (hasCra()) {
      if (!getCra()
          .equals(other.getCra())) return false;
    }
    if (hasTrit() != other.hasTrit()) return false;
    if (hasTrit()) {
      if (!getTrit()
          .equals(other.getTrit())) return false;
    }
    if (hasRealtime() != other.hasRealtime()) return false;
    if (hasRealtime()) {
      if (getRealtime()
          != other.getRealtime()) return false;
    }
    if (hasPchange() != other.hasPchange()) return false;
    if (hasPchange()) {
      if (getPchange()
          != other.getPchange()) return false;
    }
    if (hasMediainfo() != other.hasMediainfo()) return false;
    if (hasMediainfo()) {
      if (!getMediainfo()
          .equals(other.getMediainfo())) return false;
    }
    if (hasExtinfo() != other.hasExtinfo()) return false;
    if (hasExtinfo()) {
      if (!getExtinfo()
          .equals(other.getExtinfo())) return false;
    }
    if (hasAccesstoken() != other.hasAccesstoken()) return false;
    if (hasAccesstoken()) {
      if (!getAccesstoken()
          .equals(other.getAccesstoken())) return false;
    }
    if (hasContentid() != other.hasContentid()) return false;
    if (hasContentid()) {
      if (!getContentid()
          .equals(other.getContentid())) return false;
    }
    if (hasStreamtype() != other.hasStreamtype()) return false;
    if (hasStreamtype()) {
      if (getStreamtype()
          != other.getStreamtype()) return false;
    }
    if (hasIsexperi() != other.hasIsexperi()) return false;
    if (hasIsexperi()) {
      if (getIsexperi()
          != other.getIsexperi()) return false;
    }
    if (hasIsh265() != other.hasIsh265()) return false;
    if (hasIsh265()) {
      if (getIsh265()
          != other.getIsh265()) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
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
    if (hasCon()) {
      hash = (37 * hash) + CON_FIELD_NUMBER;
      hash = (53 * hash) + getCon();
    }
    if (hasPst()) {
      hash = (37 * hash) + PST_FIELD_NUMBER;
      hash = (53 * hash) + getPst();
    }
    if (hasSty()) {
      hash = (37 * hash) + STY_FIELD_NUMBER;
      hash = (53 * hash) + getSty();
    }
    if (hasPt()) {
      hash = (37 * hash) + PT_FIELD_NUMBER;
      hash = (53 * hash) + getPt();
    }
    if (hasVt()) {
      hash = (37 * hash) + VT_FIELD_NUMBER;
      hash = (53 * hash) + getVt();
    }
    if (hasPl()) {
      hash = (37 * hash) + PL_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getPl());
    }
    if (hasBt()) {
      hash = (37 * hash) + BT_FIELD_NUMBER;
      hash = (53 * hash) + getBt();
    }
    if (hasBm()) {
      hash = (37 * hash) + BM_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getBm());
    }
    if (hasVideostream()) {
      hash = (37 * hash) + VIDEOSTREAM_FIELD_NUMBER;
      hash = (53 * hash) + getVideostream().hashCode();
    }
    if (hasTl()) {
      hash = (37 * hash) + TL_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getTl());
    }
    if (hasPo()) {
      hash = (37 * hash) + PO_FIELD_NUMBER;
      hash = (53 * hash) + getPo();
    }
    if (hasCra()) {
      hash = (37 * hash) + CRA_FIELD_NUMBER;
      hash = (53 * hash) + getCra().hashCode();
    }
    if (hasTrit()) {
      hash = (37 * hash) + TRIT_FIELD_NUMBER;
      hash = (53 * hash) + getTrit().hashCode();
    }
    if (hasRealtime()) {
      hash = (37 * hash) + REALTIME_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getRealtime());
    }
    if (hasPchange()) {
      hash = (37 * hash) + PCHANGE_FIELD_NUMBER;
      hash = (53 * hash) + getPchange();
    }
    if (hasMediainfo()) {
      hash = (37 * hash) + MEDIAINFO_FIELD_NUMBER;
      hash = (53 * hash) + getMediainfo().hashCode();
    }
    if (hasExtinfo()) {
      hash = (37 * hash) + EXTINFO_FIELD_NUMBER;
      hash = (53 * hash) + getExtinfo().hashCode();
    }
    if (hasAccesstoken()) {
      hash = (37 * hash) + ACCESSTOKEN_FIELD_NUMBER;
      hash = (53 * hash) + getAccesstoken().hashCode();
    }
    if (hasContentid()) {
      hash = (37 * hash) + CONTENTID_FIELD_NUMBER;
      hash = (53 * hash) + getContentid().hashCode();
    }
    if (hasStreamtype()) {
      hash = (37 * hash) + STREAMTYPE_FIELD_NUMBER;
      hash = (53 * hash) + getStreamtype();
    }
    if (hasIsexperi()) {
      hash = (37 * hash) + ISEXPERI_FIELD_NUMBER;
      hash = (53 * hash) + getIsexperi();
    }
    if (hasIsh265()) {
      hash = (37 * hash) + ISH265_FIELD_NUMBER;
      hash = (53 * hash) + getIsh265();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static Play parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Play parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Play parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Play parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Play parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Play parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Play parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Play parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static Play parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static Play parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Play parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Play parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Play prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }
  protected Builder newBuilderForType(
      com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    return new Builder(parent);
  }
    public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      PlayOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return DvbLiveSdkPbProto.playDescriptor;
    }
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DvbLiveSdkPbProto.playFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Play.class, Play.Builder.class);
    }
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getBaseFieldBuilder();
        getSihorizontalFieldBuilder();
        getVideostreamFieldBuilder();
      }
    }
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      base_ = null;
      if (baseBuilder_ != null) {
        baseBuilder_.dispose();
        baseBuilder_ = null;
      }
      sihorizontal_ = null;
      if (sihorizontalBuilder_ != null) {
        sihorizontalBuilder_.dispose();
        sihorizontalBuilder_ = null;
      }
      a_ = 1705;
      con_ = -99;
      pst_ = -99;
      sty_ = -99;
      pt_ = 0;
      vt_ = 0;
      pl_ = -99L;
      bt_ = -99;
      bm_ = -99L;
      videostream_ = null;
      if (videostreamBuilder_ != null) {
        videostreamBuilder_.dispose();
        videostreamBuilder_ = null;
      }
      tl_ = 0L;
      po_ = -99;
      cra_ = "_";
      trit_ = "";
      realtime_ = -99L;
      pchange_ = -99;
      mediainfo_ = "_";
      extinfo_ = "_";
      accesstoken_ = "_";
      contentid_ = "_";
      streamtype_ = -99;
      isexperi_ = -99;
      ish265_ = -99;
      return this;
    }
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return DvbLiveSdkPbProto.playDescriptor;
    }
    public Play getDefaultInstanceForType() {
      return Play.getDefaultInstance();
    }
    public Play build() {
      Play result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }
    public Play buildPartial() {
      Play result = new Play(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(Play result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.base_ = baseBuilder_ == null
            ? base_
            : baseBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.sihorizontal_ = sihorizontalBuilder_ == null
            ? sihorizontal_
            : sihorizontalBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.a_ = a_;
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.con_ = con_;
        to_bitField0_ |= 0x00000008;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.pst_ = pst_;
        to_bitField0_ |= 0x00000010;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.sty_ = sty_;
        to_bitField0_ |= 0x00000020;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.pt_ = pt_;
        to_bitField0_ |= 0x00000040;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.vt_ = vt_;
        to_bitField0_ |= 0x00000080;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.pl_ = pl_;
        to_bitField0_ |= 0x00000100;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.bt_ = bt_;
        to_bitField0_ |= 0x00000200;
      }
      if (((from_bitField0_ & 0x00000400) != 0)) {
        result.bm_ = bm_;
        to_bitField0_ |= 0x00000400;
      }
      if (((from_bitField0_ & 0x00000800) != 0)) {
        result.videostream_ = videostreamBuilder_ == null
            ? videostream_
            : videostreamBuilder_.build();
        to_bitField0_ |= 0x00000800;
      }
      if (((from_bitField0_ & 0x00001000) != 0)) {
        result.tl_ = tl_;
        to_bitField0_ |= 0x00001000;
      }
      if (((from_bitField0_ & 0x00002000) != 0)) {
        result.po_ = po_;
        to_bitField0_ |= 0x00002000;
      }
      if (((from_bitField0_ & 0x00004000) != 0)) {
        result.cra_ = cra_;
        to_bitField0_ |= 0x00004000;
      }
      if (((from_bitField0_ & 0x00008000) != 0)) {
        result.trit_ = trit_;
        to_bitField0_ |= 0x00008000;
      }
      if (((from_bitField0_ & 0x00010000) != 0)) {
        result.realtime_ = realtime_;
        to_bitField0_ |= 0x00010000;
      }
      if (((from_bitField0_ & 0x00020000) != 0)) {
        result.pchange_ = pchange_;
        to_bitField0_ |= 0x00020000;
      }
      if (((from_bitField0_ & 0x00040000) != 0)) {
        result.mediainfo_ = mediainfo_;
        to_bitField0_ |= 0x00040000;
      }
      if (((from_bitField0_ & 0x00080000) != 0)) {
        result.extinfo_ = extinfo_;
        to_bitField0_ |= 0x00080000;
      }
      if (((from_bitField0_ & 0x00100000) != 0)) {
        result.accesstoken_ = accesstoken_;
        to_bitField0_ |= 0x00100000;
      }
      if (((from_bitField0_ & 0x00200000) != 0)) {
        result.contentid_ = contentid_;
        to_bitField0_ |= 0x00200000;
      }
      if (((from_bitField0_ & 0x00400000) != 0)) {
        result.streamtype_ = streamtype_;
        to_bitField0_ |= 0x00400000;
      }
      if (((from_bitField0_ & 0x00800000) != 0)) {
        result.isexperi_ = isexperi_;
        to_bitField0_ |= 0x00800000;
      }
      if (((from_bitField0_ & 0x01000000) != 0)) {
        result.ish265_ = ish265_;
        to_bitField0_ |= 0x01000000;
      }
      result.bitField0_ |= to_bitField0_;
    }
    public Builder clone() {
      return super.clone();
    }
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return super.setField(field, value);
    }
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, java.lang.Object value) {
      return super.setRepeatedField(field, index, value);
    }
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return super.addRepeatedField(field, value);
    }
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof Play) {
        return mergeFrom((Play)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Play other) {
      if (other == Play.getDefaultInstance()) return this;
      if (other.hasBase()) {
        mergeBase(other.getBase());
      }
      if (other.hasSihorizontal()) {
        mergeSihorizontal(other.getSihorizontal());
      }
      if (other.hasA()) {
        setA(other.getA());
      }
      if (other.hasCon()) {
        setCon(other.getCon());
      }
      if (other.hasPst()) {
        setPst(other.getPst());
      }
      if (other.hasSty()) {
        setSty(other.getSty());
      }
      if (other.hasPt()) {
        setPt(other.getPt());
      }
      if (other.hasVt()) {
        setVt(other.getVt());
      }
      if (other.hasPl()) {
        setPl(other.getPl());
      }
      if (other.hasBt()) {
        setBt(other.getBt());
      }
      if (other.hasBm()) {
        setBm(other.getBm());
      }
      if (other.hasVideostream()) {
        mergeVideostream(other.getVideostream());
      }
      if (other.hasTl()) {
        setTl(other.getTl());
      }
      if (other.hasPo()) {
        setPo(other.getPo());
      }
      if (other.hasCra()) {
        cra_ = other.cra_;
        bitField0_ |= 0x00004000;
        onChanged();
      }
      if (other.hasTrit()) {
        trit_ = other.trit_;
        bitField0_ |= 0x00008000;
        onChanged();
      }
      if (other.hasRealtime()) {
        setRealtime(other.getRealtime());
      }
      if (other.hasPchange()) {
        setPchange(other.getPchange());
      }
      if (other.hasMediainfo()) {
        mediainfo_ = other.mediainfo_;
        bitField0_ |= 0x00040000;
        onChanged();
      }
      if (other.hasExtinfo()) {
        extinfo_ = other.extinfo_;
        bitField0_ |= 0x00080000;
        onChanged();
      }
      if (other.hasAccesstoken()) {
        accesstoken_ = other.accesstoken_;
        bitField0_ |= 0x00100000;
        onChanged();
      }
      if (other.hasContentid()) {
        contentid_ = other.contentid_;
        bitField0_ |= 0x00200000;
        onChanged();
      }
      if (other.hasStreamtype()) {
        setStreamtype(other.getStreamtype());
      }
      if (other.hasIsexperi()) {
        setIsexperi(other.getIsexperi());
      }
      if (other.hasIsh265()) {
        setIsh265(other.getIsh265());
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }
    public final boolean isInitialized() {
      if (!hasPt()) {
        return false;
      }
      if (!hasVt()) {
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
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              input.readMessage(
                  getBaseFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              input.readMessage(
                  getSihorizontalFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 24: {
              a_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            case 32: {
              con_ = input.readInt32();
              bitField0_ |= 0x00000008;
              break;
            } // case 32
            case 40: {
              pst_ = input.readInt32();
              bitField0_ |= 0x00000010;
              break;
            } // case 40
            case 48: {
              sty_ = input.readInt32();
              bitField0_ |= 0x00000020;
              break;
            } // case 48
            case 56: {
              pt_ = input.readInt32();
              bitField0_ |= 0x00000040;
              break;
            } // case 56
            case 64: {
              vt_ = input.readInt32();
              bitField0_ |= 0x00000080;
              break;
            } // case 64
            case 72: {
              pl_ = input.readInt64();
              bitField0_ |= 0x00000100;
              break;
            } // case 72
            case 80: {
              bt_ = input.readInt32();
              bitField0_ |= 0x00000200;
              break;
            } // case 80
            case 88: {
              bm_ = input.readInt64();
              bitField0_ |= 0x00000400;
              break;
            } // case 88
            case 98: {
              input.readMessage(
                  getVideostreamFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000800;
              break;
            } // case 98
            case 104: {
              tl_ = input.readInt64();
              bitField0_ |= 0x00001000;
              break;
            } // case 104
            case 112: {
              po_ = input.readInt32();
              bitField0_ |= 0x00002000;
              break;
            } // case 112
            case 122: {
              cra_ = input.readBytes();
              bitField0_ |= 0x00004000;
              break;
            } // case 122
            case 130: {
              trit_ = input.readBytes();
              bitField0_ |= 0x00008000;
              break;
            } // case 130
            case 136: {
              realtime_ = input.readInt64();
              bitField0_ |= 0x00010000;
              break;
            } // case 136
            case 144: {
              pchange_ = input.readInt32();
              bitField0_ |= 0x00020000;
              break;
            } // case 144
            case 154: {
              mediainfo_ = input.readBytes();
              bitField0_ |= 0x00040000;
              break;
            } // case 154
            case 162: {
              extinfo_ = input.readBytes();
              bitField0_ |= 0x00080000;
              break;
            } // case 162
            case 170: {
              accesstoken_ = input.readBytes();
              bitField0_ |= 0x00100000;
              break;
            } // case 170
            case 178: {
              contentid_ = input.readBytes();
              bitField0_ |= 0x00200000;
              break;
            } // case 178
            case 184: {
              streamtype_ = input.readInt32();
              bitField0_ |= 0x00400000;
              break;
            } // case 184
            case 192: {
              isexperi_ = input.readInt32();
              bitField0_ |= 0x00800000;
              break;
            } // case 192
            case 200: {
              ish265_ = input.readInt32();
              bitField0_ |= 0x01000000;
              break;
            } // case 200
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.unwrapIOException();
      } finally {
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private Base base_;
    private com.google.protobuf.SingleFieldBuilderV3<
        Base, Base.BaseBuilder, BaseOrBuilder> baseBuilder_;
        public boolean hasBase() {
      return ((bitField0_ & 0x00000001) != 0);
    }
        public Base getBase() {
      if (baseBuilder_ == null) {
        return base_ == null ? Base.getDefaultInstance() : base_;
      } else {
        return baseBuilder_.getMessage();
      }
    }
        public Builder setBase(Base value) {
      if (baseBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        base_ = value;
      } else {
        baseBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
        public Builder setBase(
        Base.BaseBuilder builderForValue) {
      if (baseBuilder_ == null) {
        base_ = builderForValue.build();
      } else {
        baseBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
        public Builder mergeBase(Base value) {
      if (baseBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0) &&
          base_ != null &&
          base_ != Base.getDefaultInstance()) {
          getBaseBuilder().mergeFrom(value);
        } else {
          base_ = value;
        }
      } else {
        baseBuilder_.mergeFrom(value);
      }
      if (base_ != null) {
        bitField0_ |= 0x00000001;
        onChanged();
      }
      return this;
    }
        public Builder clearBase() {
      bitField0_ = (bitField0_ & ~0x00000001);
      base_ = null;
      if (baseBuilder_ != null) {
        baseBuilder_.dispose();
        baseBuilder_ = null;
      }
      onChanged();
      return this;
    }
        public Base.BaseBuilder getBaseBuilder() {
      bitField0_ |= 0x00000001;
      onChanged();
      return getBaseFieldBuilder().getBuilder();
    }
        public BaseOrBuilder getBaseOrBuilder() {
      if (baseBuilder_ != null) {
        return baseBuilder_.getMessageOrBuilder();
      } else {
        return base_ == null ?
            Base.getDefaultInstance() : base_;
      }
    }
        private com.google.protobuf.SingleFieldBuilderV3<
        Base, Base.BaseBuilder, BaseOrBuilder> 
        getBaseFieldBuilder() {
      if (baseBuilder_ == null) {
        baseBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            Base, Base.BaseBuilder, BaseOrBuilder>(
                getBase(),
                getParentForChildren(),
                isClean());
        base_ = null;
      }
      return baseBuilder_;
    }

    private SiHorizontal sihorizontal_;
    private com.google.protobuf.SingleFieldBuilderV3<
        SiHorizontal, SiHorizontal.Builder, SiHorizontalOrBuilder> sihorizontalBuilder_;
        public boolean hasSihorizontal() {
      return ((bitField0_ & 0x00000002) != 0);
    }
        public SiHorizontal getSihorizontal() {
      if (sihorizontalBuilder_ == null) {
        return sihorizontal_ == null ? SiHorizontal.getDefaultInstance() : sihorizontal_;
      } else {
        return sihorizontalBuilder_.getMessage();
      }
    }
        public Builder setSihorizontal(SiHorizontal value) {
      if (sihorizontalBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        sihorizontal_ = value;
      } else {
        sihorizontalBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
        public Builder setSihorizontal(
        SiHorizontal.Builder builderForValue) {
      if (sihorizontalBuilder_ == null) {
        sihorizontal_ = builderForValue.build();
      } else {
        sihorizontalBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
        public Builder mergeSihorizontal(SiHorizontal value) {
      if (sihorizontalBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0) &&
          sihorizontal_ != null &&
          sihorizontal_ != SiHorizontal.getDefaultInstance()) {
          getSihorizontalBuilder().mergeFrom(value);
        } else {
          sihorizontal_ = value;
        }
      } else {
        sihorizontalBuilder_.mergeFrom(value);
      }
      if (sihorizontal_ != null) {
        bitField0_ |= 0x00000002;
        onChanged();
      }
      return this;
    }
        public Builder clearSihorizontal() {
      bitField0_ = (bitField0_ & ~0x00000002);
      sihorizontal_ = null;
      if (sihorizontalBuilder_ != null) {
        sihorizontalBuilder_.dispose();
        sihorizontalBuilder_ = null;
      }
      onChanged();
      return this;
    }
        public SiHorizontal.Builder getSihorizontalBuilder() {
      bitField0_ |= 0x00000002;
      onChanged();
      return getSihorizontalFieldBuilder().getBuilder();
    }
        public SiHorizontalOrBuilder getSihorizontalOrBuilder() {
      if (sihorizontalBuilder_ != null) {
        return sihorizontalBuilder_.getMessageOrBuilder();
      } else {
        return sihorizontal_ == null ?
            SiHorizontal.getDefaultInstance() : sihorizontal_;
      }
    }
        private com.google.protobuf.SingleFieldBuilderV3<
        SiHorizontal, SiHorizontal.Builder, SiHorizontalOrBuilder> 
        getSihorizontalFieldBuilder() {
      if (sihorizontalBuilder_ == null) {
        sihorizontalBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            SiHorizontal, SiHorizontal.Builder, SiHorizontalOrBuilder>(
                getSihorizontal(),
                getParentForChildren(),
                isClean());
        sihorizontal_ = null;
      }
      return sihorizontalBuilder_;
    }

    private int a_ = 1705;
    public boolean hasA() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    public int getA() {
      return a_;
    }
        public Builder setA(int value) {

      a_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
        public Builder clearA() {
      bitField0_ = (bitField0_ & ~0x00000004);
      a_ = 1705;
      onChanged();
      return this;
    }

    private int con_ = -99;
    public boolean hasCon() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    public int getCon() {
      return con_;
    }
        public Builder setCon(int value) {

      con_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
        public Builder clearCon() {
      bitField0_ = (bitField0_ & ~0x00000008);
      con_ = -99;
      onChanged();
      return this;
    }

    private int pst_ = -99;
    public boolean hasPst() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    public int getPst() {
      return pst_;
    }
        public Builder setPst(int value) {

      pst_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
        public Builder clearPst() {
      bitField0_ = (bitField0_ & ~0x00000010);
      pst_ = -99;
      onChanged();
      return this;
    }

    private int sty_ = -99;
    public boolean hasSty() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    public int getSty() {
      return sty_;
    }
        public Builder setSty(int value) {

      sty_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
        public Builder clearSty() {
      bitField0_ = (bitField0_ & ~0x00000020);
      sty_ = -99;
      onChanged();
      return this;
    }

    private int pt_ ;
    public boolean hasPt() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    public int getPt() {
      return pt_;
    }
        public Builder setPt(int value) {

      pt_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
        public Builder clearPt() {
      bitField0_ = (bitField0_ & ~0x00000040);
      pt_ = 0;
      onChanged();
      return this;
    }

    private int vt_ ;
    public boolean hasVt() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    public int getVt() {
      return vt_;
    }
        public Builder setVt(int value) {

      vt_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
        public Builder clearVt() {
      bitField0_ = (bitField0_ & ~0x00000080);
      vt_ = 0;
      onChanged();
      return this;
    }

    private long pl_ = -99L;
    public boolean hasPl() {
      return ((bitField0_ & 0x00000100) != 0);
    }
    public long getPl() {
      return pl_;
    }
        public Builder setPl(long value) {

      pl_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
        public Builder clearPl() {
      bitField0_ = (bitField0_ & ~0x00000100);
      pl_ = -99L;
      onChanged();
      return this;
    }

    private int bt_ = -99;
    public boolean hasBt() {
      return ((bitField0_ & 0x00000200) != 0);
    }
    public int getBt() {
      return bt_;
    }
        public Builder setBt(int value) {

      bt_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
        public Builder clearBt() {
      bitField0_ = (bitField0_ & ~0x00000200);
      bt_ = -99;
      onChanged();
      return this;
    }

    private long bm_ = -99L;
    public boolean hasBm() {
      return ((bitField0_ & 0x00000400) != 0);
    }
    public long getBm() {
      return bm_;
    }
        public Builder setBm(long value) {

      bm_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
        public Builder clearBm() {
      bitField0_ = (bitField0_ & ~0x00000400);
      bm_ = -99L;
      onChanged();
      return this;
    }

    private VideoStream videostream_;
    private com.google.protobuf.SingleFieldBuilderV3<
        VideoStream, VideoStream.Builder, VideoStreamOrBuilder> videostreamBuilder_;
        public boolean hasVideostream() {
      return ((bitField0_ & 0x00000800) != 0);
    }
        public VideoStream getVideostream() {
      if (videostreamBuilder_ == null) {
        return videostream_ == null ? VideoStream.getDefaultInstance() : videostream_;
      } else {
        return videostreamBuilder_.getMessage();
      }
    }
        public Builder setVideostream(VideoStream value) {
      if (videostreamBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        videostream_ = value;
      } else {
        videostreamBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
        public Builder setVideostream(
        VideoStream.Builder builderForValue) {
      if (videostreamBuilder_ == null) {
        videostream_ = builderForValue.build();
      } else {
        videostreamBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
        public Builder mergeVideostream(VideoStream value) {
      if (videostreamBuilder_ == null) {
        if (((bitField0_ & 0x00000800) != 0) &&
          videostream_ != null &&
          videostream_ != VideoStream.getDefaultInstance()) {
          getVideostreamBuilder().mergeFrom(value);
        } else {
          videostream_ = value;
        }
      } else {
        videostreamBuilder_.mergeFrom(value);
      }
      if (videostream_ != null) {
        bitField0_ |= 0x00000800;
        onChanged();
      }
      return this;
    }
        public Builder clearVideostream() {
      bitField0_ = (bitField0_ & ~0x00000800);
      videostream_ = null;
      if (videostreamBuilder_ != null) {
        videostreamBuilder_.dispose();
        videostreamBuilder_ = null;
      }
      onChanged();
      return this;
    }
        public VideoStream.Builder getVideostreamBuilder() {
      bitField0_ |= 0x00000800;
      onChanged();
      return getVideostreamFieldBuilder().getBuilder();
    }
        public VideoStreamOrBuilder getVideostreamOrBuilder() {
      if (videostreamBuilder_ != null) {
        return videostreamBuilder_.getMessageOrBuilder();
      } else {
        return videostream_ == null ?
            VideoStream.getDefaultInstance() : videostream_;
      }
    }
        private com.google.protobuf.SingleFieldBuilderV3<
        VideoStream, VideoStream.Builder, VideoStreamOrBuilder> 
        getVideostreamFieldBuilder() {
      if (videostreamBuilder_ == null) {
        videostreamBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            VideoStream, VideoStream.Builder, VideoStreamOrBuilder>(
                getVideostream(),
                getParentForChildren(),
                isClean());
        videostream_ = null;
      }
      return videostreamBuilder_;
    }

    private long tl_ ;
    public boolean hasTl() {
      return ((bitField0_ & 0x00001000) != 0);
    }
    public long getTl() {
      return tl_;
    }
        public Builder setTl(long value) {

      tl_ = value;
      bitField0_ |= 0x00001000;
      onChanged();
      return this;
    }
        public Builder clearTl() {
      bitField0_ = (bitField0_ & ~0x00001000);
      tl_ = 0L;
      onChanged();
      return this;
    }

    private int po_ = -99;
    public boolean hasPo() {
      return ((bitField0_ & 0x00002000) != 0);
    }
    public int getPo() {
      return po_;
    }
        public Builder setPo(int value) {

      po_ = value;
      bitField0_ |= 0x00002000;
      onChanged();
      return this;
    }
        public Builder clearPo() {
      bitField0_ = (bitField0_ & ~0x00002000);
      po_ = -99;
      onChanged();
      return this;
    }

    private java.lang.Object cra_ = "_";
        public boolean hasCra() {
      return ((bitField0_ & 0x00004000) != 0);
    }
        public java.lang.String getCra() {
      java.lang.Object ref = cra_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          cra_ = s;
        }
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
        public com.google.protobuf.ByteString
        getCraBytes() {
      java.lang.Object ref = cra_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        cra_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
        public Builder setCra(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      cra_ = value;
      bitField0_ |= 0x00004000;
      onChanged();
      return this;
    }
        public Builder clearCra() {
      cra_ = getDefaultInstance().getCra();
      bitField0_ = (bitField0_ & ~0x00004000);
      onChanged();
      return this;
    }
        public Builder setCraBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      cra_ = value;
      bitField0_ |= 0x00004000;
      onChanged();
      return this;
    }

    private java.lang.Object trit_ = "";
        public boolean hasTrit() {
      return ((bitField0_ & 0x00008000) != 0);
    }
        public java.lang.String getTrit() {
      java.lang.Object ref = trit_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          trit_ = s;
        }
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
        public com.google.protobuf.ByteString
        getTritBytes() {
      java.lang.Object ref = trit_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        trit_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
        public Builder setTrit(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      trit_ = value;
      bitField0_ |= 0x00008000;
      onChanged();
      return this;
    }
        public Builder clearTrit() {
      trit_ = getDefaultInstance().getTrit();
      bitField0_ = (bitField0_ & ~0x00008000);
      onChanged();
      return this;
    }
        public Builder setTritBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      trit_ = value;
      bitField0_ |= 0x00008000;
      onChanged();
      return this;
    }

    private long realtime_ = -99L;
    public boolean hasRealtime() {
      return ((bitField0_ & 0x00010000) != 0);
    }
    public long getRealtime() {
      return realtime_;
    }
        public Builder setRealtime(long value) {

      realtime_ = value;
      bitField0_ |= 0x00010000;
      onChanged();
      return this;
    }
        public Builder clearRealtime() {
      bitField0_ = (bitField0_ & ~0x00010000);
      realtime_ = -99L;
      onChanged();
      return this;
    }

    private int pchange_ = -99;
    public boolean hasPchange() {
      return ((bitField0_ & 0x00020000) != 0);
    }
    public int getPchange() {
      return pchange_;
    }
        public Builder setPchange(int value) {

      pchange_ = value;
      bitField0_ |= 0x00020000;
      onChanged();
      return this;
    }
        public Builder clearPchange() {
      bitField0_ = (bitField0_ & ~0x00020000);
      pchange_ = -99;
      onChanged();
      return this;
    }

    private java.lang.Object mediainfo_ = "_";
        public boolean hasMediainfo() {
      return ((bitField0_ & 0x00040000) != 0);
    }
        public java.lang.String getMediainfo() {
      java.lang.Object ref = mediainfo_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          mediainfo_ = s;
        }
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
        public com.google.protobuf.ByteString
        getMediainfoBytes() {
      java.lang.Object ref = mediainfo_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        mediainfo_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
        public Builder setMediainfo(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      mediainfo_ = value;
      bitField0_ |= 0x00040000;
      onChanged();
      return this;
    }
        public Builder clearMediainfo() {
      mediainfo_ = getDefaultInstance().getMediainfo();
      bitField0_ = (bitField0_ & ~0x00040000);
      onChanged();
      return this;
    }
        public Builder setMediainfoBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      mediainfo_ = value;
      bitField0_ |= 0x00040000;
      onChanged();
      return this;
    }

    private java.lang.Object extinfo_ = "_";
        public boolean hasExtinfo() {
      return ((bitField0_ & 0x00080000) != 0);
    }
        public java.lang.String getExtinfo() {
      java.lang.Object ref = extinfo_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          extinfo_ = s;
        }
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
        public com.google.protobuf.ByteString
        getExtinfoBytes() {
      java.lang.Object ref = extinfo_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        extinfo_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
        public Builder setExtinfo(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      extinfo_ = value;
      bitField0_ |= 0x00080000;
      onChanged();
      return this;
    }
        public Builder clearExtinfo() {
      extinfo_ = getDefaultInstance().getExtinfo();
      bitField0_ = (bitField0_ & ~0x00080000);
      onChanged();
      return this;
    }
        public Builder setExtinfoBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      extinfo_ = value;
      bitField0_ |= 0x00080000;
      onChanged();
      return this;
    }

    private java.lang.Object accesstoken_ = "_";
        public boolean hasAccesstoken() {
      return ((bitField0_ & 0x00100000) != 0);
    }
        public java.lang.String getAccesstoken() {
      java.lang.Object ref = accesstoken_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          accesstoken_ = s;
        }
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
        public com.google.protobuf.ByteString
        getAccesstokenBytes() {
      java.lang.Object ref = accesstoken_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        accesstoken_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
        public Builder setAccesstoken(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      accesstoken_ = value;
      bitField0_ |= 0x00100000;
      onChanged();
      return this;
    }
        public Builder clearAccesstoken() {
      accesstoken_ = getDefaultInstance().getAccesstoken();
      bitField0_ = (bitField0_ & ~0x00100000);
      onChanged();
      return this;
    }
        public Builder setAccesstokenBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      accesstoken_ = value;
      bitField0_ |= 0x00100000;
      onChanged();
      return this;
    }

    private java.lang.Object contentid_ = "_";
        public boolean hasContentid() {
      return ((bitField0_ & 0x00200000) != 0);
    }
        public java.lang.String getContentid() {
      java.lang.Object ref = contentid_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          contentid_ = s;
        }
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
        public com.google.protobuf.ByteString
        getContentidBytes() {
      java.lang.Object ref = contentid_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        contentid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
        public Builder setContentid(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      contentid_ = value;
      bitField0_ |= 0x00200000;
      onChanged();
      return this;
    }
        public Builder clearContentid() {
      contentid_ = getDefaultInstance().getContentid();
      bitField0_ = (bitField0_ & ~0x00200000);
      onChanged();
      return this;
    }
        public Builder setContentidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      contentid_ = value;
      bitField0_ |= 0x00200000;
      onChanged();
      return this;
    }

    private int streamtype_ = -99;
    public boolean hasStreamtype() {
      return ((bitField0_ & 0x00400000) != 0);
    }
    public int getStreamtype() {
      return streamtype_;
    }
        public Builder setStreamtype(int value) {

      streamtype_ = value;
      bitField0_ |= 0x00400000;
      onChanged();
      return this;
    }
        public Builder clearStreamtype() {
      bitField0_ = (bitField0_ & ~0x00400000);
      streamtype_ = -99;
      onChanged();
      return this;
    }

    private int isexperi_ = -99;
    public boolean hasIsexperi() {
      return ((bitField0_ & 0x00800000) != 0);
    }
    public int getIsexperi() {
      return isexperi_;
    }
        public Builder setIsexperi(int value) {

      isexperi_ = value;
      bitField0_ |= 0x00800000;
      onChanged();
      return this;
    }
        public Builder clearIsexperi() {
      bitField0_ = (bitField0_ & ~0x00800000);
      isexperi_ = -99;
      onChanged();
      return this;
    }

    private int ish265_ = -99;
    public boolean hasIsh265() {
      return ((bitField0_ & 0x01000000) != 0);
    }
    public int getIsh265() {
      return ish265_;
    }
        public Builder setIsh265(int value) {

      ish265_ = value;
      bitField0_ |= 0x01000000;
      onChanged();
      return this;
    }
        public Builder clearIsh265() {
      bitField0_ = (bitField0_ & ~0x01000000);
      ish265_ = -99;
      onChanged();
      return this;
    }
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }
  private static final Play DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Play();
  }

  public static Play getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @java.lang.Deprecated public static final com.google.protobuf.Parser<Play>
      PARSER = new com.google.protobuf.AbstractParser<Play>() {
    public Play parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<Play> parser() {
    return PARSER;
  }
  public com.google.protobuf.Parser<Play> getParserForType() {
    return PARSER;
  }
  public Play getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

