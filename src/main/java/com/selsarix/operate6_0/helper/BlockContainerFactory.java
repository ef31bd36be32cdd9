/*
 * Builds a synthetic Block container for a tag by filling a fixed JSON template whose action
 * starts an activity with the tag parameters, then parses it the same way as loaded content.
 */
package com.selsarix.operate6_0.helper;

import android.text.TextUtils;

import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.Tag;

import java.util.Locale;

public class BlockContainerFactory {

    private static String TEMPLATE = "{\"block_new_title_info\":{\"sub_title\":{\"show\":0,\"text\":\"\"},\"title\":{\"show\":0,\"text\":\"\"}},\"block_content_info\":{\"imgs\":{\"corner_icons\":[],\"focus_img_url\":\"\",\"poster\":{\"images\":[\"\"]}},\"media_info\":{},\"action\":\"{\\\"bywhat\\\":\\\"action\\\",\\\"dowhat\\\":\\\"startActivity\\\",\\\"params\\\":{\\\"tag_name\\\":\\\"%s\\\",\\\"tag_code\\\":\\\"%s\\\",\\\"tag_filter\\\":\\\"%s\\\",\\\"category_type\\\":\\\"%s\\\",\\\"aim_category\\\":\\\"%s\\\"},\\\"byvalue\\\":\\\"coocaa.intent.movie.tag\\\",\\\"exception\\\":\\\"\\\",\\\"packagename\\\":\\\"com.tianci.movieplatform\\\",\\\"versioncode\\\":\\\"\\\"}\",\"title\":\"%s\"}}";

    public static Container create(String tagName, String tagCode, String tagFilter,
                                   String aimCategory, String categoryType, String localExtra) {
        Container block = new Container();
        block.type = "Block";
        // Arguments follow the template's placeholder order: name, code, filter, category type,
        // aim category, then the name again as title. So categoryType comes before aimCategory
        // here, though the parameters list them the other way. Values are inserted unescaped.
        block.extra = String.format(Locale.CHINA, TEMPLATE,
                tagName, tagCode, tagFilter, categoryType, aimCategory, tagName);
        // A null or empty localExtra leaves localExtraData unset; otherwise it is stored with tag
        // position -1.
        if(!TextUtils.isEmpty(localExtra)) {
            Tag.BlockTagLocalExtra extra = new Tag.BlockTagLocalExtra();
            extra.type = localExtra;
            extra.tagPosition = -1;
            block.localExtraData = extra;
        }
        block.parseContent();
        return block;
    }
}
