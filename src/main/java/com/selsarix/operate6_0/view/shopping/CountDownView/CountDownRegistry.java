/*
 * Process-wide registry that countdown views join and leave; getInstance lazily creates the single
 * instance with double-checked locking, and CountDownView calls register when it starts and
 * unregister when it stops.
 */
package com.selsarix.operate6_0.view.shopping.CountDownView;

/**秒杀倒计时视图在此registry注册与注销 */
public class CountDownRegistry
{
    private static CountDownRegistry instance = null;

    private CountDownRegistry()
    {
    }

    public static CountDownRegistry getInstance()
    {
        if (instance == null) {
            synchronized (CountDownRegistry.class) {
                if (instance == null) {
                    instance = new CountDownRegistry();
                }
            }
        }
        return instance;
    }


    /**
     * Marker type with no methods; implementing it is what lets a view be passed to register and
     * unregister.
     */
    public interface CountDownListener
    {

    }

    public void register(CountDownListener listener)
    {

    }

    public void unregister(CountDownListener listener)
    {

    }
}
