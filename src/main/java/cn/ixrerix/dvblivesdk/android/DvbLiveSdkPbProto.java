/*
 * Builds, once when the class loads, the protobuf file descriptor for six message types and pairs
 * each type with a reflection accessor table. The static block parses the embedded serialized
 * descriptor and receives the root through an assigner callback. It then picks each message type
 * out by its index and joins it to an ordered list of field names. Every later static assignment
 * reads fileDescriptor through getDescriptor(), so the callback must run before any of them.
 */
package cn.ixrerix.dvblivesdk.android;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessageV3;

public final class DvbLiveSdkPbProto {
	/**
	 * Each descriptor and accessor-table pair is assigned exactly once in the static block below;
	 * being final, none of them can be reassigned later.
	 */
	static final Descriptors.Descriptor baseDescriptor;
	static final GeneratedMessageV3.FieldAccessorTable baseFieldAccessorTable;
	static final Descriptors.Descriptor siHorizontalDescriptor;
	static final GeneratedMessageV3.FieldAccessorTable siHorizontalFieldAccessorTable;
	static final Descriptors.Descriptor videoStreamDescriptor;
	static final GeneratedMessageV3.FieldAccessorTable videoStreamFieldAccessorTable;
	static final Descriptors.Descriptor playDescriptor;
	static final GeneratedMessageV3.FieldAccessorTable playFieldAccessorTable;
	static final Descriptors.Descriptor loginDescriptor;
	static final GeneratedMessageV3.FieldAccessorTable loginFieldAccessorTable;
	static final Descriptors.Descriptor orderDescriptor;
	static final GeneratedMessageV3.FieldAccessorTable orderFieldAccessorTable;

	/**
	 * Returns the root only after the static block has run; any access to this class triggers that
	 * block first, so callers never see it unset.
	 */
	public static Descriptors.FileDescriptor getDescriptor() {
		return fileDescriptor;
	}

