/*
 * Wraps fastjson serialization and parsing; both parse methods return null instead of throwing.
 */
package com.selsarix.toolkit.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class JsonUtils {

    /**把对象转换成json字符串
     * @param obj  要转换的对象
     * @return json格式的字符串
     */
    public static String toJson(Object obj){
        // obj goes to fastjson as is, with no null or failure handling here.
        return JSON.toJSONString(obj);
    }

    /**把json字符串转换成实体类对象
     * @param json  json格式的字符串
     * @param clsName  实体类对象
     * @return 转换后的对象，失败时返回null
     */
    public static <T>T fromJson(String json,Class<T> clsName){
        // Null or empty input returns null without calling the parser, as does any Exception or
        // Error thrown while parsing, so callers must treat null as failure.
        if(!TextUtils.isEmpty(json)){
            try{
                return JSON.parseObject(json, clsName);
            }catch (Exception e){
                // This log line appears only when CTLog output is on; the stack trace is printed
                // regardless.
                CTLog.e("JsonUtils parse exception = " + e.getMessage());
                e.printStackTrace();
            }catch (Throwable throwable){
                CTLog.e("JsonUtils parse throwable = " + throwable.getMessage());
                throwable.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 把json字符串转换成泛型对象
     * @param json  json格式的字符串
     * @param typeReference  目标类型
     * @param <T>  返回类型
     * @return 转换后的对象，失败时返回null
     */
    public static<T> T fromJson(String json,TypeReference<T> typeReference){
        // Takes a TypeReference subclass such as new TypeReference<List<Foo>>(){} to keep generic
        // element types; failures are handled as in the Class overload, but this one logs
        // e.toString(), which includes the exception class name.
        if(!TextUtils.isEmpty(json)){
            try{
                return JSON.parseObject(json, typeReference);
            }catch (Exception e){
                CTLog.e("JsonUtils, parse exception = " + e.toString());
                e.printStackTrace();
            }catch (Throwable throwable){
                CTLog.e("JsonUtils parse throwable = " + throwable.getMessage());
                throwable.printStackTrace();
            }
        }
        return null;
    }
}
