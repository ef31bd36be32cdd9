/*
 * A FrameLayout that wraps a playback core, made by a configured factory, together with its render
 * surface; it tracks an integer play state and passes core callbacks on to registered listeners.
 * setDataSource either rebuilds everything through prepare (release, container, config, core,
 * surface) or resets the existing core through prepareWithReset. The core only gets the url in
 * realPrepare, which needs a core, a url, released false, a created surface and state 0, so it is
 * reached from both prepareWithReset and surfaceCreated. Each control method first passes a guard
 * that mostly needs the main thread and an allowed state.
 */
package com.selsarix.player.kernel.selsarix.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.PlayerTypeManager;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.player.kernel.selsarix.config.PlayerConfig;
import com.selsarix.player.kernel.selsarix.config.PlayerKernelConfig;
import com.selsarix.player.kernel.selsarix.factory.PlayerFactoryProvider;
import com.selsarix.player.kernel.selsarix.surface.RenderSurface;
import com.selsarix.player.kernel.selsarix.surface.RenderSurfaceFactory;
import com.selsarix.player.kernel.selsarix.surface.RenderSurfaceViewFactory;
import com.selsarix.player.kernel.selsarix.surface.SurfaceHolderCallback;
import com.selsarix.player.kernel.core.Player;
import com.selsarix.player.kernel.core.PlayerListener;
import com.selsarix.player.kernel.base.PlayerFactory;
import com.selsarix.player.kernel.log.NetworkUtils2;
import com.selsarix.player.kernel.log.PlayerLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理的播放器
 */
public class CCVideoPlayer<PLAY_CORE extends Player> extends FrameLayout implements PlayerListener, SurfaceHolderCallback {
    /**
     * Created on the first addPlayerListener call. Every notification loop checks both the list
     * and each entry for null, so events sent before any registration are dropped.
     */
    private List<VideoPlayerListener> listeners;
    protected Context context;
    private PlayerFactory<PLAY_CORE> playCoreFactory;
    /**
     * Set by createPlayCore and set to null by release; every guard treats null as not ready.
     */
    private PLAY_CORE playCore;//真正的player
    private FrameLayout surfaceContainer;
    private RenderSurface surfaceView;
    /**
     * Starts true so that the first prepare runs setupPlayer, which only builds while this is
     * true. prepare and prepareWithReset clear it, and release sets it again.
     */
    private volatile boolean released = true;// 默认true，暂时还没有初始化核心
    private String playerUrl = "";
    private RenderSurfaceFactory surfaceFactory;
    /**
     * Taken from the config's decoder value in applyVideoBuilder and passed to the surface on each
     * video size change.
     */
    private int scaleType;
    /**
     * Width and height from the latest onVideoSizeChanged; it stays {0, 0} until the first one
     * arrives.
     */
    private final int[] videoSize = new int[]{0, 0};
    /**
     * Written only by setPlayState: start sets 3, pause 6, resume 7, stop 8, seekTo 10,
     * createPlayCore and reset 0, realPrepare 1, release -1. The guard methods decide from it.
     */
    private volatile int playState = -1;// 默认是-1
    /**
     * Built on first use by getVideoBuilder, unless setVideoBuilder supplies it first.
     */
    private PlayerConfig videoBuilder;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; realPrepare refuses while it is
     * false.
     */
    private volatile boolean surfaceCreated = false;//SurfaceView是否创建成功

    public CCVideoPlayer(Context context) {
        super(context);
        this.context = context;
        // No listener can be registered yet, so this only sets the field.
        setPlayState(-1);
    }

    /**
     * 设置播放链接
     *
     * @param url
     */
    public void setDataSource(String url, String type) {
        Logger.d("CCVideoPlayer", " type = " + type + " , url = " + url);

        // With "reset" the existing core is kept and reset; any other type, null included,
        // releases and rebuilds the core and surface.
        if ("reset".equals(type)) {
            prepareWithReset(url);
        } else {
            prepare(url);
        }
        // Listeners get the url through onInfo with 999 as both codes, whether or not the prepare
        // step ran.
        notifyInfo(url);
    }

