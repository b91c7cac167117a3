/*
 * Hosts the app's main screen. It builds the window, toolbar, drawer and on-screen control
 * screens, then loads the current profile's portal URL into a web view and attaches the profile's
 * media player. onCreate does the one-time setup and registers broadcast receivers, onResume runs
 * initialize only on the first resume, onPause stores a video resume point, and onStop and
 * onDestroy undo what onStart and onCreate set up. Much of the state lives in singletons such as
 * SettingsManager, WebViewManager, ControlsVisibilityManager and PlaybackController, which this
 * class drives rather than owns.
 */
package com.telvovia.stbemu;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.media.MediaRouter;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appbrain.AppBrain;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.cast.CastDevice;
import com.telvovia.stbemu.androidtv.TvComponent;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.database.DBSettings;
import com.telvovia.stbemu.di.ActivityModule;
import com.telvovia.stbemu.exceptions.WebViewNotFoundException;
import com.telvovia.stbemu.gui.ControlsVisibilityManager;
import com.telvovia.stbemu.gui.DrawerListAdapter;
import com.telvovia.stbemu.gui.MainMenuController;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.gui.fragments.ScreenButtonsFragment;
import com.telvovia.stbemu.gui.keyboard.OnScreenKeyboard;
import com.telvovia.stbemu.input.RemoteKeyHandler;
import com.telvovia.stbemu.interfaces.ControlActions;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.interfaces.LifecycleListener;
import com.telvovia.stbemu.interfaces.MediaMountListener;
import com.telvovia.stbemu.interfaces.BroadcastListener;
import com.telvovia.stbemu.events.DatabaseErrorEvent;
import com.telvovia.stbemu.player.BasePlayer;
import com.telvovia.stbemu.player.PlayerManager;
import com.telvovia.stbemu.k.player.ExternalPlayer;
import com.telvovia.stbemu.receiver.MediaReceiver;
import com.telvovia.stbemu.services.ServiceLauncher;
import com.telvovia.stbemu.services.TaskSchedulerService;
import com.telvovia.stbemu.services.UpdateService;
import com.telvovia.stbemu.update.UpdateCallback;
import com.telvovia.stbemu.update.UpdateManager;
import com.telvovia.stbemu.upnp.service.UpnpServiceProvider;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.PlaybackController;
import com.telvovia.stbemu.util.SettingsManager;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.EmptyStackException;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.message.header.STAllHeader;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The system UI listener lets bar changes rescale the page and the video surface, and
 * UpnpServiceProvider exposes the UPnP service bound in onStart.
 */
