/*
 * Layout node holding position and size, a type string, comma-separated fallback parents and a raw
 * JSON extra. parseContent asks ContainerManager whether a type is registered, trying type and
 * then each parent in order. The first match becomes confirmType, and extra is parsed with
 * fastjson into that type's model class as contentObject. Containers nest through parentContainer
 * and contents.
 */
package com.selsarix.operate6_0.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.operate6_0.helper.ContainerManager;

import java.io.Serializable;
import java.util.List;

public class Container implements Serializable
{
    public int x = 0; /* 容器x坐标*/
    public  int y = 0 ; /* 容器y坐标*/
    public  int width = 0;/* 容器宽度*/
    public  int height = 0 ;/* 容器高度*/
    public  String type = "" ;/* 容器类型*/
    public String parents = "";/* 类型同 type 字段，当 type 字段不被识别的时候，客户端将按照 parents 的列表顺序来遍历识别。*/
    public  String bg = "" ;/* 容器背景*/
    public  String extra = "" ;/* 容器对象，按照 “面板、块、Banner 大图、Popup icon”*/
    public  String id = "" ;/* 容器 id*/
    public  int focusable = 0; /* 容器是否有焦点*/
    private String confirmType = "";
    /**
     * Reflects only the last lookup: a miss sets it false and a match sets it true.
     */
    private boolean canPrase = true;

    /**
     * 仅仅针对实体类资源
     */
    public String object = "";
    public int formId = 0;      // 换肤使用的resId
    public int rawWidth = 0;    // 未根据分辨率调定过的box宽度
    public int rawHeight = 0;   // 未根据分辨率调定过的box高度

    /**
     * 根据分辨率调定后的结果
     */
    public LayoutSpec config;

    /**
     * 强制变更
     */
    public boolean forceChanged = false;

    public Object contentObject = null;
    public Container parentContainer;
    public List<Container> contents = null;

    /**
     * 对象额外数据，代码中动态添加的
     */
    public Object localExtraData = null;

    /**
     * 解析内容
     */
    public void parseContent() {
        // The own type is tried first, and parents only when it is not registered. Parents are
        // split on commas without trimming, so "a, b" looks up " b". Example: with type
        // unregistered and parents "a,b" where only b is registered, confirmType becomes "b".
        if (parseObjectByType(this.type))
            return;
        if (!TextUtils.isEmpty(this.parents)) {
            String pts[] = this.parents.split(",");
            for (String pt : pts) {
                if (parseObjectByType(pt))
                    return;
            }
        }
    }

    /**
     * 获取可识别到的类型
     */
    public String getConfirmType() {
        return confirmType;
    }

    private boolean parseObjectByType(String type){
        if (ContainerManager.isRegistered(type)) {
            this.confirmType = type;
            this.canPrase = true;
            // A registered type counts as parsed even if extra is empty or fastjson fails.
            // contentObject then keeps its earlier value, null by default, and only a stack trace
            // is printed.
            if (!TextUtils.isEmpty(this.extra)) {
                try {
                    this.contentObject = JSONObject.parseObject(this.extra, ContainerManager.getModelClass(type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        // A miss leaves confirmType unchanged, so after a full miss it still holds "" or an
        // earlier match.
        this.canPrase = false;
        return false;
    }

    /**
     * 是否把对象正确解析了
     */
    public boolean canParse(){
        return this.canPrase;
    }

    /**
     * 从天元里面获取流id
     */
    public static String getRecStreamId(Container container) {
        // Null for a null container, missing or non-Block content, or no rec stream. Reference and
        // its subclasses also pass the instanceof check, since they extend Block.
        if(container == null || container.contentObject == null)
            return null;
        if (container.contentObject instanceof Block) {
            final Block block = (Block)container.contentObject;
            if(block.block_rec_stream == null)
                return null;
            return block.block_rec_stream.id;
        }
        return null;
    }
}
