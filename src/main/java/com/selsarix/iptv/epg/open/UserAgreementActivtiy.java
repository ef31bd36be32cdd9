/*
 * Activity that shows one web page in a WebView filling the screen. The address comes from the
 * "url" string inside the intent's "bundle" extra. onCreate builds a vertical layout holding the
 * WebView and sets JavaScript, file access, zoom and font options. It loads the page if the
 * address is non-empty, then installs a client that logs navigation and errors and cancels on SSL
 * errors. The back key walks the WebView history first and finishes the activity once none is
 * left, and onResume fills the base class's page fields before the base runs.
 */
package com.selsarix.iptv.epg.open;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.base.BaseIPTVActivity;
import com.selsarix.iptv.plugin.common.util.AppInfo2;

public class UserAgreementActivtiy extends BaseIPTVActivity {
    public static final String TAG = "UserAgreementActivtiy";

    /**
     * Stays empty when the bundle is missing and becomes null when the bundle lacks the key;
     * TextUtils.isEmpty below treats both as nothing to load.
     */
    private String url = "";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(layout);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            url = bundle.getString("url");
        }

        // Built with the application object from AppInfo2 as its context, not with this activity.
        webView = new WebView(AppInfo2.getApplication());
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        layout.addView(webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMinimumFontSize(12);
        settings.setDefaultFontSize(16);
        settings.setDefaultTextEncodingName("UTF-8");
        // Scales page text to 70 percent on top of the font sizes set above.
        settings.setTextZoom(70);
        // A null or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        webView.setWebViewClient(new WebViewClient() {

            // Returning the base result lets the WebView load the link itself instead of handing
            // it elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info(TAG, "shouldOverrideUrlLoading,url:" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // This logs the activity's url field; inside the check below, a local Uri of the
                // same name holds the requested address.
                Logger.info(TAG, "shouldOverrideUrlLoading,url:" + url);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri url = request.getUrl();
                    Logger.info(TAG, "shouldOverrideUrlLoading,url:" + url);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.info(TAG, "onPageStarted,url:" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.info(TAG, "onPageFinished,url:" + url + ",getTitle:" + view.getTitle());
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // WebResourceError.getErrorCode needs API 23, so older devices log a generic line.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger.error(TAG, "onReceivedError," + error.getErrorCode());
                } else {
                    Logger.error(TAG, "onReceivedError...");
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Logs only the event, not the error details, before cancelling.
                Logger.info(TAG, "onReceivedSslError");
                // 证书无效时不加载页面
                handler.cancel();
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history present, back goes one page back and returns true to consume the key.
        if ((keyCode) == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history the activity finishes, and the key still falls through to
            // super.onKeyDown.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The tracking fields inherited from BaseIPTVActivity are set before super.onResume, so
        // they are already in place when it runs.
        nodePageName = "";
        nodePageId = "协议页";
        nodePageSubName = "";
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
