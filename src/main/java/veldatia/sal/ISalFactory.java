/*
 * Per-platform source of module implementations, looked up by interface class, plus the set of
 * keys it supports.
 */
package veldatia.sal;

import android.content.Context;

import java.io.Serializable;
import java.util.Set;

public interface ISalFactory extends Serializable {

    public IModule getModule(Context context, Class<? extends IModule> clazz);

    public Set<Class<? extends IModule>> getSupportModules(Context context);

}
