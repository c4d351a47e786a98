/*
 * A WebActivity variant whose page plays audio and video from files in the app's download folder.
 * initViews builds the web view, a VideoView and five MediaPlayers sharing one prepared listener,
 * then registers MediaJsBridge so script can reach playFile, startVideo and the pause, resume and
 * stop methods. Requested names are joined to the download folder and rejected when their
 * canonical path leaves it. pauseTasks pauses all media, and finish releases the players, after
 * which they cannot play again.
 */
package com.ixdevia.iwan2.module.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.band.StoragePaths;
import com.ixdevia.iwan2.common.jsinterface.DownloadInterface;
import com.ixdevia.iwan2.log.AppLog;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

import java.io.File;
import java.io.IOException;

public class MediaWebActivity extends WebActivity {

    /**
     * 0: audio sequence of playAudioArr
     * 1-4: single audio tracks of playAudio01 - playAudio04
     */
    MediaPlayer[] mediaPlayers;
    private boolean[] playerReady;
    VideoView videoView;
    /**
     * Set only by pauseVideo and cleared by resumeVideo, so resumeVideo acts only after a
     * pauseVideo that found the video playing.
     */
    private boolean paused = false;
    /**
     * Position in milliseconds saved by pauseVideo and restored by resumeVideo; stopVideo sets it
     * back to 0.
     */
    private int savedPosition = 0;
    private final int playerCount = 5;
    /**
     * Looping choice of the last startVideo call, read by VideoCompletionListener.
     */
    boolean looping = false;

