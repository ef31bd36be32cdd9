package com.elraro.webservice.define;

/**
 * Names of system properties read for device, account and region information. Keys starting with
 * ro. are read-only build properties; those starting with persist.sys. keep their value across
 * reboots.
 */
public class WebConst {

	/**
	 * UUID
	 */
	public final static String UUID_PROP_KEY = "persist.sys.active_id";
	
	/**
	 * SwId
	 */
	public final static String SW_ID_PROP_KEY = "ro.product.swid";
	
	/**
	 * 区域码
	 */
	public final static String AREA_CODE_PROP_KEY = "persist.sys.area_code";
	
	/**
	 * MAC地址, EMAC_Address
	 */
	public final static String MAC_PROP_KEY = "third.get.mac";

	/**
	 * CA cardnumber
	 */
	public final static String CA_CARD_NUMBER_PROP_KEY = "persist.sys.ca_card_number";


	/**
	 *  获取 EMMC CID 索引
	 */
	public final static String EMMC_CID_KEY = "third.get.cid";

	/**
	 * 自定义者Custom ID
	 */
	public final static String CUSTOM_ID_PROP_KEY = "persist.sys.custom_id";

	/**
	 * 设备ID
	 */
	public final static String DEVICE_SN_PROP_KEY = "persist.sys.deviceSN";

	/**
	 * panel size
	 */
	public final static String PANEL_SIZE_PROP_KEY = "persist.sys.panel_size";
	
	/**
	 * sf 模式
	 */
	public final static String SF_MODE_PROP_KEY = "persist.sys.sf_mode";
	
	/**
	 * open_id
	 */
	public final static String OPEN_ID_PROP_KEY = "persist.sys.open_id";
	
	/**
	 * 获取平台型号, 开发平台, 例如: MTK5380UHFS676Z-00
	 */
	public final static String CHIP_PROP_KEY = "ro.build.skymodel";
	
	/**
	 * 获取型号, 例如: V59Z35-G
	 */
	public final static String MODEL_PROP_KEY = "ro.build.skytype";
	
	/**
	 * 品牌
	 */
	public final static String BRAND_PROP_KEY = "ro.product.brand";
	
	/**
	 * 设备, 例如: U565
	 */
	public final static String SKY_DEVICE_PROP_KEY = "ro.build.skydevice";
	
	/**
	 * 获取基板芯片编号, 例如: MTK5380UHFS60F69-VH
	 */
	public final static String BASE_CHIP_PROP_KEY = "ro.base.skymodel";
	
	/**
	 * 获取基板型号, 例如: V56DK-02
	 */
	public final static String BASE_MODEL_PROP_KEY = "ro.base.skytype";
	
	/**
	 * 获取机型, 例如: M65
	 */
	public final static String SKY_SECURITY_PROP_KEY = "ro.build.skysecurity";
	
	/**
	 * 第三方用户信息
	 */
	public final static String THIRD_USER_Info_PROP_KEY = "persist.sys.thirdUserInfo";
	
	/**
	 * 第三方区域ID
	 */
	public final static String THIRD_AREA_ID_PROP_KEY = "persist.sys.thirdAreaId";

	/**
	 * 服务器地址
	 */
	public final static String SKY_SERVER_ADDRESS = "ro.skyserver.address";
	
	/**
	 * 系统场景模式
	 */
	public final static String PATTERN_PROP_KEY = "third.get.system.scene";

	/**
	 * 选择的国家
	 */
	public final static String COUNTRY_KEY = "persist.sys.selectedCountry";

}
