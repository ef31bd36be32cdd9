/*
 * Turns an OkHttp response into a typed object with fastjson. The body is read as text through the
 * shared ResponseStringParser and decoded against either a Class or a TypeReference, whichever
 * constructor supplied it.
 */
package com.selsarix.iptv.plugin.common.http.response.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selsarix.iptv.plugin.common.http.util.HttpUtils;

import okhttp3.Response;

public class JsonResponseParser<T> implements ResponseParser<T> {

    private Class<T> classType;
    private TypeReference<T> targetType;

    public JsonResponseParser() {};

    public JsonResponseParser(Class<T> classType){
        this.classType = classType;
    }

    public JsonResponseParser(TypeReference<T> targetType){
        this.targetType = targetType;
    }

    @Override
    public T parse(Response response) {
        // Stays null when the body is empty or when no target type was given, as with the
        // no-argument constructor; classType is checked first.
        T entity = null;
        String responseString = ResponseStringParser.getInstance().readBody(response);
        if(HttpUtils.isNotEmpty(responseString)){
            if(classType != null){

                entity = JSON.parseObject(
                        responseString,
                        classType
                );
            } else if (targetType != null){
                entity = JSON.parseObject(
                        responseString,
                        targetType
                );
            }
        }
        return entity;
    }
}
