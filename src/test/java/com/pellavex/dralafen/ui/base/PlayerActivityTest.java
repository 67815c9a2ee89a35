package com.pellavex.dralafen.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.MimeTypes;

import java.lang.reflect.Field;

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
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ApiRepository.getInstance().refreshApiConfig(continuation));
        Field config = ApiRepository.class.getDeclaredField("configLazy");
        config.setAccessible(true);
        config.set(ApiRepository.getInstance(), config.get(new ApiRepository()));
        return backend.url() + path;
    }

    private static void playsAndReleases(String path, String mimeType) throws Exception {
        String url = configure(path);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleExoPlayer player = controller.get().player;

        MediaItem item = player.getCurrentMediaItem();
        assertEquals(url, item.playbackProperties.uri.toString());
        assertEquals(mimeType, item.playbackProperties.mimeType);
        assertTrue(player.getPlayWhenReady());
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());

        controller.get().close(controller.get().getBinding().closeButton);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void mp4PlaysProgressively() throws Exception {
        playsAndReleases("/media/HOMEVIDEO.mp4", null);
    }

    @Test
    public void m3u8PlaysThroughHls() throws Exception {
        playsAndReleases("/media/home.m3u8", MimeTypes.APPLICATION_M3U8);
    }
}
