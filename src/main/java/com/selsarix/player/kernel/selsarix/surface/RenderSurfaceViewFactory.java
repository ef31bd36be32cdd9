/*
 * Builds a new RenderSurfaceView on each create call; newFactory simply returns a new factory
 * instance.
 */
package com.selsarix.player.kernel.selsarix.surface;

import android.content.Context;

public class RenderSurfaceViewFactory extends RenderSurfaceFactory {

    public static RenderSurfaceViewFactory newFactory() {
        return new RenderSurfaceViewFactory();
    }

    @Override
    public RenderSurface create(Context context) {
        return new RenderSurfaceView(context);
    }
}
