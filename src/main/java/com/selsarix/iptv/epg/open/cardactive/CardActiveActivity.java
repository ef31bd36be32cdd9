package com.selsarix.iptv.epg.open.cardactive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.selsarix.base.utils.LocalData;
import com.selsarix.iptv.epg.model.webapi.data.vip.CardSecretKeyStatus;
import com.selsarix.iptv.epg.webapi.ActivateCardApi;

import bolts.Task;

/**
 * Card activation: the user enters a VIP card's number and password, the card back end
 * (ActivateCardApi) activates it for this device and its answer is shown.
 */
public class CardActiveActivity extends Activity {

    public static void launch() {
        Context context = SkyContext.getContext();
        context.startActivity(new Intent(context, CardActiveActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText number = new EditText(this);
        final EditText security = new EditText(this);
        Button activate = new Button(this);
        activate.setText("激活");
        layout.addView(number);
        layout.addView(security);
        layout.addView(activate);
        setContentView(layout);
        activate.setOnClickListener(v -> Task.callInBackground(() -> new ActivateCardApi().activateCard(
                number.getText().toString(), security.getText().toString(), LocalData.getInstance().getProvinceCode()))
                .continueWith(task -> {
                    CardSecretKeyStatus status = task.getResult();
                    Toast.makeText(this, status == null ? "网络异常" : status.message, Toast.LENGTH_SHORT).show();
                    if (status != null && status.success) {
                        finish();
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR));
    }
}
