/*
 * Default click module whose one method does nothing, rather than throwing.
 */
package veldatia.sal.click;

import android.content.Intent;

public class BaseClickEvent implements IClickEvent {
    @Override
    public void startActivityWithParams(Intent intent) {

    }
}
