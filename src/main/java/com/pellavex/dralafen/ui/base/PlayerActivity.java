package com.pellavex.dralafen.ui.base;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.dralafen.x1.R;

import app.mobile.core.data.ApiRepository;
import app.databinding2.PlayerBinding;
import app.base.BaseActivity;

import d.h.a.a.a0;
import d.h.a.a.e1.h0.h;
import d.h.a.a.e1.t_2;
import d.h.a.a.g1.d_2;
import d.h.a.a.h1.g;
import d.h.a.a.i1.e;
import d.h.a.a.i1.l;
import d.h.a.a.i1.n_2;
import d.h.a.a.i1.o_2;
import d.h.a.a.j0;
import d.h.a.a.j1.d0;
import d.h.a.a.u;
import d.h.a.a.u0;
import d.h.a.a.w;
import d.h.a.a.y;
import d.h.a.a.z;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Plays the homePageVideo URL from the API config. resumeWindow and resumePosition are plain
 * fields and are not put in any saved state, so a recreated activity starts at 0 and 0.
 */
public final class PlayerActivity extends BaseActivity<PlayerBinding> {
    public u0 player;
    public long resumePosition;
    public int resumeWindow;

    @Override
    public void initViews(Bundle savedInstanceState) {
        getBinding().setActivity(this);

        w renderersFactory = new w(this);
        d_2 trackSelectorFactory = new d_2();
        u loadController = new u();
        Looper eventLooper = d0.B();
        d.h.a.a.w0.a.a_2 analyticsCollector = new d.h.a.a.w0.a.a_2();
        e bandwidthMeter;
        // One shared bandwidth meter per process.
        synchronized (m.a.a.a.a.class) {
            if (m.a.a.a.a.s == null) {
                l.a builder = new l.a(this);
                m.a.a.a.a.s = new l(builder.a, builder.b, builder.c, builder.d_4, builder.e);
            }
            bandwidthMeter = m.a.a.a.a.s;
        }

        player = new u0(this, renderersFactory, trackSelectorFactory, loadController, null, bandwidthMeter,
                analyticsCollector, eventLooper);
        g playerView = getBinding().playerView;
        Intrinsics.checkNotNullExpressionValue(playerView, "mBinding.playerView");
        playerView.setPlayer(player);
        u0 playerInstance = player;
        if (playerInstance != null) {
            playerInstance.f(true);
        }
        u0 playerInstance2 = player;
        if (playerInstance2 != null) {
            // resumeWindow and resumePosition are passed here before any media source is set. On a
            // fresh instance both are 0.
            playerInstance2.k(resumeWindow, resumePosition);
        }

        ApiRepository instance = ApiRepository.INSTANCE;
        // The video URI must have a last path segment. A URI with no path, such as a bare host,
        // throws a NullPointerException below.
        Uri uri = Uri.parse(ApiRepository.getInstance().getApiConfig().getHomePageVideo());
        Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(ApiRepository.\u2026nce.config.homePageVideo)");
        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(lastPathSegment, "uri.lastPathSegment!!");
        // mp3 and mp4 play progressively, m3u8 through HLS, anything else through DASH.
        t_2 mediaSource;
        if (j.d0.i.c(lastPathSegment, "mp3", false, 2)) {
            n_2 dataSourceFactory = new n_2("exoplayer-codelab", null);
            // 1048576 is 1024 × 1024 bytes, i.e. 1 MiB.
            mediaSource = new d.h.a.a.e1.w(uri, dataSourceFactory, new d.h.a.a.a1.e(), new o_2(), null, 1048576,
                    null);
            Intrinsics.checkNotNullExpressionValue(mediaSource, "ProgressiveMediaSource.F\u2026  .createMediaSource(uri)");
        } else {
            String lastPathSegment2 = uri.getLastPathSegment();
            if (lastPathSegment2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(lastPathSegment2, "uri.lastPathSegment!!");
            if (j.d0.i.c(lastPathSegment2, "mp4", false, 2)) {
                n_2 dataSourceFactory2 = new n_2("exoplayer-codelab", null);
                mediaSource = new d.h.a.a.e1.w(uri, dataSourceFactory2, new d.h.a.a.a1.e(), new o_2(), null, 1048576,
                        null);
                Intrinsics.checkNotNullExpressionValue(mediaSource, "ProgressiveMediaSource.F\u2026  .createMediaSource(uri)");
            } else {
                String lastPathSegment3 = uri.getLastPathSegment();
                if (lastPathSegment3 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(lastPathSegment3, "uri.lastPathSegment!!");
                if (j.d0.i.c(lastPathSegment3, "m3u8", false, 2)) {
                    n_2 dataSourceFactory3 = new n_2("exoplayer-codelab", null);
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory3).createMediaSource(uri);
                    Intrinsics.checkNotNullExpressionValue(mediaSource, "HlsMediaSource.Factory(D\u2026  .createMediaSource(uri)");
                } else {
                    // The DASH branch builds its own meter for the manifest data source, separate
                    // from the shared one above.
                    l.a builder = new l.a(this);
                    l dashBandwidthMeter = new l(builder.a, builder.b, builder.c, builder.d_4, builder.e);
                    n_2 manifestDataSourceFactory = new n_2("ua", dashBandwidthMeter);
                    h.a chunkSourceFactory = new h.a(manifestDataSourceFactory);
                    n_2 mediaDataSourceFactory = new n_2("exoplayer-codelab", null);
                    mediaSource = new DashMediaSource.Factory(chunkSourceFactory, mediaDataSourceFactory).createMediaSource(uri);
                    Intrinsics.checkNotNullExpressionValue(mediaSource, "DashMediaSource.Factory(\u2026  .createMediaSource(uri)");
                }
            }
        }
        u0 playerInstance3 = player;
        if (playerInstance3 != null) {
            playerInstance3.P();
            // Any previous source is handled before the new one is stored in A. The loop walks a
            // copy of mediaPeriods, so it stays valid even if the calls change that list.
            t_2 oldMediaSource = playerInstance3.A;
            if (oldMediaSource != null) {
                oldMediaSource.f(playerInstance3.m);
                d.h.a.a.w0.a analyticsCollector2 = playerInstance3.m;
                ArrayList<d.h.a.a.w0.a.b> mediaPeriods = analyticsCollector2.i.a;
                for (d.h.a.a.w0.a.b info : new ArrayList<>(mediaPeriods)) {
                    analyticsCollector2.Q(info.c, info.a);
                }
            }
            playerInstance3.A = mediaSource;
            mediaSource.e(playerInstance3.d_4, playerInstance3.m);
            d.h.a.a.x0.k_2 audioFocusManager = playerInstance3.n;
            boolean playWhenReady = playerInstance3.m();
            int playerCommand;
            // playerCommand is 1 when playWhenReady is true and -1 otherwise. The audio focus call
            // runs only when playWhenReady is true and d_4 is nonzero.
            if (playWhenReady) {
                if (audioFocusManager.d_4 != 0) {
                    audioFocusManager.a(true);
                }
                playerCommand = 1;
            } else {
                playerCommand = -1;
            }
            playerInstance3.O(playerInstance3.m(), playerCommand);
            y playerImpl = playerInstance3.c;
            playerImpl.s = null;
            j0 playbackInfo = playerImpl.b(true, false, 2);
            playerImpl.p = true;
            playerImpl.o++;
            playerImpl.f.l.a.obtainMessage(0, 1, 0, mediaSource).sendToTarget();
            playerImpl.W(playbackInfo, false, 4, 1, false);
        }
    }

    public final void close(View view) {
        if (view != null) {
            finish();
        } else {
            Intrinsics.throwParameterIsNullNPE("view");
            throw null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        u0 playerInstance = player;
        if (playerInstance != null) {
            // The position and window index are read first, before the release steps below run. A
            // null position throws a NullPointerException.
            Long position = playerInstance.J();
            if (position == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            resumePosition = position.longValue();
            u0 playerInstance2 = player;
            Integer windowIndex = playerInstance2 != null ? Integer.valueOf(playerInstance2.G()) : null;
            if (windowIndex == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            resumeWindow = windowIndex.intValue();
            u0 playerInstance3 = player;
            if (playerInstance3 != null) {
                playerInstance3.P();
                playerInstance3.n.a(true);
                y playerImpl = playerInstance3.c;
                Log.i("ExoPlayerImpl",
                        new StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(playerImpl))).append(" [")
                        .append("ExoPlayerLib/2.10.8").append("] [").append(d0.e_3).append("] [").append(a0.b())
                        .append("]").toString());
                z internalPlayer = playerImpl.f;
                // Ask the playback thread to release and wait until it has done so.
                synchronized (internalPlayer) {
                    if (!internalPlayer.B) {
                        internalPlayer.l.c(7);
                        boolean wasInterrupted = false;
                        // The loop re-checks B after every wake-up, so a spurious wake-up cannot
                        // end the wait early. An interrupt is recorded rather than abandoning the
                        // release.
                        while (!internalPlayer.B) {
                            try {
                                internalPlayer.wait();
                            } catch (InterruptedException interruption) {
                                wasInterrupted = true;
                            }
                        }
                        if (wasInterrupted) {
                            // Restores the interrupt status swallowed during the wait, so code
                            // further up can still see it.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                playerImpl.e_3.removeCallbacksAndMessages(null);
                playerImpl.t = playerImpl.b(false, false, 1);
                playerInstance3.c();
                Surface surface = playerInstance3.q;
                if (surface != null) {
                    // The surface is released only when r is true. Otherwise the reference is just
                    // dropped.
                    if (playerInstance3.r) {
                        surface.release();
                    }
                    playerInstance3.q = null;
                }
                t_2 mediaSource = playerInstance3.A;
                if (mediaSource != null) {
                    mediaSource.f(playerInstance3.m);
                    playerInstance3.A = null;
                }
                if (playerInstance3.G) {
                    throw null;
                }
                playerInstance3.l.b(playerInstance3.m);
                playerInstance3.B = Collections.emptyList();
            }
        }
    }
}
