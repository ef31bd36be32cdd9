/*
 * Supplies CcosSalModules as the module set that BaseSalFactory builds for a Context.
 */
package veldatia.sal.impl.ccos;

import android.content.Context;

import veldatia.BaseSalFactory;
import veldatia.sal.BaseSalModules;

public class CcosSalFactory extends BaseSalFactory {

    @Override
    protected BaseSalModules newSalModules(Context context) {
        return new CcosSalModules(context);
    }
}
