/*
 * Serializable model of one content block: type, content, old and new titles, resize box,
 * background, source info and a rec stream record. replace() copies titles, action, media info,
 * images and dataFrom from a ReplaceContentData onto the sub-objects that already exist. The
 * static isExposureType and getExposureLimit read a BlockRecStream through initBlockRecStream,
 * which parses its update rule once and caches the result in that stream's private fields. Most
 * nested classes are plain field holders, while the title, media and image types add validity
 * checks or toString. The static useOldTitle flag is shared by every Block.
 */
package com.selsarix.operate6_0.model;

import android.text.TextUtils;

import com.elraro.laboratory.data.OnClickData;
import com.selsarix.operate6_0.replaceable.data.ReplaceContentData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public  class Block implements Serializable {

    /**
     * 类型信息
     */
    public BlockType block_type_info = null;

    /**
     * 文本信息
     */
    public BlockInfo block_content_info = null;

    /**
     * 旧标题信息
     */
    public BlockTitleInfo block_title_info = null;

    /**
     * 天元新标题
     */
    public BlockNewTitleInfo block_new_title_info = null;

    /**
     * 图标焦点信息
     */
    public  BlockResize block_resize = null;

    /**
     * 背景信息
     */
    public BlockBg block_bg;

    /**
     * 向量标签标志
     */
    public boolean vector_tag_flag = false;

    public byte focus_shape; // 焦点形状 0-矩形  1-圆形

    public String params = "" ;//下拉刷新扩展字段

    public DmpInfo dmp_info; // DMP资源信息

    /**
     * 判断是否为爱奇艺推荐天元块
     */
    public boolean isAiqiyiRecBlock() {
        // A null dataFrom gives false, as does the empty default type. This needs dataFrom.type to
        // be non-null whenever dataFrom is set.
        return dataFrom!=null && dataFrom.type.equals("rec_iqiyi");
    }

    /**
     * 用替换数据覆盖标题、跳转动作、节目信息与图片
     */
    public void replace(ReplaceContentData data) {
        // A null replacement leaves the block unchanged, dataFrom included.
        if (data == null)
            return;

        // The same data.title goes to the old title, the new title text and the content title, so
        // all title forms match after a replace.
        if (block_title_info != null) {
            block_title_info.title = data.title;
        }

        if (block_new_title_info != null) {
            // Only existing title parts are overwritten. A null title or sub_title stays null, and
            // the show flags are kept, so a part whose show is not 1 stays hidden after replace.
            if (block_new_title_info.title!=null)
                block_new_title_info.title.text = data.title;

            if (block_new_title_info.sub_title!=null)
              block_new_title_info.sub_title.text = data.sub_title;
        }

        if (block_content_info != null) {
            // The parsed action is cleared before the new action string is set, so an OnClickData
            // parsed from the old action is not paired with the new one.
            block_content_info.parsedAction = null;
            // action and media_info are copied as given, so a null in data clears them.
            block_content_info.action = data.action;

            block_content_info.media_info = data.media_info;

            // Images are swapped only when both sides are non-null. A null data.imgs keeps the old
            // images, and a block without imgs gains none.
            if (block_content_info.imgs != null && data.imgs != null) {
                block_content_info.imgs = data.imgs;
            }
            block_content_info.title = data.title;
        }

        // dataFrom is written even when block_content_info is null, so isAiqiyiRecBlock then
        // reflects the replacement's source, or false if data.dataFrom is null.
        dataFrom = data.dataFrom;
    }

    public static class BlockTitleColor implements Serializable {
    }

    public static class Block_Color implements Serializable {
        public String focus_color;      // 焦点色
        public String unfocus_color;    // 失焦色
    }

    /**
     * 背景信息
     */
    public static class BlockBg implements Serializable {
        public String type;     // "color"--表示纯色, "img"--表示图片
        public Map<String, String> hd_params;   // 自带滤镜
        public String params;  // Block.Block_Color
        public String hd_img;
    }

    /**
     * 图片信息
     */
    public  static class BlockResize implements Serializable {
        /**
         * 基准坐标的x
         */
        public int resize_x = 0;
        /**
         * 基准坐标的y
         */
        public int resize_y = 0;
        /**
         * 基准坐标的宽度
         */
        public int resize_width = 0;
        /**
         * 基准坐标的高度
         */
        public int resize_height = 0;
    }

   public  static class NewTitleInfo implements Serializable {
        public String text = "" ;//显示的文字
        public int show = 0;    //是否显示（1-显示、非1-不显示）

        /**
         * Valid only when show is exactly 1 and text is non-empty. show 0 or 2, or an empty text,
         * counts as invalid.
         */
        private boolean validTitleInfo() {
            return (show == 1 && !TextUtils.isEmpty(text));
        }
   }

   /**
    * 新标题
    */
   public  static class BlockNewTitleInfo implements Serializable {
       public NewTitleInfo title;
       public NewTitleInfo sub_title;

       /**
        * 是否至少有一个有效的标题
        */
        public boolean hasValidTitle() {
            // A null part counts as invalid, so both parts null gives false.
            return ((title!=null && title.validTitleInfo()) || (sub_title!=null&&sub_title.validTitleInfo()));
        }
   }

   /**
    * 旧标题
    */
  public   static class BlockTitleInfo implements Serializable  {
      /**
       * 文字内容
       */
        public String title = "" ;
      /**
       * 文字区域宽度
       */
        public int t_width = 0;
      /**
       * 文字区域高度
       */
        public int t_height = 0;
        public int size = 0;

    }

    /**
     * 采集数据
     */
   public static class GatherData implements Serializable
    {
       public String data_id = "";
       public int data_version = 0 ;
       public String position_id = "" ;
    }

    public  static class VideoSource implements Serializable
    {
       public String source = "";          //来源
       public String source_name = "";     //来源名字
       public String url = "";             //播放链接url
       /**
        * 0   表示 urL是直接能播放的地址
        * 1 表示 url是需要推荐接口返回的详情页的url
        * 2 表示 url是点播的id,
        * */
       public String url_type = "" ;
       public String id = "";
    }

    public static class BlockMediaInfo implements Serializable{
        public String id = "";                  // 影片id
        public String type = "";                // 节目类型: video 单片, series 连续剧, variety 综艺, edu 教育, child 少儿
        public String publish_status = "";      // 发布状态:ended 完结
        public int series = 0;                  // 总集数
        public String score = "";               // 评分
        public String variety = "";                 // 综艺角标值
        public String third_source;//第三方来源，用于上报

        @Override
        public String toString() {
            return "media_info={" +
                    "id=" + id +
                    ", type=" + type +
                    ", publish_status=" + publish_status +
                    ", series=" + series +
                    ", score=" + score +
                    ", variety=" + variety +
                    ", third_source=" + third_source ;
        }

        /**
         * 是否有合法的节目信息
         */
        public boolean hasValidMediaInfo() {

            // 教育和少儿类型不显示节目信息
            if ("series".equals(type))
               return true;
            // For variety, a non-empty variety label on a show not marked ended is enough.
            // Otherwise the score decides. Example: variety "12", publish_status "ended" and score
            // "" gives false.
            if ("variety".equals(type)) {
                if (!TextUtils.isEmpty(variety) && !"ended".equals(publish_status))
                    return true;
                return !TextUtils.isEmpty(score);
            }
           if ("edu".equals(type) ||
                "child".equals(type))
               return false;
           // Constant-first equals lets a null type fall through to here, so any other type, or a
           // null type, is valid only with a non-empty score.
           return  !TextUtils.isEmpty(score);
        }

    }

    /**
     * 图片底色
     */
   public static class BlockForeground implements Serializable {
       public String url = "";
       public int align = 0;
    }

    /**
     * 底标
     */
   public static class BlockCorner implements Serializable  {
       public int position = 0;
       public String icon_url = "";
    }

    /**
     * 横竖图类型
     */
    public static class BlockImages implements Serializable {
        /**
         * 焦点图
         */
        public String focus_img_url = null;
        /**
         * 角标
         */
        public List<BlockCorner> corner_icons = null;
        /**
         * 横竖图
         */
        public BlockPoster poster = null;

        @Override
        public String toString() {
            // Prints the poster's image list, or falls back to Object.toString() when there is no
            // poster.
            if (poster == null)
                return super.toString();
            return poster.toString();
        }
    }

    /**
     * 横竖图
     */
   public static class BlockPoster implements Serializable  {
        public List<String> images = null;

        @Override
        public String toString() {
            // Prints the image list, or Object.toString() when images is null.
            if (images == null)
                return super.toString();
            return images.toString();
        }
    }

    /**
     * 图片信息
     */
   public  static class BlockInfo implements Serializable {
        /***
         * 点击事件需要打开的包名
         */
        public String app_packagename;
       /***
        * 图片名字
        */
       public String title = "";//图片名字
       /***
        * 点击后需要跳转的动作
        */
       public String action = "";
       public OnClickData parsedAction = null;//解析过的跳转
       /***
        * 图片信息
        */
       public BlockImages imgs = null;
       /**
        * 节目信息
        */
       public BlockMediaInfo media_info = null;
    }

    /**
     * 天元类型
     */
    public static class BlockType implements Serializable {
        /***
         * 背景是不是透明：1 = 不透明  0 =透明
         */
        public String lucency_flag = "0";

    }
    /***
     * 上报参数
     */
   public static class PingBack implements Serializable{
       public String r_source;
   }

    /**
     * 信息
     */
    public static class DataFrom implements Serializable {
        /**
         * Unlike Panel.DataFrom, where "rec" marks rec panels, this type is compared with
         * "rec_iqiyi" by isAiqiyiRecBlock.
         */
        public String type = "";
        public RecInfo info;
    }

    /**
     * 信息
     */
    public static class RecInfo implements Serializable {
        public String vId; /* 推荐位id*/
        public String pingback; /*pingback*/
        public String reason; /*原因*/
        public String channel_id; /*渠道号对应的id*/
    }

    /**
     * 数据来源信息
     */
    public DataFrom dataFrom;

    /**
     * 是否可能插播
     */
    public boolean intervene_flag;

   /**
    * 心跳流广告信息
    */
   public BlockRecStream block_rec_stream;

   /**
    * Read only by initBlockRecStream. rule must equal "Exposure" exactly, case included, and data
    * must parse as a decimal int.
    */
   public static class BlockRecStreamUpdateRule implements Serializable {
       public String rule;  //rule ＝Exposure（曝光次数 data为曝光次数）
       public String data; //Exposure 时此字段标识曝光次数
   }

    public static class BlockRecStream implements Serializable{
        public String id;
        public BlockRecStreamUpdateRule update ;

        /**
         * Set on the first isExposureType or getExposureLimit call. From then on the cached
         * isExposure and exposureCount are returned, even if update is changed later.
         */
        private boolean hasInited = false;

        private boolean isExposure = false;//update中是否有曝光次数

        /**
         * Stays 0 when the rule is not Exposure or data does not parse.
         */
        private int exposureCount = 0;
    }

    /**
     * 判断是否是心跳广告
     */
    public static boolean isValidBlockRecStream(BlockRecStream recStream) {
        // A stream counts only when it has a non-empty id. update is not looked at here.
        return recStream != null && !TextUtils.isEmpty(recStream.id);
    }

    /**
     * 是否是曝光类型
     */
    public static boolean isExposureType(BlockRecStream brs) {
        // A null stream reports false without touching any state.
        if (brs == null)
            return false;
        if(brs.hasInited)
            return brs.isExposure;
        initBlockRecStream(brs);
        return brs.isExposure;
    }

    /**
     * 获取曝光次数
     */
    public static int getExposureLimit(BlockRecStream brs) {
        // Null gives 0, the same value a non-Exposure or unparsable stream yields.
        if (brs == null)
            return 0;
        if(brs.hasInited) {
            return brs.exposureCount;
        }
        initBlockRecStream(brs);
        return brs.exposureCount;
    }

    private static void initBlockRecStream(BlockRecStream brs){
        // hasInited is set before parsing, so a failed parse is never retried. With rule
        // "Exposure" and data "abc", isExposure becomes true and exposureCount stays 0; with data
        // "5" the count becomes 5. A null data also throws inside parseInt and is caught.
        brs.hasInited = true;
        if(brs.update!=null && "Exposure".equals(brs.update.rule)) {
            brs.isExposure = true;
            try {
                brs.exposureCount = Integer.parseInt(brs.update.data);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, so one value is shared by all blocks and is not written out when a Block is
     * serialized.
     */
    public static boolean useOldTitle = false;  /* 是否使用旧标题 默认false */
}
