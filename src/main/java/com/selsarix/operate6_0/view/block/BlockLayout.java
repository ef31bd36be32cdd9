/*
 * A focusable block cell that stacks a poster, a focus frame, corner icons, a title, an optional
 * light view and a tag strip, and drives their loading and focus state. setBlockData binds a
 * Container, decides whether its data is new, applies per-form colors from
 * ContainerManager.colorConfigs and rebuilds the children; refrehsUI then loads the poster only
 * while that data is marked new. resumePostImage pauses and resumes poster loading through a
 * shared main-thread Handler, and the load callbacks update the background and labels. For blocks
 * with vector_tag_flag, getClickTag saves the media id, getBlockTags fetches tags, showBlockTags
 * adds the strip, moveTagFocus moves the highlight, and losing focus drops them.
 */
package com.selsarix.operate6_0.view.block;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.operate6_0.helper.ContainerManager;
import com.selsarix.operate6_0.helper.DimenUtils;
import com.selsarix.operate6_0.model.AppendData;
import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.Tag;
import com.selsarix.operate6_0.tag.TagProviderHolder;
import com.selsarix.operate6_0.view.FocusStateListener;
import com.selsarix.operate6_0.view.block.corner.CornerIconManager;
import com.selsarix.operate6_0.view.block.image.BaseImageBlock;
import com.selsarix.operate6_0.view.block.image.DelayedImageBlock;
import com.selsarix.operate6_0.view.block.tags.BlockTagsView;
import com.selsarix.operate6_0.view.block.title.BlockLowMemWhiteFocusTitleView;
import com.selsarix.operate6_0.view.block.title.BlockTitleView;
import com.selsarix.operate6_0.view.block.title.BlockWhiteFocusTitleView;
import com.selsarix.operate6_0.view.block.title.TitleViewFactory;
import com.obbetia.theme.widget.Themeable;
import com.obbetia.util.MemoryInfo;
import com.obbetia.util.ScreenHelper;
import com.obbetia.util.imageloader.ImageLoadListener;

import java.util.List;

public class BlockLayout extends FrameLayout implements FocusStateListener, Themeable {
    public static int defaultMarginStart = 15;
    public static int defaultMarginEnd = 15;
    public static int defaultMarginTop = 20;
    public static int defaultMarginBottom = 79;
    /**
     * Gates most verbose logging; the tag, label and click logs are written regardless.
     */
    public static boolean debugLog = false;

    /**
     * Shared by every instance; each instance posts its own delayResumeTask object, so
     * removeCallbacks cancels only that block's pending load.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read once from MemoryInfo; when true, the constructor adds a BlockFocusLightView and
     * createPosterLoader returns a DelayedImageBlock.
     */
    public static final boolean useFocusLight = MemoryInfo.isLowMemory();
    protected static final ColorFilter blackColorFilter = new PorterDuffColorFilter(Color.parseColor("#000000"),
            PorterDuff.Mode.SRC_ATOP);

    protected Container container;
    protected Block block;
    protected View contentView;
    /**
     * Set when the bound container changes or is forced, or when the poster is released while
     * paused; refrehsUI loads only while it is true and then clears it.
     */
    protected boolean isNewData = false;

    protected String posterUrl = "";
    protected String focusImgUrl;
    protected float scale = 1;

    /**
     * Height of a white-focus title below the poster, added to the focus frame height so the frame
     * also covers the title.
     */
    protected int titleHeight = 0;

    @Deprecated
    protected String legacyId = "0";

    private String tagMediaId;
    private List<Tag> blockTags = null;
    private BlockTagsView tagsView = null;
    /**
     * Set when a tag block loses focus and cleared by getClickTag; fetchBlockTags checks it after
     * loadTags returns, and volatile makes a write on one thread visible to a reader on another.
     */
    public volatile boolean leftFocus = false;

    private boolean vectorTagFlag = false; // 是否两大视觉的标签块

