/*
 * Contract for loading the tag list for a context and id.
 */
package com.selsarix.operate6_0.tag;

import android.content.Context;

import com.selsarix.operate6_0.model.Tag;

import java.util.List;

public interface TagProvider {

    public List<Tag> loadTags(Context context, String id);
}
