/*
 * Test screen that stacks three diagnostic buttons in a vertical LinearLayout and logs the current
 * third-party user id when created. One button's listener does nothing, one throws a
 * NullPointerException on the main thread on purpose, and one logs the common request header as
 * JSON and then starts a background task. The buttons have no text set, so they are told apart
 * only by their order on screen.
 */
package com.selsarix.iptv.epg.open.test;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import bolts.Task;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.open.account.AccountImpl;
import com.selsarix.toolkit.utils.JsonUtils;
import veldatia.sal.header.CommonHeaderHelper;

import java.util.concurrent.Callable;

public class IPTVTestActivity1 extends FragmentActivity {

    private static final String TAG = "IPTVTestActivity1";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearLayout);

        {
            Button btn = new EmptyTestButton(this);
            linearLayout.addView(btn);
        }
        {
            Button btn = new HandlerTestButton(this);
            linearLayout.addView(btn);
        }
        {
            Button btn = new ServiceTestButton(this);
            linearLayout.addView(btn);
        }


        // The concatenation yields "thirdUserId: =" followed by the id, for example "thirdUserId:
        // =abc" for an id of "abc".
        ProxyLog.debug(TAG, "thirdUserId: " + "=" + AccountImpl.getInstance().getThirdUserId());

        Logger.debug(TAG, "IPTVTestActivity1");

    }

    /**
     * The click listener is set but has an empty body, so a tap has no effect.
     */
    private static class EmptyTestButton extends Button {

        public EmptyTestButton(Context context) {
            super(context);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private static class HandlerTestButton extends Button {

        /**
         * The exception is not caught in the listener, so a tap ends the process through the
         * default uncaught-exception handling.
         */
        public HandlerTestButton(Context context) {
            super(context);

            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deliberately triggers a NullPointerException
                    Handler handler = null;
                    handler.obtainMessage();
                }
            });
        }
    }

    private static class ServiceTestButton extends Button {
        /**
         * The context is final because the anonymous listener keeps it and uses it for the header
         * call on each click.
         */
        public ServiceTestButton(final Context context) {
            super(context);

            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header is built with a null extra and serialized with JsonUtils, so the
                    // log shows only the common fields.
                    Logger.debug(TAG, JsonUtils.toJson(CommonHeaderHelper.getCommonHeaderWithExtra(context, null)));

                    // Task.callInBackground runs the Callable on a bolts background executor; this
                    // one returns null and its result is not used.
                    Task.callInBackground(new Callable<Object>() {
                        @Override
                        public Object call() {
                            return null;
                        }
                    });
                }
            });
        }
    }

}
