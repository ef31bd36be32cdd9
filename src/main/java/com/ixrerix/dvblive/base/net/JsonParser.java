/*
 * Converts between JSON text and objects with Jackson for the network layer. Each call builds a
 * fresh ObjectMapper that ignores unknown properties and resolves the target type from the
 * CallBack's captured type. When code checking is requested and a NetResponse is given, the
 * entity's error information is copied into that response through ResponseErrorMapper. Parse
 * failures are never thrown: they are logged, recorded on the response when one is passed, and
 * turned into a null result.
 */
package com.ixrerix.dvblive.base.net;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.ixrerix.dvblive.base.entity.BaseEntity;
import com.ixrerix.dvblive.base.utils.PLog;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class JsonParser {

  /**
   * Reads the first type argument of the direct generic superclass; for an anonymous subclass of
   * CallBack<List<Foo>> it returns List<Foo>. Throws when the superclass is missing or carries no
   * type arguments.
   */
  public static Type getSuperclassTypeParameter(Class<?> subclass) {
    Type superclass = subclass.getGenericSuperclass();
    if (superclass == null || superclass instanceof Class) {
      throw new IllegalArgumentException(
          "Internal error: TypeReference constructed without actual type information");
    }
    return ((ParameterizedType) superclass).getActualTypeArguments()[0];
  }

  /**
   * Counts as a JSON error either when the exception is a Jackson processing exception or when the
   * parser already flagged the response; response must not be null.
   */
  public static boolean isJsonError(Exception e, NetResponse response) {
    return e instanceof JsonProcessingException || response.isJsonParseError();
  }

  /**
   * Parses without code checking and without a response to record errors in.
   */
  public static <T> T parseAsObject(String jsonStr, CallBack<T> callback) {
    return parseAsObject(jsonStr, false, null, callback);
  }

  /**
   * Serializes any object to JSON and returns null on failure, after printing the stack trace.
   */
  public static String parseObjectToString(Object entity) {
    String result;
    ObjectMapper mapper = new ObjectMapper();
    Boolean failOnUnknownProperty = false;
    SimpleModule module = new SimpleModule();
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, failOnUnknownProperty);
    mapper.registerModule(module);
    try {
      result = mapper.writeValueAsString(entity);
    } catch (JsonProcessingException e) {
      e.printStackTrace();
      result = null;
    }
    return result;
  }

  public static <T> T parseAsObject(String jsonStr, NetResponse localResponse,
      CallBack<T> callback) {
    return parseAsObject(jsonStr, false, localResponse, callback);
  }

  public static <T> T parseAsObject(String jsonStr, boolean checkCode, CallBack<T> callback) {
    return parseAsObject(jsonStr, checkCode, null, callback);
  }

  public static <T> T parseAsObject(String jsonStr, boolean checkCode, NetResponse localResponse,
      CallBack<T> callback) {
    // Null or empty input returns null at once, before anything is recorded on localResponse.
    if (TextUtils.isEmpty(jsonStr)) {
      return null;
    }
    try {
      ObjectMapper mapper = new ObjectMapper();
      Boolean failOnUnknownProperty = false;
      SimpleModule module = new SimpleModule();
      mapper
          .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, failOnUnknownProperty);
      mapper.registerModule(module);
      // callback must not be null. Its captured type becomes a Jackson JavaType, so generic
      // targets such as lists keep their element type.
      JavaType javaType = mapper.constructType(callback.getType());
      T t = mapper.readValue(jsonStr, javaType);
      PLog.d("JsonParser", "convert: callback=" + callback + ", type=" + callback.getType()
          + ", javaType=" + javaType + ", t=" + t);
      // Error mapping runs only when checkCode is on and a response was passed, and only for
      // results that are BaseEntity instances.
      if (checkCode && localResponse != null) {
        // 只有当t是BaseEntity的子类对象时，做相应的错误处理
        if (t instanceof BaseEntity) {
          BaseEntity baseEntity = (BaseEntity) t;
          ResponseErrorMapper.applyEntityError(baseEntity, localResponse);
        }
      }
      return t;
    } catch (JsonProcessingException e) {
      PLog.d("JsonParser", "convert: " + e.toString());
      if (localResponse != null) {
        localResponse.setException(e);
        localResponse.setDesc("Json parse error: " + e.getMessage());
      }
    } catch (IOException e) {
      PLog.d("JsonParser", "convert: " + e.toString());
      if (localResponse != null) {
        localResponse.setException(e);
        localResponse.setDesc("Json parse error: " + e.getMessage());
        localResponse.setJsonParseError(true);
      }
    }
    // 若匹配错误码，将错误码映射到response中
    if (checkCode && localResponse != null) {
      BaseEntity baseEntity = null;
      try {
        ObjectMapper mapper = new ObjectMapper();
        Boolean failOnUnknownProperty = false;
        SimpleModule module = new SimpleModule();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
            failOnUnknownProperty);
        mapper.registerModule(module);
        TypeReference<BaseEntity> reference = new TypeReference<BaseEntity>() {
        };
        baseEntity = mapper.readValue(jsonStr, reference);
        PLog.d("JsonParser", "convert: baseEntity=" + baseEntity);
      } catch (IOException e) {
        PLog.d("JsonParser", "convert: --" + e.toString());
        localResponse.setException(e);
        localResponse.setDesc("Json parse error: " + e.getMessage());
        localResponse.setJsonParseError(true);
      }
      if (baseEntity != null) {
        ResponseErrorMapper.applyEntityError(baseEntity, localResponse);
      }
    }
    // Reached only after a parse failure, so the caller gets null here even when the fallback
    // filled the response's error fields.
    return null;
  }
}
