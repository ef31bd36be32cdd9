package com.selsarix.vippay.http.api;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.selsarix.vippay.http.core.HttpResult;

/**
 * Pay endpoints; leading-slash paths resolve from the host root and ignore any base url path.
 */
public interface PayApi {
    /**
     * 获取售卖产品列表
     *
     * @param data
     * @return
     */
    @GET("/v3/product/getFullProductList.html")
    HttpResult<String> getFullProductList(@Query("data") String data);

    /**
     * 获取支付二维码
     *
     * @param data
     * @param key_type
     * @param chain_data
     * @return
     */
    @POST("/v1/qrcode/getFullQrcode.html")
    HttpResult<String> getFullQrcode(@Query("data") String data, @Query("product_id") int key_type, @Query("chain_data") String chain_data);

    /**
     * 优酷会员专用，检查会员二维码
     *
     * @param openId
     * @return
     */
    @GET("/v3/extend/3/youkuExtend/checkUserQrcode")
    HttpResult<String> checkUserQrcode(@Query("openId") String openId, @Query("qrcode") String qrcode);

    /**
     * 优酷会员专用，三方绑定用户
     *
     * @param openId
     * @param nickName
     * @param mobile
     * @param email
     * @param ytid
     * @return
     */
    @GET("/v3/extend/3/youkuExtend/bindAccount")
    HttpResult<String> bindAccount(@Query("openId") String openId, @Query("nickName") String nickName, @Query("mobile") String mobile, @Query("email") String email, @Query("ytid") String ytid);

    /**
     * Takes the same qrcode_ids format as getQrcodeStatus.
     */
    @GET("/v1/qrcode/clearQrcodeStauts.html")
    HttpResult<String> clearQrcodeStatus(@Query("qrcode_ids") String qrcode_ids);

    /**
     * 优酷会员专用，修改会员二维码
     *
     * @param openId
     * @param qrcode
     * @return
     */
    @GET("/v3/extend/3/youkuExtend/modifyUserQrcode")
    HttpResult<String> modifyUserQrcode(@Query("openId") String openId, @Query("qrcode") String qrcode);

    /**
     * 查询二维码是否支付
     *
     * @param qrcode_ids
     * @return
     */
    @GET("/v1/qrcode/getQrcodeStauts.html")
    HttpResult<String> getQrcodeStatus(@Query("qrcode_ids") String qrcode_ids);

    /**
     * 查询订单转赠信息
     *
     * @param data
     * @return
     */
    @GET("/v3/extend/1/order/getOrderGiveInfo.html")
    HttpResult<String> getOrderGiveInfo(@Query("data") String data);

    /**
     * 优酷会员专用，获取会员唯一二维码
     *
     * @param openId
     * @return
     */
    @GET("/v3/extend/3/youkuExtend/getUserQrcode")
    HttpResult<String> getUserQrcode(@Query("openId") String openId);


    /**
     * 查询爱奇艺会员权益
     *
     * @param data
     * @return
     */
    @GET("/v3/user/queryGoldVipInfo.html")
    HttpResult<String> queryGoldVipInfo(@Query("selsarix_open_id") String data);

    /**
     * 查询爱奇艺会员状态
     *
     * @param data
     * @return
     */
    @GET("/v1/user/queryGoldVipStutas")
    HttpResult<String> queryGoldVipStatus(@Query("openId") String data);
}
