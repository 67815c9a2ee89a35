/*
 * Plays the home-page video through PlayerActivity's ExoPlayer under Robolectric, with the local
 * Backend server as the source. configure puts the video path into Backend and loads the config
 * into ApiRepository. opens then builds the activity and checks what the player was given. until
 * lets the player's threads and the looper clock run until a state is reached. closesAndReleases
 * goes through the close button and the rest of the lifecycle.
 */
package com.pellavex.dralafen.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.MimeTypes;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

import app.data.ApiRepository;
import host.Backend;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /** Serves the video path in the config, fetches it as MainActivity does and reads it as after a restart. */
    private static String configure(String path) throws Exception {
        Backend backend = Backend.get();
        backend.homePageVideo = path;
        // runBlocking waits for the suspending refreshApiConfig, passing it the lambda's
        // continuation, so the config is fetched before any activity starts.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ApiRepository.getInstance().refreshApiConfig(continuation));
        // The singleton's configLazy is swapped for the one of a newly built ApiRepository. The
        // config is then taken afresh rather than from a value the singleton may already hold.
        Field config = ApiRepository.class.getDeclaredField("configLazy");
        config.setAccessible(true);
        config.set(ApiRepository.getInstance(), config.get(new ApiRepository()));
        return backend.url() + path;
    }

    /** Lets the player's threads and the clock run until its state is the given one. */
    private static void until(SimpleExoPlayer player, int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (player.getPlaybackState() != state) {
            // This is checked each round so that a player error fails at once, showing the error,
            // instead of waiting out the 30 s limit.
            assertNull(player.getPlayerError());
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the main looper's clock on by 20 ms and runs the player messages due
            // by then. The short real sleep gives the player's own threads time to load.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(2);
        }
    }

    private static ActivityController<PlayerActivity> opens(String path, String mimeType) throws Exception {
        String url = configure(path);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleExoPlayer player = controller.get().player;

        MediaItem item = player.getCurrentMediaItem();
        assertEquals(url, item.playbackProperties.uri.toString());
        // A null mimeType, as passed for the .mp4 path, means the item carries no explicit type.
        // The .m3u8 path expects APPLICATION_M3U8.
        assertEquals(mimeType, item.playbackProperties.mimeType);
        assertTrue(player.getPlayWhenReady());
        return controller;
    }

    private static void closesAndReleases(ActivityController<PlayerActivity> controller) {
        // The player is taken before closing so that its state can still be read after the
        // activity is destroyed.
        SimpleExoPlayer player = controller.get().player;
        controller.get().close(controller.get().getBinding().closeButton);
        assertTrue(controller.get().isFinishing());
        // Finishing does not run the lifecycle by itself under Robolectric, so the controller
        // drives pause, stop and destroy. The player is then expected back in STATE_IDLE.
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void mp4PlaysProgressively() throws Exception {
        ActivityController<PlayerActivity> controller = opens("/media/HOMEVIDEO.mp4", null);
        SimpleExoPlayer player = controller.get().player;
        // READY and ENDED may reach the main looper in one idle: wait for ENDED, the state that stays.
        until(player, Player.STATE_ENDED);
        ByteBuffer served = ByteBuffer.wrap(Backend.wav("/media/HOMEVIDEO.mp4")).order(ByteOrder.LITTLE_ENDIAN);
        // Backend answers /media/ paths with its WAV. Offset 28 holds the byte rate (2 × 8000 =
        // 16000) and offset 40 the data size, so a 2 s file gives 32000 × 1000 / 16000 = 2000 ms.
        assertEquals(served.getInt(40) * 1000L / served.getInt(28), player.getDuration());
        closesAndReleases(controller);
    }

    /** The stand-in serves no playlist: only the choice of the HLS source is checked. */
    @Test
    public void m3u8PlaysThroughHls() throws Exception {
        closesAndReleases(opens("/media/home.m3u8", MimeTypes.APPLICATION_M3U8));
    }
}
