/*
 * Builds a new RenderTextureView on each create call; newFactory simply returns a new factory
 * instance.
 */
package com.selsarix.player.kernel.selsarix.surface;

import android.content.Context;

public class RenderTextureViewFactory extends RenderSurfaceFactory {

    public static RenderTextureViewFactory newFactory(){
        return new RenderTextureViewFactory();
    }



    @Override
    public RenderSurface create(Context context) {
        return new RenderTextureView(context);
    }

}
