/*
 * Drives video playback for concrete players, which supply the decoding through the abstract
 * methods. The constructor pulls in injected collaborators, and initPlayer binds the video and
 * subtitle SurfaceViews from the activity layout, reads the display size and restores the saved
 * aspect mode. play() normalizes the address through setUrl (UPnP lookup, local paths, multicast
 * and udpxy rewriting), then calls startPlayback, or stop when nothing is left to play. One
 * VideoGeometry object is shared by updateVideoSize, which places the video window, and
 * changeSurfaceSize, which fits the picture into it by aspect mode. State codes are posted on the
 * EventBus as IntBox events.
 */
package com.telvovia.stbemu.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.exceptions.StorageException;
import com.telvovia.stbemu.exceptions.WebViewNotFoundException;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.helpers.PlaybackHelper;
import com.telvovia.stbemu.model.IntBox;
import com.telvovia.stbemu.player.playlist.Playlist;
import com.telvovia.stbemu.upnp.callbacks.UpnpDeviceBrowser;
import com.telvovia.stbemu.upnp.service.UpnpServiceProvider;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;
import com.vasilchmax.R;

import org.greenrobot.eventbus.EventBus;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;


public abstract class BasePlayer {
  private static final Logger LOG = Logger.getLogger(BasePlayer.class);

  private DisplayMetrics displayMetrics;
  private boolean onFront;

  protected SettingsManager settings;
  protected Activity activity;
  protected Playlist playlist;
  protected DBSettings settingsStore;
  protected PlayerManager playerManager;
  protected MediaSessionController mediaSessionController;

  protected SurfaceView videoSurface;
  protected SurfaceHolder surfaceHolder;
  private SurfaceView subtitlesSurfaceView;
  private SurfaceHolder subtitlesSurfaceHolder;

  protected int playerState = 0;

  private Surface surface = null;
  private Surface pendingSurface = null;

  protected MediaInfo mediaSource;
  /**
   * Cleared by setUrl whenever it processes a non-empty address.
   */
  protected boolean mediaReady = false;

  protected long startTime;
  protected int selectedAudioTrack = -1;
  protected int selectedSubtitleTrack = -1;

  protected FileInputStream fileStream;

  protected int pendingWidth = 0;
  protected int pendingHeight = 0;
  protected int pendingX = 0;
  protected int pendingY = 0;


  protected PowerManager.WakeLock wakeLock = null;

  /**
   * Geometry shared by updateVideoSize, changeSurfaceSize and updateParentView; setVideoParams
   * replaces it as a whole.
   */
  private VideoGeometry videoParams = new VideoGeometry();
  protected Context context;

