/*
 * Holds the process-wide tag provider; getProvider lazily installs a default whose loadTags
 * returns null, unless another provider was assigned to the public field first.
 */
package com.selsarix.operate6_0.tag;

import android.content.Context;

import com.selsarix.operate6_0.model.Tag;

import java.util.List;

public class TagProviderHolder {

    public static TagProvider provider;

    public static TagProvider getProvider() {
        if(provider == null) {
            provider = new DefaultTagProvider();
        }
        return provider;
    }

    private static class DefaultTagProvider implements TagProvider {

        @Override
        public List<Tag> loadTags(Context context, String id) {
            return null;
        }
    }

}