    public void start() {
        // canStart needs a core on the main thread and refuses states -1, 0, 1, 3, 7 and 8, so the
        // normal path is state 2 after onPrepared.
        if (!canStart()) {
            return;
        }
        Logger.d("CCVideoPlayer", "start()...");
        playCore.start();
        setPlayState(3);
    }

    public void pause() {
        if (!canPause()) return;
        // pause needs state 3 or 7 and a core that reports playing; otherwise nothing happens and
        // the state stays as it was.
        if (!playCore.isPlaying()) return;
        Logger.d("CCVideoPlayer", "resume pause()...");
        playCore.pause();
        setPlayState(6);
    }

    public void resume() {
        // Allowed only from state 6, which only pause sets.
        if (!canResume()) {
            return;
        }

        Logger.d("CCVideoPlayer", "resume play()...");
        playCore.start();
        setPlayState(7);
    }

    public void stop() {
        // Refused without a core, off the main thread, or in states -3, -2, -1, 0 or 1.
        if (!canStop()) return;
        Logger.d("CCVideoPlayer", "stop()...");
        playCore.stop();
        setPlayState(8);
    }

    public void reset() {
        // Refused in states -1 and 0, so a second reset does nothing. Any throwable from the core
        // is printed, and the state stays unchanged.
        if (!canReset()) {
            return;
        }

        Logger.d("CCVideoPlayer", "reset()...");
        try {
            playCore.reset();
            setPlayState(0);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void release() {
        try {
            // Returns early when already released or in state -1, so calling release again does
            // nothing.
            if (!canRelease()) {
                return;
            }
            Logger.d("CCVideoPlayer", "release()...");
            // Set before teardown so that setupPlayer, which prepare calls next, will rebuild.
            released = true;
            if (null != playCore) {
                playCore.release();
                playCore = null;
            }

            try {
                if (null != surfaceView) {
                    // Detaching the old view lets the next createSurface add a fresh one at index
                    // 0.
                    if (surfaceContainer != null && surfaceContainer.getChildCount() > 0 && null != surfaceView.getView()) {
                        surfaceContainer.removeView(surfaceView.getView());
                    }
                    surfaceView.release();
                    surfaceView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // State -1 makes canRelease, canStart, canReset and checkState refuse until
            // createPlayCore runs again.
            setPlayState(-1);
            Logger.d("CCVidePlayer release ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void seekTo(long time) {
        // 负数按0处理
        if (time < 0L) {
            time = 0L;
        }
        // checkState refuses without a core or in states -3, -2, -1, 0, 1 and 8. For example,
        // seekTo(-500) in state 3 seeks to 0 and sets state 10.
        if (!checkState("seekTo")) {
            return;
        }

        Logger.d("CCVideoPlayer", "seekTo()...");
        playCore.seekTo(time);
        setPlayState(10);
    }

    public void prepare(String url) {
        if (!canPrepare()) {
            return;
        }
        playerUrl = url;
        // The core is not given the url here. After the rebuild, realPrepare runs from
        // surfaceCreated once the new surface exists, with state 0 set by createPlayCore.
        release();
        setupPlayer();
        this.released = false;
    }

    public void prepareWithReset(String url) {
        if (canPrepare()) {
            playerUrl = url;
            // On a player already set up, reset sets state 0 and setupPlayer returns at once
            // because released is false, so realPrepare can run immediately if the surface exists.
            // On a fresh player, reset is refused, setupPlayer builds everything and realPrepare
            // waits for surfaceCreated.
            reset();
            setupPlayer();
            this.released = false;
            realPrepare("prepareWithReset");
        }
    }

    //增加listener
    public void addPlayerListener(VideoPlayerListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public void onError(int type, String error) {
        // With no network, listeners see -3 and then -2; otherwise only -2. Each listener's
        // onError gets extra -33.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            setPlayState(-3);
        }
        setPlayState(-2);

        if (listeners != null) {
            for (VideoPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onError(type, -33, error);
                }
            }
        }
        ProxyLog.error("CCVideoPlayer", "type = " + type + " , error = " + error);
    }


    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case 701:// 缓冲开始
                setPlayState(4);
                break;
            case 702:// 缓冲结束
                setPlayState(5);
                break;
            case 3:// 开始渲染
                if (getCurrentPlayState() != 3) {
                    setPlayState(3);
                }
                // If the container's window is not visible when rendering begins, playback is
                // paused at once; pause still needs state 3 or 7 and a playing core.
                if (surfaceContainer.getWindowVisibility() != View.VISIBLE) {
                    pause();
                }
                break;
            case 10001:// 视频旋转
                if (null != surfaceView) {
                    surfaceView.setVideoRotation(extra);
                }
                break;
            default:
                // Only codes not handled by the cases above reach the listeners.
                if (listeners != null) {
                    for (VideoPlayerListener listener : listeners) {
                        if (listener != null) {
                            listener.onInfo(what, extra, "MediaPlayer -- OnInfo");
                        }
                    }
                }
                break;
        }
    }

    private void notifyInfo(String info) {
        if (listeners != null) {
            for (VideoPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onInfo(999, 999, info);
                }
            }
        }
    }

    @Override
    public void onPrepared() {
        setPlayState(2);
    }

    @Override
    public void onCompletion() {
        setPlayState(9);
    }

    @Override
    public void onStopped() {
        setPlayState(11);
    }

    @Override
    public void onVideoSizeChanged(final int width, final int height) {
        // Stored even when no surface exists, so getVideoSize still reports it.
        videoSize[0] = width;
        videoSize[1] = height;
        Logger.d("CCVideoPlayer", width + "onVideoSizeChanged: " + height);
        if (null != surfaceView) {
            // The scale type is applied before the size, so the surface lays out the new size with
            // the current mode.
            surfaceView.setScaleType(scaleType);
            surfaceView.setVideoSize(width, height);
        }
    }

    @Override
    public void onStateChanged(int stateCode) {
        // Core state codes pass through unchanged; playState is not touched.
        if (listeners != null) {
            for (VideoPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onStateChanged(stateCode);
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.d("CCVideoPlayer", "surfaceCreated holder = " + holder + " checkMainThread = " + isMainThread());
        surfaceCreated = true;
        // The flag is set first because realPrepare requires it. This is where a prepare started
        // earlier finally hands the url to the core.
        realPrepare("surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
        try {
            // stop then reset takes state 3 through 8 to 0, the state realPrepare needs when the
            // next surface is created. Errors are printed and swallowed.
            stop();
            reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getBufferedPercentage() {
        return this.playCore != null ? this.playCore.getBufferPercentage() : 0;
    }

    public void setMute(boolean enable) {
        if (null != playCore) {
            // enable true gives volume 0 on both channels; false restores 1. Without a core the
            // call does nothing.
            float volume = enable ? 0F : 1F;
            playCore.setVolume(volume, volume);
        }
    }

    public int getCurrentPlayState() {
        return playState;
    }

    public int[] getVideoSize() {
        // Returns the field array itself, so callers see later size changes and their writes go
        // into it.
        return videoSize;
    }

    @Override
    public void setRotation(float rotation) {
        if (null != surfaceView) {
            // The float is truncated toward zero, so 90.7 becomes 90. This override does not call
            // the superclass, so this view itself is not rotated.
            surfaceView.setVideoRotation((int) rotation);
        }
    }

    public long getDuration() {
        // Both getters return 0 when checkState refuses, for example in state 1 before onPrepared.
        if (!checkState("getDuration")) {
            return 0;
        }
        Logger.d("CCVideoPlayer", "getDuration()...");
        return playCore.getDuration();
    }

    public long getCurrentPosition() {
        if (!checkState("getCurrentPosition")) {
            return 0;
        }
        Logger.d("CCVideoPlayer", "getCurrentPosition()...");
        return playCore.getCurrentPosition();
    }

    private void realPrepare(String from) {
        // State 0 comes only from createPlayCore or reset, and success moves the state to 1, so
        // each prepare cycle hands over the url once. onPrepared later sets state 2.
        if (null != playCore
                && !TextUtils.isEmpty(playerUrl)
                && !released
                && surfaceCreated
                && playState == 0) {
            Logger.d("CCVideoPlayer", "realPrePare()...");
            Logger.d("CCVideoPlayer", "player setDataSource   form = " + from);
            playCore.setDataSource(playerUrl);
            playCore.prepareAsync();
            setPlayState(1);
        } else {
            Logger.d("CCVideoPlayer",
                    "realPrePare not allow," +
                            "  form = " + from +
                            " , mIsRelease = " + released
                            + " , mSurfaceCreated = " + surfaceCreated
                            + " , mPlayCore = " + playCore
                            + " , mCurrentPlayState = " + playState
                            + " , mPlayerUrl = " + playerUrl
            );
        }
    }

    /**
     * 创建surface
     */
    private void createSurface() {
        // Does nothing unless released is true.
        if (!released) return;

        if (null != surfaceView) {//先释放surfaceView ，在创建
            surfaceContainer.removeView(surfaceView.getView());
            surfaceView.release();
        }
        surfaceView = surfaceFactory.create(context);
        // Needs the core that createPlayCore has just made; if no core was made, null is passed.
        surfaceView.setPlayerListener(playCore);
        surfaceView.setInterSurfaceCallback(this);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Index 0 places the surface beneath any other child of the container.
        surfaceContainer.addView(surfaceView.getView(), 0, params);
    }

    private void setupPlayer() {
        // Order matters: applyVideoBuilder returns without a container, createPlayCore needs the
        // factory that the config sets, and createSurface wires the existing core to the surface.
        if (!released) return; // 当不是释放状态的时候返回
        createContainer();
        applyVideoBuilder();
        createPlayCore();
        createSurface();
    }

    /**
     * 创建容器
     */
    private void createContainer() {
        // Built once and kept across releases; only the surface inside it is replaced.
        if (surfaceContainer != null) {
            return;
        }

        surfaceContainer = new FrameLayout(getContext());
        surfaceContainer.setBackgroundColor(Color.BLACK);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(surfaceContainer, params);
    }

    /**
     * 应用builder中的配置
     */
    private void applyVideoBuilder() {
        if (null == surfaceContainer) {
            return;
        }
        // The first call also looks up the player type and builds the default config.
        PlayerConfig builder = getVideoBuilder();

        //是否开启日志
        PlayerLogger.setEnabled(builder.isEnabled());

        //背景色
        surfaceContainer.setBackgroundColor(builder.getBackgroundColor());

        //播放器工厂
        try {
            // Cast through the raw type to the generic core type. If getFactory returns null,
            // createPlayCore later returns without making a core.
            playCoreFactory = (PlayerFactory<PLAY_CORE>) (PlayerFactory) builder.getFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //填充模式
        scaleType = builder.getDecoder();

        //播放视图的创建工厂
        surfaceFactory = builder.getSurface();
    }

    //create player
    private void createPlayCore() {
        // The listener is attached before create so callbacks during initialisation reach this
        // class. Ending in state 0 lets realPrepare proceed.
        if (playCoreFactory == null) {
            return;
        }
        //构造核心类
        playCore = playCoreFactory.create(context);

        //player 回调
        playCore.setListener(this);

        //playcore初始化
        playCore.create();

        setPlayState(0);
    }

    private void setPlayState(int playerState) {
        // The field is written before listeners are notified, so a listener that calls
        // getCurrentPlayState sees the new code.
        this.playState = playerState;

        if (listeners != null) {
            for (VideoPlayerListener listener : NetworkUtils2.filterNonNull(listeners)) {
                if (listener != null) {
                    listener.onPlayStateChanged(playerState);
                }
            }
        }
    }

    /**
     * 解析配置的播放内核类型，无法识别时返回0
     */
    private int parsePlayerType(String playerType) {
        if (TextUtils.isEmpty(playerType)) {
            return 0;
        }

        int type;
        try {
            type = Integer.parseInt(playerType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        // Single digits count only inside the matching app, doubled digits only outside it, and
        // tripled digits everywhere. For example, "22" gives 2 outside and 0 inside, "333" gives
        // 3, and "7" or "abc" give 0.
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                return isIptvApp() ? type : 0;
            case 11:
            case 22:
            case 33:
            case 44:
                return isIptvApp() ? 0 : type % 10;
            case 111:
            case 222:
            case 333:
            case 444:
                return type % 10;
            default:
                return 0;
        }
    }

    /**
     * 获取播放内核
     */
    private int getPlayerType() {
        // A non-zero stored type wins. Next come the two province cases that apply when the
        // province config is empty, and last the parsed province config.
        PlayerTypeManager playerTypeManager = new PlayerTypeManager();
        int localPlayerType = playerTypeManager.getCurrentType();
        if (localPlayerType != 0) {
            Logger.d("CCVideoPlayer", "PlayerTypeManager.Companion.get().getPlayerType();=" + localPlayerType);
            return localPlayerType;
        }

        String commonConfigByProvince = PlayerKernelConfig.getInstance()
                .getPlayerKernelByProvince(context, "iptv-dynamic-player-kernel-new", LocalData.getInstance().getProvinceCode());

        ProxyLog.debug("CCVideoPlayer", "configs : commonConfigByProvince = " + commonConfigByProvince + " , curProvincesCode =" + LocalData.getInstance().getProvinceCode());
        // For province "50", or for "36" with that source value, an empty config gives 2 instead
        // of the 0 that parsing would return.
        if ("50".equals(LocalData.getInstance().getProvinceCode()) && TextUtils.isEmpty(commonConfigByProvince)) {// 中广的推荐使用exoplayer
            ProxyLog.debug("CCVideoPlayer", "curProvincesCode is zhongguang and commonConfigByProvince is empty,use exoplayer ");
            return 2;
        }
        if ("36".equals(LocalData.getInstance().getProvinceCode()) && TextUtils.isEmpty(commonConfigByProvince)) {
            if (TextUtils.equals(LocalData.getInstance().getString("dmp_iptv_source_s"), "new_media_iptv")) {
                ProxyLog.debug("CCVideoPlayer", "curProvincesCode is jiangxi and commonConfigByProvince is empty,use exoplayer ");
                return 2;
            }
        }
        return parsePlayerType(commonConfigByProvince);
    }

    private PlayerConfig getVideoBuilder() {
        // The player type is looked up only here, when the default config is first built.
        if (videoBuilder == null) {
            videoBuilder = PlayerConfig.builder()
                    .setEnabled(true) //判断是否打开debug
                    .setBackgroundColor(Color.BLACK)  //设置背景色
                    .setFactory(PlayerFactoryProvider.getInstance().createFactory(getPlayerType()))// 设置core类
                    .setSurface(RenderSurfaceViewFactory.newFactory()) // 设置播放器的surface
                    .setDecoder(1).build();
        }
        return videoBuilder;
    }


    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private boolean isIptvApp() {
        if (context != null) {
            // Compares the application package name with a fixed id; parsePlayerType depends on
            // the result.
            return "com.selsarix.iptv".equals(context.getApplicationContext().getPackageName());
        }
        return false;
    }

    private boolean checkState(String methodName) {
        boolean isAllow = true;
        // Refuses the states set by onError, release, createPlayCore or reset, realPrepare and
        // stop.
        if (null == playCore
                || playState == -3
                || playState == -2
                || playState == -1
                || playState == 0
                || playState == 1
                || playState == 8) {
            isAllow = false;
        }
        Logger.d("CCVideoPlayer", methodName + " = " + isAllow
                + " , checkMainThread = " + isMainThread()
                + " , mCurrentPlayState = " + playState
                + " , mPlayCore = " + playCore
        );
        return isAllow;
    }

    private boolean canPrepare() {
        // Only the main thread is checked; the state and core are only logged.
        boolean isCanPrepare = isMainThread();
        Logger.d("CCVideoPlayer", "isCanPrepare = " + isCanPrepare
                + " , checkMainThread = " + isMainThread()
                + " , mCurrentPlayState = " + playState
                + " , mPlayCore = " + playCore
        );
        return isCanPrepare;
    }

    private boolean canReset() {
        boolean isCanReset = false;
        if (null != playCore) {
            isCanReset = isMainThread();
        }
        if (playState == -1
                || playState == 0) {
            isCanReset = false;
        }
        Logger.d("CCVideoPlayer", "isCanReset = " + isCanReset
                + " , checkMainThread = " + isMainThread()
                + " , mCurrentPlayState = " + playState
                + " , mPlayCore = " + playCore
        );
        return isCanReset;
    }

    private boolean canStart() {
        boolean isCanStart = false;
        if (null != playCore) {
            isCanStart = isMainThread();
        }
        if (playState == -1
                || playState == 0
                || playState == 1
                || playState == 3
                || playState == 7
                || playState == 8) {
            isCanStart = false;
        }
        Logger.d("CCVideoPlayer", "isCanStart = " + isCanStart
                + " , checkMainThread = " + isMainThread()
                + " , mCurrentPlayState = " + playState
                + " , mPlayCore = " + playCore
        );
        return isCanStart;
    }


    private boolean canResume() {
        boolean isCanResume = false;
        if (null != playCore) {
            isCanResume = isMainThread();
        }
        if (playState != 6) {
            isCanResume = false;
        }
        Logger.d("CCVideoPlayer", "isCanResume = " + isCanResume
                + " , checkMainThread = " + isMainThread()
                + " , mCurrentPlayState = " + playState
                + " , mPlayCore = " + playCore
        );
        return isCanResume;
    }

    private boolean canPause() {
        boolean isCanPause = false;
        if (null != playCore) {
            isCanPause = isMainThread();
        }
        if (playState != 3
                && playState != 7) {
            isCanPause = false;
        }
        Logger.d("CCVideoPlayer", "isCanPause = " + isCanPause
                + " , checkMainThread = " + isMainThread()
                + " , mCurrentPlayState = " + playState
                + " , mPlayCore = " + playCore
        );
        return isCanPause;
    }

    private boolean canStop() {
        boolean isStop = false;
        if (null!= playCore) {
            isStop = isMainThread();
        }
        if (playState == -3
                || playState == -2
                ||playState == -1
                ||playState == 0
                || playState == 1) {
            isStop = false;
        }
        Logger.d("CCVideoPlayer", "isCanStop = " + isStop
                + " , checkMainThread = " + isMainThread()
                + " , mCurrentPlayState = " + playState
                + " , mPlayCore = " + playCore
        );
        return isStop;
    }

    private boolean canRelease() {
        boolean isCanRelease = true;
        if (released) {
            isCanRelease = false;
        }
        if (playState == -1) {
            isCanRelease = false;
        }
        Logger.d("CCVideoPlayer", "isCanRelease = " + isCanRelease
                + " , checkMainThread = " + isMainThread()
                + " , mCurrentPlayState = " + playState
                + " ,mIsRelease = " + released
                + ", mPlayCore = " + playCore
        );
        return isCanRelease;
    }

    /**
     * 设置播放机构建器，用于自定义播放器使用。
     *
     * @param builder VideoBuilder
     */
    public void setVideoBuilder(PlayerConfig builder) {
        // With an existing container the config applies at once, otherwise at the next
        // setupPlayer. Either way a new factory only affects the next core created.
        this.videoBuilder = builder;
        applyVideoBuilder();
    }

    public View getDisplayView() {
        return this;
    }

}