  /**
   * Hands each newly created video surface to the subclass through setDisplay and reapplies
   * full-screen geometry; on destruction the subclass releases it. Exceptions in the change and
   * destroy paths are only printed.
   */
  private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      LOG.debug("mSurfaceCallback::surfaceCreated");
      setDisplay(holder.getSurface(),getActivity());
      applyFullScreen();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
      try {
        LOG.debug("mSurfaceCallback::surfaceChanged << " + holder.getSurface() + "(format: " + format + ", width: " + width + ", height: " + height + ")");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
      LOG.debug("mSurfaceCallback::surfaceDestroyed");
      try {
        releaseSurface();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * Callback for the translucent subtitle layer: it logs the pixel format and forwards the surface
   * on every size or format change, not on creation.
   */
  private final SurfaceHolder.Callback subtitlesSurfaceCallback = new SurfaceHolder.Callback() {
    public void surfaceCreated(SurfaceHolder holder) {
      LOG.debug("mSubtitlesSurfaceCallback::surfaceCreated");
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
      try {
        LOG.debug("mSubtitlesSurfaceCallback::surfaceChanged");
        if (format == PixelFormat.RGBX_8888) {
          LOG.debug("Pixel format is RGBX_8888");
        } else if (format == PixelFormat.RGB_565) {
          LOG.debug("Pixel format is RGB_565");
        } else if (format == ImageFormat.YV12) {
          LOG.debug("Pixel format is YV12");
        } else {
          LOG.debug("Pixel format is other/unknown");
        }
        LOG.debug("surface changed: " + holder.getSurface());
        setSurface(holder.getSurface());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
      try {
        LOG.debug("mSubtitlesSurfaceCallback::surfaceDestroyed");
        onSubtitlesSurfaceDestroyed();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  private void setSurface(Surface surface) {

  }


  private void onSubtitlesSurfaceDestroyed() {

  }


  /**
   * Reaches this player through PlayerHandler; a message with what 3 makes it call
   * changeSurfaceSize.
   */
  private final Handler handler = new PlayerHandler(this);

  public BasePlayer() {
    App.getComponent().inject(this);
    // Must follow the injection, which fills activity; in the reverse order context would stay
    // null.
    context = activity;
  }

  public void attachSession() {
    playerManager.setCurrentPlayer(this);
  }

  public void stop() {
    // Posts code 5 directly rather than through setStateChanged, so playerState keeps its previous
    // value.
    mediaSessionController.releaseMediaSession();
    EventBus.getDefault().post(new IntBox(5));
  }

  public abstract boolean isReady();

  public abstract boolean isPlaying();

  public void onPause() {
    LOG.debug("AppMediaPlayer::onPause");
    // As in stop, code 4 is posted without updating playerState.
    EventBus.getDefault().post(new IntBox(4));
  }

  public void onResume() {
  }

  public ArrayList<StreamTrack> getAudioTracks() {
    LOG.info("getAudioPIDs()");
    // The base lists no tracks, so cycleAudioTrack does nothing unless a subclass overrides this.
    return new ArrayList<StreamTrack>();
  }

  public StreamTrack getCurrentAudioTrack() {
    LOG.info("getAudioPIDs()");
    // cycleAudioTrack acts only if this track's pid equals that of a listed track.
    return new NullAudioTrack();
  }

  public abstract void setSpeed(int speed);

  public abstract void setAudioTrackIndex(int index);

  public ArrayList<StreamTrack> getSubtitleTracks() {
    LOG.info("getSubtitlePIDs()");
    return new ArrayList<StreamTrack>();
  }

  public StreamTrack getCurrentSubtitleTrack() {
    return new NullSubtitleTrack();
  }

  public abstract void selectSubtitleTrack(int id);

  public void setAspectRatio(int aspectRatioMode) {
    // changeSurfaceSize reads this: 0 fit, 1 fit width, 2 fit height, 3 fill, 4 16:9, 5 4:3, 6
    // original size; any other value fills the window.
    videoParams.aspectMode = aspectRatioMode;
    LOG.debug("setAspectRatio(" + aspectRatioMode + ")");
    // The chosen mode is persisted so initPlayer() restores it on the next start.
    settingsStore.setVideoAspectRatio(aspectRatioMode);
    settingsStore.save();
    // Applies the mode at once; before initPlayer has bound the surface this returns without
    // changing the layout.
    changeSurfaceSize();
  }

  public void initPlayer() {
    LOG.debug("Player init");
    // Requires the activity layout to contain video_surface and subtitles_surface; a missing view
    // fails with a NullPointerException on the next line.
    videoSurface = (SurfaceView) activity
        .findViewById(R.id.video_surface);

    surfaceHolder = videoSurface.getHolder();
    surfaceHolder.setFormat(PixelFormat.RGBX_8888);
    surfaceHolder.addCallback(surfaceCallback);

    mediaSource = new MediaInfo();

    subtitlesSurfaceView = (SurfaceView) getActivity().findViewById(R.id.subtitles_surface);
    subtitlesSurfaceHolder = subtitlesSurfaceView.getHolder();
    // Puts the subtitle surface above the video surface, and the translucent format lets the video
    // show through it.
    subtitlesSurfaceView.setZOrderMediaOverlay(true);
    subtitlesSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
    subtitlesSurfaceHolder.addCallback(subtitlesSurfaceCallback);

    displayMetrics = AppUtils.getBestDisplayMetrics(activity);
    LOG.debug("displayMetrics: " + displayMetrics.widthPixels + "x"
        + displayMetrics.heightPixels);
    // The window starts at the full display size until updateVideoSize narrows it.
    videoParams.displayWidth = displayMetrics.widthPixels;
    videoParams.displayHeight = displayMetrics.heightPixels;

    // Restores the saved mode; setAspectRatio also writes it back and recomputes the layout.
    setAspectRatio(settingsStore.getVideoAspectRatio());
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

    // Created only once per player, with a screen-bright flag, and not acquired here, so a
    // repeated initPlayer reuses it.
    if (wakeLock == null) {
      PowerManager pm = (PowerManager) getActivity().getSystemService(
          Context.POWER_SERVICE);
      wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
              | PowerManager.ACQUIRE_CAUSES_WAKEUP,
          BasePlayer.class.getSimpleName());
    }

  }

  public abstract void prepare() throws StorageException;

  public abstract void setSubtitlesEncoding(String encoding);

  public abstract void startPlayback() throws StorageException;

  public abstract void unbind();

  public MediaInfo getMediaInfo() {
    return mediaSource;
  }

  public void setMediaInfo(MediaInfo media) {
    mediaSource = media;
  }

  public SurfaceView getVideoSurface() {
    return this.videoSurface;
  }

  public Activity getActivity() {
    return this.activity;
  }

  public String getUrl() {
    // Empty string rather than null when no media object exists, so play() can compare against it.
    return (this.mediaSource != null ? this.mediaSource.url : "");
  }

  protected void setStateChanged(int newState) {
    LOG.debug("setStateChanged(newState: " + newState + ")");
    // Posts only on a real change: two calls with 2 send one event.
    if (playerState != newState) {
      playerState = newState;
      EventBus.getDefault().post(new IntBox(playerState));
    }
  }

  public abstract void pause();

  public abstract void setDisplay(Surface surface, Activity activity);

  public long getPlaybackActions() {
    long flag = 0;
    flag |= PlaybackStateCompat.ACTION_PLAY_PAUSE;
    flag |= PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;
    flag |= PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
    // State 2 is read as playing and offers pause; any other state offers play.
    if (playerState == 2) {
      flag |= PlaybackStateCompat.ACTION_PAUSE;
    } else {
      flag |= PlaybackStateCompat.ACTION_PLAY;
    }
    return flag;
  }

  public abstract int getVolume();

  public abstract void setVolume(int volume);

  public abstract int getSpeed();


  static String makeUrl(URL baseUrl, String path)
      throws MalformedURLException {
    LOG.debug("makeUrl(" + baseUrl.toString() + ", " + path + ")");
    URL url;
    url = new URL(baseUrl, path);
    String tmp = url.toString();
    LOG.debug("    -> " + tmp);
    return tmp;
  }

  /**
   * Searches MediaPlayer's public static final fields whose names start with MEDIA_ERROR for one
   * whose value equals errCode, returning its name or "no error". getInt ignores targetObject for
   * static fields. A null errCode throws inside the try and is printed, so the result stays "no
   * error".
   */
  protected static String getMediaErrorName(Object targetObject,Integer errCode) {
    String ret = "no error";
    Field[] fields = MediaPlayer.class.getDeclaredFields();
    for (Field field : fields) {
      field.setAccessible(true);
      int mod = field.getModifiers();
      if (Modifier.isStatic(mod) && Modifier.isPublic(mod) && Modifier.isFinal(mod)) {
        String name = field.getName();
        if (name.startsWith("MEDIA_ERROR")) {
          try {
            if (field.getInt(targetObject) == errCode) {
              ret = name;
              break;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    return ret;
  }

  public abstract long getDuration();

  public abstract long getPosition();

  public abstract void seek(long position);

  public abstract long getPlaybackPosition();

  public abstract long getStreamDuration();

  public abstract int getBufferedPercentage();

  public abstract void resetState();

  public void setEnableChromaKey(final boolean enabled) {
    LOG.debug("stub: setEnableChromaKey(" + enabled + ")");
  }

  public abstract void releaseSurface();

  public boolean isOnFront() {
    LOG.debug("isOnFront: " + onFront);
    return onFront;
  }

  public void setOnFront(final boolean onFront) {
    LOG.debug("setOnFront: " + onFront);
    this.onFront = onFront;
  }

  public void updateVideoSize(int w, int h, int x, int y) {
    LOG.debug("updateVideoSize(width=" + w + ", height=" + h + ", x=" + x
        + ", y=" + y + ")");
    // A zero width or height leaves the geometry untouched.
    if (w * h == 0) {
      return;
    }

    StbWebView webView;
    try {
      webView = WebViewManager.getInstance().getMainWebView();
    } catch (WebViewNotFoundException e) {
      e.printStackTrace();
      return;
    }

    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) webView
        .getLayoutParams();

    // Keeps the stored video size landscape: 720x1280 becomes 1280x720.
    if (videoParams.videoWidth < videoParams.videoHeight) {
      int tmp = videoParams.videoWidth;
      videoParams.videoWidth = videoParams.videoHeight;
      videoParams.videoHeight = tmp;
    }

    // Unknown video dimensions fall back to the requested window size.
    if (videoParams.videoHeight <= 0) {
      videoParams.videoHeight = h;
    }

    if (videoParams.videoWidth <= 0) {
      videoParams.videoWidth = w;
    }

    // Does nothing before initPlayer has read the display metrics.
    if (displayMetrics != null) {
      LOG.debug("DISPLAY: w:" + displayMetrics.widthPixels + ", h:" +
          displayMetrics.heightPixels);
      if (videoParams.fullScreen) {
        videoParams.displayWidth = displayMetrics.widthPixels;
        videoParams.displayHeight = displayMetrics.heightPixels;
        videoParams.leftOffset = 0;
        videoParams.topOffset = 0;

      } else {
        // Windowed coordinates are given in a 1920x1080 space, scaled by the smaller display ratio
        // and offset by the web view's margins. On a 960x540 display (scale 0.5), x=100, y=50,
        // w=960, h=540 gives left margin+50, top margin+25 and a 480x270 window.
        double targetWidth = 1920.0;
        double targetHeight = 1080.0;
        double scale = 1;
        double scaleX = displayMetrics.widthPixels / targetWidth;
        double scaleY = displayMetrics.heightPixels / targetHeight;

        // A display wider than 16:9 is scaled by its height, so the window stays inside it.
        if (scaleY < scaleX) {
          scale = scaleY;
        } else {
          scale = scaleX;
        }

        videoParams.topOffset = lp.topMargin + Double.valueOf(y * scale).intValue();
        videoParams.leftOffset = lp.leftMargin + Double.valueOf(x * scale).intValue();
        videoParams.displayWidth = Double.valueOf(w * scale).intValue();
        videoParams.displayHeight = Double.valueOf(h * scale).intValue();

      }
      // View changes must happen on the UI thread, so the relayout is posted there.
      activity.runOnUiThread(() -> {
        changeSurfaceSize();
        updateParentView();
        webView.invalidate();
      });


    }
  }


  /**
   * Moves and sizes the FrameLayout holding the video surface to the window from updateVideoSize;
   * changeSurfaceSize then places the surface inside it.
   */
  public void updateParentView() {
    LOG.debug("updateParentView");
    if (videoSurface != null) {
      FrameLayout frameLayout = (FrameLayout) videoSurface
          .getParent();

      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout
          .getLayoutParams();
      layoutParams.leftMargin = videoParams.leftOffset;
      layoutParams.topMargin = videoParams.topOffset;
      layoutParams.width = videoParams.displayWidth;
      layoutParams.height = videoParams.displayHeight;
      frameLayout.setLayoutParams(layoutParams);
    }
  }

  public void changeSurfaceSize() {
    LOG.debug("changeSurfaceSize()");
    // Skipped before initPlayer, and also while any display or video size is zero, since the
    // ratios below would divide by zero.
    if (videoSurface == null) {
      return;
    }

    double dw = videoParams.displayWidth;
    double dh = videoParams.displayHeight;

    if (dw * dh == 0 || videoParams.videoWidth * videoParams.videoHeight == 0) {
      LOG.warn("dw:" + dw + ", dh: " + dh + ", mVideoWidth: " + videoParams.videoWidth + ", mVideoHeight:" + videoParams.videoHeight);
      return;
    }


    // The fixed size comes from the first known video size and is kept until reset to zero, so
    // later videoWidth changes do not alter the buffer size.
    if (videoParams.fixedWidth == 0 || videoParams.fixedHeight == 0) {
      videoParams.fixedWidth = videoParams.videoWidth;
      videoParams.fixedHeight = videoParams.videoHeight;
    }

    // An unknown sample aspect ratio is treated as square pixels.
    if (videoParams.sarNum == 0 || videoParams.sarDen == 0) {
      videoParams.sarNum = 1;
      videoParams.sarDen = 1;
    }

    LOG.debug("mSarNum:" + videoParams.sarNum + ", mSarDen:" + videoParams.sarDen);
    double mr = ((double) videoParams.sarNum / (double) videoParams.sarDen);

    // width corrected by the sample aspect ratio
    double sw;
    double r;

    // r is the displayed picture ratio: 720x576 with SAR 16:15 gives sw 768 and r 1.333; with
    // square pixels r is 1.25.
    if (mr == 1) {
      sw = videoParams.fixedWidth;
      r = videoParams.fixedWidth / (double) videoParams.fixedHeight;
    } else {
      sw = mr * videoParams.fixedWidth;
      r = sw / videoParams.fixedHeight;
    }
    double dr = dw / dh;


    double nw;
    double nh;

    LOG.debug("Current size method:" + videoParams.aspectMode);

    // For mode 0 on a 1920x1080 window (dr 1.778) with r 1.25, dr is not below r, so height
    // limits: nw 1350, nh 1080. Modes 4 and 5 use a fixed 16:9 or 4:3 ratio in place of r.
    switch (videoParams.aspectMode) {
      case 1: // need to expand or shrink
        nw = dw;
        nh = dw / r;
        break;
      case 2: // need to expand or shrink
        nw = dh * r;
        nh = dh;
        break;
      case 0: // need to expand or shrink
        if (dr < r) {
          nw = dw;
          nh = dw / r;
        } else {
          nw = dh * r;
          nh = dh;
        }
        break;
      case 3: // fill screen, no need to calculate
        nw = dw;
        nh = dh;
        break;
      case 4: // fixed 16:9
        if (dr < 16.0 / 9.0) {
          nw = dw;
          nh = dw / (16.0 / 9.0);
        } else {
          nw = (16.0 / 9.0) * dh;
          nh = dh;
        }
        break;
      case 5: // fixed 4:3
        if (dr < 4.0 / 3.0) {
          nw = dw;
          nh = dw / (4.0 / 3.0);
        } else {
          nw = (4.0 / 3.0) * dh;
          nh = dh;
        }
        break;
      case 6: // original video size
        // Uses the SAR-corrected video size; if this exceeds the window, the margins below turn
        // negative and the picture is still centred.
        nw = sw;
        nh = videoParams.fixedHeight;
        break;
      default:
        nw = dw;
        nh = dh;
        break;
    }

    FrameLayout.LayoutParams sfl = (FrameLayout.LayoutParams) videoSurface
        .getLayoutParams();
    // These factors cancel against the fixed-size ratio, so the view ends up nw by nh, truncated
    // to int.
    double wScale = videoParams.videoWidth / (double) videoParams.fixedWidth;
    double hScale = videoParams.videoHeight / (double) videoParams.fixedHeight;

    LOG.debug("wScale = " + wScale + ", hScale = " + hScale);

    // Centres the picture in the window: with the 1350-wide example, (1920-1350)/2 gives a left
    // margin of 285.
    int mar_x = Double.valueOf((dw - nw) / 2.0).intValue();
    int mar_y = Double.valueOf((dh - nh) / 2.0).intValue();

    LOG.debug("margins (left: " + mar_x + ", top: " + mar_y + ")");

    sfl.width = Double
        .valueOf(videoParams.videoWidth * nw / videoParams.fixedWidth / wScale)
        .intValue();
    sfl.height = Double
        .valueOf(
            videoParams.videoHeight * nh / videoParams.fixedHeight / hScale)
        .intValue();
    sfl.leftMargin = mar_x;
    sfl.topMargin = mar_y;

    LOG.debug("size(w: " + sfl.width + ", h: " + sfl.height + ")");
    // The buffer keeps the fixed video size while the view takes the computed size, so the surface
    // scales the frames.
    if (surfaceHolder.getSurface() != null) {
      LOG.debug("mSurfaceHolder.setFixedSize(" + videoParams.fixedWidth + "x" + videoParams.fixedHeight + ")");
      surfaceHolder.setFixedSize(videoParams.fixedWidth, videoParams.fixedHeight);
    }

    // sfl is the video view's own params object, mutated above; both views get it, so the
    // subtitles overlay the video exactly.
    activity.runOnUiThread(() -> {
     applyLayoutParams(sfl);
    });
  }

  private void applyLayoutParams(FrameLayout.LayoutParams params) {
    videoSurface.setLayoutParams(params);
    subtitlesSurfaceView.setLayoutParams(params);
  }

  public void play(MediaInfo mediaInfo) {
    LOG.debug("Play()");
    if ((mediaInfo.url.isEmpty()) || mediaInfo.url.equals("http://blocked")) {
      return;
    }

    // Repeating the current URL while playing is a no-op; the same URL while not playing starts
    // again.
    if ((mediaInfo.url.equals(getUrl())) && isPlaying()) {
      LOG.warn("Already have this URL");
      return;
    }

    String currentUrl = getUrl();
    mediaSource = mediaInfo;
    // Reset to 0 before the new address is processed, posting an event if the state was different.
    setStateChanged(0);

    String url = mediaInfo.url;
    // A bare scheme replays the current media URL, the one in use before mediaInfo replaced it.
    if (url.equals("http://")) {
      LOG.debug("rewriting empty URL");
      url = currentUrl;
    }


    DBProfile profile = SettingsManager.getInstance().getProfile();
    Boolean udpxyEnabled = profile.getUdpxyEnabled();
    String udpxyUrl = profile.getUdpxyUrl();
    boolean garbageUrl = !setUrl(url, udpxyEnabled.booleanValue(), udpxyUrl);

    try {
      if (garbageUrl) {
        LOG.error("Skipping empty media URL");
        stop();
      }
      else {
        startPlayback();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Rewrites url into the form the player opens and stores it, with its protocol and live flag, in
   * mediaSource. Returns false, leaving mediaSource untouched, only when url is empty.
   */
  public boolean setUrl(String url, final boolean udpxyEnabled, String udpxyUrl) {
    String proto = "";
    boolean okToPlay = true;

    LOG.debug("URL = " + url + ", udpxy = " + udpxyEnabled + ", proto = " + mediaSource.protocol);

    if (url.isEmpty()) {
      okToPlay = false;
      LOG.debug("Url is empty");
    } else {
      // An item of a UPnP server is played from its resource URL.
      String upnpItemUrl = url.startsWith(UpnpDeviceBrowser.ROOT)
          ? new UpnpDeviceBrowser((UpnpServiceProvider) activity).findItemUrl(url) : null;
      if (upnpItemUrl != null) {
        url = upnpItemUrl;
      }
      if (url.startsWith("/")) {
        url = "file://" + url.replace("//", "/").replace("/media/USB-pseudo-1",
            Environment.getExternalStorageDirectory().getAbsolutePath());
        mediaReady = false;
      } else {
        mediaReady = false;

        int protoIdx = url.indexOf("://");
        if (protoIdx >= 0) {
          proto = url.substring(0, protoIdx);
        }
        LOG.debug("setURL: " + url);
        if (udpxyEnabled == false &&
            (proto.equals("udp") || proto.equals("rtp"))) {
          PlaybackHelper.prepareMulticast();
          int far = url.indexOf("//") + 2;
          if (url.charAt(far) != '@') {
            url = url.replace("//", "//@");
            LOG.debug("Inserted @ char into url -> " + url);
          }
        } else {
          String overWriteStreamProtocolValue = SettingsManager.getInstance().getProfile().getOverwriteStreamProtocol();

          LOG.debug("overWriteStreamProtocolValue: " + overWriteStreamProtocolValue);

            if (!overWriteStreamProtocolValue.equals("0") && !overWriteStreamProtocolValue.isEmpty()) {
            url = url.replaceAll("(udp|rtp)://", overWriteStreamProtocolValue + "://");
          }

          if (proto.equals("udp")) {
            final String urlToLog = url;
            url = url.replace("udp://", udpxyUrl + "/udp/");
            LOG.debug("Rewriting URL (udp) for UDPXY: " + urlToLog + " -> " + url);
          } else if (proto.equals("rtp")) {
            final String urlToLog = url;
            url = url.replace("rtp://", udpxyUrl + "/rtp/");
            LOG.debug("Rewriting URL (rtp) for UDPXY: " + urlToLog + " -> " + url);
          }

        }
      }
      mediaSource.url = url;
      // live and protocol come from the original scheme, so a stream routed through udpxy still
      // counts as live with protocol "udp".
      mediaSource.live = proto.equals("udp") || proto.equals("rtp");
      mediaSource.protocol = proto;
      LOG.debug("file metadata: url: " + mediaSource.url);
    }
    return okToPlay;
  }


  public boolean isFullScreen() {
    LOG.debug("isFullScreen(): returns " + videoParams.fullScreen);
    return videoParams.fullScreen;
  }

  public void setVideoWindow(int x, int y, int w, int h) {
    // Leaves full-screen mode first, so updateVideoSize takes the windowed path with these
    // coordinates.
    setFullScreen(false);
    updateVideoSize(w, h, x, y);

  }

  public void setFullScreen(final boolean fullScreen) {
    // Only sets the flag; nothing is laid out again until updateVideoSize or applyFullScreen runs.
    videoParams.fullScreen = fullScreen;
  }

  protected void applyFullScreen() {
    if (this.isFullScreen()) {
      // Passes the stored video size as the window size, which the full-screen path uses only for
      // its zero check.
      updateVideoSize(videoParams.videoWidth, videoParams.videoHeight, 0, 0);
    }
  }


  public abstract void stopPlayer();

  public void cycleAudioTrack(int step) {
    try {
      ArrayList<StreamTrack> items = getAudioTracks();
      StreamTrack selected = getCurrentAudioTrack();
      // Finds the current track by pid and steps from it. The wrap goes to the far end rather than
      // being modular: with 3 tracks, step 1 from index 2 gives 0, and step -5 from index 1 gives
      // 2. If no listed pid matches, nothing changes.
      for (int i = 0; i < items.size(); i++) {
        if (items.get(i).getPid() == selected.getPid()) {
          int nextIndex = i + step;
          if (nextIndex < 0) {
            nextIndex = (items.size() - 1);
          }
          if (nextIndex >= items.size()) {
            nextIndex = 0;
          }

          LOG.debug("Selecting audio id: " + nextIndex);
          StreamTrack selectedTrack = items.get(nextIndex);
          // The chosen track's pid, not its list position, is passed on.
          setAudioTrackIndex(selectedTrack.getPid());
          // Shown for 3000 ms through showMessage, which does nothing unless overridden.
          showMessage(activity.getString(R.string.msg_audio_lang_changed)
              + selectedTrack.getName(), 3000);
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void cycleSubtitleTrack(int step) {
    try {
      ArrayList<StreamTrack> items = getSubtitleTracks();
      StreamTrack selected = getCurrentSubtitleTrack();
      // Same search and wrap as cycleAudioTrack, applied to subtitle tracks through
      // selectSubtitleTrack.
      for (int i = 0; i < items.size(); i++) {
        if (items.get(i).getPid() == selected.getPid()) {
          int nextIndex = i + step;
          if (nextIndex < 0) {
            nextIndex = (items.size() - 1);
          }
          if (nextIndex >= items.size()) {
            nextIndex = 0;
          }

          LOG.debug("Selecting subtitle id: " + nextIndex);
          StreamTrack selectedTrack = items.get(nextIndex);
          selectSubtitleTrack(selectedTrack.getPid());
          showMessage(getActivity().getString(R.string.msg_subtitle_changed)
              + selectedTrack.getName(), 3000);
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  // stubs
  public void showMessage(String message, long time) {

  }

  /**
   * Returns the live geometry object, so a caller's changes affect the next layout pass.
   */
  public VideoGeometry getVideoParams() {
    return videoParams;
  }

  public void setVideoParams(VideoGeometry videoParams) {
    // The replacement is used from the next updateVideoSize or changeSurfaceSize call; no layout
    // happens here.
    this.videoParams = videoParams;
  }

}
