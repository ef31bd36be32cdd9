/*
 * Default AI module whose only query throws SalNotImplementException instead of answering.
 */
package veldatia.sal.ai;

import veldatia.sal.exception.SalNotImplementException;

public class BaseAI implements IAI {

    @Override
    public boolean isAiSupport() {
        throw new SalNotImplementException();
    }
}