    /**
     * Index of the highlighted tag view; getClickTag maps it to blockTags[tagIndex - 1], so index
     * 0 yields no Tag.
     */
    public int tagIndex = 0;

    /**
     * Stops overlapping fetches; it stays true until the posted show step runs or the fetch ends
     * early.
     */
    private boolean isGettingTag = false;
    /**
     * Delayed poster load posted by resumePostImage on a resume transition.
     */
    private Runnable delayResumeTask = new Runnable() {
        @Override
        public void run() {
            if (debugLog)
                ProxyLog.debug("MyBlock", "delayResumePoster run");
            loadPosterImage();
        }
    };

    /**
     * resumed is the current state, and lastResume is the state from the previous resumePostImage
     * call, so work happens only on a transition.
     */
    protected boolean resumed = true;
    protected boolean lastResume = false;

    /**
     * Passed to getBackground as hasFocusImage; set true once the poster loader reports a size,
     * and false on error, on pause and on each new bind.
     */
    private boolean focusImageLoaded = false;

    /**
     * One instance is shared by the poster loader and contentView, so updateSize changes both when
     * it writes width and height in place.
     */
    protected LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private BlockFocusBackground focusBackground;

    protected BlockTitleView titleView;

    protected BaseImageBlock posterLoader;

    private CornerIconManager labelManager;

