/*
 * Plays the home page video whose URL comes from the API config. initViews builds a
 * SimpleExoPlayer from default components and attaches it to the PlayerView. It sets the player to
 * start when ready, seeks to the saved window and position, picks a media source from the URL's
 * last path segment and prepares it. onDestroy copies the position and window into fields before
 * releasing the player. A new activity instance starts with both fields at zero, so the initial
 * seek goes to the start of the first window.
 */
package com.pellavex.dralafen.ui.base;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.dralafen.x1.R;

import app.data.ApiRepository;
import app.databinding2.PlayerBinding;
import app.base.BaseActivity;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerActivity extends BaseActivity<PlayerBinding> {
    /**
     * Null until initViews builds it, and it still refers to the player after onDestroy releases
     * it.
     */
    public SimpleExoPlayer player;
    /**
     * Playback position in milliseconds, written in onDestroy and read by the seek in initViews.
     */
    public long resumePosition;
    /**
     * Index of the timeline window to resume, paired with resumePosition.
     */
    public int resumeWindow;

    @Override
    public void initViews(Bundle savedInstanceState) {
        getBinding().setActivity(this);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultTrackSelector trackSelectorFactory = new DefaultTrackSelector(this);
        DefaultLoadControl loadController = new DefaultLoadControl();
        // Player events are delivered on the current thread's looper, or on the main looper if
        // this thread has none, and the player must be accessed from that thread.
        Looper eventLooper = Util.getCurrentOrMainLooper();
        AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);
        // One shared bandwidth meter per process.
        BandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);

        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelectorFactory)
                .setLoadControl(loadController).setBandwidthMeter(bandwidthMeter)
                .setAnalyticsCollector(analyticsCollector).setLooper(eventLooper).build();
        PlayerView playerView = getBinding().playerView;
        Intrinsics.checkNotNullExpressionValue(playerView, "mBinding.playerView");
        playerView.setPlayer(player);
        if (player != null) {
            // With playWhenReady true, playback starts on its own once prepare has buffered enough
            // data.
            player.setPlayWhenReady(true);
        }
        if (player != null) {
            // For a fresh instance this is seekTo(0, 0).
            player.seekTo(resumeWindow, resumePosition);
        }

        // Only the last path segment decides the source type. A URL without a path segment throws
        // NullPointerException just below.
        Uri uri = Uri.parse(ApiRepository.getInstance().getApiConfig().getHomePageVideo());
        Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(ApiRepository.\u2026nce.config.homePageVideo)");
        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(lastPathSegment, "uri.lastPathSegment!!");
        // mp3 and mp4 play progressively, m3u8 through HLS, anything else through DASH.
        MediaSource mediaSource;
        // The test is a case-sensitive substring match, so clip.mp3 and mp3clip both match, while
        // CLIP.MP3 fails every test and ends in the DASH branch.
        if (StringsKt.contains(lastPathSegment, "mp3", false)) {
            // The user agent string is passed with no transfer listener, so these requests are not
            // measured.
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer-codelab", null);
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                    .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(uri);
            Intrinsics.checkNotNullExpressionValue(mediaSource, "ProgressiveMediaSource.F\u2026  .createMediaSource(uri)");
        } else {
            String lastPathSegment2 = uri.getLastPathSegment();
            if (lastPathSegment2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(lastPathSegment2, "uri.lastPathSegment!!");
            // mp4 goes through the same progressive extractor path as mp3.
            if (StringsKt.contains(lastPathSegment2, "mp4", false)) {
                DefaultHttpDataSourceFactory dataSourceFactory2 = new DefaultHttpDataSourceFactory("exoplayer-codelab", null);
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory2, new DefaultExtractorsFactory())
                        .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(uri);
                Intrinsics.checkNotNullExpressionValue(mediaSource, "ProgressiveMediaSource.F\u2026  .createMediaSource(uri)");
            } else {
                String lastPathSegment3 = uri.getLastPathSegment();
                if (lastPathSegment3 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(lastPathSegment3, "uri.lastPathSegment!!");
                // An HLS playlist such as index.m3u8 takes this branch.
                if (StringsKt.contains(lastPathSegment3, "m3u8", false)) {
                    DefaultHttpDataSourceFactory dataSourceFactory3 = new DefaultHttpDataSourceFactory("exoplayer-codelab", null);
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory3).createMediaSource(uri);
                    Intrinsics.checkNotNullExpressionValue(mediaSource, "HlsMediaSource.Factory(D\u2026  .createMediaSource(uri)");
                } else {
                    // DASH is also the fallback for any name that matched none of the tests.
                    // Chunks load through the "ua" factory, which reports to this fresh bandwidth
                    // meter rather than the player's singleton. The manifest loads through the
                    // unmetered factory passed second.
                    DefaultBandwidthMeter dashBandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
                    DefaultHttpDataSourceFactory manifestDataSourceFactory = new DefaultHttpDataSourceFactory("ua", dashBandwidthMeter);
                    DefaultDashChunkSource.Factory chunkSourceFactory = new DefaultDashChunkSource.Factory(manifestDataSourceFactory);
                    DefaultHttpDataSourceFactory mediaDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer-codelab", null);
                    mediaSource = new DashMediaSource.Factory(chunkSourceFactory, mediaDataSourceFactory).createMediaSource(uri);
                    Intrinsics.checkNotNullExpressionValue(mediaSource, "DashMediaSource.Factory(\u2026  .createMediaSource(uri)");
                }
            }
        }
        if (player != null) {
            // The new source replaces any previous one, resetting the position; then loading
            // starts.
            player.setMediaSource(mediaSource, true);
            player.prepare();
        }
    }

    /**
     * Finishes the activity; a null view makes checkNotNullParameter throw.
     */
    public final void close(View view) {
        if (view != null) {
            finish();
        } else {
            Intrinsics.checkNotNullParameter(view, "view");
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
        // Position and window are read before release, which frees the player's resources.
        SimpleExoPlayer playerInstance = player;
        if (playerInstance != null) {
            Long position = playerInstance.getCurrentPosition();
            if (position == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            resumePosition = position.longValue();
            Integer windowIndex = player != null ? Integer.valueOf(player.getCurrentWindowIndex()) : null;
            if (windowIndex == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            resumeWindow = windowIndex.intValue();
            if (player != null) {
                // After release this player cannot be prepared or used again; a new activity
                // instance builds its own in initViews.
                player.release();
            }
        }
    }
}
