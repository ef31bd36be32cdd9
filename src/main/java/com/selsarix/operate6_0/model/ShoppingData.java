package com.selsarix.operate6_0.model;

import java.io.Serializable;

/**
 * 商品的数据
 */
public class ShoppingData extends Block implements Serializable
{
	public MallInfo mall_info = null;    // 商品信息
	public MallResize mall_resize = null;  // 变大信息

	/**
	 * 商品信息
	 */
	public static class MallInfo implements Serializable
	{
		/**
		 * Prices in fen (hundredths of a yuan).
		 */
		public int price = 0;           // 公布的价格 分
		/**
		 * Negative means no promotion; 0 is a valid promotion price.
		 */
		public int seckill_price = -1; // 价格  分  小于0，则表示不是活动
		public long seckill_start = 0;   // 秒杀开始时间  默认0
		public long seckill_end = 0;     // 秒杀结束时间  默认0
	}

	/**
	 * 图片放大后的新位置
	 */
	public static class MallResize implements Serializable
	{
		/**
		 * 基准坐标的x
		 */
		public int resize_x = 0;

		/**
		 * 基准坐标的y
		 */
		public int resize_y = 0;

		/**
		 * 基准坐标的宽度
		 */
		public int resize_width = 0;

		/**
		 * 基准坐标的高度
		 */
		public int resize_height = 0;
	}
}
