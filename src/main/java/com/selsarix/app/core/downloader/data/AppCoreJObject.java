/*
 * Makes any subclass Parcelable by sending it through a fastjson string. writeToParcel writes
 * toString(), which is the JSON form, and the Creator built by creatorFor reads that string back
 * into the requested class. Both directions set the current thread's context class loader to the
 * class's own loader before calling fastjson. Each subclass declares its own CREATOR through
 * creatorFor, so parsing targets that concrete class.
 */
package com.selsarix.app.core.downloader.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Array;

public class AppCoreJObject implements Parcelable {
    public static final Parcelable.Creator<AppCoreJObject> CREATOR = creatorFor(AppCoreJObject.class, null);

    public final String toJsonString() {
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        return JSONObject.toJSONString(this);
    }

    @Override
    public String toString() {
        return toJsonString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the JSON text goes into the parcel, so only what fastjson serializes comes back out
        // in createFromParcel.
        dest.writeString(toString());
    }

    public static <T> T parseJson(String text, Class<T> type) {
        Thread.currentThread().setContextClassLoader(type.getClassLoader());
        return JSONObject.parseObject(text, type);
    }

    @SuppressWarnings("UnusedReturnValue")
    public static <T> Parcelable.Creator<T> creatorFor(final Class<T> clazz, Creator<T> aliasCreator) {
        // A non-null aliasCreator is returned as is and clazz is not used.
        if (aliasCreator != null)
            return aliasCreator;

        return new Parcelable.Creator<T>() {
            public T createFromParcel(Parcel in) {
                return AppCoreJObject.parseJson(in.readString(), clazz);
            }

            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // A negative size is clamped to 0, so Array.newInstance never gets a negative
                // length here.
                return (T[]) Array.newInstance(clazz, Math.max(size, 0));
            }
        };
    }
}
