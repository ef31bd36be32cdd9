/*
 * Serializable request parameters for a product list: movie id, name and image, node, source and
 * auth types, content source and TV model. Instances come from the eight-argument constructor or
 * from Builder, which starts every value at "" so callers set only what they need.
 */
package com.selsarix.vippay.model;

import java.io.Serializable;

public class GetProductListParams implements Serializable {

    //影片id
    public String movie_id;
    //影片名称
    public String movie_name;
    //影片图片
    public String img_ur;
    //节目的关联类型
    public String node_type;
    //渠道id
    public String source_id;
    //节目的源信息-鉴权产品类型
    public String auth_type;
    //内容来源
    public String come_from;
    //电视机型
    public String tv_model;

    //跳转入口、跳转信息
    public String source_url;
    /**
     * Neither this field nor source_url is set by the constructor or by Builder, so both stay null
     * until assigned directly.
     */
    public String source_tip;

    /**
     * Takes its values by position in field order; all are Strings, so swapped arguments still
     * compile.
     */
    public GetProductListParams(String movie_id, String movie_name, String img_ur, String node_type, String source_id, String auth_type, String come_from, String tv_model) {
        this.movie_id = movie_id;
        this.movie_name = movie_name;
        this.img_ur = img_ur;
        this.node_type = node_type;
        this.source_id = source_id;
        this.auth_type = auth_type;
        this.come_from = come_from;
        this.tv_model = tv_model;
    }

    /**
     * Each setter returns the builder for chaining; imgUrl, sourceId and tvModel have no setter
     * here, so build() always passes "" for them.
     */
    public static class Builder {
        private String movieId = "";
        private String movieName = "";
        private String imgUrl = "";
        private String nodeType = "";
        private String sourceId = "";
        private String authType = "";
        private String comeFrom = "";
        private String tvModel = "";

        private String extraOne = "";
        private String extraTwo = "";

        public Builder() {
        }

        public Builder setMovieId(String movieId) {
            this.movieId = movieId;
            return this;
        }

        public Builder setMovieName(String movieName) {
            this.movieName = movieName;
            return this;
        }

        public Builder setNodeType(String nodeType) {
            this.nodeType = nodeType;
            return this;
        }

        public Builder setAuthType(String authType) {
            this.authType = authType;
            return this;
        }

        public Builder setComeFrom(String comeFrom) {
            this.comeFrom = comeFrom;
            return this;
        }

        public GetProductListParams build() {
            return new GetProductListParams(movieId, movieName, imgUrl, nodeType, sourceId, authType, comeFrom, tvModel);
        }
    }


}
