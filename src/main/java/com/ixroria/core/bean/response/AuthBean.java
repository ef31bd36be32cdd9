/*
 * Holds one response as a tree of mutable objects. The top-level object keeps a result status, a
 * video, an argument list and a play URL. The video in turn holds an index with its media and two
 * parallel sets of three asset records. Every level is a static nested class with public fields
 * and plain getters and setters, and no setter validates or copies its input. getMedia is the only
 * method that does more than read or write one field: it walks video, then index, then media, and
 * stops with null at the first missing level. No field is required, so callers must expect null at
 * any reference level and 0 in any int field that was never set.
 */
package com.ixroria.core.bean.response;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one. On a fresh instance every
 * reference field starts as null, so getMedia returns null and every getter returns null until a
 * setter or a direct field write fills it in.
 */
public class AuthBean {

    /**
     * The field is public and setResult is a bare assignment, so writing the field directly and
     * calling the setter have the same effect. Nothing rejects null here or in any other setter of
     * this class.
     */
    public ResultBean result;
    /**
     * getMedia reaches this field only through getVideo. Leaving it null is allowed and makes
     * getMedia return null rather than throw.
     */
    public VideoBean video;
    /**
     * The underscore in the field name carries into the accessors getArg_list and setArg_list. A
     * tool that derives property names from accessors therefore sees arg_list, not argList, and
     * renaming either the field or the accessors changes that name.
     */
    public ArgListBean arg_list;
    /**
     * This standalone String is not tied to MediaBean.url or MediaBean.url_backup by any code
     * here. Setting one of them leaves the other two unchanged, so callers that need consistency
     * must keep them in step themselves.
     */
    public String playurl;

    /**
     * Returns the stored reference itself, not a copy. Changes a caller makes to the returned
     * ArgListBean are visible through this bean as well.
     */
    public ArgListBean getArg_list() {
        return arg_list;
    }

    /**
     * Returns the media of the video's index, or null when the video or its index is missing.
     */
    public VideoBean.IndexBean.MediaBean getMedia() {
        // The video is read through getVideo, not the field. A subclass that overrides getVideo
        // therefore changes which tree getMedia walks.
        VideoBean videoBean = getVideo();
        // This first guard makes a missing video end the walk. For example, a bean whose video is
        // null skips straight to the final return and yields null without touching the index.
        if (videoBean != null) {
            // Only the index path is followed. The media_other tree that sits beside it on
            // VideoBean is never consulted by this method.
            VideoBean.IndexBean index = videoBean.getIndex();
            // This second guard covers a video whose index is null. For example, with video set
            // and index null, control falls through both closing braces to the null return.
            if (index != null) {
                // The media is returned as stored and may itself be null. A null result therefore
                // does not tell the caller which of the three levels (video, index or media) was
                // missing; they have to inspect those levels themselves if it matters.
                return index.getMedia();
            }
        }
        // This is reached when either the video or its index is null. The method caches nothing,
        // so each call re-reads the current fields and reflects any setter called since the last
        // call.
        return null;
    }

    /**
     * Returns null until a value is set. Nothing derives this value from the media's url fields.
     */
    public String getPlayurl() {
        return playurl;
    }

    /**
     * Returns the stored ResultBean reference or null. The accessor does not interpret the status
     * strings inside it.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * getMedia calls this accessor. Any override here therefore also changes getMedia's result.
     */
    public VideoBean getVideo() {
        return video;
    }

    /**
     * Stores the given reference without copying. Later changes to the passed ArgListBean show
     * through this bean, and passing null clears the field.
     */
    public void setArg_list(ArgListBean arg_list) {
        this.arg_list = arg_list;
    }

    /**
     * Stores the string as given. Nothing checks its form, and empty or null values are kept.
     */
    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    /**
     * Replaces the whole ResultBean at once; the earlier object is no longer reachable from this
     * bean. Passing null clears it.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Replacing the video changes what the next getMedia call returns, since getMedia reads this
     * field fresh each time. Passing null makes getMedia return null.
     */
    public void setVideo(VideoBean video) {
        this.video = video;
    }

    /**
     * Groups four status values: three Strings and one Object. It has no methods beyond accessors,
     * so any comparison or decision based on these values is left entirely to callers.
     */
    public static class ResultBean {

        /**
         * state and new_state are two independent fields. No code here derives one from the other
         * or keeps them consistent, so setting one leaves the other as it was.
         */
        public String state;
        /**
         * Kept as a plain String with no length or content check. Empty strings and null are
         * stored as given.
         */
        public String reason;
        /**
         * Independent of state. A caller reading only state will not see a change stored here.
         */
        public String new_state;
        /**
         * Typed as Object, so whatever value is stored is kept with its own runtime type: a
         * String, a map, a number or null. Callers must test the type with instanceof before
         * casting.
         */
        public Object order_url;

        /**
         * Returns the raw string. Compare its content with equals, since == only compares
         * references.
         */
        public String getNew_state() {
            return new_state;
        }

        /**
         * Returns the value as Object. For example, if a Map was stored, casting the result to
         * String throws ClassCastException, so check the runtime type first.
         */
        public Object getOrder_url() {
            return order_url;
        }

        public String getReason() {
            return reason;
        }

        /**
         * Returns null when unset, so calling equals on the result needs a null check or a
         * constant on the left side.
         */
        public String getState() {
            return state;
        }

        public void setNew_state(String new_state) {
            this.new_state = new_state;
        }