	/**
	 * Declared without an initializer so that the value set from inside the assigner callback is
	 * not overwritten by a later field initializer in textual order.
	 */
	private static Descriptors.FileDescriptor fileDescriptor;
	static {

		// Serialized descriptor bytes split into string chunks; the library joins the chunks
		// before parsing, and any edit must keep the bytes valid or class loading fails.
		String[] descriptorData = {
						"\n+src/main/resources/proto/dvblivesdkpb.proto\022\007cn.gi"
										+ "tv\"\274\001\n\004Base\022\024\n\002PV\030\001 \002(\t:\b8.1.7.00\022\n\n\002MC\030"
										+ "\002 \002(\t\022\t\n\001V\030\003 \002(\t\022\n\n\002TS\030\004 \002(\t\022\n\n\002ls\030\005 \002(\t"
										+ "\022\020\n\005STBID\030\007 \001(\t:\001_\022\r\n\002os\030\010 \001(\t:\001_\022\r\n\002HM\030"
										+ "\t \001(\t:\001_\022\r\n\002re\030\n \001(\t:\001_\022\020\n\010province\030\013 \002("
										+ "\t\022\023\n\010hardware\030\014 \001(\t:\001_\022\t\n\001P\030\r \002(\t\"\307\001\n\014Si"
										+ "Horizontal\022\f\n\004hmci\030\001 \002(\t\022\f\n\004hmcn\030\002 \002(\t\022\016\n"
										+ "\006region\030\003 \002(\t\022\017\n\002ut\030\004 \001(\005:\003-99\022\024\n\007newuser"
										+ "\030\005 \001(\005:\003-99\022\023\n\006cachem\030\006 \001(\005:\003-99\022\023\n\010cityc"
										+ "ode\030\007 \001(\t:\001_\022\022\n\005ptype\030\010 \001(\005:\003-99\022\023\n\010dist"
										+ "rict\030\n \001(\t:\001_\022\021\n\006userid\030\013 \001(\t:\001_\"x\n\013Vide"
										+ "oStream\022\r\n\002an\030\001 \001(\t:\001_\022\016\n\003cci\030\002 \001(\t:\001_\022\016"
										+ "\n\003ccn\030\003 \001(\t:\001_\022\r\n\002ci\030\004 \001(\t:\001_\022\r\n\002cc\030\005 \001("
										+ "\t:\001_\022\r\n\002cn\030\006 \001(\t:\001_\022\r\n\002tg\030\007 \001(\t:\001_\"\225\004\n"
										+ "\004Play\022\033\n\004base\030\001 \001(\0132\r.cn.gitv.Base\022+\n\014sihor"
										+ "izontal\030\002 \001(\0132\025.cn.gitv.SiHorizontal\022\017\n\001A"
										+ "\030\003 \001(\005:\0041705\022\020\n\003con\030\004 \001(\005:\003-99\022\020\n\003pst\030\005 \001"
										+ "(\005:\003-99\022\020\n\003sty\030\006 \001(\005:\003-99\022\n\n\002pt\030\007 \002(\005\022\n\n\002v"
										+ "t\030\010 \002(\005\022\017\n\002pl\030\t \001(\003:\003-99\022\017\n\002bt\030\n \001(\005:\003-99\022"
										+ "\017\n\002bm\030\013 \001(\003:\003-99\022)\n\013videostream\030\014 \001(\0132\024.cn"
										+ ".gitv.VideoStream\022\r\n\002tl\030\r \001(\003:\0010\022\017\n\002po\030\016 \001"
										+ "(\005:\003-99\022\016\n\003cra\030\017 \001(\t:\001_\022\f\n\004trit\030\020 \001(\t\022\025\n\br"
										+ "ealtime\030\021 \001(\003:\003-99\022\024\n\007pchange\030\022 \001(\005:\003-99\022\024\n"
										+ "\tmediainfo\030\023 \001(\t:\001_\022\022\n\007extinfo\030\024 \001(\t:\001_\022\026\n"
										+ "\013accesstoken\030\025 \001(\t:\001_\022\024\n\tcontentid\030\026 \001(\t:\001"
										+ "_\022\027\n\nstreamtype\030\027 \001(\005:\003-99\022\025\n\010isexperi\030\030 \001"
										+ "(\005:\003-99\022\023\n\006ish265\030\031 \001(\005:\003-99\"\263\001\n\005Login\022\033\n\004ba"
										+ "se\030\001 \001(\0132\r.cn.gitv.Base\022+\n\014sihorizontal\030\002 \001"
										+ "(\0132\025.cn.gitv.SiHorizontal\022\017\n\001A\030\003 \001(\005:\0041702\022"
										+ "\n\n\002ot\030\004 \002(\005\022\021\n\004type\030\005 \001(\005:\003-99\022\016\n\001r\030\006 \001("
										+ "\005:\003-99\022\r\n\002ph\030\007 \001(\t:\001_\022\021\n\004mode\030\010 \001(\005:\003-99\"\361\002"
										+ "\n\005Order\022\033\n\004base\030\001 \001(\0132\r.cn.gitv.Base\022+\n\014siho"
										+ "rizontal\030\002 \001(\0132\025.cn.gitv.SiHorizontal\022\017\n\001A\030"
										+ "\003 \001(\005:\0041706\022\n\n\002ot\030\004 \002(\005\022\017\n\002ps\030\005 \001(\005:\003-99\022\021"
										+ "\n\004prot\030\006 \001(\005:\003-99\022\016\n\001r\030\007 \001(\005:\003-99\022\020\n\003pyt\030\010 "
										+ "\001(\005:\003-99\022\r\n\002pa\030\t \001(\t:\001_\022\016\n\003fee\030\n \001(\003:\0010\022\016\n"
										+ "\003pid\030\013 \001(\t:\001_\022\020\n\005pname\030\014 \001(\t:\001_\022\017\n\004ofee\030\r"
										+ " \001(\003:\0010\022\022\n\007orderid\030\016 \001(\t:\001_\022\022\n\007transid\030\017 "
										+ "\001(\t:\001_\022)\n\013videostream\030\021 \001(\0132\024.cn.gitv.Vid"
										+ "eoStream\022\026\n\tisfeechan\030\022 \001(\005:\003-99B\036\n\032cn.git"
										+ "v.dvblivesdk.androidP\001" };
		// The callback is the only place the parsed root is captured; without it getDescriptor()
		// would return null and the index lookups below would throw.
		com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			@Override
			public com.google.protobuf.ExtensionRegistry assignDescriptors(
							Descriptors.FileDescriptor root) {
				fileDescriptor = root;
				// Returning null tells the builder there are no extensions to register for this
				// file.
				return null;
			}
		};
		// The empty dependency array means the parsed file may refer only to its own message
		// types, as the nested Base, SiHorizontal and VideoStream references do.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
						new Descriptors.FileDescriptor[] {

						}, assigner);
		// Indexes 0 to 5 follow the order in which the messages are declared in the serialized
		// data; reordering the data without updating these indexes would attach the wrong field
		// lists.
		baseDescriptor = getDescriptor().getMessageTypes().get(0);
		// Names are the capitalized base names used for reflective lookups, listed in the same
		// order as the descriptor's fields, one per field.
		String[] baseFieldNames = { "PV", "MC", "V", "TS", "Ls", "STBID", "Os",
										"HM", "Re", "Province", "Hardware", "P", };
		// The table does its reflective method lookups lazily, on first use with concrete message
		// and builder classes, not here.
		baseFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(baseDescriptor,
						baseFieldNames);
		siHorizontalDescriptor = getDescriptor().getMessageTypes().get(1);
		String[] siHorizontalFieldNames = { "Hmci", "Hmcn", "Region", "Ut",
										"Newuser", "Cachem", "Citycode", "Ptype",
										"District", "Userid", };
		siHorizontalFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
						siHorizontalDescriptor, siHorizontalFieldNames);
		videoStreamDescriptor = getDescriptor().getMessageTypes().get(2);
		String[] videoStreamFieldNames = { "An", "Cci", "Ccn", "Ci", "Cc", "Cn",
										"Tg", };
		videoStreamFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
						videoStreamDescriptor, videoStreamFieldNames);
		playDescriptor = getDescriptor().getMessageTypes().get(3);
		// Play holds the most fields, twenty-five, including the nested Base, SiHorizontal and
		// VideoStream messages, so its list must stay aligned field by field.
		String[] playFieldNames = { "Base", "Sihorizontal", "A", "Con", "Pst",
										"Sty", "Pt", "Vt", "Pl", "Bt", "Bm", "Videostream",
										"Tl", "Po", "Cra", "Trit", "Realtime",
										"Pchange", "Mediainfo", "Extinfo", "Accesstoken",
										"Contentid", "Streamtype", "Isexperi", "Ish265", };
		playFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(playDescriptor,
						playFieldNames);
		loginDescriptor = getDescriptor().getMessageTypes().get(4);
		String[] loginFieldNames = { "Base", "Sihorizontal", "A", "Ot", "Type",
										"R", "Ph", "Mode", };
		loginFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(loginDescriptor,
						loginFieldNames);
		orderDescriptor = getDescriptor().getMessageTypes().get(5);
		// Order's list has seventeen entries, one for each of its fields, even though the field
		// numbers in the data skip a value; the list follows declaration order, not field numbers.
		String[] orderFieldNames = { "Base", "Sihorizontal", "A", "Ot", "Ps",
										"Prot", "R", "Pyt", "Pa", "Fee", "Pid", "Pname",
										"Ofee", "Orderid", "Transid", "Videostream",
										"Isfeechan", };
		// This is the last static assignment; once it completes, all six descriptor and table
		// pairs are ready for reflective access.
		orderFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(orderDescriptor,
						orderFieldNames);
	}
}
