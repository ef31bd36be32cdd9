/*
 * Keeps a registry from layout type names to model classes and numeric view types, and prepares
 * parsed container trees for display. The static block registers the built-in types at class load.
 * toAppendData turns page data into AppendData and keeps the shared colorConfigs map in step per
 * tag position. bind walks a tree depth-first: each child is scaled, parsed and adjusted by
 * content type, has its DMP info queued to DmpSubmitter, and is removed if it cannot be parsed.
 */
package com.selsarix.operate6_0.helper;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.operate6_0.dmp.DmpRecord;
import com.selsarix.operate6_0.dmp.DmpSubmitter;
import com.selsarix.operate6_0.model.AdReference;
import com.selsarix.operate6_0.model.AppendData;
import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.CircleReference;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.Expander;
import com.selsarix.operate6_0.model.LayoutSpec;
import com.selsarix.operate6_0.model.LoadNext;
import com.selsarix.operate6_0.model.MainData;
import com.selsarix.operate6_0.model.Panel;
import com.selsarix.operate6_0.model.Reference;
import com.selsarix.operate6_0.model.SeckillReference;
import com.selsarix.operate6_0.model.ShoppingData;
import com.selsarix.operate6_0.model.SupportConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ContainerManager {

    public static Context appContext;

    private static Map<String, SupportConfig> parsers = new HashMap<>();
    /**
     * Next view type to hand out; it starts at 1, so 0 stays free as the not-registered value.
     */
    private static int nextId = 1;
    private static SparseArray<String> idToName = new SparseArray<>();
    /**
     * Tab color configs keyed by tag position, written and cleared by toAppendData when a tag
     * position is given.
     */
    public static Map<Integer, AppendData.ColorConfig> colorConfigs = new HashMap<>();

    static {
        // Any call to register first runs this block, so the order here fixes the numbers:
        // Expander gets 1, Panel 2, Block 3, and so on up to CircleBlock at 9.
        ContainerManager.register("Expander", Expander.class);
        ContainerManager.register("Panel", Panel.class);
        ContainerManager.register("Block", Block.class);
        ContainerManager.register("LOADNEXT", LoadNext.class);
        ContainerManager.register("Reference", Reference.class);
        ContainerManager.register("REFERENCE_MALL_SECKILL", SeckillReference.class);
        ContainerManager.register("Mall", ShoppingData.class);
        ContainerManager.register("Ad", AdReference.class); // 广告
        ContainerManager.register("CircleBlock", CircleReference.class); // 圆形
    }

    public static void init(Context context) {
        appContext = context;
        // An Activity or Service is swapped for its application context, so this static field does
        // not keep a component alive; any other context is stored as passed.
        if (context instanceof Activity || context instanceof Service) {
            appContext = context.getApplicationContext();
        }
        ScreenUtils.init(appContext);
    }

    /**
     * 注册可动态创建的Container类
     *
     * @param type 布局类型
     */
    public static void register(String type, Class clazz) {
        if (clazz == null) {
            throw new RuntimeException("the class is null,please check out!");
        }
        // A type that is already present keeps its first class and number; registering it again
        // neither replaces it nor uses up an id.
        if (!parsers.containsKey(type)) {
            parsers.put(type, new SupportConfig(clazz, type, nextId));
            idToName.put(nextId, type);
            nextId++;
        }
    }

    public static Class getModelClass(String name) {
        SupportConfig supportConfig = parsers.get(name);
        if (supportConfig != null) {
            return supportConfig.modelClazz;
        }
        return null;
    }

    public static int getViewType(String name) {
        SupportConfig supportConfig = parsers.get(name);
        if (supportConfig != null) {
            return supportConfig.viewType;
        }
        // register never assigns 0, so a result of 0 means the name is unknown.
        return 0;
    }


    public static String getName(int viewType) {
        return idToName.get(viewType);
    }


    public static boolean isRegistered(String type) {
        SupportConfig supportConfig = parsers.get(type);
        return supportConfig != null;
    }

    public static AppendData toAppendData(MainData data) {
        // -1 means no tag position, so colorConfigs is left untouched.
        return toAppendData(data, -1);
    }

    public static AppendData toAppendData(MainData data, int tagPosition) {
        if (data != null) {
            AppendData appendData = new AppendData();
            appendData.mPanelTitle = data.panel_title;
            appendData.colorConfig = data.tab_config;
            // With a tag position, a valid color config is recorded for it, and anything else,
            // none included, removes the earlier entry. Null data returns null before any of this.
            if (tagPosition != -1) {
                if (appendData.colorConfig != null && appendData.colorConfig.isValidColor()) {
                    ProxyLog.debug("AppendData", " appendData.colorConfig: " + appendData.toString() + ", tag_id " + tagPosition);
                    colorConfigs.put(tagPosition, appendData.colorConfig);
                } else {
                    ProxyLog.debug("AppendData", "remove appendData.colorConfig, tag_id " + tagPosition);
                    colorConfigs.remove(tagPosition);
                }
            }
            return appendData;
        }
        return null;
    }


    /**
     * 缩放布局参数
     *
     * @param container 参考的根布局
     */
    public static void bind(Container container, int index,
                            AppendData data, LayoutSpec layoutSpec) {
        bindInternal(null, container, index, data, layoutSpec, container.id);
    }

    public static void bindChild(Container parent, Container container, int index,
                                 AppendData data, LayoutSpec layoutSpec) {
        bindInternal(parent, container, index, data, layoutSpec, container.id);
    }

    /**
     * Binds one container: it applies settings inherited from a Panel parent, then prepares each
     * child in place and recurses with the same index, append data and layout spec, passing the
     * child's id as the next panelId.
     */
    private static void bindInternal(Container parent,
                                     final Container container, int index, AppendData appendData,
                                     LayoutSpec layoutSpec, String panelId) {

        // Only a Panel parent sets the focus shape: "1" gives a Block child shape 1, and any other
        // value, null included, gives 0.
        if (parent != null && parent.contentObject != null
                && parent.contentObject instanceof Panel) {
            if ("1".equals(((Panel) parent.contentObject).focus_shape)) {
                if (container != null && container.contentObject != null &&
                        container.contentObject instanceof Block) {
                    ((Block) container.contentObject).focus_shape = 1;
                }
            } else {
                if (container != null && container.contentObject != null &&
                        container.contentObject instanceof Block) {
                    ((Block) container.contentObject).focus_shape = 0;
                }
            }
            // panel dmp
            if (((Panel) parent.contentObject).dmp_info != null && !TextUtils.isEmpty(((Panel) parent.contentObject).dmp_info.resource_id)) {
                // This runs once for every child bound under the panel, because each bindChild
                // call passes the panel as parent, and it runs even when the child is null.
                DmpRecord record = new DmpRecord();
                record.source = "albumRecvDmp";
                record.dmpInfo = ((Panel) parent.contentObject).dmp_info;
                DmpSubmitter.getInstance().enqueue(record);
            }
        }

        if (container == null) {
            return;
        }

        container.parentContainer = parent;

        // An Expander without an id takes the index as its id, but panelId was read before this,
        // so its ad children still get the earlier null or empty id.
        if (TextUtils.isEmpty(container.id) && container.contentObject instanceof Expander) {
            container.id = String.valueOf(index);
        }

        if (container.contents != null && container.contents.size() > 0) {
            Iterator<Container> iterator = container.contents.iterator();
            float scaling = 1.0f;
            if (layoutSpec != null) {
                scaling = layoutSpec.scale;
            }
            while (iterator.hasNext()) {
                Container child = iterator.next();
                // Raw sizes are saved before scaling, so binding the same tree twice would save
                // already-scaled values and scale them again; bind a tree only once.
                child.rawWidth = child.width; // 保存原始的宽度，高度信息
                child.rawHeight = child.height;

                int h = child.height;
                // Height, width, x and y all go through the same DimenUtils.scaleWidth conversion,
                // so both axes scale alike.
                h = (DimenUtils.scaleWidth(h, scaling));
                child.height = h;

                int w = child.width;
                w = DimenUtils.scaleWidth(w, scaling);
                child.width = w;

                int x = child.x;
                x = DimenUtils.scaleWidth(x, scaling);
                child.x = x;

                int y = child.y + 0;
                y = DimenUtils.scaleWidth(y, scaling);
                child.y = y;

                // Every descendant gets the same formId, since the recursion passes index
                // unchanged.
                child.formId = index;

                child.config = layoutSpec;
                // Children of an Expander are pinned to the origin after scaling, which discards
                // their x and y.
                if ("Expander".equals(container.getConfirmType())) {
                    child.x = 0;
                    child.y = 0;
                }

                // Parsing comes after geometry and config are set; the content checks below read
                // the contentObject it produces.
                child.parseContent();

                if (child.contentObject instanceof Block) {
                    if (((Block) child.contentObject).block_resize != null) {
                        Block.BlockResize temp = ((Block) child.contentObject).block_resize;
                        ((Block) child.contentObject).block_resize.resize_width = DimenUtils.scaleWidth(temp.resize_width, scaling);
                        ((Block) child.contentObject).block_resize.resize_height = DimenUtils.scaleWidth(temp.resize_height, scaling);
                        ((Block) child.contentObject).block_resize.resize_x = DimenUtils.scaleWidth(temp.resize_x, scaling);
                        ((Block) child.contentObject).block_resize.resize_y = DimenUtils.scaleWidth(temp.resize_y, scaling);
                    }

                    // The title font size uses scaleHeight, while the title box uses scaleWidth.
                    if (((Block) child.contentObject).block_title_info != null) {
                        Block.BlockTitleInfo info = ((Block) child.contentObject).block_title_info;
                        ((Block) child.contentObject).block_title_info.size = DimenUtils.scaleHeight(info.size, scaling);
                        ((Block) child.contentObject).block_title_info.t_height = DimenUtils.scaleWidth(info.t_height, scaling);
                        ((Block) child.contentObject).block_title_info.t_width = DimenUtils.scaleWidth(info.t_width, scaling);
                    }

                    // Because this check sits inside the Block branch, it applies only to content
                    // that is both a Block and an AdReference; that content gets the unscaled size
                    // saved above and the panelId.
                    if (child.contentObject instanceof AdReference) { // 广告，给它一个标示
                        ((AdReference) child.contentObject).panelId = panelId;
                        ((AdReference) child.contentObject).rawWidth = child.rawWidth;
                        ((AdReference) child.contentObject).rawHeight = child.rawHeight;
                    }

                    // Block DMP info is queued when it has a resource id, and this happens before
                    // canParse is checked below.
                    if (((Block) child.contentObject).dmp_info != null && !TextUtils.isEmpty(((Block) child.contentObject).dmp_info.resource_id)) {
                        DmpRecord record = new DmpRecord();
                        record.source = "blockRecvDmp";
                        record.dmpInfo = ((Block) child.contentObject).dmp_info;
                        DmpSubmitter.getInstance().enqueue(record);
                    }

                } else if (child.contentObject instanceof Panel) {
                    // A panel title color from the append data replaces panel_title with a fresh
                    // object that holds only that color, dropping any other parsed title fields.
                    if (appendData != null && appendData.colorConfig != null &&
                            appendData.colorConfig.panel_title_color != null) {

                        ((Panel) child.contentObject).panel_title = new Panel.PanelTitleInfo();
                        ((Panel) child.contentObject).panel_title.title_color = appendData.colorConfig.panel_title_color;
                    }

                    if (layoutSpec != null && ((Panel) child.contentObject).title != null) {
                        ((Panel) child.contentObject).title.size = layoutSpec.size;
                    }

                } else if (child.contentObject instanceof LoadNext &&
                        appendData != null) {
                    ((LoadNext) child.contentObject).appendData = appendData;
                }
                // Children that cannot be parsed are removed through the iterator, which keeps the
                // loop valid; the rest are bound recursively with this container as parent.
                if (child.canParse()) {
                    bindChild(container, child, index, appendData, layoutSpec);
                } else {
                    // remove child
                    iterator.remove();
                }
            }
        }
    }
}
