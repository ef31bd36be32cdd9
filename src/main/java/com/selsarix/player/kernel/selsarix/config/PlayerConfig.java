/*
 * Holds player settings assembled through a Builder: background color, enabled flag, decoder,
 * player factory and render surface factory. The private constructor copies the builder's values
 * and fills in default factories for any that were left unset. Apart from the builder, there are
 * no setters, so a config cannot change after build.
 */
package com.selsarix.player.kernel.selsarix.config;

import android.graphics.Color;

import com.selsarix.player.kernel.base.PlayerFactory;
import com.selsarix.player.kernel.core.Player;
import com.selsarix.player.kernel.selsarix.surface.RenderSurfaceFactory;
import com.selsarix.player.kernel.selsarix.surface.RenderTextureViewFactory;
import com.selsarix.player.kernel.impl.standard.DefaultPlayerFactory;

public class PlayerConfig {

    private final int backgroundColor;
    private final int[] options;
    private boolean enabled;
    private PlayerFactory<? extends Player> factory;
    private int decoder;
    private RenderSurfaceFactory surface;

    public static Builder builder() {
        return new Builder();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public PlayerFactory<? extends Player> getFactory() {
        return factory;
    }

    public int getDecoder() {
        return decoder;
    }

    public RenderSurfaceFactory getSurface() {
        return surface;
    }

    private PlayerConfig(Builder builder) {
        backgroundColor = builder.backgroundColor;
        options = builder.options;
        enabled = builder.enabled;
        decoder = builder.decoder;

        // A null factory falls back to the standard factory and a null surface to the texture-view
        // factory, so getFactory and getSurface never return null.
        if(builder.factory == null){
            factory = DefaultPlayerFactory.newFactory();
        } else {
            factory = builder.factory;
        }

        if(builder.surface == null){
            surface = RenderTextureViewFactory.newFactory();
        } else {
            surface = builder.surface;
        }

    }


    public static final class Builder {

        /**
         * The color stays 0 if setBackgroundColor is never called; only that setter maps 0 to
         * black.
         */
        private int backgroundColor = 0;
        private int[] options;
        private boolean enabled = false;

        private PlayerFactory<? extends Player> factory;

        private int decoder;

        private RenderSurfaceFactory surface;

        public Builder setBackgroundColor(int backgroundColor) {
            // 0 counts as unset and becomes opaque black, so a fully transparent 0 cannot be
            // configured through this setter.
            if(backgroundColor == 0){
                this.backgroundColor = Color.BLACK;
            } else {
                this.backgroundColor = backgroundColor;
            }
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setFactory(PlayerFactory<? extends Player> factory) {
            this.factory = factory;
            return this;
        }

        public Builder setDecoder(int decoder) {
            this.decoder = decoder;
            return this;
        }

        public Builder setSurface(RenderSurfaceFactory surface) {
            this.surface = surface;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }


    }
}
