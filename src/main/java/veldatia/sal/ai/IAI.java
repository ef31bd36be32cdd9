/*
 * Module contract with one query: whether AI support is present.
 */
package veldatia.sal.ai;

import veldatia.sal.IModule;

public interface IAI extends IModule {

    boolean isAiSupport();

}
