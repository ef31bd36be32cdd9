/*
 * Shows a single-title purchase page and can hand off to a web page instead. showProducts stores
 * the product model in the static PayConfig and posts message 1. The handler then fills the name,
 * validity text, poster and product list from PayConfig and reports a page view. showMessage posts
 * message 2, which shows its text in a centred label created on first use. showLoading builds a
 * URL from PayConfig fields through getWebUrl and buildQuery, passes it to payCallback and
 * finishes the hosting Activity.
 */
package com.selsarix.vippay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.config.ApiUrls;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.mvp.ProductListView2;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.callback.VipPayBaseCallback;
import com.selsarix.vippay.model.PayProductModel;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.selsarix.vippay.view.listview.NewSingleMovieProductListView;
import com.obbetia.framework.skysdk.util.SkyJSONUtil;
import com.obbetia.util.imageloader.ImageLoader2;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SingleVipViewImpl extends FrameLayout implements ProductListView2 {

    /**
     * Kept so showLoading can cast it to Activity and finish it, so the view must be built with an
     * Activity context.
     */
    Context context ;

    VipPayBaseCallback payCallback;
    private CCTextView titleView;
    NewSingleMovieProductListView productListView;
    private View posterView;
    private CCTextView nameView;
    private CCTextView validityView;

    /**
     * Created in the constructor, so messages posted from showProducts or showMessage always find
     * it. Message 1 means products are ready; message 2 carries an error string in obj.
     */
    private SingleViewHandler handler;

    /**
     * Holds the view weakly, so a queued message does not keep a finished page alive. viewRef is
     * assigned when the view is constructed; a dispatch returns at the null check once it is cleared.
     */
    private static class SingleViewHandler extends Handler{
        private WeakReference<SingleVipViewImpl> viewRef;

        @Override
        public void dispatchMessage(Message msg) {
            if(viewRef == null ) return ;
            if(viewRef.get() == null) return;
            switch (msg.what){
                // Reads everything from PayConfig rather than from the message: payProductModel
                // comes from showProducts and productListParams is set elsewhere. The validity
                // line uses the first product, so the list needs at least one entry.
                case 1:
                    viewRef.get().nameView.setText(PayConfig.productListParams.movie_name);

                    viewRef.get().validityView.setText("有效期：" + ((BaseProductItem) PayConfig.payProductModel.getProducts().get(0)).getBase_desc());

                    // The poster is loaded only when an image URL is present, with 12-unit corner
                    // radii and a 320 by 444 size, all scaled by ScreenUtil for the screen.
                    if(!TextUtils.isEmpty(PayConfig.productListParams.img_ur)) {
                        ImageLoader2.getInstance().with(viewRef.get().getContext())
                                .radiusX(ScreenUtil.scaleSize(12))
                                .radiusY(ScreenUtil.scaleSize(12))
                                .loadUri(Uri.parse( PayConfig.productListParams.img_ur))
                                .resize(ScreenUtil.scaleSize(320), ScreenUtil.scaleSize(444))
                                .into(viewRef.get().posterView);
                    }
                    // Passes the full product list with 0 as the second argument, after the header
                    // fields are set.
                    viewRef.get().productListView.updateProducts(PayConfig.payProductModel.getProducts(), 0);
                    VIPEvent.getInstance().reportViewPackagePage("单点收银台", PayConfig.payProductModel.getSource_name(), PayConfig.payProductModel.getSource_id(),PayConfig.payProductModel.getDmp_code(),PayConfig.payProductModel.getScheme_id(),PayConfig.payProductModel.getPolicy_id());
                    break;
                case 2:
                    // obj holds the string given to showMessage; showText reuses one label for
                    // every message.
                    String error = (String) msg.obj;
                    viewRef.get().showText(viewRef.get().getContext(), error);
                    break;
            }

        }
    }

    /**
     * The handler takes the Looper of the constructing thread, so queued updates run on that
     * thread.
     */
    public SingleVipViewImpl(Context context) {
        super(context);
        this.context = context;
        handler = new SingleViewHandler();
        handler.viewRef = new WeakReference<SingleVipViewImpl>(this);
    }

    public View getView() {
        return this;
    }

    @Override
    public void showProducts(PayProductModel payProductModel) {
        // A null model posts nothing, so the page keeps its previous contents.
        if(payProductModel != null){
            // Stored in the static PayConfig before posting, because the handler reads it from
            // there and not from the message.
            PayConfig.payProductModel = payProductModel;
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void showMessage(String content) {
        Message m = new Message();
        m.what = 2 ;
        m.obj = content;
        handler.sendMessage(m);
    }

    @Override
    public void showLoading() {

        // Hands the redirect URL to payCallback and then finishes the Activity; payCallback must
        // be set and context must be an Activity.
        payCallback.handleRedirect(getWebUrl());
        ((Activity)context).finish();
    }

    /**
     * Bundles user and title fields into one JSON string sent as a single data parameter.
     * user_flag is 1 when PayConfig.token is non-empty and 0 otherwise, and auth_type is turned
     * into a string. If compile yields {"a":1}, the URL ends in ?data=%7B%22a%22%3A1%7D.
     */
    public String getWebUrl() {

        Map<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put("user_id",PayConfig.openId);
        jsonMap.put("third_user_id",PayConfig.thirdUserId);
        jsonMap.put("extend_info", PayConfig.extendInfo);
        jsonMap.put("user_flag",TextUtils.isEmpty(PayConfig.token) ? 0 : 1);
        jsonMap.put("node_type",PayConfig.productListParams.node_type);
        jsonMap.put("movie_id", PayConfig.productListParams.movie_id);
        jsonMap.put("auth_type", PayConfig.productListParams.auth_type+"");
        jsonMap.put("come_from", PayConfig.productListParams.come_from);
        String data = SkyJSONUtil.getInstance().compile(jsonMap);
        Map<String, String> map = new HashMap<String, String>();
        map.put("data",data);
        return ApiUrls.vipCenterUrl + "?" + buildQuery(map);
    }

    /**
     * Joins entries as key=value, URL-encoding only the values as UTF-8 and appending keys as they
     * are; a null map gives an empty string.
     */
    private String buildQuery(Map<String, String> params)
    {
        if (params == null) { return ""; }
        // 把所有参数名和参数值串在一起
        StringBuilder query = new StringBuilder();
        int k = 0 ;


        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry != null) {
                try {
                    // An entry with a null value adds no key=value text, but the counter below
                    // still advances for it.
                    if(entry.getValue() != null){
                        query.append(entry.getKey()).append("=")
                                .append(URLEncoder.encode(entry.getValue(), "utf-8"));
                    }
                }catch (UnsupportedEncodingException e){

                }

            }

            // k counts entries seen. The ampersand goes after every entry but the last, so {a=1,
            // b=2} gives a=1&b=2 in the map's iteration order.
            k ++ ;

            if(k != params.size()){
                query.append("&");
            }
        }

        return query.toString();
    }


    private void showText(Context context ,String content) {

            // The label is built and added on first use only; later calls just replace the text
            // and make it visible again.
            if(titleView == null){
                titleView = new CCTextView(context);
                titleView.setTextSize(ScreenUtil.scaleTextSize(42));
                titleView.setTextColor(Color.WHITE);
                titleView.setGravity(Gravity.CENTER);
                addView(titleView);
            }

            titleView.setText(content);
            titleView.setVisibility(VISIBLE);

    }
}
