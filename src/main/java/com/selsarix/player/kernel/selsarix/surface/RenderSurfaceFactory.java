/*
 * Lets callers choose which RenderSurface implementation is built for a Context.
 */
package com.selsarix.player.kernel.selsarix.surface;

import android.content.Context;

public abstract class RenderSurfaceFactory {

    public abstract RenderSurface create(Context context);
}
