package com.selsarix.toolkit.ui;

/**
 * UI样式 字号
 * 
 */
public class AdTextSize {
	/** 20px,0	 */
	public final static int t_0 = 20;
	/** 24px,1	 */
	public final static int t_1 = 24;
	/** 28px,2	 */
	public final static int t_2 = 28;
	/** 32px,3	 */
	public final static int t_3 = 32;
	/** 36px,4	 */
	public final static int t_4 = 36;
	/** 40px,5	 */
	public final static int t_5 = 40;
	/** 44px,6	 */
	public final static int t_6 = 44;
	/** 48px,7	 */
	public final static int t_7 = 48;
	/** 60px,8	 */
	public final static int t_8 = 60;
}