    protected BlockFocusView focusView;
    /**
     * createPosterLoader and isFocusLightEnabled are called here, before any subclass field
     * initializers run; contentView is the loader's view, so the loader must exist first.
     */
    public BlockLayout(Context context) {
        super(context);

        focusBackground = new BlockFocusBackground(context);

        posterLoader = createPosterLoader();
        posterLoader.setLayoutParams(layoutParams);

        contentView = posterLoader.getView();
        contentView.setLayoutParams(layoutParams);

        labelManager = new CornerIconManager(context);

        focusView = new BlockFocusView(context);

        if (isFocusLightEnabled()) {
            focusLightView = new BlockFocusLightView(getContext());
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * titleHeight is the value from the last setBlockData, so the frame keeps covering a
     * white-focus title after a resize.
     */
    public void updateSize(Container container) {
        focusView.setFocusSize(container.width, container.height + titleHeight);

        layoutParams.width = container.width;
        layoutParams.height = container.height;
        contentView.setLayoutParams(layoutParams);
    }

    public void setBlockData(Container container) {
        if (debugLog)
            ProxyLog.debug("MyBlock", "setBlockData, mContainer.id=" + (this.container == null ? null : this.container.id) + ", new id=" + container.id + ", forceChanged=" + container.forceChanged);

        // Data counts as new when nothing was bound, the id differs, or forceChanged is set; for
        // the same id it is cleared only while resumed, so a paused block rebound with the same id
        // keeps a pending load for refrehsUI.
        if (this.container == null || !this.container.id.equals(container.id) || container.forceChanged) {
            isNewData = true;
        } else {
            if (resumed || lastResume)
                isNewData = false;
        }

        this.container = container;
        block = (Block) this.container.contentObject;

        // Forces the line-frame shape for every block, which the color, layering and background
        // choices below read.
        block.focus_shape = 0;
        // A missing nested object throws and is only printed; fields after the failing one keep
        // the values from the previous bind.
        try {
            vectorTagFlag = block.vector_tag_flag;
            posterUrl = posterLoader.getPosterUrl(block.block_content_info.imgs.poster);

            focusImgUrl = block.block_content_info.imgs.focus_img_url;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ------------------ 设置颜色
        AppendData.ColorConfig config;
        // Colors are looked up per formId; with no config the focus drawables are cleared here and
        // the title is reset further down.
        if (ContainerManager.colorConfigs.containsKey(container.formId)) {
            config = ContainerManager.colorConfigs.get(container.formId);
            if (block.focus_shape == 0) { // 线框
                if (!TextUtils.isEmpty(config.block_line_focus_color)) {
                    focusView.setFocusLineColor(config.block_line_focus_color);
                } else {
                    focusView.setFocusLineColor(null);
                }
            } else if (block.focus_shape == 1) { // 实色
                if (!TextUtils.isEmpty(config.block_field_focus_color)) {
                    focusView.setFocusShapColor(config.block_field_focus_color);
                } else {
                    focusView.setFocusShapColor(null);
                }
            }
        } else {
            focusView.clearFocusDrawables();
            config = null;
        }


        focusImageLoaded = false;

        // Rebuilds every child, so focusImageLoaded must already be reset.
        layoutChildren(this.container);

        posterLoader.setImageUrl(posterUrl);
        posterLoader.setLayoutParams(layoutParams);

        // Only white-focus title styles sit below the poster, so only they enlarge the focus
        // frame.
        if (titleView != null && (titleView instanceof BlockWhiteFocusTitleView || titleView instanceof BlockLowMemWhiteFocusTitleView)) {
            titleHeight = titleView.getTitleHeight();
            focusView.setFocusSize(container.width, container.height + titleHeight);
        }

        // Here focusImageLoaded is false, so getBackground returns the drawable; subclasses can
        // turn this off through shouldShowFocusBackground.
        if (shouldShowFocusBackground()) {
            focusBackground.updateBlock(block);

            contentView.setBackground(focusBackground.getBackground(hasFocus(), focusImageLoaded));
        }

        if (titleView != null) {
            if (config != null) {
                if (!TextUtils.isEmpty(config.block_title_focus_color)) {
                    titleView.setFocusTextColor(config.block_title_focus_color);
                } else {
                    titleView.setFocusTextColor(null);
                }

                if (!TextUtils.isEmpty(config.block_title_unfocus_color)) {
                    titleView.setNormalTextColor(config.block_title_unfocus_color);
                } else {
                    titleView.setNormalTextColor(null);
                }

                // The title background reuses the line focus color of the frame.
                if (!TextUtils.isEmpty(config.block_line_focus_color)) {
                    titleView.setBackgroundColor(config.block_line_focus_color);
                } else {
                    titleView.setBackgroundColor(null);
                }
            } else {
                titleView.reset();
            }
        }
    }

    /**
     * Children are removed and re-added in z-order: for shape 1 the focus view sits behind the
     * poster, otherwise the frame is drawn over it; labels, the title and the light view follow on
     * top, and the light view is added only when there is no focus image URL.
     */
    private void layoutChildren(Container container) {
        removeAllViews();

        if (block.focus_shape == 1) {
            addView(focusView);
            addView(contentView);
        } else {
            addView(contentView);
            addView(focusView);
        }

        focusView.setFocusShape(block.focus_shape == 1);
        focusView.setFocusSize(container.width, container.height);
        focusView.loadFocusImage(focusImgUrl);

        // 添加角标
        addLabels();

        addTitleView();

        if (focusLightView != null && TextUtils.isEmpty(focusImgUrl)) {
            focusLightView.setSize(container.width, container.height);

            addView(focusLightView);
        }
    }

    /**
     * Corner icons are taken from labelManager after binding the block, and null entries are
     * skipped.
     */
    private void addLabels() {
        labelManager.bind(block);

        List<CornerIconManager.CornerIcon> corners = labelManager.getCorners();
        if (corners != null) {
            for (int i = 0; i < corners.size(); ++i) {
                if (corners.get(i) != null) {
                    ProxyLog.debug("XX", "add label : " + corners.get(i).iconUrl);
                    addView(corners.get(i).view);
                }
            }
        }
    }
    
    /**
     * The previous titleView is passed to the factory, and container and block must already be
     * assigned, since both are handed to it.
     */
    public void addTitleView() {
        titleView = TitleViewFactory.create(getContext(), container, block, titleView);
        titleView.getParams();
        addView(titleView.getView(), titleView.getParams());
        titleView.bind(container, block);
    }

    /**
     * A null poster is ignored; the URL is derived by the poster loader.
     */
    public void refreshPoster(Block.BlockPoster poster) {
        if (poster == null)
            return;
        updatePosterImage(poster.images, posterLoader.getPosterUrl(poster));
    }

    public void updatePosterImage(List<String> images, String url) {
        if (debugLog)
            ProxyLog.debug("MyBlock", "refreshPostImage...");
        posterUrl = url;

        // Only the height is compared; the shared layoutParams is reapplied when contentView's
        // height differs.
        if (contentView.getLayoutParams().height != layoutParams.height) {
            contentView.setLayoutParams(layoutParams);
        }

        loadPosterImage();
    }

    /**
     * On pause, the pending delayed load is cancelled and the loader detached on every call; the
     * rest acts only on transitions. Example: false to true posts a load after 120 ms; true to
     * false releases the poster, marks data new, cancels labels and resets the background.
     */
    public void resumePostImage(boolean resumed) {
        if (debugLog)
            ProxyLog.debug("MyBlock", "resumePostImage, resume=" + resumed + ", lastResume=" + lastResume + ", hashCode=" + hashCode());
        this.resumed = resumed;
        if (!resumed) {
            mainHandler.removeCallbacks(delayResumeTask);
            posterLoader.onDetach();
        }

        if (contentView != null) {
            if (resumed) {
                if (!lastResume) {
                    mainHandler.postDelayed(delayResumeTask, 120);
                }
            } else {
                if (lastResume) {
                    focusImageLoaded = false;

                    stopPosterLoad();

                    isNewData = true;

                    labelManager.cancel();

                    contentView.setBackground(focusBackground.getBackground(hasFocus(), focusImageLoaded));
                }
            }
        }

        // Recorded even when contentView is null, so the next call compares against this state.
        lastResume = this.resumed;
    }

    private void stopPosterLoad() {
        posterLoader.release();
    }

    protected void loadPosterImage() {
        // A zero width or height, or a pause that happens before the result arrives, releases the
        // loader; the pause case also marks data new so the next refresh reloads. Labels are
        // displayed in every size case, but not on error.
        posterLoader.load(new ImageLoadListener() {
            @Override
            public void onImageSize(String s, int height, int width) {
                if (debugLog)
                    ProxyLog.debug("MyBlock", "onFinal...");

                focusImageLoaded = true;

                contentView.setBackground(focusBackground.getBackground(hasFocus(), focusImageLoaded));

                if (height == 0 || width == 0) {
                    posterLoader.release();
                } else {
                    if (resumed) {
                        posterLoader.onAttach();
                    } else {
                        posterLoader.release();

                        isNewData = true;
                    }
                }

                labelManager.display();
            }

            @Override
            public void onError(String s, Throwable throwable) {
                focusImageLoaded = false;

                if (debugLog)
                    ProxyLog.debug("MyBlock", "onFailed..." + throwable.toString());

                posterLoader.release();
            }
        });
    }

    /**
     * 从block中返回需要显示的tag
     */
    public Tag getClickTag() {
        ProxyLog.debug("MyBlock", "setClick " + tagIndex);
        leftFocus = false;

        // ------------ 先判断block是否支持标签、海报等
        if (titleView instanceof BlockWhiteFocusTitleView || titleView instanceof BlockLowMemWhiteFocusTitleView) {
            return null;
        }

        if (!vectorTagFlag) {
            return null;
        }

        if (block == null || block.block_content_info == null || block.block_content_info.media_info == null) {
            return null;
        }

        if (TextUtils.isEmpty(block.block_content_info.media_info.id)) {
            return null;
        }

        if (container.width < ScreenHelper.scaleWidth(409)) {
            return null;
        }

        // 有标签
        if (blockTags != null && blockTags.size() > tagIndex - 1 && tagIndex > 0) {
            return blockTags.get(tagIndex - 1);
        }

        // 无标签，存一下mediaId
        tagMediaId = block.block_content_info.media_info.id;

        return null;
    }

    /**
     * Uses the media id saved by the last getClickTag; it does nothing after focus loss or while
     * the strip is visible.
     */
    public void getBlockTags() {
        if (leftFocus) {
            ProxyLog.debug("MyBlock", "leaveFocus");
            return;
        }

        if (isTagShowing()) {
            ProxyLog.debug("MyBlock", "tag is showing , return");
            return;
        }

        fetchBlockTags(tagMediaId);
    }

    /**
     * isGettingTag is cleared in showBlockTags, or here when the result is empty or focus was
     * lost during the fetch.
     */
    private void fetchBlockTags(String mediaId) {
        ProxyLog.debug("MyBlock", "getBlockTags " + mediaId + ", isGettingTag " + isGettingTag);
        if (TextUtils.isEmpty(mediaId)) {
            return;
        }

        if (isGettingTag) {
            return;
        }

        isGettingTag = true;

        // loadTags runs on the calling thread; only showing the strip is posted to the view's
        // thread.
        blockTags = TagProviderHolder.getProvider().loadTags(getContext(), mediaId);

        if (blockTags == null || blockTags.size() <= 0 || leftFocus) {
            isGettingTag = false;
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                // setFocus(false) may have nulled blockTags between the post and this run.
                if (blockTags == null) {
                    isGettingTag = false;
                    return;
                }
                showBlockTags(blockTags);
            }
        });
    }

    public boolean isTagShowing() {
        return tagsView != null && tagsView.getVisibility() == VISIBLE;
    }

    /**
     * Joins the category codes and names of the first getShowCount tags with a backtick; with two
     * tags, for example, it returns "a`b". It returns null if more are shown than loaded.
     */
    public Tag.BlockTagShowLocalExtra getShowingTags() {
        if (tagsView == null || tagsView.getVisibility() != VISIBLE) {
            return null;
        }

        int count = tagsView.getShowCount();
        if (count <= 0 || blockTags.size() < count) {
            return null;
        }

        Tag.BlockTagShowLocalExtra extra = new Tag.BlockTagShowLocalExtra();
        StringBuilder idBuilder = new StringBuilder();
        StringBuilder nameBuilder = new StringBuilder();
        for (int i = 0; i < count; ++i) {
            idBuilder.append(blockTags.get(i).category_code);
            if (i < count - 1) {
                idBuilder.append("`");
            }

            nameBuilder.append(blockTags.get(i).category_name);
            if (i < count - 1) {
                nameBuilder.append("`");
            }
        }

        extra.tag_id = idBuilder.toString();
        extra.tag_name = nameBuilder.toString();
        return extra;
    }

    /**
     * The strip is built only once while tagsView is null; if populateTags returns false it is
     * discarded and no view is added; either way the first tag view gets the highlight.
     */
    private void showBlockTags(List<Tag> tags) {
        // 添加视图
        if (tagsView == null) {
            ProxyLog.debug("MyBlock", "addBlockTags: " + tags.size());
            tagsView = new BlockTagsView(getContext());

            if (tagsView.populateTags(tags, container.width, container.height)) {
                addView(tagsView);

                tagsView.setVisibility(VISIBLE);

                tagIndex = 0;
                tagsView.getTagViews().get(tagIndex).setFocus(true);
            } else {
                ProxyLog.debug("MyBlock", "addBlockTags only goOnVideo, gone");
                tagsView = null;
            }
        }

        isGettingTag = false;
    }

    /**
     * 向左或向右移动标签焦点
     *@return true消费按键
     */
    public boolean moveTagFocus(boolean left) {
        // Moving left needs tagIndex > 0, and moving right needs a tag view at tagIndex + 1.
        // Example: with 3 views and tagIndex 2, moving right returns false and the key is not
        // consumed.
        if (tagsView == null || tagsView.getVisibility() != VISIBLE)
            return false;

        if (left) {
            if (tagIndex > 0 && tagsView.getTagViews() != null && tagsView.getTagViews().size() > tagIndex - 1) {
                tagsView.getTagViews().get(tagIndex).setFocus(false);
                tagIndex--;
                tagsView.getTagViews().get(tagIndex).setFocus(true);
                return true;
            }
        } else {
            if (tagIndex < tagsView.getTagNum() && tagsView.getTagViews() != null && tagsView.getTagViews().size() > tagIndex + 1) {
                tagsView.getTagViews().get(tagIndex).setFocus(false);
                tagIndex++;
                tagsView.getTagViews().get(tagIndex).setFocus(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void refreshTheme() {

    }

    @Override
    public void setClick() {

    }

    @Override
    public void setFocus(boolean focus) {
        // The light animates only when there is no focus image.
        if (TextUtils.isEmpty(focusImgUrl) && focusLightView != null) {
            focusLightView.animateLight(focus);
        }

        if (titleView != null) {
            titleView.setFocus(focus);
        }

        focusView.setVisibility(focus ? VISIBLE : GONE);
        // The background is recomputed from the view's own hasFocus(), not from the focus
        // argument.
        contentView.setBackground(focusBackground.getBackground(hasFocus(), focusImageLoaded));

        // Losing focus on a tag block drops the tags and the strip, so the next focus fetches
        // again.
        if (vectorTagFlag && !focus) {
            leftFocus = true;

            if (blockTags != null) {
                blockTags.clear();
                blockTags = null;
            }

            if (tagsView != null) {
                tagsView.setVisibility(GONE);
                removeView(tagsView);
                tagsView = null;
            }
        }
    }

    @Override
    public void refrehsUI() {
        if (debugLog)
            ProxyLog.debug("MyBlock", "refreshUI, isNewData=" + isNewData + ", lastResume=" + lastResume + ", forceChanged=" + container.forceChanged);

        if (!isNewData)
            return;

        // A block that is already resumed is skipped unless forced; otherwise resumed and
        // lastResume are set, so a later resumePostImage(true) posts no second load.
        if (lastResume && !container.forceChanged)
            return;

        if (debugLog)
            ProxyLog.debug("MyBlock", "start refreshUI in thread:" + Thread.currentThread().getName());
        resumed = true;
        lastResume = true;

        try {
            if (block.block_content_info.imgs.poster != null) {
                refreshPoster(block.block_content_info.imgs.poster);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared even when the poster lookup threw, so a failed bind is not retried until data
        // changes again.
        container.forceChanged = false;

        isNewData = false;
    }

    protected int scaleWidth(int size) {
        return DimenUtils.scaleWidth(size, scale);
    }

    protected int scaleHeight(int size) {
        return DimenUtils.scaleHeight(size, scale);
    }


    // region light backgrond

    protected BlockFocusLightView focusLightView;

    /**
     * Releases the current poster; replacePoster is the follow-up that reloads it.
     */
    public void onBeforeReplace() {
        if (debugLog)
            ProxyLog.debug("MyBlock", "..... beforeReplace");

        stopPosterLoad();
    }

    public void replacePoster() {
        if (debugLog)
            ProxyLog.debug("MyBlock", "..... replace");

        // Posted to the main thread; focus state is reapplied after the reload if the view still
        // has focus.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (debugLog)
                    ProxyLog.debug("MyBlock", ".....delay replace, old url=" + posterUrl);
                if (block != null && block.block_content_info != null && block.block_content_info.imgs != null) {
                    refreshPoster(block.block_content_info.imgs.poster);
                }
                if (hasFocus()) {
                    setFocus(true);
                }
            }
        });
    }

    protected boolean isFocusLightEnabled() {
        return useFocusLight;
    }

    /**
     * The loader type follows useFocusLight rather than isFocusLightEnabled.
     */
    protected BaseImageBlock createPosterLoader() {
        return useFocusLight ? new DelayedImageBlock(getContext()) : new BaseImageBlock(getContext());
    }

    protected boolean shouldShowFocusBackground() {
        return true;
    }

    // endregion
}
