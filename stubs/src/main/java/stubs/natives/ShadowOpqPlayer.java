/*
 * Stand-in, not part of the product: the native player library of the lanvezo SDK
 * (libopqplayer.so, com.lanvezo.app.media.opqmedia.player.NativePlayer), which can't be had here.
 * A Robolectric shadow of the bridge's native methods over android.media.MediaPlayer: each player
 * handle is one MediaPlayer, and its events go back through the bridge's own
 * NativeCallback.dispatching (0 prepared, 1 completed, 2 info, 3 error), as the library does.
 * In audio-only mode a started player renders no video.
 * Methods of the library's extras (spectrum, pictures, subtitles, audio description, decoder
 * modes) keep Robolectric's defaults.
 * Use: @Config(shadows = ShadowOpqPlayer.class, instrumentedPackages = "com.lanvezo.app.media").
 */
package stubs.natives;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.lanvezo.app.media.opqmedia.player.NativeCallback;
import com.lanvezo.app.media.opqmedia.player.NativePlayer;
import com.lanvezo.app.media.opqmedia.player.OPQMediaPlayerCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = NativePlayer.class, isInAndroidSdk = false)
public class ShadowOpqPlayer {

    private static final AtomicLong ids = new AtomicLong();
    private static final Map<Long, Player> players = new ConcurrentHashMap<>();

    private static class Player {
        final MediaPlayer mp = new MediaPlayer();
        OPQMediaPlayerCore core;
        boolean prepared, started, paused, completed, audioOnly;
        long startMs;
        float volume = 1f;
    }

    private static Player player(long id) {
        Player p = players.get(id);
        if (p == null) {
            throw new IllegalStateException("no native player " + id);
        }
        return p;
    }

    @Implementation
    protected static long create(Context context, final OPQMediaPlayerCore core) {
        final long id = ids.incrementAndGet();
        final Player p = new Player();
        p.core = core;
        p.mp.setOnPreparedListener(mp -> {
            p.prepared = true;
            if (p.startMs > 0) {
                mp.seekTo((int) p.startMs);
            }
            NativeCallback.dispatching(0, 0, core, 0, 0, null);
        });
        p.mp.setOnCompletionListener(mp -> {
            p.completed = true;
            NativeCallback.dispatching(1, 0, core, 0, 0, null);
        });
        p.mp.setOnInfoListener((mp, what, extra) -> {
            NativeCallback.dispatching(2, 0, core, what, extra, null);
            return true;
        });
        p.mp.setOnErrorListener((mp, what, extra) -> {
            NativeCallback.dispatching(3, 0, core, what, extra, null);
            return true;
        });
        players.put(id, p);
        return id;
    }

    @Implementation
    protected static void destroy(long playerId) {
        Player p = players.remove(playerId);
        if (p != null) {
            p.mp.release();
        }
    }

    @Implementation
    protected static void setVideoSource(long playerId, String url) {
        Player p = player(playerId);
        p.mp.reset();
        p.prepared = p.started = p.paused = p.completed = false;
        try {
            p.mp.setDataSource(url);
        } catch (Exception e) {
            NativeCallback.dispatching(3, 0, p.core, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, e.getMessage());
        }
    }

    @Implementation
    protected static void prepareAsync(long playerId, long startTimeMs) {
        Player p = player(playerId);
        p.startMs = startTimeMs;
        p.mp.prepareAsync();
    }

    @Implementation
    protected static void setSurface(long playerId, Surface surface) {
        player(playerId).mp.setSurface(surface);
    }

    @Implementation
    protected static void play(long playerId) {
        Player p = player(playerId);
        if (p.prepared) {
            p.mp.start();
            p.started = true;
            p.paused = false;
        }
    }

    @Implementation
    protected static void pause(long playerId) {
        Player p = player(playerId);
        if (p.started) {
            p.mp.pause();
            p.paused = true;
        }
    }

    @Implementation
    protected static void stop(long playerId) {
        Player p = player(playerId);
        if (p.prepared) {
            p.mp.stop();
        }
        p.prepared = p.started = p.paused = false;
    }

    @Implementation
    protected static int seek(long playerId, long ms) {
        Player p = player(playerId);
        if (!p.prepared) {
            return 0;
        }
        p.mp.seekTo((int) ms);
        return 1;
    }

    @Implementation
    protected static long getPosition(long playerId) {
        Player p = player(playerId);
        return p.prepared ? p.mp.getCurrentPosition() : 0;
    }

    @Implementation
    protected static long getDuration(long playerId) {
        Player p = player(playerId);
        return p.prepared ? p.mp.getDuration() : 0;
    }

    @Implementation
    protected static long getLoadedPosition(long playerId) {
        return getPosition(playerId);
    }

    @Implementation
    protected static int getVideoWidth(long playerId) {
        return player(playerId).mp.getVideoWidth();
    }

    @Implementation
    protected static int getVideoHeight(long playerId) {
        return player(playerId).mp.getVideoHeight();
    }

    @Implementation
    protected static void setVolume(long playerId, float value) {
        Player p = player(playerId);
        p.volume = value;
        p.mp.setVolume(value, value);
    }

    @Implementation
    protected static float getVolume(long playerId) {
        return player(playerId).volume;
    }

    @Implementation
    protected static int isPrepared(long playerId) {
        return player(playerId).prepared ? 1 : 0;
    }

    @Implementation
    protected static int isPlaying(long playerId) {
        Player p = player(playerId);
        return p.prepared && p.mp.isPlaying() ? 1 : 0;
    }

    @Implementation
    protected static int isPaused(long playerId) {
        return player(playerId).paused ? 1 : 0;
    }

    @Implementation
    protected static int isCompletion(long playerId) {
        return player(playerId).completed ? 1 : 0;
    }

    @Implementation
    protected static int isInPlaybackState(long playerId) {
        return isPrepared(playerId);
    }

    @Implementation
    protected static int isStartedPlaying(long playerId) {
        return player(playerId).started ? 1 : 0;
    }

    @Implementation
    protected static int isRenderedVideo(long playerId) {
        Player p = player(playerId);
        return p.started && !p.audioOnly ? 1 : 0;
    }

    @Implementation
    protected static void setAudioOnlyMode(long playerId, boolean audioOnlyMode) {
        player(playerId).audioOnly = audioOnlyMode;
    }

    @Implementation
    protected static boolean getAudioOnlyMode(long playerId) {
        return player(playerId).audioOnly;
    }

    @Implementation
    protected static int isBuffering(long playerId) {
        return 0;
    }

    @Implementation
    protected static int isSeeking(long playerId) {
        return 0;
    }
}
