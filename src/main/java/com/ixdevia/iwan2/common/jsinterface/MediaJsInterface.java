package com.ixdevia.iwan2.common.jsinterface;

import android.webkit.JavascriptInterface;

/**
 * Bridge exposed to page script. Only methods annotated with JavascriptInterface are callable from
 * script on API 17 and later, so every method here keeps the annotation. The four single-track
 * audio methods each take a URL and a loop flag; pause, resume and stop select a player by an int.
 */
public interface MediaJsInterface {

  /**
   * 播放音频01
   * 
   * @param url
   * @param isLoop
   *            是否循环
   */
  @JavascriptInterface
  public void playAudio01(String url, boolean isLoop);

  /**
   * 播放音频02
   * 
   * @param url
   * @param isLoop
   *            是否循环
   */
  @JavascriptInterface
  public void playAudio02(String url, boolean isLoop);

  /**
   * 播放音频03
   * 
   * @param url
   * @param isLoop
   *            是否循环
   */
  @JavascriptInterface
  public void playAudio03(String url, boolean isLoop);

  /**
   * 播放音频04
   * 
   * @param url
   * @param isLoop
   *            是否循环
   */
  @JavascriptInterface
  public void playAudio04(String url, boolean isLoop);

  /**
   * 播放音频数组
   * 
   * @param urls
   */
  @JavascriptInterface
  public void playAudioArr(String... urls);

  /**
   * 暂停播放音频
   * 
   * @param which
   */
  @JavascriptInterface
  public void pauseAudio(int which);

  /**
   * 恢复播放音频
   * 
   * @param which
   */
  @JavascriptInterface
  public void resumeAudio(int which);

  /**
   * 停止播放音频
   * 
   * @param which
   */
  @JavascriptInterface
  public void stopAudio(int which);

  /**
   * 播放视频
   * 
   * @param videoUrl
   * @param isFullScreen
   *            是否全屏
   */
  @JavascriptInterface
  public void playVideo(String videoUrl, boolean isFullScreen);

  /**
   * 暂停播放视频
   */
  @JavascriptInterface
  public void pauseVideo();

  /**
   * 继续播放视频
   */
  @JavascriptInterface
  public void resumeVideo();

  /**
   * 停止播放视频
   */
  @JavascriptInterface
  public void stopVideo();

  
  /**
   * 设置屏幕方向
   * @param is
   */
  @JavascriptInterface
  public void setScreenOrientation(int is);
  
  /**
   * 关闭
   */
  @JavascriptInterface
  public void close();
  
}