        /**
         * Accepts any Object with no type check. A value stored here keeps its own runtime type
         * when read back through getOrder_url.
         */
        public void setOrder_url(Object order_url) {
            this.order_url = order_url;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * Holds the identifying strings of one video plus two nested trees: media_other, of type
     * MediaOtherBeanX, and index, of type IndexBean. Only the index tree is walked by
     * AuthBean.getMedia. The two trees are separate objects, and no code here copies or compares
     * data between them.
     */
    public static class VideoBean {

        /**
         * Uses the X-suffixed classes, which are distinct from MediaOtherBean under
         * IndexBean.MediaBean even though their asset classes declare the same fields. A value of
         * one type cannot be assigned to a field of the other; moving data across requires copying
         * it field by field.
         */
        public MediaOtherBeanX media_other;
        /**
         * This is the link AuthBean.getMedia follows. A null here makes that method return null.
         */
        public IndexBean index;
        /**
         * A separate field from IndexBean.id and MediaBean.id. Setting one never changes the
         * others, so each level's id must be read from its own object.
         */
        public String id;
        public String cp_id;
        /**
         * Held as a single String, not as parsed objects. Any structure inside it has to be parsed
         * by the caller, and the value may be null or empty.
         */
        public String index_caption_data;
        /**
         * Typed as Object, so the stored value keeps whatever runtime type it was given. Callers
         * must check that type before casting, for example with instanceof List before iterating.
         */
        public Object drm_list;
        /**
         * A primitive int, so it cannot be null and defaults to 0. A bean where it was never set
         * reads the same as one explicitly set to 0. It is also independent of
         * MediaBean.is_support_ncl; no code keeps the two equal.
         */
        public int is_support_ncl;
        /**
         * Declared as a String here, while IndexBean.metadata with the same name is a List. Code
         * that handles both must not treat them as the same type.
         */
        public String metadata;

        public String getCp_id() {
            return cp_id;
        }

        /**
         * Returns the value as Object. For example, casting to List when a String was stored
         * throws ClassCastException, so check the runtime type first.
         */
        public Object getDrm_list() {
            return drm_list;
        }

        /**
         * Returns this level's id only; it does not fall back to the index or media ids when null.
         */
        public String getId() {
            return id;
        }

        /**
         * Returns null when unset. AuthBean.getMedia guards against that case, but other callers
         * must do their own check before dereferencing.
         */
        public IndexBean getIndex() {
            return index;
        }

        /**
         * Returns the raw text with no parsing, so a null or empty value passes through unchanged.
         */
        public String getIndex_caption_data() {
            return index_caption_data;
        }

        /**
         * Returns 0 both when the field was never set and when it was set to 0, because the int
         * cannot record absence.
         */
        public int getIs_support_ncl() {
            return is_support_ncl;
        }

        /**
         * Returns the X-suffixed tree, which AuthBean.getMedia never visits. Callers that want
         * these assets must come through this getter or the public field.
         */
        public MediaOtherBeanX getMedia_other() {
            return media_other;
        }

        public String getMetadata() {
            return metadata;
        }

        public void setCp_id(String cp_id) {
            this.cp_id = cp_id;
        }

        public void setDrm_list(Object drm_list) {
            this.drm_list = drm_list;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Replacing the index changes what AuthBean.getMedia returns on its next call. Passing
         * null makes that method return null.
         */
        public void setIndex(IndexBean index) {
            this.index = index;
        }

        public void setIndex_caption_data(String index_caption_data) {
            this.index_caption_data = index_caption_data;
        }

        /**
         * Stores any int. No range check limits it to 0 or 1, so for example a 2 is kept and read
         * back unchanged.
         */
        public void setIs_support_ncl(int is_support_ncl) {
            this.is_support_ncl = is_support_ncl;
        }

        /**
         * Stores the reference without copying. Changes to the passed MediaOtherBeanX remain
         * visible through this video.
         */
        public void setMedia_other(MediaOtherBeanX media_other) {
            this.media_other = media_other;
        }

        public void setMetadata(String metadata) {
            this.metadata = metadata;
        }

        /**
         * Holds up to three asset records as separate references. Each may be null independently,
         * and nothing requires them to be filled in any particular order or all together.
         */
        public static class MediaOtherBeanX {

            /**
             * These three field names end in X, unlike thirdAsset, secondAsset and firstAsset in
             * MediaOtherBean. A tool that binds values by field name would therefore match
             * differently spelled keys for the two classes.
             */
            public ThirdAssetBeanX thirdAssetX;
            public SecondAssetBeanX secondAssetX;
            public FirstAssetBeanX firstAssetX;

            /**
             * Returns the stored reference or null. Check for null before reading any nns_ field
             * through it.
             */
            public ThirdAssetBeanX getThirdAssetX() {
                return thirdAssetX;
            }

            public SecondAssetBeanX getSecondAssetX() {
                return secondAssetX;
            }

            public FirstAssetBeanX getFirstAssetX() {
                return firstAssetX;
            }

            /**
             * Stores the reference as given. Passing null removes this asset from the tree without
             * affecting the other two.
             */
            public void setThirdAssetX(ThirdAssetBeanX thirdAssetX) {
                this.thirdAssetX = thirdAssetX;
            }

            public void setSecondAssetX(SecondAssetBeanX secondAssetX) {
                this.secondAssetX = secondAssetX;
            }

            public void setFirstAssetX(FirstAssetBeanX firstAssetX) {
                this.firstAssetX = firstAssetX;
            }

            /**
             * Holds 37 public fields: 34 Strings plus three Objects (nns_play_count,
             * nns_score_count and nns_score_total). The same field list is declared again in
             * SecondAssetBeanX, FirstAssetBeanX and the three asset classes under MediaOtherBean.
             * These are six unrelated types, so adding, renaming or retyping a field in one leaves
             * the other five unchanged unless each is edited too.
             */
            public static class ThirdAssetBeanX {

                public String nns_content_id;
                /**
                 * Stored as a String, not a boolean. Any test on it is a string comparison, so
                 * compare content with equals and guard against null.
                 */
                public String nns_drm_flag;
                public String nns_import_source;
                public String nns_id;
                public String nns_url;
                public String nns_check;
                /**
                 * Held as a plain String with no date type. Turning it into a time requires
                 * parsing by the caller, and no format is enforced when it is set.
                 */
                public String nns_create_time;
                public String nns_content_state;
                public String nns_cp_id;
                public String nns_cameraposition;
                public String nns_mode;
                /**
                 * Stored as a String even though other code may need it as a number. Numeric use
                 * needs parsing such as Integer.parseInt, which throws NumberFormatException on
                 * null, empty or non-digit text.
                 */
                public String nns_kbps;
                public String nns_media_service;
                public String nns_asset_import_id;
                /**
                 * A String here, whereas MediaBean.is_video is an int. The asset record can carry
                 * null or arbitrary text where the media record only holds a number defaulting to
                 * 0.
                 */
                public String nns_is_video;
                public String nns_original_id;
                public String nns_drm_encrypt_solution;
                public String nns_extend_attr;
                public String nns_name;
                public String nns_state;
                public String nns_tag;
                public String nns_type;
                /**
                 * Typed as Object, so this field, nns_score_count and nns_score_total keep
                 * whatever runtime type they were given. A number may be an Integer, a Double or a
                 * String depending on how it was set, so check the type before arithmetic.
                 */
                public Object nns_play_count;
                public Object nns_score_count;
                public String nns_live_id;
                public String nns_media_caps;
                public String nns_media_proto;
                public String nns_ex_url;
                /**
                 * Not tied to nns_score_count by any code. Computing an average from the two needs
                 * type checks on both plus a guard against a zero count.
                 */
                public Object nns_score_total;
                public String nns_modify_time;
                public String nns_ext_info;
                public String nns_live_index;
                public String nns_live_index_id;
                /**
                 * Kept as a String. Any decision based on it is left to callers, and nothing here
                 * filters records by it.
                 */
                public String nns_deleted;
                public String nns_filetype;
                /**
                 * Independent of nns_url and nns_ex_url. No code here chooses between the three
                 * URL fields or falls back from one to another.
                 */
                public String nns_spare_ex_url;
                public String nns_network_type;

                public String getNns_asset_import_id() {
                    return nns_asset_import_id;
                }

                public String getNns_cameraposition() {
                    return nns_cameraposition;
                }

                public String getNns_check() {
                    return nns_check;
                }

                public String getNns_content_id() {
                    return nns_content_id;
                }

                public String getNns_content_state() {
                    return nns_content_state;
                }

                public String getNns_cp_id() {
                    return nns_cp_id;
                }

                public String getNns_create_time() {
                    return nns_create_time;
                }

                public String getNns_deleted() {
                    return nns_deleted;
                }

                public String getNns_drm_encrypt_solution() {
                    return nns_drm_encrypt_solution;
                }

                public String getNns_drm_flag() {
                    return nns_drm_flag;
                }

                public String getNns_ex_url() {
                    return nns_ex_url;
                }

                public String getNns_ext_info() {
                    return nns_ext_info;
                }

                public String getNns_extend_attr() {
                    return nns_extend_attr;
                }

                public String getNns_filetype() {
                    return nns_filetype;
                }

                public String getNns_id() {
                    return nns_id;
                }

                public String getNns_import_source() {
                    return nns_import_source;
                }

                /**
                 * Returns the raw text. Parse it before numeric comparison, and expect null when
                 * unset.
                 */
                public String getNns_is_video() {
                    return nns_is_video;
                }

                /**
                 * Returns text, so comparing two values as strings orders them by characters, not
                 * numbers. For example, "900" sorts after "1200".
                 */
                public String getNns_kbps() {
                    return nns_kbps;
                }

                public String getNns_live_id() {
                    return nns_live_id;
                }

                public String getNns_live_index() {
                    return nns_live_index;
                }

                public String getNns_live_index_id() {
                    return nns_live_index_id;
                }

                public String getNns_media_caps() {
                    return nns_media_caps;
                }

                public String getNns_media_proto() {
                    return nns_media_proto;
                }

                public String getNns_media_service() {
                    return nns_media_service;
                }

                public String getNns_mode() {
                    return nns_mode;
                }

                public String getNns_modify_time() {
                    return nns_modify_time;
                }

                public String getNns_name() {
                    return nns_name;
                }

                public String getNns_network_type() {
                    return nns_network_type;
                }

                public String getNns_original_id() {
                    return nns_original_id;
                }

                /**
                 * Returns Object. Casting to Integer when the stored value is a Double or a String
                 * throws ClassCastException, so test with instanceof Number first.
                 */
                public Object getNns_play_count() {
                    return nns_play_count;
                }

                /**
                 * Like getNns_play_count, this returns the value with its original runtime type
                 * and does no conversion.
                 */
                public Object getNns_score_count() {
                    return nns_score_count;
                }

                /**
                 * Returns Object. Callers must check the runtime type before numeric use.
                 */
                public Object getNns_score_total() {
                    return nns_score_total;
                }

                public String getNns_spare_ex_url() {
                    return nns_spare_ex_url;
                }

                public String getNns_state() {
                    return nns_state;
                }

                public String getNns_tag() {
                    return nns_tag;
                }

                public String getNns_type() {
                    return nns_type;
                }

                public String getNns_url() {
                    return nns_url;
                }

                public void setNns_asset_import_id(String nns_asset_import_id) {
                    this.nns_asset_import_id = nns_asset_import_id;
                }

                public void setNns_cameraposition(String nns_cameraposition) {
                    this.nns_cameraposition = nns_cameraposition;
                }

                public void setNns_check(String nns_check) {
                    this.nns_check = nns_check;
                }

                public void setNns_content_id(String nns_content_id) {
                    this.nns_content_id = nns_content_id;
                }

                public void setNns_content_state(String nns_content_state) {
                    this.nns_content_state = nns_content_state;
                }

                public void setNns_cp_id(String nns_cp_id) {
                    this.nns_cp_id = nns_cp_id;
                }

                public void setNns_create_time(String nns_create_time) {
                    this.nns_create_time = nns_create_time;
                }

                public void setNns_deleted(String nns_deleted) {
                    this.nns_deleted = nns_deleted;
                }

                public void setNns_drm_encrypt_solution(String nns_drm_encrypt_solution) {
                    this.nns_drm_encrypt_solution = nns_drm_encrypt_solution;
                }

                public void setNns_drm_flag(String nns_drm_flag) {
                    this.nns_drm_flag = nns_drm_flag;
                }

                public void setNns_ex_url(String nns_ex_url) {
                    this.nns_ex_url = nns_ex_url;
                }

                public void setNns_ext_info(String nns_ext_info) {
                    this.nns_ext_info = nns_ext_info;
                }

                public void setNns_extend_attr(String nns_extend_attr) {
                    this.nns_extend_attr = nns_extend_attr;
                }

                public void setNns_filetype(String nns_filetype) {
                    this.nns_filetype = nns_filetype;
                }

                public void setNns_id(String nns_id) {
                    this.nns_id = nns_id;
                }

                public void setNns_import_source(String nns_import_source) {
                    this.nns_import_source = nns_import_source;
                }

                public void setNns_is_video(String nns_is_video) {
                    this.nns_is_video = nns_is_video;
                }

                public void setNns_kbps(String nns_kbps) {
                    this.nns_kbps = nns_kbps;
                }

                public void setNns_live_id(String nns_live_id) {
                    this.nns_live_id = nns_live_id;
                }

                public void setNns_live_index(String nns_live_index) {
                    this.nns_live_index = nns_live_index;
                }

                public void setNns_live_index_id(String nns_live_index_id) {
                    this.nns_live_index_id = nns_live_index_id;
                }

                public void setNns_media_caps(String nns_media_caps) {
                    this.nns_media_caps = nns_media_caps;
                }

                public void setNns_media_proto(String nns_media_proto) {
                    this.nns_media_proto = nns_media_proto;
                }

                public void setNns_media_service(String nns_media_service) {
                    this.nns_media_service = nns_media_service;
                }

                public void setNns_mode(String nns_mode) {
                    this.nns_mode = nns_mode;
                }

                public void setNns_modify_time(String nns_modify_time) {
                    this.nns_modify_time = nns_modify_time;
                }

                public void setNns_name(String nns_name) {
                    this.nns_name = nns_name;
                }

                public void setNns_network_type(String nns_network_type) {
                    this.nns_network_type = nns_network_type;
                }

                public void setNns_original_id(String nns_original_id) {
                    this.nns_original_id = nns_original_id;
                }

                /**
                 * Accepts any Object with no type check. Whatever type is passed is exactly what
                 * getNns_play_count returns later.
                 */
                public void setNns_play_count(Object nns_play_count) {
                    this.nns_play_count = nns_play_count;
                }

                /**
                 * Stores any Object unchecked, including null.
                 */
                public void setNns_score_count(Object nns_score_count) {
                    this.nns_score_count = nns_score_count;
                }

                /**
                 * Stores any Object unchecked. The value keeps its runtime type for later readers.
                 */
                public void setNns_score_total(Object nns_score_total) {
                    this.nns_score_total = nns_score_total;
                }

                public void setNns_spare_ex_url(String nns_spare_ex_url) {
                    this.nns_spare_ex_url = nns_spare_ex_url;
                }

                public void setNns_state(String nns_state) {
                    this.nns_state = nns_state;
                }

                public void setNns_tag(String nns_tag) {
                    this.nns_tag = nns_tag;
                }

                public void setNns_type(String nns_type) {
                    this.nns_type = nns_type;
                }

                public void setNns_url(String nns_url) {
                    this.nns_url = nns_url;
                }
            }

            /**
             * Declares the same 37 fields as ThirdAssetBeanX, with the same types, but is a
             * separate class. Values cannot be assigned between the two, and a change to one field
             * list has to be mirrored by hand in the other five asset classes.
             */
            public static class SecondAssetBeanX {

                public String nns_content_id;
                public String nns_drm_flag;
                public String nns_import_source;
                public String nns_id;
                /**
                 * One of three URL fields in this record, alongside nns_ex_url and
                 * nns_spare_ex_url. Nothing here checks that any of them is set or well formed.
                 */
                public String nns_url;
                public String nns_check;
                public String nns_create_time;
                public String nns_content_state;
                public String nns_cp_id;
                public String nns_cameraposition;
                public String nns_mode;
                /**
                 * A String, so numeric use needs parsing, which fails with NumberFormatException
                 * on null, empty or non-digit text.
                 */
                public String nns_kbps;
                public String nns_media_service;
                public String nns_asset_import_id;
                public String nns_is_video;
                public String nns_original_id;
                public String nns_drm_encrypt_solution;
                public String nns_extend_attr;
                public String nns_name;
                public String nns_state;
                public String nns_tag;
                public String nns_type;
                /**
                 * Typed as Object, like nns_score_count and nns_score_total below. Each keeps the
                 * runtime type it was given, so check with instanceof before casting or doing
                 * arithmetic.
                 */
                public Object nns_play_count;
                public Object nns_score_count;
                public String nns_live_id;
                public String nns_media_caps;
                public String nns_media_proto;
                public String nns_ex_url;
                public Object nns_score_total;
                public String nns_modify_time;
                public String nns_ext_info;
                public String nns_live_index;
                public String nns_live_index_id;
                /**
                 * Stored as text. No code here skips or hides a record based on this value.
                 */
                public String nns_deleted;
                public String nns_filetype;
                public String nns_spare_ex_url;
                /**
                 * A free-form String with no set of allowed values enforced by this class.
                 */
                public String nns_network_type;

                public String getNns_asset_import_id() {
                    return nns_asset_import_id;
                }

                public String getNns_cameraposition() {
                    return nns_cameraposition;
                }

                public String getNns_check() {
                    return nns_check;
                }

                public String getNns_content_id() {
                    return nns_content_id;
                }

                public String getNns_content_state() {
                    return nns_content_state;
                }

                public String getNns_cp_id() {
                    return nns_cp_id;
                }

                public String getNns_create_time() {
                    return nns_create_time;
                }

                public String getNns_deleted() {
                    return nns_deleted;
                }

                public String getNns_drm_encrypt_solution() {
                    return nns_drm_encrypt_solution;
                }

                public String getNns_drm_flag() {
                    return nns_drm_flag;
                }

                public String getNns_ex_url() {
                    return nns_ex_url;
                }

                public String getNns_ext_info() {
                    return nns_ext_info;
                }

                public String getNns_extend_attr() {
                    return nns_extend_attr;
                }

                public String getNns_filetype() {
                    return nns_filetype;
                }

                public String getNns_id() {
                    return nns_id;
                }

                public String getNns_import_source() {
                    return nns_import_source;
                }

                /**
                 * Returns text, not a number. Compare to MediaBean.getIs_video, which returns an
                 * int defaulting to 0.
                 */
                public String getNns_is_video() {
                    return nns_is_video;
                }

                public String getNns_kbps() {
                    return nns_kbps;
                }

                public String getNns_live_id() {
                    return nns_live_id;
                }

                public String getNns_live_index() {
                    return nns_live_index;
                }

                public String getNns_live_index_id() {
                    return nns_live_index_id;
                }

                public String getNns_media_caps() {
                    return nns_media_caps;
                }

                public String getNns_media_proto() {
                    return nns_media_proto;
                }

                public String getNns_media_service() {
                    return nns_media_service;
                }

                public String getNns_mode() {
                    return nns_mode;
                }

                public String getNns_modify_time() {
                    return nns_modify_time;
                }

                public String getNns_name() {
                    return nns_name;
                }

                public String getNns_network_type() {
                    return nns_network_type;
                }

                public String getNns_original_id() {
                    return nns_original_id;
                }

                /**
                 * Returns Object. For example, when a Double was stored, a cast to Integer throws
                 * ClassCastException.
                 */
                public Object getNns_play_count() {
                    return nns_play_count;
                }

                /**
                 * Returns the stored value with no conversion, or null when unset.
                 */
                public Object getNns_score_count() {
                    return nns_score_count;
                }

                /**
                 * Returns Object. Check the runtime type before numeric use.
                 */
                public Object getNns_score_total() {
                    return nns_score_total;
                }

                public String getNns_spare_ex_url() {
                    return nns_spare_ex_url;
                }

                public String getNns_state() {
                    return nns_state;
                }

                public String getNns_tag() {
                    return nns_tag;
                }

                public String getNns_type() {
                    return nns_type;
                }

                public String getNns_url() {
                    return nns_url;
                }

                public void setNns_asset_import_id(String nns_asset_import_id) {
                    this.nns_asset_import_id = nns_asset_import_id;
                }

                public void setNns_cameraposition(String nns_cameraposition) {
                    this.nns_cameraposition = nns_cameraposition;
                }

                public void setNns_check(String nns_check) {
                    this.nns_check = nns_check;
                }

                public void setNns_content_id(String nns_content_id) {
                    this.nns_content_id = nns_content_id;
                }

                public void setNns_content_state(String nns_content_state) {
                    this.nns_content_state = nns_content_state;
                }

                public void setNns_cp_id(String nns_cp_id) {
                    this.nns_cp_id = nns_cp_id;
                }

                public void setNns_create_time(String nns_create_time) {
                    this.nns_create_time = nns_create_time;
                }

                public void setNns_deleted(String nns_deleted) {
                    this.nns_deleted = nns_deleted;
                }

                public void setNns_drm_encrypt_solution(String nns_drm_encrypt_solution) {
                    this.nns_drm_encrypt_solution = nns_drm_encrypt_solution;
                }

                public void setNns_drm_flag(String nns_drm_flag) {
                    this.nns_drm_flag = nns_drm_flag;
                }

                public void setNns_ex_url(String nns_ex_url) {
                    this.nns_ex_url = nns_ex_url;
                }

                public void setNns_ext_info(String nns_ext_info) {
                    this.nns_ext_info = nns_ext_info;
                }

                public void setNns_extend_attr(String nns_extend_attr) {
                    this.nns_extend_attr = nns_extend_attr;
                }

                public void setNns_filetype(String nns_filetype) {
                    this.nns_filetype = nns_filetype;
                }

                public void setNns_id(String nns_id) {
                    this.nns_id = nns_id;
                }

                public void setNns_import_source(String nns_import_source) {
                    this.nns_import_source = nns_import_source;
                }

                public void setNns_is_video(String nns_is_video) {
                    this.nns_is_video = nns_is_video;
                }

                public void setNns_kbps(String nns_kbps) {
                    this.nns_kbps = nns_kbps;
                }

                public void setNns_live_id(String nns_live_id) {
                    this.nns_live_id = nns_live_id;
                }

                public void setNns_live_index(String nns_live_index) {
                    this.nns_live_index = nns_live_index;
                }

                public void setNns_live_index_id(String nns_live_index_id) {
                    this.nns_live_index_id = nns_live_index_id;
                }

                public void setNns_media_caps(String nns_media_caps) {
                    this.nns_media_caps = nns_media_caps;
                }

                public void setNns_media_proto(String nns_media_proto) {
                    this.nns_media_proto = nns_media_proto;
                }

                public void setNns_media_service(String nns_media_service) {
                    this.nns_media_service = nns_media_service;
                }

                public void setNns_mode(String nns_mode) {
                    this.nns_mode = nns_mode;
                }

                public void setNns_modify_time(String nns_modify_time) {
                    this.nns_modify_time = nns_modify_time;
                }

                public void setNns_name(String nns_name) {
                    this.nns_name = nns_name;
                }

                public void setNns_network_type(String nns_network_type) {
                    this.nns_network_type = nns_network_type;
                }

                public void setNns_original_id(String nns_original_id) {
                    this.nns_original_id = nns_original_id;
                }

                /**
                 * Stores any Object without a type check.
                 */
                public void setNns_play_count(Object nns_play_count) {
                    this.nns_play_count = nns_play_count;
                }

                /**
                 * Stores any Object without a type check, including null.
                 */
                public void setNns_score_count(Object nns_score_count) {
                    this.nns_score_count = nns_score_count;
                }

                /**
                 * Stores any Object unchecked. Readers get back exactly the instance passed here.
                 */
                public void setNns_score_total(Object nns_score_total) {
                    this.nns_score_total = nns_score_total;
                }

                public void setNns_spare_ex_url(String nns_spare_ex_url) {
                    this.nns_spare_ex_url = nns_spare_ex_url;
                }

                public void setNns_state(String nns_state) {
                    this.nns_state = nns_state;
                }

                public void setNns_tag(String nns_tag) {
                    this.nns_tag = nns_tag;
                }

                public void setNns_type(String nns_type) {
                    this.nns_type = nns_type;
                }

                public void setNns_url(String nns_url) {
                    this.nns_url = nns_url;
                }
            }

            /**
             * The third class in this tree with the identical 37-field layout. Like its siblings,
             * it has no behaviour beyond plain reads and writes, so every interpretation of its
             * strings is left to callers.
             */
            public static class FirstAssetBeanX {

                public String nns_content_id;
                public String nns_drm_flag;
                public String nns_import_source;
                public String nns_id;
                /**
                 * nns_url, nns_ex_url and nns_spare_ex_url are independent strings. Setting one
                 * leaves the other two untouched, and nothing picks a preferred one.
                 */
                public String nns_url;
                public String nns_check;
                public String nns_create_time;
                public String nns_content_state;
                public String nns_cp_id;
                public String nns_cameraposition;
                public String nns_mode;
                /**
                 * Text, not a number. A string comparison orders "900" after "1200", so parse
                 * before comparing sizes.
                 */
                public String nns_kbps;
                public String nns_media_service;
                public String nns_asset_import_id;
                public String nns_is_video;
                public String nns_original_id;
                public String nns_drm_encrypt_solution;
                public String nns_extend_attr;
                public String nns_name;
                public String nns_state;
                public String nns_tag;
                public String nns_type;
                /**
                 * Object-typed like the other two count and score fields of this class. Callers
                 * must check whether the stored value is a Number or a String before using it.
                 */
                public Object nns_play_count;
                public Object nns_score_count;
                public String nns_live_id;
                public String nns_media_caps;
                public String nns_media_proto;
                public String nns_ex_url;
                /**
                 * Independent of nns_score_count. Dividing the two needs type checks on both and a
                 * guard for a zero or missing count.
                 */
                public Object nns_score_total;
                public String nns_modify_time;
                public String nns_ext_info;
                public String nns_live_index;
                public String nns_live_index_id;
                public String nns_deleted;
                public String nns_filetype;
                public String nns_spare_ex_url;
                public String nns_network_type;

                public String getNns_asset_import_id() {
                    return nns_asset_import_id;
                }

                public String getNns_cameraposition() {
                    return nns_cameraposition;
                }

                public String getNns_check() {
                    return nns_check;
                }

                public String getNns_content_id() {
                    return nns_content_id;
                }

                public String getNns_content_state() {
                    return nns_content_state;
                }

                public String getNns_cp_id() {
                    return nns_cp_id;
                }

                public String getNns_create_time() {
                    return nns_create_time;
                }

                public String getNns_deleted() {
                    return nns_deleted;
                }

                public String getNns_drm_encrypt_solution() {
                    return nns_drm_encrypt_solution;
                }

                public String getNns_drm_flag() {
                    return nns_drm_flag;
                }

                public String getNns_ex_url() {
                    return nns_ex_url;
                }

                public String getNns_ext_info() {
                    return nns_ext_info;
                }

                public String getNns_extend_attr() {
                    return nns_extend_attr;
                }

                public String getNns_filetype() {
                    return nns_filetype;
                }

                public String getNns_id() {
                    return nns_id;
                }

                public String getNns_import_source() {
                    return nns_import_source;
                }

                public String getNns_is_video() {
                    return nns_is_video;
                }

                /**
                 * Returns raw text, null when unset.
                 */
                public String getNns_kbps() {
                    return nns_kbps;
                }

                public String getNns_live_id() {
                    return nns_live_id;
                }

                public String getNns_live_index() {
                    return nns_live_index;
                }

                public String getNns_live_index_id() {
                    return nns_live_index_id;
                }

                public String getNns_media_caps() {
                    return nns_media_caps;
                }

                public String getNns_media_proto() {
                    return nns_media_proto;
                }

                public String getNns_media_service() {
                    return nns_media_service;
                }

                public String getNns_mode() {
                    return nns_mode;
                }

                public String getNns_modify_time() {
                    return nns_modify_time;
                }

                public String getNns_name() {
                    return nns_name;
                }

                public String getNns_network_type() {
                    return nns_network_type;
                }

                public String getNns_original_id() {
                    return nns_original_id;
                }

                /**
                 * Returns Object. Test with instanceof Number before calling intValue or
                 * doubleValue.
                 */
                public Object getNns_play_count() {
                    return nns_play_count;
                }

                /**
                 * Returns the stored value unconverted.
                 */
                public Object getNns_score_count() {
                    return nns_score_count;
                }

                /**
                 * Returns Object with its original runtime type.
                 */
                public Object getNns_score_total() {
                    return nns_score_total;
                }

                public String getNns_spare_ex_url() {
                    return nns_spare_ex_url;
                }

                public String getNns_state() {
                    return nns_state;
                }

                public String getNns_tag() {
                    return nns_tag;
                }

                public String getNns_type() {
                    return nns_type;
                }

                public String getNns_url() {
                    return nns_url;
                }

                public void setNns_asset_import_id(String nns_asset_import_id) {
                    this.nns_asset_import_id = nns_asset_import_id;
                }

                public void setNns_cameraposition(String nns_cameraposition) {
                    this.nns_cameraposition = nns_cameraposition;
                }

                public void setNns_check(String nns_check) {
                    this.nns_check = nns_check;
                }

                public void setNns_content_id(String nns_content_id) {
                    this.nns_content_id = nns_content_id;
                }

                public void setNns_content_state(String nns_content_state) {
                    this.nns_content_state = nns_content_state;
                }

                public void setNns_cp_id(String nns_cp_id) {
                    this.nns_cp_id = nns_cp_id;
                }

                public void setNns_create_time(String nns_create_time) {
                    this.nns_create_time = nns_create_time;
                }

                public void setNns_deleted(String nns_deleted) {
                    this.nns_deleted = nns_deleted;
                }

                public void setNns_drm_encrypt_solution(String nns_drm_encrypt_solution) {
                    this.nns_drm_encrypt_solution = nns_drm_encrypt_solution;
                }

                public void setNns_drm_flag(String nns_drm_flag) {
                    this.nns_drm_flag = nns_drm_flag;
                }

                public void setNns_ex_url(String nns_ex_url) {
                    this.nns_ex_url = nns_ex_url;
                }

                public void setNns_ext_info(String nns_ext_info) {
                    this.nns_ext_info = nns_ext_info;
                }

                public void setNns_extend_attr(String nns_extend_attr) {
                    this.nns_extend_attr = nns_extend_attr;
                }

                public void setNns_filetype(String nns_filetype) {
                    this.nns_filetype = nns_filetype;
                }

                public void setNns_id(String nns_id) {
                    this.nns_id = nns_id;
                }

                public void setNns_import_source(String nns_import_source) {
                    this.nns_import_source = nns_import_source;
                }

                public void setNns_is_video(String nns_is_video) {
                    this.nns_is_video = nns_is_video;
                }

                public void setNns_kbps(String nns_kbps) {
                    this.nns_kbps = nns_kbps;
                }

                public void setNns_live_id(String nns_live_id) {
                    this.nns_live_id = nns_live_id;
                }

                public void setNns_live_index(String nns_live_index) {
                    this.nns_live_index = nns_live_index;
                }

                public void setNns_live_index_id(String nns_live_index_id) {
                    this.nns_live_index_id = nns_live_index_id;
                }

                public void setNns_media_caps(String nns_media_caps) {
                    this.nns_media_caps = nns_media_caps;
                }

                public void setNns_media_proto(String nns_media_proto) {
                    this.nns_media_proto = nns_media_proto;
                }

                public void setNns_media_service(String nns_media_service) {
                    this.nns_media_service = nns_media_service;
                }

                public void setNns_mode(String nns_mode) {
                    this.nns_mode = nns_mode;
                }

                public void setNns_modify_time(String nns_modify_time) {
                    this.nns_modify_time = nns_modify_time;
                }

                public void setNns_name(String nns_name) {
                    this.nns_name = nns_name;
                }

                public void setNns_network_type(String nns_network_type) {
                    this.nns_network_type = nns_network_type;
                }

                public void setNns_original_id(String nns_original_id) {
                    this.nns_original_id = nns_original_id;
                }

                /**
                 * Stores any Object unchecked.
                 */
                public void setNns_play_count(Object nns_play_count) {
                    this.nns_play_count = nns_play_count;
                }

                /**
                 * Stores any Object unchecked.
                 */
                public void setNns_score_count(Object nns_score_count) {
                    this.nns_score_count = nns_score_count;
                }

                /**
                 * Stores any Object unchecked; null clears it.
                 */
                public void setNns_score_total(Object nns_score_total) {
                    this.nns_score_total = nns_score_total;
                }

                public void setNns_spare_ex_url(String nns_spare_ex_url) {
                    this.nns_spare_ex_url = nns_spare_ex_url;
                }

                public void setNns_state(String nns_state) {
                    this.nns_state = nns_state;
                }

                public void setNns_tag(String nns_tag) {
                    this.nns_tag = nns_tag;
                }

                public void setNns_type(String nns_type) {
                    this.nns_type = nns_type;
                }

                public void setNns_url(String nns_url) {
                    this.nns_url = nns_url;
                }
            }
        }

        /**
         * Holds one index entry of a video: an id, a number, a metadata list and the media that
         * AuthBean.getMedia returns. Every field may be left unset, and index_num then reads 0.
         */
        public static class IndexBean {

            /**
             * AuthBean.getMedia returns this reference without a null check, so a null here
             * reaches its caller as null.
             */
            public MediaBean media;
            /**
             * Separate from VideoBean.id and MediaBean.id. No code here relates the three ids.
             */
            public String id;
            /**
             * The wildcard List<?> lets elements be read only as Object, and nothing but null can
             * be added through this reference. Callers must cast each element after checking its
             * type, and must expect the list itself to be null.
             */
            public List<?> metadata;
            /**
             * A primitive int defaulting to 0, so an index that never had it set cannot be told
             * apart from one set to 0. Any int is accepted, including negatives.
             */
            public int index_num;

            public String getId() {
                return id;
            }

            /**
             * Returns 0 when never set. Callers cannot use 0 to detect absence.
             */
            public int getIndex_num() {
                return index_num;
            }

            /**
             * Returns the stored MediaBean or null. This is the accessor AuthBean.getMedia calls.
             */
            public MediaBean getMedia() {
                return media;
            }

            /**
             * Returns the list reference itself, not a copy. For example, a caller calling clear()
             * on the result empties this bean's list as well.
             */
            public List<?> getMetadata() {
                return metadata;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIndex_num(int index_num) {
                this.index_num = index_num;
            }

            /**
             * Replacing the media changes what AuthBean.getMedia returns on its next call.
             */
            public void setMedia(MediaBean media) {
                this.media = media;
            }

            /**
             * Stores the list reference without copying. Later changes the caller makes to that
             * list show through this bean; passing null clears it.
             */
            public void setMetadata(List<?> metadata) {
                this.metadata = metadata;
            }

            /**
             * The object AuthBean.getMedia returns. It holds 17 fields: 12 Strings, 3 ints, one
             * Object (price) and one nested MediaOtherBean. It performs no validation, so a
             * returned media may have any subset of these fields set.
             */
            public static class MediaBean {

                /**
                 * Typed as Object, so the stored value keeps its runtime type, such as a String or
                 * a Number. Check that type before arithmetic or formatting.
                 */
                public Object price;
                /**
                 * Holds a second asset tree of type MediaOtherBean, separate from
                 * VideoBean.media_other of type MediaOtherBeanX. Their asset classes share fields
                 * but not types.
                 */
                public MediaOtherBean media_other;
                /**
                 * A primitive int defaulting to 0 that is independent of VideoBean.is_support_ncl.
                 * A media and its video can therefore hold different values, and nothing here
                 * reconciles them.
                 */
                public int is_support_ncl;
                public String original_id;
                public String quality;
                /**
                 * Kept as a String. Arithmetic on it needs parsing, which throws
                 * NumberFormatException on null, empty or non-numeric text.
                 */
                public String play_time_len;
                public String file_id;
                /**
                 * A String with no format enforced. Any conversion to a number or time is left to
                 * callers.
                 */
                public String begin_play_time;
                /**
                 * url and url_backup are independent. No code here falls back to url_backup when
                 * url is null or empty; callers that want a fallback must code it.
                 */
                public String url;
                public String url_backup;
                public String id;
                public String filetype;
                public String import_source;
                /**
                 * A primitive int defaulting to 0, so an unset value reads as 0 and no range is
                 * enforced.
                 */
                public int dimensions;
                /**
                 * An int here, while the asset classes hold nns_is_video as a String. Reading 0
                 * may mean either "set to 0" or "never set".
                 */
                public int is_video;
                /**
                 * ts_default_pos and ts_limit_min are Strings. Numeric comparison between them, or
                 * with play_time_len, needs parsing first.
                 */
                public String ts_default_pos;
                public String ts_limit_min;

                public String getBegin_play_time() {
                    return begin_play_time;
                }

                /**
                 * Returns 0 when never set.
                 */
                public int getDimensions() {
                    return dimensions;
                }

                public String getFile_id() {
                    return file_id;
                }

                public String getFiletype() {
                    return filetype;
                }

                public String getId() {
                    return id;
                }

                public String getImport_source() {
                    return import_source;
                }

                /**
                 * Returns this media's own value, not the video-level one.
                 */
                public int getIs_support_ncl() {
                    return is_support_ncl;
                }

                /**
                 * Returns 0 when never set, since the field is primitive.
                 */
                public int getIs_video() {
                    return is_video;
                }

                /**
                 * Returns the nested tree or null. Check for null before reading its assets.
                 */
                public MediaOtherBean getMedia_other() {
                    return media_other;
                }

                public String getOriginal_id() {
                    return original_id;
                }

                /**
                 * Returns the raw text. Parse before comparing with other durations.
                 */
                public String getPlay_time_len() {
                    return play_time_len;
                }

                /**
                 * Returns Object. For example, casting to Double when a String was stored throws
                 * ClassCastException.
                 */
                public Object getPrice() {
                    return price;
                }

                public String getQuality() {
                    return quality;
                }

                public String getTs_default_pos() {
                    return ts_default_pos;
                }

                public String getTs_limit_min() {
                    return ts_limit_min;
                }

                /**
                 * Returns only url; it does not substitute url_backup when url is missing.
                 */
                public String getUrl() {
                    return url;
                }

                /**
                 * Returns the backup value independently of url.
                 */
                public String getUrl_backup() {
                    return url_backup;
                }

                public void setBegin_play_time(String begin_play_time) {
                    this.begin_play_time = begin_play_time;
                }

                /**
                 * Accepts any int, including negatives, without a check.
                 */
                public void setDimensions(int dimensions) {
                    this.dimensions = dimensions;
                }

                public void setFile_id(String file_id) {
                    this.file_id = file_id;
                }

                public void setFiletype(String filetype) {
                    this.filetype = filetype;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setImport_source(String import_source) {
                    this.import_source = import_source;
                }

                public void setIs_support_ncl(int is_support_ncl) {
                    this.is_support_ncl = is_support_ncl;
                }

                /**
                 * Stores any int. No check limits it to 0 or 1.
                 */
                public void setIs_video(int is_video) {
                    this.is_video = is_video;
                }

                /**
                 * Stores the reference without copying. Passing null removes the nested asset tree
                 * from this media.
                 */
                public void setMedia_other(MediaOtherBean media_other) {
                    this.media_other = media_other;
                }

                public void setOriginal_id(String original_id) {
                    this.original_id = original_id;
                }

                public void setPlay_time_len(String play_time_len) {
                    this.play_time_len = play_time_len;
                }

                /**
                 * Accepts any Object with no type check. The same instance is handed back by
                 * getPrice.
                 */
                public void setPrice(Object price) {
                    this.price = price;
                }

                public void setQuality(String quality) {
                    this.quality = quality;
                }

                public void setTs_default_pos(String ts_default_pos) {
                    this.ts_default_pos = ts_default_pos;
                }

                public void setTs_limit_min(String ts_limit_min) {
                    this.ts_limit_min = ts_limit_min;
                }

                /**
                 * Setting url never touches url_backup, and setting url_backup never touches url.
                 */
                public void setUrl(String url) {
                    this.url = url;
                }

                public void setUrl_backup(String url_backup) {
                    this.url_backup = url_backup;
                }

                /**
                 * The counterpart of MediaOtherBeanX, reached through MediaBean instead of
                 * VideoBean. It has three independently nullable references whose names lack the X
                 * suffix.
                 */
                public static class MediaOtherBean {

                    /**
                     * thirdAsset, secondAsset and firstAsset differ in spelling from thirdAssetX
                     * and the rest. A name-based mapping tool would therefore bind them to
                     * different keys than the MediaOtherBeanX fields.
                     */
                    public ThirdAssetBean thirdAsset;
                    public SecondAssetBean secondAsset;
                    public FirstAssetBean firstAsset;

                    /**
                     * Returns the stored reference or null. Dereferencing a null result throws
                     * NullPointerException.
                     */
                    public ThirdAssetBean getThirdAsset() {
                        return thirdAsset;
                    }

                    public SecondAssetBean getSecondAsset() {
                        return secondAsset;
                    }

                    public FirstAssetBean getFirstAsset() {
                        return firstAsset;
                    }

                    /**
                     * Stores the reference as given; the other two assets are unaffected.
                     */
                    public void setThirdAsset(ThirdAssetBean thirdAsset) {
                        this.thirdAsset = thirdAsset;
                    }

                    public void setSecondAsset(SecondAssetBean secondAsset) {
                        this.secondAsset = secondAsset;
                    }

                    public void setFirstAsset(FirstAssetBean firstAsset) {
                        this.firstAsset = firstAsset;
                    }

                    /**
                     * Repeats the 37-field layout of the X-suffixed asset classes (34 Strings and
                     * three Objects) as an unrelated type. Any field change has to be made in all
                     * six copies to keep them aligned.
                     */
                    public static class ThirdAssetBean {

                        public String nns_content_id;
                        public String nns_drm_flag;
                        public String nns_import_source;
                        public String nns_id;
                        /**
                         * One of three independent URL strings in the record, none of which this
                         * class validates.
                         */
                        public String nns_url;
                        public String nns_check;
                        public String nns_create_time;
                        public String nns_content_state;
                        public String nns_cp_id;
                        public String nns_cameraposition;
                        public String nns_mode;
                        /**
                         * Text, so parse it before treating it as a number. Expect
                         * NumberFormatException on non-digit text.
                         */
                        public String nns_kbps;
                        public String nns_media_service;
                        public String nns_asset_import_id;
                        /**
                         * A String, unlike the int MediaBean.is_video one level up. Null and
                         * arbitrary text are both possible here.
                         */
                        public String nns_is_video;
                        public String nns_original_id;
                        public String nns_drm_encrypt_solution;
                        public String nns_extend_attr;
                        public String nns_name;
                        public String nns_state;
                        public String nns_tag;
                        public String nns_type;
                        /**
                         * Object-typed, like nns_score_count and nns_score_total. The stored
                         * runtime type varies with how the value was set, so callers must test it
                         * before use.
                         */
                        public Object nns_play_count;
                        public Object nns_score_count;
                        public String nns_live_id;
                        public String nns_media_caps;
                        public String nns_media_proto;
                        public String nns_ex_url;
                        /**
                         * No code relates this to nns_score_count. Derived values must be computed
                         * by callers with type and zero checks.
                         */
                        public Object nns_score_total;
                        public String nns_modify_time;
                        public String nns_ext_info;
                        public String nns_live_index;
                        public String nns_live_index_id;
                        public String nns_deleted;
                        public String nns_filetype;
                        public String nns_spare_ex_url;
                        public String nns_network_type;

                        public String getNns_asset_import_id() {
                            return nns_asset_import_id;
                        }

                        public String getNns_cameraposition() {
                            return nns_cameraposition;
                        }

                        public String getNns_check() {
                            return nns_check;
                        }

                        public String getNns_content_id() {
                            return nns_content_id;
                        }

                        public String getNns_content_state() {
                            return nns_content_state;
                        }

                        public String getNns_cp_id() {
                            return nns_cp_id;
                        }

                        public String getNns_create_time() {
                            return nns_create_time;
                        }

                        public String getNns_deleted() {
                            return nns_deleted;
                        }

                        public String getNns_drm_encrypt_solution() {
                            return nns_drm_encrypt_solution;
                        }

                        public String getNns_drm_flag() {
                            return nns_drm_flag;
                        }

                        public String getNns_ex_url() {
                            return nns_ex_url;
                        }

                        public String getNns_ext_info() {
                            return nns_ext_info;
                        }

                        public String getNns_extend_attr() {
                            return nns_extend_attr;
                        }

                        public String getNns_filetype() {
                            return nns_filetype;
                        }

                        public String getNns_id() {
                            return nns_id;
                        }

                        public String getNns_import_source() {
                            return nns_import_source;
                        }

                        public String getNns_is_video() {
                            return nns_is_video;
                        }

                        public String getNns_kbps() {
                            return nns_kbps;
                        }

                        public String getNns_live_id() {
                            return nns_live_id;
                        }

                        public String getNns_live_index() {
                            return nns_live_index;
                        }

                        public String getNns_live_index_id() {
                            return nns_live_index_id;
                        }

                        public String getNns_media_caps() {
                            return nns_media_caps;
                        }

                        public String getNns_media_proto() {
                            return nns_media_proto;
                        }

                        public String getNns_media_service() {
                            return nns_media_service;
                        }

                        public String getNns_mode() {
                            return nns_mode;
                        }

                        public String getNns_modify_time() {
                            return nns_modify_time;
                        }

                        public String getNns_name() {
                            return nns_name;
                        }

                        public String getNns_network_type() {
                            return nns_network_type;
                        }

                        public String getNns_original_id() {
                            return nns_original_id;
                        }

                        /**
                         * Returns Object. Test with instanceof Number before converting.
                         */
                        public Object getNns_play_count() {
                            return nns_play_count;
                        }

                        /**
                         * Returns the stored value unconverted.
                         */
                        public Object getNns_score_count() {
                            return nns_score_count;
                        }

                        /**
                         * Returns Object with its original runtime type.
                         */
                        public Object getNns_score_total() {
                            return nns_score_total;
                        }

                        public String getNns_spare_ex_url() {
                            return nns_spare_ex_url;
                        }

                        public String getNns_state() {
                            return nns_state;
                        }

                        public String getNns_tag() {
                            return nns_tag;
                        }

                        public String getNns_type() {
                            return nns_type;
                        }

                        public String getNns_url() {
                            return nns_url;
                        }

                        public void setNns_asset_import_id(String nns_asset_import_id) {
                            this.nns_asset_import_id = nns_asset_import_id;
                        }

                        public void setNns_cameraposition(String nns_cameraposition) {
                            this.nns_cameraposition = nns_cameraposition;
                        }

                        public void setNns_check(String nns_check) {
                            this.nns_check = nns_check;
                        }

                        public void setNns_content_id(String nns_content_id) {
                            this.nns_content_id = nns_content_id;
                        }

                        public void setNns_content_state(String nns_content_state) {
                            this.nns_content_state = nns_content_state;
                        }

                        public void setNns_cp_id(String nns_cp_id) {
                            this.nns_cp_id = nns_cp_id;
                        }

                        public void setNns_create_time(String nns_create_time) {
                            this.nns_create_time = nns_create_time;
                        }

                        public void setNns_deleted(String nns_deleted) {
                            this.nns_deleted = nns_deleted;
                        }

                        public void setNns_drm_encrypt_solution(String nns_drm_encrypt_solution) {
                            this.nns_drm_encrypt_solution = nns_drm_encrypt_solution;
                        }

                        public void setNns_drm_flag(String nns_drm_flag) {
                            this.nns_drm_flag = nns_drm_flag;
                        }

                        public void setNns_ex_url(String nns_ex_url) {
                            this.nns_ex_url = nns_ex_url;
                        }

                        public void setNns_ext_info(String nns_ext_info) {
                            this.nns_ext_info = nns_ext_info;
                        }

                        public void setNns_extend_attr(String nns_extend_attr) {
                            this.nns_extend_attr = nns_extend_attr;
                        }

                        public void setNns_filetype(String nns_filetype) {
                            this.nns_filetype = nns_filetype;
                        }

                        public void setNns_id(String nns_id) {
                            this.nns_id = nns_id;
                        }

                        public void setNns_import_source(String nns_import_source) {
                            this.nns_import_source = nns_import_source;
                        }

                        public void setNns_is_video(String nns_is_video) {
                            this.nns_is_video = nns_is_video;
                        }

                        public void setNns_kbps(String nns_kbps) {
                            this.nns_kbps = nns_kbps;
                        }

                        public void setNns_live_id(String nns_live_id) {
                            this.nns_live_id = nns_live_id;
                        }

                        public void setNns_live_index(String nns_live_index) {
                            this.nns_live_index = nns_live_index;
                        }

                        public void setNns_live_index_id(String nns_live_index_id) {
                            this.nns_live_index_id = nns_live_index_id;
                        }

                        public void setNns_media_caps(String nns_media_caps) {
                            this.nns_media_caps = nns_media_caps;
                        }

                        public void setNns_media_proto(String nns_media_proto) {
                            this.nns_media_proto = nns_media_proto;
                        }

                        public void setNns_media_service(String nns_media_service) {
                            this.nns_media_service = nns_media_service;
                        }

                        public void setNns_mode(String nns_mode) {
                            this.nns_mode = nns_mode;
                        }

                        public void setNns_modify_time(String nns_modify_time) {
                            this.nns_modify_time = nns_modify_time;
                        }

                        public void setNns_name(String nns_name) {
                            this.nns_name = nns_name;
                        }

                        public void setNns_network_type(String nns_network_type) {
                            this.nns_network_type = nns_network_type;
                        }

                        public void setNns_original_id(String nns_original_id) {
                            this.nns_original_id = nns_original_id;
                        }

                        /**
                         * Stores any Object unchecked.
                         */
                        public void setNns_play_count(Object nns_play_count) {
                            this.nns_play_count = nns_play_count;
                        }

                        /**
                         * Stores any Object unchecked.
                         */
                        public void setNns_score_count(Object nns_score_count) {
                            this.nns_score_count = nns_score_count;
                        }

                        /**
                         * Stores any Object unchecked; null clears it.
                         */
                        public void setNns_score_total(Object nns_score_total) {
                            this.nns_score_total = nns_score_total;
                        }

                        public void setNns_spare_ex_url(String nns_spare_ex_url) {
                            this.nns_spare_ex_url = nns_spare_ex_url;
                        }

                        public void setNns_state(String nns_state) {
                            this.nns_state = nns_state;
                        }

                        public void setNns_tag(String nns_tag) {
                            this.nns_tag = nns_tag;
                        }

                        public void setNns_type(String nns_type) {
                            this.nns_type = nns_type;
                        }

                        public void setNns_url(String nns_url) {
                            this.nns_url = nns_url;
                        }
                    }

                    /**
                     * The second asset slot of MediaOtherBean, with the same 37 fields as its
                     * siblings. It has no logic, so reading a field that was never set yields null
                     * for every one of them.
                     */
                    public static class SecondAssetBean {

                        public String nns_content_id;
                        public String nns_drm_flag;
                        public String nns_import_source;
                        public String nns_id;
                        /**
                         * Independent of nns_ex_url and nns_spare_ex_url. Nothing here prefers one
                         * URL over another.
                         */
                        public String nns_url;
                        public String nns_check;
                        public String nns_create_time;
                        public String nns_content_state;
                        public String nns_cp_id;
                        public String nns_cameraposition;
                        public String nns_mode;
                        /**
                         * A String. Comparing two such values as text orders them by characters,
                         * so "900" sorts after "1200".
                         */
                        public String nns_kbps;
                        public String nns_media_service;
                        public String nns_asset_import_id;
                        public String nns_is_video;
                        public String nns_original_id;
                        public String nns_drm_encrypt_solution;
                        public String nns_extend_attr;
                        public String nns_name;
                        public String nns_state;
                        public String nns_tag;
                        public String nns_type;
                        /**
                         * Object-typed like the other count and score fields. Check for Number or
                         * String before use.
                         */
                        public Object nns_play_count;
                        public Object nns_score_count;
                        public String nns_live_id;
                        public String nns_media_caps;
                        public String nns_media_proto;
                        public String nns_ex_url;
                        public Object nns_score_total;
                        public String nns_modify_time;
                        public String nns_ext_info;
                        public String nns_live_index;
                        public String nns_live_index_id;
                        public String nns_deleted;
                        public String nns_filetype;
                        public String nns_spare_ex_url;
                        public String nns_network_type;

                        public String getNns_asset_import_id() {
                            return nns_asset_import_id;
                        }

                        public String getNns_cameraposition() {
                            return nns_cameraposition;
                        }

                        public String getNns_check() {
                            return nns_check;
                        }

                        public String getNns_content_id() {
                            return nns_content_id;
                        }

                        public String getNns_content_state() {
                            return nns_content_state;
                        }

                        public String getNns_cp_id() {
                            return nns_cp_id;
                        }

                        public String getNns_create_time() {
                            return nns_create_time;
                        }

                        public String getNns_deleted() {
                            return nns_deleted;
                        }

                        public String getNns_drm_encrypt_solution() {
                            return nns_drm_encrypt_solution;
                        }

                        public String getNns_drm_flag() {
                            return nns_drm_flag;
                        }

                        public String getNns_ex_url() {
                            return nns_ex_url;
                        }

                        public String getNns_ext_info() {
                            return nns_ext_info;
                        }

                        public String getNns_extend_attr() {
                            return nns_extend_attr;
                        }

                        public String getNns_filetype() {
                            return nns_filetype;
                        }

                        public String getNns_id() {
                            return nns_id;
                        }

                        public String getNns_import_source() {
                            return nns_import_source;
                        }

                        public String getNns_is_video() {
                            return nns_is_video;
                        }

                        public String getNns_kbps() {
                            return nns_kbps;
                        }

                        public String getNns_live_id() {
                            return nns_live_id;
                        }

                        public String getNns_live_index() {
                            return nns_live_index;
                        }

                        public String getNns_live_index_id() {
                            return nns_live_index_id;
                        }

                        public String getNns_media_caps() {
                            return nns_media_caps;
                        }

                        public String getNns_media_proto() {
                            return nns_media_proto;
                        }

                        public String getNns_media_service() {
                            return nns_media_service;
                        }

                        public String getNns_mode() {
                            return nns_mode;
                        }

                        public String getNns_modify_time() {
                            return nns_modify_time;
                        }

                        public String getNns_name() {
                            return nns_name;
                        }

                        public String getNns_network_type() {
                            return nns_network_type;
                        }

                        public String getNns_original_id() {
                            return nns_original_id;
                        }

                        /**
                         * Returns Object; cast only after an instanceof check.
                         */
                        public Object getNns_play_count() {
                            return nns_play_count;
                        }

                        /**
                         * Returns the value as stored, with no conversion.
                         */
                        public Object getNns_score_count() {
                            return nns_score_count;
                        }

                        /**
                         * Returns Object; a null result means the value was never set or was set
                         * to null.
                         */
                        public Object getNns_score_total() {
                            return nns_score_total;
                        }

                        public String getNns_spare_ex_url() {
                            return nns_spare_ex_url;
                        }

                        public String getNns_state() {
                            return nns_state;
                        }

                        public String getNns_tag() {
                            return nns_tag;
                        }

                        public String getNns_type() {
                            return nns_type;
                        }

                        public String getNns_url() {
                            return nns_url;
                        }

                        public void setNns_asset_import_id(String nns_asset_import_id) {
                            this.nns_asset_import_id = nns_asset_import_id;
                        }

                        public void setNns_cameraposition(String nns_cameraposition) {
                            this.nns_cameraposition = nns_cameraposition;
                        }

                        public void setNns_check(String nns_check) {
                            this.nns_check = nns_check;
                        }

                        public void setNns_content_id(String nns_content_id) {
                            this.nns_content_id = nns_content_id;
                        }

                        public void setNns_content_state(String nns_content_state) {
                            this.nns_content_state = nns_content_state;
                        }

                        public void setNns_cp_id(String nns_cp_id) {
                            this.nns_cp_id = nns_cp_id;
                        }

                        public void setNns_create_time(String nns_create_time) {
                            this.nns_create_time = nns_create_time;
                        }

                        public void setNns_deleted(String nns_deleted) {
                            this.nns_deleted = nns_deleted;
                        }

                        public void setNns_drm_encrypt_solution(String nns_drm_encrypt_solution) {
                            this.nns_drm_encrypt_solution = nns_drm_encrypt_solution;
                        }

                        public void setNns_drm_flag(String nns_drm_flag) {
                            this.nns_drm_flag = nns_drm_flag;
                        }

                        public void setNns_ex_url(String nns_ex_url) {
                            this.nns_ex_url = nns_ex_url;
                        }

                        public void setNns_ext_info(String nns_ext_info) {
                            this.nns_ext_info = nns_ext_info;
                        }

                        public void setNns_extend_attr(String nns_extend_attr) {
                            this.nns_extend_attr = nns_extend_attr;
                        }

                        public void setNns_filetype(String nns_filetype) {
                            this.nns_filetype = nns_filetype;
                        }

                        public void setNns_id(String nns_id) {
                            this.nns_id = nns_id;
                        }

                        public void setNns_import_source(String nns_import_source) {
                            this.nns_import_source = nns_import_source;
                        }

                        public void setNns_is_video(String nns_is_video) {
                            this.nns_is_video = nns_is_video;
                        }

                        public void setNns_kbps(String nns_kbps) {
                            this.nns_kbps = nns_kbps;
                        }

                        public void setNns_live_id(String nns_live_id) {
                            this.nns_live_id = nns_live_id;
                        }

                        public void setNns_live_index(String nns_live_index) {
                            this.nns_live_index = nns_live_index;
                        }

                        public void setNns_live_index_id(String nns_live_index_id) {
                            this.nns_live_index_id = nns_live_index_id;
                        }

                        public void setNns_media_caps(String nns_media_caps) {
                            this.nns_media_caps = nns_media_caps;
                        }

                        public void setNns_media_proto(String nns_media_proto) {
                            this.nns_media_proto = nns_media_proto;
                        }

                        public void setNns_media_service(String nns_media_service) {
                            this.nns_media_service = nns_media_service;
                        }

                        public void setNns_mode(String nns_mode) {
                            this.nns_mode = nns_mode;
                        }

                        public void setNns_modify_time(String nns_modify_time) {
                            this.nns_modify_time = nns_modify_time;
                        }

                        public void setNns_name(String nns_name) {
                            this.nns_name = nns_name;
                        }

                        public void setNns_network_type(String nns_network_type) {
                            this.nns_network_type = nns_network_type;
                        }

                        public void setNns_original_id(String nns_original_id) {
                            this.nns_original_id = nns_original_id;
                        }

                        /**
                         * Stores any Object unchecked.
                         */
                        public void setNns_play_count(Object nns_play_count) {
                            this.nns_play_count = nns_play_count;
                        }

                        /**
                         * Stores any Object unchecked.
                         */
                        public void setNns_score_count(Object nns_score_count) {
                            this.nns_score_count = nns_score_count;
                        }

                        /**
                         * Stores any Object unchecked.
                         */
                        public void setNns_score_total(Object nns_score_total) {
                            this.nns_score_total = nns_score_total;
                        }

                        public void setNns_spare_ex_url(String nns_spare_ex_url) {
                            this.nns_spare_ex_url = nns_spare_ex_url;
                        }

                        public void setNns_state(String nns_state) {
                            this.nns_state = nns_state;
                        }

                        public void setNns_tag(String nns_tag) {
                            this.nns_tag = nns_tag;
                        }

                        public void setNns_type(String nns_type) {
                            this.nns_type = nns_type;
                        }

                        public void setNns_url(String nns_url) {
                            this.nns_url = nns_url;
                        }
                    }

                    /**
                     * The first asset slot of MediaOtherBean and the sixth copy of the shared
                     * 37-field layout. Values from FirstAssetBeanX cannot be assigned here and
                     * must be copied field by field.
                     */
                    public static class FirstAssetBean {

                        public String nns_content_id;
                        public String nns_drm_flag;
                        public String nns_import_source;
                        public String nns_id;
                        /**
                         * One of three URL strings; no code here checks that it is set or chooses
                         * it over the others.
                         */
                        public String nns_url;
                        public String nns_check;
                        public String nns_create_time;
                        public String nns_content_state;
                        public String nns_cp_id;
                        public String nns_cameraposition;
                        public String nns_mode;
                        /**
                         * Held as text; parse it before any numeric comparison.
                         */
                        public String nns_kbps;
                        public String nns_media_service;
                        public String nns_asset_import_id;
                        /**
                         * A String, not the int used by MediaBean.is_video, so it can carry null
                         * or non-numeric text.
                         */
                        public String nns_is_video;
                        public String nns_original_id;
                        public String nns_drm_encrypt_solution;
                        public String nns_extend_attr;
                        public String nns_name;
                        public String nns_state;
                        public String nns_tag;
                        public String nns_type;
                        /**
                         * Object-typed, so its runtime type depends on what was stored. The same
                         * applies to nns_score_count and nns_score_total.
                         */
                        public Object nns_play_count;
                        public Object nns_score_count;
                        public String nns_live_id;
                        public String nns_media_caps;
                        public String nns_media_proto;
                        public String nns_ex_url;
                        /**
                         * Independent of nns_score_count; callers that combine them must handle
                         * type differences and a zero count.
                         */
                        public Object nns_score_total;
                        public String nns_modify_time;
                        public String nns_ext_info;
                        public String nns_live_index;
                        public String nns_live_index_id;
                        public String nns_deleted;
                        public String nns_filetype;
                        public String nns_spare_ex_url;
                        public String nns_network_type;

                        public String getNns_asset_import_id() {
                            return nns_asset_import_id;
                        }

                        public String getNns_cameraposition() {
                            return nns_cameraposition;
                        }

                        public String getNns_check() {
                            return nns_check;
                        }

                        public String getNns_content_id() {
                            return nns_content_id;
                        }

                        public String getNns_content_state() {
                            return nns_content_state;
                        }

                        public String getNns_cp_id() {
                            return nns_cp_id;
                        }

                        public String getNns_create_time() {
                            return nns_create_time;
                        }

                        public String getNns_deleted() {
                            return nns_deleted;
                        }

                        public String getNns_drm_encrypt_solution() {
                            return nns_drm_encrypt_solution;
                        }

                        public String getNns_drm_flag() {
                            return nns_drm_flag;
                        }

                        public String getNns_ex_url() {
                            return nns_ex_url;
                        }

                        public String getNns_ext_info() {
                            return nns_ext_info;
                        }

                        public String getNns_extend_attr() {
                            return nns_extend_attr;
                        }

                        public String getNns_filetype() {
                            return nns_filetype;
                        }

                        public String getNns_id() {
                            return nns_id;
                        }

                        public String getNns_import_source() {
                            return nns_import_source;
                        }

                        public String getNns_is_video() {
                            return nns_is_video;
                        }

                        public String getNns_kbps() {
                            return nns_kbps;
                        }

                        public String getNns_live_id() {
                            return nns_live_id;
                        }

                        public String getNns_live_index() {
                            return nns_live_index;
                        }

                        public String getNns_live_index_id() {
                            return nns_live_index_id;
                        }

                        public String getNns_media_caps() {
                            return nns_media_caps;
                        }

                        public String getNns_media_proto() {
                            return nns_media_proto;
                        }

                        public String getNns_media_service() {
                            return nns_media_service;
                        }

                        public String getNns_mode() {
                            return nns_mode;
                        }

                        public String getNns_modify_time() {
                            return nns_modify_time;
                        }

                        public String getNns_name() {
                            return nns_name;
                        }

                        public String getNns_network_type() {
                            return nns_network_type;
                        }

                        public String getNns_original_id() {
                            return nns_original_id;
                        }

                        /**
                         * Returns Object. For example, when a String was stored, a cast to Integer
                         * throws ClassCastException.
                         */
                        public Object getNns_play_count() {
                            return nns_play_count;
                        }

                        /**
                         * Returns the stored value unconverted.
                         */
                        public Object getNns_score_count() {
                            return nns_score_count;
                        }

                        /**
                         * Returns Object; check its runtime type before numeric use.
                         */
                        public Object getNns_score_total() {
                            return nns_score_total;
                        }

                        public String getNns_spare_ex_url() {
                            return nns_spare_ex_url;
                        }

                        public String getNns_state() {
                            return nns_state;
                        }

                        public String getNns_tag() {
                            return nns_tag;
                        }

                        public String getNns_type() {
                            return nns_type;
                        }

                        public String getNns_url() {
                            return nns_url;
                        }

                        public void setNns_asset_import_id(String nns_asset_import_id) {
                            this.nns_asset_import_id = nns_asset_import_id;
                        }

                        public void setNns_cameraposition(String nns_cameraposition) {
                            this.nns_cameraposition = nns_cameraposition;
                        }

                        public void setNns_check(String nns_check) {
                            this.nns_check = nns_check;
                        }

                        public void setNns_content_id(String nns_content_id) {
                            this.nns_content_id = nns_content_id;
                        }

                        public void setNns_content_state(String nns_content_state) {
                            this.nns_content_state = nns_content_state;
                        }

                        public void setNns_cp_id(String nns_cp_id) {
                            this.nns_cp_id = nns_cp_id;
                        }

                        public void setNns_create_time(String nns_create_time) {
                            this.nns_create_time = nns_create_time;
                        }

                        public void setNns_deleted(String nns_deleted) {
                            this.nns_deleted = nns_deleted;
                        }

                        public void setNns_drm_encrypt_solution(String nns_drm_encrypt_solution) {
                            this.nns_drm_encrypt_solution = nns_drm_encrypt_solution;
                        }

                        public void setNns_drm_flag(String nns_drm_flag) {
                            this.nns_drm_flag = nns_drm_flag;
                        }

                        public void setNns_ex_url(String nns_ex_url) {
                            this.nns_ex_url = nns_ex_url;
                        }

                        public void setNns_ext_info(String nns_ext_info) {
                            this.nns_ext_info = nns_ext_info;
                        }

                        public void setNns_extend_attr(String nns_extend_attr) {
                            this.nns_extend_attr = nns_extend_attr;
                        }

                        public void setNns_filetype(String nns_filetype) {
                            this.nns_filetype = nns_filetype;
                        }

                        public void setNns_id(String nns_id) {
                            this.nns_id = nns_id;
                        }

                        public void setNns_import_source(String nns_import_source) {
                            this.nns_import_source = nns_import_source;
                        }

                        public void setNns_is_video(String nns_is_video) {
                            this.nns_is_video = nns_is_video;
                        }

                        public void setNns_kbps(String nns_kbps) {
                            this.nns_kbps = nns_kbps;
                        }

                        public void setNns_live_id(String nns_live_id) {
                            this.nns_live_id = nns_live_id;
                        }

                        public void setNns_live_index(String nns_live_index) {
                            this.nns_live_index = nns_live_index;
                        }

                        public void setNns_live_index_id(String nns_live_index_id) {
                            this.nns_live_index_id = nns_live_index_id;
                        }

                        public void setNns_media_caps(String nns_media_caps) {
                            this.nns_media_caps = nns_media_caps;
                        }

                        public void setNns_media_proto(String nns_media_proto) {
                            this.nns_media_proto = nns_media_proto;
                        }

                        public void setNns_media_service(String nns_media_service) {
                            this.nns_media_service = nns_media_service;
                        }

                        public void setNns_mode(String nns_mode) {
                            this.nns_mode = nns_mode;
                        }

                        public void setNns_modify_time(String nns_modify_time) {
                            this.nns_modify_time = nns_modify_time;
                        }

                        public void setNns_name(String nns_name) {
                            this.nns_name = nns_name;
                        }

                        public void setNns_network_type(String nns_network_type) {
                            this.nns_network_type = nns_network_type;
                        }

                        public void setNns_original_id(String nns_original_id) {
                            this.nns_original_id = nns_original_id;
                        }

                        /**
                         * Stores any Object without a type check.
                         */
                        public void setNns_play_count(Object nns_play_count) {
                            this.nns_play_count = nns_play_count;
                        }

                        /**
                         * Stores any Object without a type check.
                         */
                        public void setNns_score_count(Object nns_score_count) {
                            this.nns_score_count = nns_score_count;
                        }

                        /**
                         * Stores any Object without a type check; null clears it.
                         */
                        public void setNns_score_total(Object nns_score_total) {
                            this.nns_score_total = nns_score_total;
                        }

                        public void setNns_spare_ex_url(String nns_spare_ex_url) {
                            this.nns_spare_ex_url = nns_spare_ex_url;
                        }

                        public void setNns_state(String nns_state) {
                            this.nns_state = nns_state;
                        }

                        public void setNns_tag(String nns_tag) {
                            this.nns_tag = nns_tag;
                        }

                        public void setNns_type(String nns_type) {
                            this.nns_type = nns_type;
                        }

                        public void setNns_url(String nns_url) {
                            this.nns_url = nns_url;
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds 12 values: four ints (surplus_free_time, preview_time, is_support_preview and
     * is_support_coupon) and eight Strings. The int fields default to 0 and cannot be null, so an
     * unset value reads the same as an explicit 0.
     */
    public static class ArgListBean {

        /**
         * Held as a String even though the name ends in index. Numeric use needs parsing, with
         * NumberFormatException on bad text.
         */
        public String preview_free_index;
        /**
         * A separate String from preview_free_index; no code here compares or combines the two.
         */
        public String preview_fees_index;
        /**
         * A primitive int defaulting to 0. No check prevents negative values, so callers that
         * subtract from it or compare against it should handle values below zero.
         */
        public int surplus_free_time;
        /**
         * A primitive int defaulting to 0, independent of surplus_free_time. Nothing here keeps
         * either one within the other's bounds.
         */
        public int preview_time;
        /**
         * A single String. Any structure inside it has to be parsed by callers, and it may be null
         * or empty.
         */
        public String preview_infos;
        /**
         * An int flag rather than a boolean, so any int is stored. For example, a 2 is kept and
         * read back as 2, and callers decide which values count as supported.
         */
        public int is_support_preview;
        /**
         * Same int-flag form as is_support_preview, with a default of 0 when never set.
         */
        public int is_support_coupon;
        /**
         * Stored as text with no format check, so any string, including an empty one, is accepted.
         */
        public String client_ip;
        /**
         * Because the field name starts with get, its getter is named getGet_playurl_error. Tools
         * that derive property names from getters see get_playurl_error.
         */
        public String get_playurl_error;
        /**
         * A plain String with no check that it refers to anything.
         */
        public String checked_product_id;
        /**
         * One String rather than a list. Splitting it into separate ids is left to callers, and an
         * empty or null value means no parts.
         */
        public String coupon_type_ids;
        /**
         * A free-form String; parsing any structure inside it is the caller's job.
         */
        public String coupon_info;

        public String getChecked_product_id() {
            return checked_product_id;
        }

        public String getClient_ip() {
            return client_ip;
        }

        public String getCoupon_info() {
            return coupon_info;
        }

        public String getCoupon_type_ids() {
            return coupon_type_ids;
        }

        /**
         * The doubled get in this accessor's name comes from the field name; renaming the field
         * changes the derived property name too.
         */
        public String getGet_playurl_error() {
            return get_playurl_error;
        }

        /**
         * Returns 0 when never set.
         */
        public int getIs_support_coupon() {
            return is_support_coupon;
        }

        /**
         * Returns the raw int. Callers choose which values mean supported.
         */
        public int getIs_support_preview() {
            return is_support_preview;
        }

        public String getPreview_fees_index() {
            return preview_fees_index;
        }

        public String getPreview_free_index() {
            return preview_free_index;
        }

        public String getPreview_infos() {
            return preview_infos;
        }

        /**
         * Returns 0 when never set, the same as an explicit zero.
         */
        public int getPreview_time() {
            return preview_time;
        }

        /**
         * Returns 0 when never set. No clamping is applied on read either.
         */
        public int getSurplus_free_time() {
            return surplus_free_time;
        }

        public void setChecked_product_id(String checked_product_id) {
            this.checked_product_id = checked_product_id;
        }

        public void setClient_ip(String client_ip) {
            this.client_ip = client_ip;
        }

        public void setCoupon_info(String coupon_info) {
            this.coupon_info = coupon_info;
        }

        public void setCoupon_type_ids(String coupon_type_ids) {
            this.coupon_type_ids = coupon_type_ids;
        }

        public void setGet_playurl_error(String get_playurl_error) {
            this.get_playurl_error = get_playurl_error;
        }

        /**
         * Accepts any int with no range check.
         */
        public void setIs_support_coupon(int is_support_coupon) {
            this.is_support_coupon = is_support_coupon;
        }

        /**
         * Accepts any int with no range check.
         */
        public void setIs_support_preview(int is_support_preview) {
            this.is_support_preview = is_support_preview;
        }

        public void setPreview_fees_index(String preview_fees_index) {
            this.preview_fees_index = preview_fees_index;
        }

        public void setPreview_free_index(String preview_free_index) {
            this.preview_free_index = preview_free_index;
        }

        public void setPreview_infos(String preview_infos) {
            this.preview_infos = preview_infos;
        }

        /**
         * Accepts any int, including negatives.
         */
        public void setPreview_time(int preview_time) {
            this.preview_time = preview_time;
        }

        /**
         * Accepts any int, including negatives. Nothing compares it with preview_time when it is
         * set.
         */
        public void setSurplus_free_time(int surplus_free_time) {
            this.surplus_free_time = surplus_free_time;
        }
    }
}
