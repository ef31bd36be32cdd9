/*
 * Related-video item that travels both as Serializable and as an Android Parcelable. Parceling
 * carries only the five string fields, in the order id, title, sub_title, score, action, so images
 * and corner_icons come back null on the receiving side. getHImageurl and getStaticIcon each pick
 * one list entry by a preferred key and fall back to the first entry.
 */
package com.selsarix.iptv.epg.model.webapi.data.relate;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selsarix.iptv.epg.view.movie.MovieDetailJson;
import com.selsarix.iptv.plugin.common.http.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class RelateVideoData implements Parcelable, Serializable {
    private static final long serialVersionUID = -8947298629828966145L;

    public String id = "";
    public String title = "";
    public String sub_title = "";
    public String score = "";
    public ArrayList<RelateVideoImage> images;
    public ArrayList<RelateVideoCornerIcon> corner_icons;

    private String action = "";

    public RelateVideoData() {

    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or reordering a field on one side
     * without the other shifts every later value.
     */
    protected RelateVideoData(Parcel in) {
        id = in.readString();
        title = in.readString();
        sub_title = in.readString();
        score = in.readString();
        action = in.readString();
    }

    public static final Creator<RelateVideoData> CREATOR = new Creator<RelateVideoData>() {
        @Override
        public RelateVideoData createFromParcel(Parcel in) {
            return new RelateVideoData(in);
        }

        @Override
        public RelateVideoData[] newArray(int size) {
            return new RelateVideoData[size];
        }
    };

    /**
     * Builds the action from id on each call, regardless of what the action field holds.
     */
    public String getAction() {
        return MovieDetailJson.JsonBuilder.buildJson(id);
    }

    /**
     * Returns the url of the first image whose style is "h"; if none matches or that url is empty,
     * uses the first image's url, e.g. styles [v:A, h:B] give B and [v:A] gives A. Returns null
     * when there are no images.
     */
    public String getHImageurl() {
        String image = null;
        if (!CollectionUtils.isEmpty(images)) {
            RelateVideoImage temp = null;
            for (int i = 0; i < images.size(); i++) {
                temp = images.get(i);
                if (TextUtils.equals(temp.style, "h")) {
                    image = temp.url;
                    break;
                }
            }
            if (TextUtils.isEmpty(image)) {
                image = images.get(0).url;
            }
        }
        return image;
    }

    /**
     * Same selection as getHImageurl, keyed on position 0 instead of style "h".
     */
    public String getStaticIcon() {
        String staticIcon = null;
        if (!CollectionUtils.isEmpty(corner_icons)) {
            RelateVideoCornerIcon temp = null;
            for (int i = 0; i < corner_icons.size(); i++) {
                temp = corner_icons.get(i);
                if (temp.position == 0) {
                    staticIcon = temp.static_icon;
                    break;
                }
            }
            if (TextUtils.isEmpty(staticIcon)) {
                staticIcon = corner_icons.get(0).static_icon;
            }
        }
        return staticIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(sub_title);
        dest.writeString(score);
        dest.writeString(action);
    }
}
