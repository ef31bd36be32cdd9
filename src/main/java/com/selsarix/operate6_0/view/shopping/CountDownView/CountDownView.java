/*
 * Countdown view that adds itself to the CountDownRegistry singleton in startCountDown and removes
 * itself in stopCountDown, and enlarges its two labels when given a scale above 1.
 */
package com.selsarix.operate6_0.view.shopping.CountDownView;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsarix.operate6_0.helper.DimenUtils;

/**秒杀倒计时视图*/
public class CountDownView extends FrameLayout implements CountDownRegistry.CountDownListener
{

    TextView firstText;
    TextView secondText;
    float scale;//自适应比例
    public void setScale(float scale)
    {
        this.scale = scale;
        // Only a scale above 1 changes the text: both labels get 20 passed through scaleDimension,
        // so a scale of 1 or less leaves their sizes as they were.
        if(this.scale > 1){
            secondText.setTextSize(scaleDimension(20));
            firstText.setTextSize(scaleDimension(20));
        }
    }

    public void stopCountDown()
    {
        CountDownRegistry.getInstance().unregister(this);
    }

    public void startCountDown()
    {
        CountDownRegistry.getInstance().register(this);
    }

    protected int scaleDimension(int size)
    {
        return DimenUtils.scaleHeight(size, this.scale);
    }

    protected CountDownView()
    {
        super(null);
    }
}
