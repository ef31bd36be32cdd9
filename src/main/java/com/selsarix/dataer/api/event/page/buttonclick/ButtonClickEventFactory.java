/*
 * Abstract factory whose one default instance, set in the static initializer, returns a new
 * ButtonClickEventImpl on each create call; getFactory hands out that instance.
 */
package com.selsarix.dataer.api.event.page.buttonclick;

import com.selsarix.dataer.api.event.page.buttonclick.impl.ButtonClickEventImpl;

public abstract class ButtonClickEventFactory {

    private static ButtonClickEventFactory factory;

    static {
        factory = new ButtonClickEventFactory() {
            @Override
            public ButtonClickEvent create() {
                return new ButtonClickEventImpl();
            }
            
        };
    }

    public static final ButtonClickEventFactory getFactory() {
        return factory;
    }

    public abstract ButtonClickEvent create();
}
