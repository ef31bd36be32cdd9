/*
 * Holds watermark settings read from the WaterMark section of a JSON document: one default item
 * and a list of per-channel override items, both taken from nested Tv keys. getInstance lazily
 * creates one shared instance, which the view reads from, so parse must run on that instance
 * before lookups find anything. parse first clears the previous result. It then fills the default
 * from WaterMark.Default.Tv and the overrides from the WaterMark.Override.Tv array.
 */
package com.lanvezo.app.watermark.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterMarkConfig {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile WaterMarkConfig instance = null;

    /**
     * A full app configuration in JSON. Besides navigation and other sections, its WaterMark
     * section has the Default and Override shape that parse reads.
     */
    public static String configJson = "{\"ServerGroup\":\"normal\",\"Nav\":{\"Left\":[{\"name\":\"我的\",\"type\":\"follow\",\"subTags\":[{\"name\":\"关注\",\"layout\":\"2h\"},{\"name\":\"收藏\",\"layout\":\"2v\"},{\"name\":\"多屏互动\"}]},{\"name\":\"直播间\",\"type\":\"tv\",\"subTags\":[{\"name\":\"全部\"},{\"name\":\"上海\"},{\"name\":\"卫视\"},{\"name\":\"央视\"}]},{\"name\":\"推播号\",\"type\":\"tui\",\"subTags\":[{\"name\":\"上海\"}]},{\"name\":\"点播区\",\"type\":\"vod\",\"subTags\":[{\"name\":\"电影\"},{\"name\":\"电视剧\"},{\"name\":\"少儿\"}]}],\"Top\":[{\"name\":\"我的\",\"type\":\"follow\",\"subTags\":[{\"name\":\"关注\",\"type\":\"concern\"},{\"name\":\"收藏\",\"type\":\"collect\"},{\"name\":\"历史\",\"type\":\"history\"},{\"name\":\"账号\",\"type\":\"account\"},{\"name\":\"升级\",\"type\":\"upgrade\"}]},{\"name\":\"每日推荐\",\"type\":\"recommend\",\"tag\":\"all\"},{\"name\":\"直播间\",\"type\":\"tv\",\"subTags\":[{\"name\":\"全部\",\"type\":\"tv\"},{\"name\":\"上海\",\"type\":\"tv\"},{\"name\":\"卫视\",\"type\":\"tv\"},{\"name\":\"央视\",\"type\":\"tv\"},{\"name\":\"特色3\",\"type\":\"tv\"}]},{\"name\":\"点播区\",\"type\":\"vod\",\"subTags\":[{\"name\":\"电影\",\"type\":\"vod\"},{\"name\":\"电视剧\",\"type\":\"vod\"},{\"name\":\"少儿\",\"type\":\"vod\"}]},{\"name\":\"推播号\",\"type\":\"tui\",\"subTags\":[{\"name\":\"上海\",\"type\":\"tui\"}]}],\"Mobile\":[{\"name\":\"我的\",\"type\":\"follow\",\"subTags\":[{\"name\":\"关注\",\"layout\":\"2h\"},{\"name\":\"收藏\",\"layout\":\"2h\"}]},{\"name\":\"直播间\",\"type\":\"tv\",\"layout\":\"2h\",\"subTags\":[{\"name\":\"全部\"},{\"name\":\"上海\"},{\"name\":\"卫视\"},{\"name\":\"央视\"}]},{\"name\":\"点播区\",\"type\":\"vod\",\"layout\":\"2h\",\"subTags\":[{\"name\":\"电影\"},{\"name\":\"电视剧\"},{\"name\":\"少儿\"}]},{\"name\":\"推播号\",\"type\":\"tui\",\"layout\":\"1h\",\"subTags\":[{\"name\":\"上海\"}]}]},\"Grieve\":{\"enabled\":false},\"WaterMark\":{\"Default\":{\"Tv\":{\"image\":\"https:\\/\\/static.tvapp.example\\/prod\\/fujian\\/watermark.png?v=12312\",\"position\":\"BottomRight\"}},\"Override\":{\"Tv\":[{\"tvid\":205,\"image\":\"https:\\/\\/static.tvapp.example\\/prod\\/fujian\\/watermark.png?v=123\",\"position\":\"BottomRight\"}]}}}";

    WaterMarkItem defaultItem;
    List<WaterMarkItem> overrideItems;

    public WaterMarkItem getDefaultItem() {
        return defaultItem;
    }

    public List<WaterMarkItem> getOverrideItems() {
        return overrideItems;
    }

    /**
     * overrideItems starts as an empty list, so getOverrideItems returns an empty list rather than
     * null before any parse.
     */
    public WaterMarkConfig(){
        if(overrideItems == null){
            overrideItems = new ArrayList<>();
        }
    }

    /**
     * The unsynchronised first check skips locking once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static WaterMarkConfig getInstance(){
        if(instance == null){
            synchronized (WaterMarkConfig.class) {
                if(instance == null){
                    instance = new WaterMarkConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an item on every path. A Default object without Tv, or a failed read, yields an item
     * with a null image, which showWaterMark skips.
     */
    private WaterMarkItem parseDefault(JSONObject defaultObj){
        WaterMarkItem item = new WaterMarkItem();
        if(defaultObj != null && defaultObj.has("Tv")){
            // If a JSONException occurs, the fields set before it stay on the returned item.
            try {
                JSONObject tvObj = defaultObj.getJSONObject("Tv");

                if(tvObj != null && tvObj.has("image")){
                    item.setImage(tvObj.getString("image"));
                }
                if(tvObj != null && tvObj.has("position"))
                {
                    item.setPosition(tvObj.getString("position"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    /**
     * Each element of the Tv array becomes one item, with missing keys left null. A JSONException
     * stops the loop, and the items read up to that point are still returned.
     */
    private List<WaterMarkItem> parseOverrides(JSONObject defaultObj){
        List<WaterMarkItem> items = new ArrayList<>();
        if(defaultObj != null && defaultObj.has("Tv")){
            try {
                JSONArray arrays = defaultObj.getJSONArray("Tv");
                if(arrays != null && arrays.length() > 0){
                    for(int i=0; i<arrays.length(); i++){
                        JSONObject itemObj = arrays.getJSONObject(i);
                        WaterMarkItem item = new WaterMarkItem();
                        if(itemObj != null && itemObj.has("tvid")){
                            // The id is stored as text, and showWaterMark matches it against the
                            // vid with String.equals.
                            item.setTvId(itemObj.getString("tvid"));
                        }
                        if(itemObj != null && itemObj.has("image")){
                            item.setImage(itemObj.getString("image"));
                        }
                        if(itemObj != null && itemObj.has("position"))
                        {
                            item.setPosition(itemObj.getString("position"));
                        }
                        items.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;

    }

    /**
     * Sets the default to null and empties the current override list in place before reading, so a
     * missing or failing section leaves no old data. A null or empty string leaves both cleared.
     */
    public void parse(String s){
        defaultItem = null;
        if(overrideItems != null){
            overrideItems.clear();
        }
        if(s != null && s.length() > 0){
            // Any exception, including malformed JSON, is caught and dropped, and whatever was
            // parsed before the failure is kept.
            try {
                JSONObject obj = new JSONObject(s);
                if(obj != null && obj.has("WaterMark")){
                    JSONObject wmObj = obj.getJSONObject("WaterMark");
                    if(wmObj != null){
                        if(wmObj != null && wmObj.has("Default")){
                            JSONObject defaultObj = wmObj.getJSONObject("Default");
                            defaultItem = parseDefault(defaultObj);
                        }
                        if(wmObj != null && wmObj.has("Override")){
                            JSONObject overrideObj = wmObj.getJSONObject("Override");
                            // This assignment replaces the list with a new one. A list obtained
                            // earlier from getOverrideItems stays the old list, which the clear
                            // above has emptied.
                            overrideItems = parseOverrides(overrideObj);
                        }
                    }
                }
            }catch (Exception e ){
            }
        }
    }
}