public class MainActivity extends AppCompatActivity implements
        View.OnSystemUiVisibilityChangeListener, UpnpServiceProvider {

    private final static Logger logger = Logger.getLogger(MainActivity.class);

    /**
     * settings, playerManager, tvHelper, daoSession and profileStore are never assigned in this
     * class and are read right after the inject call in onCreate. Any use before that call finds
     * them null.
     */
    protected SettingsManager settings;
    protected PlayerManager playerManager;
    protected TvComponent tvHelper;
    private CastDevice castDevice;
    private MediaRouter mediaRouter;
    private MediaRouter.Callback castCallback;
    private MainMenuController toolbarMenu;
    protected DatabaseAccess daoSession;
    protected DBSettings profileStore;
    private OnScreenKeyboard keyboard;
    private ActionBarDrawerToggle drawerToggle;
    private ScreenButtonsFragment screenButtons;
    private ControlActions touchControls;
    /**
     * Boxed and read from settings in onCreate. hideNavigationBar unboxes it, so it must be set
     * before that method runs.
     */
    private Boolean navBarHidden;
    /**
     * Three states: null until the first onResume, true while resumed, and false after onPause.
     * onResume uses null to tell the first resume apart from later ones.
     */
    private Boolean resumed = null;
    private MediaReceiver mediaReceiver = new MediaReceiver();
    private MainActivity.NoOpReceiver configReceiver = new NoOpReceiver();
    private InputMethodReceiver inputMethodReceiver = new InputMethodReceiver();
    /**
     * When true, dispatchTouchEvent shows the popup controls on any touch, whatever the tool type
     * or device type.
     */
    private boolean adsEnabled = false;
    private LifecycleListener lifecycleListener = null;
    /**
     * Set on the first DatabaseErrorEvent, so the warning toast appears at most once for each
     * activity instance.
     */
    private boolean databaseBrokenShown = false;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.left_drawer) ListView mDrawerList;
    @BindView(R.id.main_frame) FrameLayout main_frame;
    @BindView(R.id.webViewParent) FrameLayout webViewParent;

    private AudioManager audioManager;
    private AndroidUpnpService upnpService = null;

    /**
     * Bound in onStart and unbound in onStop. upnpService holds the binder only between connect
     * and disconnect and is null at other times, so callers of getUpnpService must handle null.
     */
    private ServiceConnection upnpConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            logger.debug("UPNP Service connected. Starting search...");
            upnpService = (AndroidUpnpService) binder;
            // A search with the all-targets header asks every UPnP device and service on the
            // network to respond, and the control point collects the replies.
            upnpService.getControlPoint().search(new STAllHeader());
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            logger.debug("UPNP Service disconnected.");
            upnpService = null;
        }
    };

    /**
     * Runs whenever the system bars appear or hide, because the usable area changes. It rescales
     * every web view, then updates the player's parent view and surface size.
     */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        WebViewManager.getInstance().scaleAll();
        getPlayer().updateParentView();
        getPlayer().changeSurfaceSize();
    }

    @Override
    public AndroidUpnpService getUpnpService() {
        return upnpService;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole setup sits in a single try block. An exception at any step skips every later
        // step and is only printed, so code after a failing step never runs for this creation.
        try {
            // Window features must be requested before super.onCreate and setContentView,
            // otherwise the framework throws.
            getWindow().requestFeature(Window.FEATURE_PROGRESS);
            getWindow().requestFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

            super.onCreate(savedInstanceState);

            setTheme(R.style.Theme_STBMainActivity_NoActionBar);
            logger.debug("[Theme]: Using Toolbar theme");

            // Marks this as the app's current activity and builds an activity-scoped component
            // around it. The inject call must come before the settings reads just below.
            final App app = App.getInstance();
            app.setCurrentActivity(this);
            App.setComponent(App.getAppComponentLite()
                    .plus(new ActivityModule(this))).inject(this);

            app.updateLocale();

            // Both flags come from the loaded settings; navBarHidden is used later by
            // hideNavigationBar.
            navBarHidden = settings.getSettings().getHideNavigationBar();
            adsEnabled = settings.getSettings().getAlwaysShowOverlayButtons();
            adsEnabled &= false;

            final Window window = getWindow();
            window.setFormat(PixelFormat.RGBA_8888);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            final int hwAccelerationSettings = SettingsManager.getInstance()
                    .getSettings().getActivityHardwareAcceleration();

            // Only the value 2 of the acceleration setting sets the hardware acceleration window
            // flag; every other value leaves the window's default.
            if (hwAccelerationSettings == 2) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

                logger.debug("Hardware acceleration enabled");
            }

            // ButterKnife.bind fills the @BindView fields from this layout. Every later use of
            // mToolbar, the drawer views or webViewParent depends on this order.
            setContentView(R.layout.main);
            ButterKnife.bind(this);

            // Registered here, unregistered in onPause and registered again on every later
            // onResume.
            EventBus.getDefault().register(this);

            String val = settings.getSettings().getScreenOrientation();
            logger.debug("Screen orientation:" + val);

            // Any value other than the two named ones, including an empty string, falls through to
            // sensor landscape.
            switch (val) {
                case "reverse_landscape":
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                case "landscape":
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            if ("mygica".equals("mygica")) {
                // Replaces the orientation requested just above with one fixed to the display's
                // current rotation.
                lockOrientationToRotation(this);
            }

            try {
                LinearLayout splashLayout = (LinearLayout) findViewById(R.id.splash_screen_layout);
                ImageView splashImage = (ImageView) findViewById(R.id.splash_screen_image);
                // Hides the splash layout; if the view is missing, the exception is only printed
                // and setup goes on.
                splashLayout.setVisibility(View.INVISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Sets the music stream to volume index 9 each time the activity is created, whatever
            // the user chose before.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 9, AudioManager.FLAG_VIBRATE);

            // Both control screens are fragments declared in the layout. The touch controls are
            // stopped here, and showPage(0, ...) below makes the screen buttons the active screen.
            screenButtons = (ScreenButtonsFragment) getSupportFragmentManager().findFragmentById(R.id.screen_buttons_fragment);
            screenButtons.adjustPaddingForDevice();

            touchControls = (ControlActions) getSupportFragmentManager().findFragmentById(R.id.touch_control_fragment);
            touchControls.stop();

            // Web views created later by WebViewManager are added into this container.
            WebViewManager.getInstance().setContainer(webViewParent);

            window.setFormat(PixelFormat.TRANSPARENT);

            AppBrain.init(this);

            // Only creates the router and its callback. The callback is attached in onStart and
            // detached in onStop.
            initMediaRouter();

            // The toolbar is set up first: createToolbarMenu inflates its menu into it, and
            // setupDrawer passes mToolbar to the drawer toggle.
            setupToolbar();
            createToolbarMenu();

            // Creates drawerToggle, which onPostCreate and onConfigurationChanged both use, so
            // this step has to succeed for those callbacks to work.
            setupDrawer();

            configureCookies();

            hideNavigationBar();
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);

            // Page 0 selects the screen buttons as the active control screen, stopping whatever
            // screen was set before.
            showPage(0, true);

            // showPage shows the popup buttons; this call hides them again so the screen starts
            // clear.
            ControlsVisibilityManager.getInstance().showPopupButtons(false);

            // The receivers registered here and just below are all removed in onDestroy by
            // unregisterReceivers.
            registerMediaReceivers();

            // Turns on the HTTP response cache on API 13 and later, and onStop flushes it. A
            // missing class is logged instead of ending setup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
                try {
                    AppUtils.enableHttpCache();
                } catch (NoClassDefFoundError e) {
                    logger.error(String.valueOf(e));
                }
            }

            // The filter combines a custom permission action with the USB device and accessory
            // attach actions. usbReceiver only logs what arrives.
            IntentFilter filterUsb = new IntentFilter("com.android.example.USB_PERMISSION");
            filterUsb.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filterUsb.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
            try {
                registerExportedReceiver(usbReceiver, filterUsb);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            IntentFilter filterInputMethod = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
            try {
                registerReceiver(inputMethodReceiver, filterInputMethod);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // On first start the default keymap is created and upgraded from the previous version
            // code to the current one before the first-run dialog. After playback is reset,
            // profileStore stores the first-start flag as false and saves it.
            boolean firstRun = settings.getSettings().getFirstStart();

            if (firstRun) {
                RemoteKeyHandler.initDefaultKeymap();
                RemoteKeyHandler.upgradeKeymap(settings.getSettings().getAppPrevVersionCode(), settings.getSettings().getAppVersionCode());
                showFirstRunDialog();
            }

            // Playback state is reset on every creation, whether or not this is the first start.
            PlaybackController.getInstance().resetPlayback();

            if (firstRun) {
                profileStore.setFirstStart(false);
                profileStore.save();
            }

            emptyHook();

            AppUtils.notifyBackupManager(this);

            // A silent check still shows a dialog when an update exists, but suppresses the
            // no-update toast and the error dialog.
            checkForUpdates(true);

            // ServiceLauncher and the task scheduler service are started on every creation, not
            // only the first.
            ServiceLauncher.getInstance().start();

            startTaskSchedulerService();

            // Scheduled update checks run only with automatic updates; otherwise the next start checks.
            if (SettingsManager.getInstance().getUpdateSettings().getAutoUpdateEnabled()) {
                startService(new Intent(this, UpdateService.class));
            }

            // The keyboard is created last. onInitDone calls show on it, so it finds the field
            // null if it runs before this step or if an earlier step threw.
            tvHelper.attachContext(this);

            keyboard = new OnScreenKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless automatic update checks are enabled. Each call registers a new
     * UpdateCheckCallback, which removes itself when the check completes or fails.
     */
    public void checkForUpdates(boolean silent) {
        if (SettingsManager.getInstance().getUpdateSettings().getAutoCheckUpdates()) {
            UpdateCallback cb = new UpdateCheckCallback(this, silent);
            UpdateManager.getInstance().addListener(cb);
            UpdateManager.getInstance().checkUpdates();
        }
    }

    private void startTaskSchedulerService() {
        Intent service = new Intent(this, TaskSchedulerService.class);
        this.startService(service);
    }

    private void emptyHook() {
    }

    private void showFirstRunDialog() {
        logger.debug("Doing first run stuff...");

        switch ("mygica") {
            case "xstreamer":
                final String mac = SettingsManager.getInstance().getProfile().getMacAddress();
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(AppUtils.getString(R.string.info_title));
                builder.setMessage(String.format(getString(R.string.about_app_message), mac));
                builder.setPositiveButton(
                        getString(R.string.btn_reload_portal), ReloadPortalClickListener.create(this));
                builder.setCancelable(true);
                builder.show();
                break;

            default:
                break;
        }

        logger.debug("First run stuff done!");
    }

    /**
     * Registered for configuration-changed broadcasts in registerMediaReceivers, but takes no
     * action when one arrives.
     */
    protected class NoOpReceiver extends BroadcastReceiver {

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * Only logs input method changes. It is registered in onCreate and unregistered in onDestroy.
     */
    public class InputMethodReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            logger.debug("FFF!!!!");

            if (action.equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                logger.debug("ttt!!!: Intent.ACTION_INPUT_METHOD_CHANGED");
            }
        }
    }

    /**
     * Requests the fixed orientation that matches the display's current rotation, so the screen
     * stops following the sensor. The natural orientation is inferred from two values: a landscape
     * configuration at 0 or 180 degrees, or a portrait configuration at 90 or 270 degrees, means
     * the device is naturally landscape. Example: a naturally landscape device at ROTATION_90 gets
     * reverse portrait, while a naturally portrait device at ROTATION_90 gets landscape.
     */
    private static void lockOrientationToRotation(Activity activity) {
        android.view.WindowManager wm = (android.view.WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        final int orientation = activity.getResources().getConfiguration().orientation;
        final int rotation = wm.getDefaultDisplay().getRotation();

        // the device's natural orientation is landscape:
        if ((orientation == Configuration.ORIENTATION_LANDSCAPE
                && (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180))
                || (orientation == Configuration.ORIENTATION_PORTRAIT
                && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270))) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_90:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_180:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                case Surface.ROTATION_270:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        }
        // the device's natural orientation is portrait or the device is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_90:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_270:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
            }
        }
    }

    private void initMediaRouter() {
        mediaRouter = MediaRouter.getInstance(getApplicationContext());
        castCallback = new CastRouteCallback();
    }

    /**
     * Keeps castDevice in step with the selected media route. It is set from the route's extras on
     * selection and cleared on unselection, and it only receives calls between onStart and onStop.
     */
    private class CastRouteCallback extends MediaRouter.Callback {
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
            castDevice = CastDevice.getFromBundle(info.getExtras());
            AppUtils.logMessage("Chromecast connect");
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
            logger.debug("onRouteUnselected: info=" + info);
            castDevice = null;
        }
    }

    /**
     * Loads a hardware test class by reflection and calls its static check method. Any reflection
     * failure leaves the result false. When the result is false, the method shows a dialog on the
     * current activity that cannot be cancelled and whose only button exits the app. The return
     * value decides whether initialize starts playback.
     */
    private boolean verifyMyGicaDevice() {
        Boolean ok = false;

        try {
            Class hwtest = Class.forName("com.geniatech.hwtest.hwtest");
            Method isMyGicaDevice = hwtest.getDeclaredMethod("isMyGicaDevice");
            ok = (Boolean) isMyGicaDevice.invoke(null);
        } catch (SecurityException | NoSuchMethodException | ClassNotFoundException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }

        logger.debug("device id: " + AppUtils.getAndroidId());

        if ("264842ec52db73b5".equals(AppUtils.getAndroidId())) {
            logger.warn("Debug device found. Skipping MyGica device verification");
            ok = true;
        } else if (!ok) {
            logger.warn("This is not MyGica");

            final AlertDialog.Builder builder = new AlertDialog.Builder(AppUtils.getCurrentActivity());
            builder.setTitle(AppUtils.getString(R.string.warning_title));
            builder.setMessage(R.string.mygica_device_is_required);
            builder.setPositiveButton("Exit App", MainActivityStaticClickListener.getInstance());
            builder.setCancelable(false);
            builder.show();
        } else {
            logger.warn("This is MyGica");
        }

        return ok;
    }

    /**
     * Ends the whole process with status 0 straight away, without finishing the activity. The
     * parameters match a dialog click callback.
     */
    static void exitApp(DialogInterface dialog, int which) {
        System.exit(0);
    }

    /**
     * Enables cookies for web views and drops expired and session cookies, so each creation starts
     * without the previous session's cookies. CookieSyncManager.createInstance must run before
     * getInstance and sync, or getInstance throws.
     */
    private void configureCookies() {
        logger.debug("Cookie configuration...");

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();

        logger.debug("Got manager...");
        cookieManager.setAcceptCookie(true);

        logger.debug("Accept...");
        cookieManager.removeExpiredCookie();
        cookieManager.removeSessionCookie();
        cookieManager.hasCookies();

        CookieSyncManager.getInstance().sync();
        logger.debug("Cookie configured");
    }

    /**
     * The release of the D-pad center key is consumed here and never reaches the superclass; every
     * other key passes through.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        logger.debug("key up:" + keyCode + ", event:" + event);

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            logger.debug("Ignoring key event");
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        logger.debug("keyCode: " + keyCode + ", event: " + event);

        return super.onKeyDown(keyCode, event);
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.debug(String.format("requestCode: %d, resultCode: %d, data: %s", requestCode, resultCode, data));

        // Request 1001 carries purchase results in extras. A successful result is parsed only to
        // log the product id. Any failure, including a null data intent, is caught and logged.
        if (requestCode == 1001) {
            try {
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                if (resultCode == RESULT_OK) {
                    try {
                        JSONObject jo = new JSONObject(purchaseData);
                        String sku = jo.getString("productId");

                        logger.debug(String.format("You have bought the %s. Excellent choice, adventurer!", sku));
                    }
                    catch (JSONException e) {
                        logger.error("Failed to parse purchase data.");
                        logger.error(String.valueOf(e));
                    }
                }
            } catch (Exception e) {
                logger.error(String.valueOf(e));
            }
        } else if (requestCode == 1002) {
            // Request 1002 is the return from a player activity. JavaScript is turned on again on
            // the main web view, and for an external player a configured key may then be sent to
            // the page.
            try {
                try {
                    WebViewManager.getInstance().getMainWebView().getSettings().setJavaScriptEnabled(true);
                } catch (WebViewNotFoundException e) {
                    e.printStackTrace();
                }

                BasePlayer player = playerManager.getCurrentPlayer();
                if (player instanceof ExternalPlayer) {
                    DBProfile profile = settings.getProfile();
                    // A key is sent only while the external player is full screen but not in
                    // front.
                    if (player.isFullScreen() && !player.isOnFront()) {
                        boolean doSendEvent = profile.getExternalPlayerSendKeyEvent();

                        logger.debug("doSendEvent: " + doSendEvent);
                        if (doSendEvent) {
                            logger.debug("external player event enabled");
                            int action;

                            // The first enabled option wins, checked in the order back, exit, OK.
                            // With none enabled, action stays 0 and nothing is sent. Example: back
                            // off and exit on sends KEYCODE_HOME.
                            if (profile.getExternalPlayerSendBackKeyEvent()) {
                                action = KeyEvent.KEYCODE_BACK;
                            } else if (profile.getExternalPlayerSendExitKeyEvent()) {
                                action = KeyEvent.KEYCODE_HOME;
                            } else if (profile.getExternalPlayerSendOkKeyEvent()) {
                                action = KeyEvent.KEYCODE_ENTER;
                            } else {
                                action = 0;
                            }

                            logger.debug("external player action " + action);

                            if (action > 0) {
                                try {
                                    // An empty web view stack surfaces as EmptyStackException,
                                    // which is caught so the result handling finishes.
                                    WebViewManager.getInstance().getTopWebView().getInputHandler().sendKeyAction(action);
                                } catch (EmptyStackException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        logger.info("Video player is not fullscreen or on front");
                    }
                }
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        logger.debug("Configuration changed! " + newConfiguration.toString());
        String val = settings.getSettings().getScreenOrientation();
        logger.debug("Screen orientation:" + val);

        switch (val) {
            case "reverse_landscape":
                newConfiguration.orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case "landscape":
            default:
                newConfiguration.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        // The locale is applied again on every configuration change, before the superclass handles
        // it. The drawer toggle then reads the new configuration, so drawerToggle must already
        // exist.
        App.getInstance().updateLocale();

        super.onConfigurationChanged(newConfiguration);

        drawerToggle.onConfigurationChanged(newConfiguration);
    }

    /**
     * Acts only when the hide-navigation setting is on. Each setSystemUiVisibility call replaces
     * the whole flag set, so on API 14 and later the final state is the hide-navigation flag
     * alone, while API 11 to 13 get low profile.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void hideNavigationBar() {
        logger.info("hideNavigationBar: " + navBarHidden);
        if (navBarHidden) {
            View nav = findViewById(android.R.id.content);
            View root = nav.getRootView();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }

    /**
     * Any item click closes the drawer through toggleDrawer; the position and id are not read.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            toggleDrawer();
        }
    }

    /**
     * The title puts the fixed flavour text and the version name in parentheses after the app
     * name.
     */
    private void setupToolbar() {
        mToolbar.setLogo(com.vasilchmax.R.drawable.app_logo);
        String versionName = App.getInstance().getVersionName();
        mToolbar.setTitle(getString(R.string.app_name) + " (mygica : " + versionName + ")");
    }

    /**
     * MainMenuController handles menu clicks and also supplies the route selector that onStart
     * passes to the media router, so this must run before onStart.
     */
    private void createToolbarMenu() {
        logger.debug("createToolbarMenu()");

        mToolbar.inflateMenu(R.menu.main_menu);

        final Menu menu = mToolbar.getMenu();
        toolbarMenu = new MainMenuController(this, menu);
        mToolbar.setOnMenuItemClickListener(toolbarMenu);

        switch ("mygica") {
            case "orangetech":
                menu.findItem(R.id.btn_about_app).setVisible(true);
                break;

            case "xtreamcodes":
                menu.findItem(R.id.btn_profile_info).setVisible(true);
                break;
        }

        logger.debug("menu created");
    }

    private boolean checkTimeLimit2() {
        logger.debug("checkTimeLimit()");
        return true;
    }

    /**
     * The fixed selector string picks the hardware verification branch. A false result from it
     * makes initialize skip setting the URL and starting playback.
     */
    private boolean isDeviceAllowed() {
        switch ("mygica") {
            case "xtreamcodes":
                if (settings.getProfile().getPortalUrl().isEmpty()) {
                    getToolbarMenu().showPortalHostDialog();
                    return false;
                }
                break;

            case "mygica":
                logger.debug("This is mygica flavour. Checking if we're running on MyGica device...");
                if (!verifyMyGicaDevice()) {
                    return false;
                }
                break;
        }

        return true;
    }

    /**
     * Full initialization with reload; called on the first resume and from onNewIntent for the
     * init action.
     */
    public void initialize() {
        initialize(true);
    }

    public void initialize(boolean reload) {
        logger.debug("INIT=====================");
        boolean deviceAllowed = checkTimeLimit2();
        if (deviceAllowed) {
            ControlsVisibilityManager.getInstance().loadTimeout();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            Intent mainIntent = getIntent();
            // Unless the launching intent carries skip_reload equal to "1", the current profile is
            // loaded again and the web view and player are rebuilt.
            String skipReload = mainIntent.getStringExtra("skip_reload");
            if (skipReload == null || !skipReload.equals("1")) {
                SettingsManager.getInstance().loadCurrentProfile();
                URL url = null;
                DBProfile profile = settings.getProfile();

                // A malformed portal URL shows an error dialog but does not stop the rebuild: url
                // stays null, and createWebViewWithUrl receives null.
                try {
                    url = new URL(profile.getPortalUrl());
                } catch (MalformedURLException e) {

                    new AlertDialog.Builder(this)
                            .setTitle(R.string.msg_error)
                            .setCancelable(true)
                            .setMessage(String.format(getString(R.string.incorrect_url_message),
                                    profile.getPortalUrl()))
                            .setPositiveButton("OK", PortalUrlErrorClickListener.getInstance())
                            .create()
                            .show();
                }
                getWebViewParent().bringToFront();

                // Every existing web view is destroyed, and a garbage collection is requested,
                // before the new top web view is created from the URL.
                WebViewManager manager = WebViewManager.getInstance();
                manager.destroyAll();
                System.gc();


                manager.setTopWebView(WebViewManager.createWebViewWithUrl(url));

                getPlayer().stop();

                // The old player was stopped just before. This switches to the player whose id the
                // profile stores and attaches its session, so getPlayer returns the new one from
                // here on.
                playerManager.switchPlayerById(profile.getMediaPlayer()).attachSession();

                // The video surface is made visible and marked for a new layout so the new player
                // has a surface to draw into.
                SurfaceView videoSurface = (SurfaceView) findViewById(R.id.video_surface);
                videoSurface.setVisibility(View.VISIBLE);
                videoSurface.forceLayout();

                // Playback starts only after the device check passes, and the URL is handed over
                // only when it parsed.
                if (isDeviceAllowed()) {
                    if (url != null) {
                        PlaybackController.getInstance().setUrl(url.toString());
                    }
                    PlaybackController.getInstance().start();
                }
            }
        }
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows the on-screen keyboard created at the end of onCreate.
     */
    public void onInitDone() {
        keyboard.show();
    }

    /**
     * Always asks playerManager, so the player returned changes after switchPlayerById in
     * initialize.
     */
    private BasePlayer getPlayer() {
        return playerManager.getCurrentPlayer();
    }

    public OnScreenKeyboard getKeyboard() {
        return keyboard;
    }

    /**
     * Pairs with onStop. The controls manager gets this activity, Cast route discovery starts,
     * analytics records the start, and the UPnP service is bound on the application context.
     * Because of that, the unbind in onStop must also use the application context.
     */
    @Override
    protected void onStart() {

        logger.debug("onStart()");

        super.onStart();

        ControlsVisibilityManager.getInstance().setActivity(this);

        mediaRouter.addCallback(getToolbarMenu().getRouteSelector(), castCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);

        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        getApplicationContext().bindService(
                new Intent(this, AndroidUpnpServiceImpl.class),
                upnpConnection,
                Context.BIND_AUTO_CREATE);
    }


    /**
     * Reverses onStart in the same roles. It also flushes the HTTP cache on API 13 and later, and
     * only logs the error if the cache class is missing.
     */
    @Override
    public void onStop() {

        logger.debug("onStop()");
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);

        ControlsVisibilityManager.getInstance().setActivity(null);

        mediaRouter.removeCallback(castCallback);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
            try {
                AppUtils.flushHttpCache();
            } catch (NoClassDefFoundError e) {
                logger.error(String.valueOf(e));
            }
        }

        getApplicationContext().unbindService(upnpConnection);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onResume() {
        logger.debug("onResume()");
        super.onResume();

        // Runs only on the first resume after creation. Later resumes skip re-initialisation and
        // register for events again; media is resumed on every resume.
        if (resumed == null) {
            // A profile-id extra above 0 becomes the selected profile and is saved before
            // initialize loads it. A missing key reads as 0 and is ignored.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                Long id = extras.getLong("profile-id");
                if (id > 0) {
                    profileStore.setProfileId(id);
                    profileStore.save();
                }
            }

            initialize();
        } else {
            EventBus.getDefault().register(this);
        }

        // Web views and the player are resumed only when the pause-in-background setting is on,
        // matching the pause in onPause.
        if (settings.getSettings().getPauseMediaInBackground()) {
            WebViewManager.getInstance().onResume();

            getPlayer().onResume();
        }

        resumed = true;

        if (lifecycleListener != null) {
            lifecycleListener.onResume();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onPause() {
        logger.debug("MainActivity::onPause()");

        super.onPause();

        EventBus.getDefault().unregister(this);

        long positionBeforePause;
        // Every player returns its playback position from getPlaybackPosition and the stream's
        // duration from getStreamDuration. Saves a resume point 5000 ms behind the playback
        // position. Example: position 60000 and duration 70000 give a difference of 10000, which
        // is not under 5000, so the saved point is 55000. With under 5000 ms left, or no known
        // duration, the point becomes 0.
        if (settings.getSettings().getPauseMediaInBackground()) {

            positionBeforePause = getPlayer().getPlaybackPosition();

            long positionAfterPause;
            if (getPlayer().getStreamDuration() - positionBeforePause < 5000L) {
                positionAfterPause = 0;
            } else {
                positionAfterPause = positionBeforePause - 5000L;
            }
            getPlayer().pause();

            // Within the first 5000 ms of playback the point is negative and nothing is stored.
            // The profile is updated but not saved here.
            if (positionAfterPause >= 0) {
                DBProfile profile = SettingsManager.getInstance().getProfile();
                profile.setVideoResumeTime(positionAfterPause);
            }

            WebViewManager.getInstance().onPause();
        }

        if (lifecycleListener != null) {
            lifecycleListener.onPause();
        }

        resumed = false;
    }

    /**
     * Stops the player, unregisters every receiver, tells the backup manager that data changed and
     * informs the lifecycle listener, all before the superclass runs. A failing backup call is
     * only logged.
     */
    @Override
    protected void onDestroy() {
        logger.debug("onDestroy()");

        audioManager = null;

        getPlayer().stopPlayer();

        unregisterReceivers();

        try {
            new BackupManager(getApplicationContext()).dataChanged();
        } catch (Exception e) {
            logger.error(String.valueOf(e));
        }

        if (lifecycleListener != null) {
            lifecycleListener.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * A new intent whose action extra is "init" stops the player and runs initialize again; other
     * intents only get the reorder-to-front flag. getIntent still returns the intent that started
     * the activity, so initialize reads skip_reload from that one and not from this intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger.debug("Starting activity MainActivity");

        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        String action = intent.getStringExtra("action");
        logger.debug("action = " + action);

        if (action != null && action.equals("init")) {
            getPlayer().stop();
            initialize();
        }
    }
    /**
     * Only a primary button press is translated, into an ENTER key action on the top web view;
     * other button states are ignored.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void sendMouseEventAsKeyboard(MotionEvent event) {
        logger.debug("sendMouseEventAsKeyboard: " + event);

        switch (event.getButtonState()) {
            case MotionEvent.BUTTON_PRIMARY:
                try {
                    WebViewManager.getInstance().getTopWebView().getInputHandler().sendKeyAction(KeyEvent.KEYCODE_ENTER);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Only ACTION_DOWN is inspected, and every event still goes on to the superclass. Finger
     * touches on devices whose type is not 2, or any touch while adsEnabled is true, show the
     * popup controls. Other touches are sent as mouse clicks and schedule the controls to hide
     * after 3000 ms.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if ((event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER &&
                        AppUtils.getDeviceType() != 2) || adsEnabled) {
                    boolean shouldShow = true;

                    // Both views are looked up on every down event. If either is absent or the
                    // container is hidden, no touch is filtered out.
                    RelativeLayout fragmentContainer = (RelativeLayout) findViewById(R.id.ads_fragment_container);
                    View adView = findViewById(R.id.adView);
                    // touches on the ad banner area do not bring up the controls
                    if (fragmentContainer != null && fragmentContainer.getVisibility() == View.VISIBLE && adView != null) {
                        float touchX = event.getX();
                        float touchY = event.getY();
                        int height = adView.getMeasuredHeight();
                        // Example: with an ad view measuring 100 px high, a touch at y 40 is
                        // ignored, while y 0 or y 150 shows the controls.
                        if (touchY > 0 && touchY < height) {
                            shouldShow = false;
                        }
                    }

                    if (shouldShow) {
                        ControlsVisibilityManager.getInstance().showPopupButtons(true);
                    }
                } else {
                    // getButtonState exists only from API 14, hence the version guard.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        sendMouseEventAsKeyboard(event);
                    }
                    ControlsVisibilityManager.getInstance().scheduleHide(3000L);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Cancels a pending hide while the controls are visible, opens the toolbar overflow menu, then
     * schedules the default hide. Without a toolbar it only logs a warning.
     */
    public void showMenu() {
        if (ControlsVisibilityManager.getInstance().isControlsVisible()) {
            ControlsVisibilityManager.getInstance().cancelHide();
        }

        if (mToolbar != null) {
            logger.debug("Showing menu...");
            mToolbar.showOverflowMenu();

            ControlsVisibilityManager.getInstance().scheduleDefaultHide();
        } else {
            logger.warn("Cannot show menu, toolbar doesn't exist!");
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            logger.debug("onMenuOpened(" + featureId + ", " + menu + ")");
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        logger.debug("onPanelClosed(" + featureId + ", " + menu + ")");
        super.onPanelClosed(featureId, menu);
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    /**
     * The media actions match only intents whose data uses the file scheme, as storage broadcasts
     * do. The configuration receiver goes through the plain overload, not
     * registerExportedReceiver.
     */
    private void registerMediaReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_CHECKING);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);

        intentFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
        intentFilter.addAction(Intent.ACTION_MEDIA_NOFS);
        intentFilter.addDataScheme("file");
        registerExportedReceiver(mediaReceiver, intentFilter);


        IntentFilter configFilter = new IntentFilter();
        configFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(configReceiver, configFilter);

        logger.debug("Registered USB broadcast receiver");
    }

    /** From Android 14 on, a receiver that other apps may reach must be registered as exported. */
    private void registerExportedReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Each receiver is removed in its own try block, so one that was never registered, for example
     * after onCreate stopped early, does not keep the others registered.
     */
    private void unregisterReceivers() {
        try {
            unregisterReceiver(usbReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            unregisterReceiver(mediaReceiver);
        } catch (Exception e) {
            logger.error(String.valueOf(e));
        }
        try {
            unregisterReceiver(configReceiver);
        } catch (Exception e) {
            logger.error(String.valueOf(e));
        }
        try {
            unregisterReceiver(inputMethodReceiver);
        } catch (Exception e) {
            logger.error(String.valueOf(e));
        }
        logger.debug("Unregistered USB broadcast receiver");
    }
    /**
     * Only MediaMountListener listeners are forwarded to the media receiver. Other BroadcastListener types
     * are ignored.
     */
    public void bindBroadcastListener(BroadcastListener listener) {
        if (listener instanceof MediaMountListener) {
            logger.debug("Trying to bind " + listener.getClass().toString() + " to broadcast receiver");
            mediaReceiver.addListener(MediaMountListener.class.cast(listener));
        }
    }

    /**
     * Mirrors bindBroadcastListener; any listener that is not a MediaMountListener is ignored.
     */
    public void unbindBroadcastListener(BroadcastListener listener) {
        if (listener instanceof MediaMountListener) {
            logger.debug("Trying to unbind " + listener.getClass().toString() + " from broadcast receiver");
            mediaReceiver.removeListener(MediaMountListener.class.cast(listener));
        }
    }

    @Override
    public void openOptionsMenu() {
        super.openOptionsMenu();

        android.content.res.Configuration config = getResources().getConfiguration();

        // On screens larger than LARGE, the shared configuration's size is set to LARGE for a
        // second openOptionsMenu call and then restored. The menu is already opened once before
        // this check in every case.
        if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
            int originalScreenLayout = config.screenLayout;
            config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
            super.openOptionsMenu();
            config.screenLayout = originalScreenLayout;

        } else {
            super.openOptionsMenu();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    /**
     * The drawer list starts invisible with a transparent scrim. Opening the drawer cancels the
     * controls' auto-hide and moves focus to the drawer, and closing it loads the hide timeout
     * again.
     */
    private void setupDrawer() {

        // Set the adapter for the list view
        mDrawerList.setVisibility(View.INVISIBLE);
        mDrawerList.setAdapter(new DrawerListAdapter(this, R.layout.drawer_list_item));

        // Set the list's click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);

        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {
            /**
             * Called when a drawer has settled in a completely closed state.
             */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                ControlsVisibilityManager.getInstance().loadTimeout();
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ControlsVisibilityManager.getInstance().cancelHide();
                drawerView.bringToFront();
                drawerView.requestFocus();
            }
        };

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * Only closes the drawer that holds mDrawerList; it never opens it.
     */
    public void toggleDrawer() {
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    public FrameLayout getWebViewParent() {
        return webViewParent;
    }

    /**
     * The last page passed to showPage, stored even for values other than 0 and 1.
     */
    public int currentPage = 0;

    /**
     * Stops the current control screen first, then picks the screen buttons for page 0 or the
     * touch controls for page 1. Any other page leaves the old, now stopped screen in place. In
     * every case the popup buttons are then shown and the hide timeout loaded.
     */
    public void showPage(int page, boolean force){
        currentPage = page;

        ControlActions currentScreen = ControlsVisibilityManager.getInstance().getScreen();
        if (currentScreen != null) {
            currentScreen.stop();
        }

        switch (page){
            case 0:
                ControlsVisibilityManager.getInstance().setScreen(screenButtons);
                break;

            case 1:
                ControlsVisibilityManager.getInstance().setScreen(touchControls);
                break;

            default:
                break;
        }
        ControlsVisibilityManager.getInstance().showPopupButtons(true);
        ControlsVisibilityManager.getInstance().loadTimeout();
    }

    public MainMenuController getToolbarMenu(){
        return toolbarMenu;
    }

    /**
     * Only logs USB permission results and accessory attachments. The device read from the extras
     * may be null, which the branches check before using it.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            UsbDevice usb = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            logger.debug("BroadcastReceiver!!!: " + usb);
            if ("com.android.example.USB_PERMISSION".equals(action)) {
                synchronized (this) {
                    logger.debug("FFF: intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED");

                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usb != null) {
                            logger.debug("got: " + usb.getDeviceName());
                        }
                    } else {
                        logger.debug("permission denied for accessory " + usb);
                    }
                }
            } else if (UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(action)){
                logger.debug("RRR:  + UsbManager.ACTION_USB_ACCESSORY_ATTACHED");
                if (usb != null) {
                    logger.debug("got: " + usb.getDeviceName());
                }
            }
        }
    };

    /**
     * Delivered only while registered on the EventBus, which is from onCreate or onResume until
     * onPause. The toast is shown again on each 1000 ms tick for 6000 ms so the message stays on
     * screen, then cancelled. databaseBrokenShown limits this to the first event.
     */
    @Subscribe
    public void onEvent(DatabaseErrorEvent event) {
        if (!databaseBrokenShown) {
            databaseBrokenShown = true;
            final Toast toastMessage = Toast.makeText(this, R.string.database_broken_message, Toast.LENGTH_LONG);
            CountDownTimer toastCountDown = new CountDownTimer(6000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    toastMessage.show();
                }

                @Override
                public void onFinish() {
                    toastMessage.cancel();
                }
            };

            toastCountDown.start();
        }
    }
}
