/*
 * Base for the download data classes: it makes any subclass Parcelable by writing it as a single
 * fastjson string and reading that string back with parseObject into the class given to
 * createCreator. Each subclass declares its own CREATOR built by createCreator with its own class,
 * because Android reads the CREATOR field of the concrete class when unparcelling.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Array;

public class AppCoreJObject implements Parcelable {
    public static final Creator<AppCoreJObject> CREATOR = createCreator(AppCoreJObject.class, null);

    public final String toJson() {
        // Sets the current thread's context class loader to this class's loader before
        // serializing; the change stays on the thread after the call returns.
        Thread.currentThread().setContextClassLoader(
                this.getClass().getClassLoader());
        return JSONObject.toJSONString(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes toString() rather than calling toJson() directly, so a subclass that overrides
        // toString changes what is parcelled.
        dest.writeString(this.toString());
    }

    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        Thread.currentThread().setContextClassLoader(
                clazz.getClassLoader());
        return JSONObject.parseObject(jsonStr, clazz);
    }

    public static <T> Parcelable.Creator<T> createCreator(final Class<T> clazz, Parcelable.Creator<T> creator) {
        // A non-null creator argument is returned unchanged; null builds the JSON-based creator
        // below.
        return creator != null ? creator : new Parcelable.Creator<T>() {
            public T createFromParcel(Parcel source) {
                String jsonStr = source.readString();
                return AppCoreJObject.fromJson(jsonStr, clazz);
            }

            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // An array created by reflection has clazz as its real component type, which makes
                // the unchecked cast to T[] valid.
                return (T[]) Array.newInstance(clazz, size);
            }
        };
    }
}
