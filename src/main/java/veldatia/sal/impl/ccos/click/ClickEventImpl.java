/*
 * Uses the base click-event behavior unchanged; the constructor takes a context but keeps nothing.
 */
package veldatia.sal.impl.ccos.click;

import android.content.Context;

import veldatia.sal.click.BaseClickEvent;

public class ClickEventImpl extends BaseClickEvent {
    public ClickEventImpl(Context context) {}
}