    @Override
    protected void initViews() {
        LogUtil.info("media web onCreate");
        // PARAM_02 is read as a boolean here, as launchVideo stores it, while WebActivity.start
        // stores a string under the same key.
        url = getIntent().getStringExtra(WebActivity.PARAM_01);
        if (getIntent().getBooleanExtra(WebActivity.PARAM_02, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // This override does not call super.initViews, so it repeats the steps it needs and the
        // parent's contentLayout stays unset.
        setContentView(R.layout.activity_web_video);
        webView = (WebView) findViewById(R.id.web_view);
        loadingLayout = (RelativeLayout) findViewById(R.id.web_loading_layout);
        errorLayout = (RelativeLayout) findViewById(R.id.web_error_layout);
        // Color 0 makes the web view background fully transparent.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.addJavascriptInterface(new DownloadInterface(this, REQUEST_CODE_KEY), "downloadJsInterface");
        webView.addJavascriptInterface(new MediaJsBridge(this), "mediaJsInterface");
        WebViewSettings.configure(webView.getSettings(), this);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        // One listener serves all five players and starts whichever one finishes preparing.
        PlayerPreparedListener preparedListener = new PlayerPreparedListener(this);
        mediaPlayers = new MediaPlayer[playerCount];
        playerReady = new boolean[mediaPlayers.length];
        for (int i = 0; i < mediaPlayers.length; i++) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayers[i] = mediaPlayer;
            mediaPlayer.setOnPreparedListener(preparedListener);
            playerReady[i] = false;
        }
        // This registration is undone by unregisterBroadcastReceiver in
        // WebActivity.releaseResources.
        loadContent();
        registerBroadcastReceiver();
    }

    /**
     * Loads one file from the download folder into the given player and starts it asynchronously;
     * any error, including a rejected path, is printed and leaves the player reset.
     */
    void playFile(MediaPlayer player, String fileName, boolean looping) {
        try {
            // stop and reset put the player back in the idle state, the only state in which
            // setDataSource is allowed.
            player.stop();
            player.reset();
            String dir = String.valueOf(StoragePaths.getDownloadDir(this));
            // The name is joined as given, so something like ../x.mp3 has to be caught by the
            // check below.
            String path = dir + "/" + fileName;
            if (!isInsideDir(dir, path)) {
                throw new IOException("File is outside the download folder: " + fileName);
            }
            player.setDataSource(path);
            player.setLooping(looping);
            // prepareAsync returns at once; PlayerPreparedListener calls start when preparation
            // ends.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The trailing
     * separator makes it a whole-folder test: with the folder /d/dl, the path /d/dl2/a.mp3 would
     * pass a plain prefix check but fails against /d/dl/.
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(dir + "/").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return new File(path).getCanonicalPath().startsWith(base);
    }

    /**
     * Starts the video full screen and keeps the screen on until pauseVideo or stopVideo clears
     * that flag; callers pass a path that is already checked, as PlayVideoTask does.
     */
    void startVideo(String videoPath, boolean looping) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.looping = looping;
        Uri uri = Uri.parse(videoPath);
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.requestFocus();
    }

    final void stopAllMedia() {
        // Full screen stays on when the launch intent asked for it.
        if (!getIntent().getBooleanExtra(WebActivity.PARAM_02, false)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mediaPlayers != null) {
            for (MediaPlayer mediaPlayer : mediaPlayers) {
                // reset leaves each player idle but reusable, unlike the release in finish.
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
        }
        stopVideo();
    }

    final void pauseVideo() {
        try {
            if (videoView.isPlaying()) {
                LogUtil.info("videoView pause");
                paused = true;
                // The position is saved before pausing so resumeVideo can seek back to it.
                savedPosition = videoView.getCurrentPosition();
                videoView.pause();
                // Clearing keep-screen-on lets the display time out while the video waits.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void resumeVideo() {
        if (paused) {
            try {
                LogUtil.info("videoView resume");
                paused = false;
                videoView.seekTo(savedPosition);
                videoView.start();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void stopVideo() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        savedPosition = 0;
        videoView.stopPlayback();
    }

    @Override
    protected boolean isPlayUrl(String url) {
        // Always false, so the parent's play=play URL test never applies here.
        return false;
    }

    @Override
    protected void pauseTasks() {
        LogUtil.info(MediaWebActivity.class.getSimpleName() + " onPause1");
        String url = webView.getUrl();
        // Only on a pres_media.html page is the page's play_p function run when the activity
        // pauses.
        if(!StringUtil.isBlank(url) && url.contains("pres_media.html")){
            LogUtil.info(MediaWebActivity.class.getSimpleName() + " execute javascript:play_p()");
            webView.loadUrl("javascript:play_p()");
        }

        // An exception stops this loop, but pauseVideo below still runs.
        try {
            for (int i = 0; i < mediaPlayers.length; i++) {
                MediaPlayer mediaPlayer = mediaPlayers[i];
                if (mediaPlayer.isPlaying()) {
                    LogUtil.info("mediaPlayerFlags[" + i + "] pause");
                    mediaPlayer.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pauseVideo();
    }

    @Override
    protected void resumeTasks() {
        // Nothing resumes automatically; paused media stays paused until script calls a resume
        // method.
        LogUtil.info(MediaWebActivity.class.getSimpleName() + " onResume1");
    }

    @Override
    public void finish() {
        String url = webView.getUrl();
        // Leaving a pres_media.html page also calls AtCommands.setAerobic with "0".
        if(!StringUtil.isBlank(url) && url.contains("pres_media.html")){
            AtCommands.setAerobic(this, "0");
        }

        webView.loadUrl("about:blank");
        if (mediaPlayers != null) {
            for (MediaPlayer mediaPlayer : mediaPlayers) {
                if (mediaPlayer != null) {
                    // After release a player cannot be prepared or played again.
                    mediaPlayer.release();
                }
            }
        }
        stopVideo();
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLog.log("onConfigurationChanged", AppLog.getCaller());
        // The parent's handler delays the surface resize by 1000 ms.
        handler.postDelayed(new FixSurfaceSizeTask(this), 1000L);
    }

    public static void launchVideo(Context context, String url) {
        launchVideo(context, url, false);
    }

    /**
     * fullscreen is stored as a boolean under PARAM_02 and read by initViews and stopAllMedia.
     */
    public static void launchVideo(Context context, String url, boolean fullscreen) {
        Intent intent = new Intent(context, MediaWebActivity.class);
        intent.putExtra(PARAM_01, url);
        intent.putExtra(PARAM_02, fullscreen);
        context.startActivity(intent);
    }
}
