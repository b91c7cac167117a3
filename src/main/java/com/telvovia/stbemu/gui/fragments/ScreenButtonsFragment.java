/*
 * Shows an on-screen remote control over the player and turns each button press into an Android
 * key code for the top web view. onCreateView inflates and binds the layout, registers on the
 * default EventBus, records whether the device has a navigation bar, routes every listed button's
 * click to onClick and sets the popup padding. onDestroyView removes the EventBus registration and
 * the bindings. Player state events arriving on the main thread switch the play/pause button
 * between its play and pause drawables. The ControlActions methods show, hide, raise or reveal the
 * layouts, and the switch buttons change the activity page instead of sending a key.
 */
package com.telvovia.stbemu.gui.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.gui.lookup.ValueMap;
import com.telvovia.stbemu.interfaces.ControlActions;
import com.telvovia.stbemu.model.IntBox;
import com.telvovia.stbemu.util.AppUtils;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenButtonsFragment extends Fragment implements View.OnClickListener, ControlActions {

    public static final Logger LOG = Logger.getLogger(ScreenButtonsFragment.class);

    @BindView(R.id.popup_buttons)
    ViewGroup mPopupButtons;

    @BindView(R.id.screen_buttons_layout)
    FrameLayout mScreenButtonsLayout;

    @BindView(R.id.btn_play_pause)
    Button buttonPlayPause;

    @BindDrawable(R.drawable.player_play_64)
    Drawable drawablePlayButton;

    @BindDrawable(R.drawable.player_pause_64)
    Drawable drawablePlayPauseButton;

    /**
     * Set in onCreateView and used once in onDestroyView; calling unbind twice throws.
     */
    private Unbinder unbinder;

    /**
     * Maps a clicked view id to the key code that onClick sends; registerButtons fills it.
     */
    private ValueMap<Integer, Integer> keyCodeMap = new ValueMap<>();

    /**
     * Declared as Boolean rather than boolean, so it is null until onCreateView runs.
     * adjustPaddingForDevice unboxes it, so calling that method earlier throws a
     * NullPointerException.
     */
    private Boolean hasSoftButtons;

    public ScreenButtonsFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_screen_buttons, container, false);
        // This must come before registerButtons and adjustPaddingForDevice, because
        // adjustPaddingForDevice uses the bound mPopupButtons.
        this.unbinder = ButterKnife.bind(this, v);

        // The fragment registers only after the views are bound, because onEvent touches
        // buttonPlayPause.
        EventBus.getDefault().register(this);

        this.hasSoftButtons = AppUtils.hasNavigationBar(getActivity().getWindowManager());

        registerButtons(v);
        adjustPaddingForDevice();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind means no later player event reaches onEvent after
        // buttonPlayPause has been set to null.
        EventBus.getDefault().unregister(this);
        this.unbinder.unbind();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which lets this method change the
     * button's background and request a layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntBox playerState) {
        LOG.debug("Media player state changed: " + playerState.value);
        Drawable buttonDrawable = drawablePlayPauseButton;

        // States 4, 5 and 6 show the play icon, all others the pause icon
        switch (playerState.value) {
            case 2:
            case 8:
            case 11:
            case 12:
                buttonDrawable = drawablePlayPauseButton;
                break;
            case 4:
            case 5:
            case 6:
                buttonDrawable = drawablePlayButton;
                break;
        }

        // For example, a value of 5 selects drawablePlayButton, and requestLayout then asks for a
        // new layout pass with the new background.
        setButtonDrawable(buttonPlayPause, buttonDrawable);
        buttonPlayPause.requestLayout();
    }

    /**
     * Chooses the background setter by API level. Any exception is logged rather than rethrown, so
     * a failed drawable swap does not propagate out of onEvent.
     */
    private void setButtonDrawable(Button button, Drawable drawable) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackgroundDrawable(drawable);
            } else {
                setButtonBackground(button, drawable);
            }
        } catch (Exception e) {
            LOG.error(String.valueOf(e));
        }
    }

    /**
     * Kept in its own method so the API 16 call setBackground sits under the TargetApi annotation;
     * it is only reached on Jelly Bean or later.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setButtonBackground(Button button, Drawable drawable) {
        button.setBackground(drawable);
    }

    private void registerButtons(View view) {
        int[] buttonIds = {
            R.id.btn_ok,
            R.id.btn_left,
            R.id.btn_right,
            R.id.btn_up,
            R.id.btn_down,
            R.id.btn_channel_plus,
            R.id.btn_channel_minus,
            R.id.btn_PgUp,
            R.id.btn_PgDown,
            R.id.btn_play_pause,
            R.id.btn_backward,
            R.id.btn_forward,
            R.id.btn_back,
            R.id.btn_volume_up,
            R.id.btn_volume_down,
            R.id.btn_red,
            R.id.btn_green,
            R.id.btn_yellow,
            R.id.btn_blue,
            R.id.switch_to_touch
        };

        // Each id must exist in the inflated view; otherwise findViewById returns null and this
        // line throws.
        for (int i : buttonIds) {
            view.findViewById(i).setOnClickListener(this);
        }

        keyCodeMap.setDefault(0);

        keyCodeMap.put(R.id.btn_ok, KeyEvent.KEYCODE_DPAD_CENTER);
        keyCodeMap.put(R.id.btn_left, KeyEvent.KEYCODE_DPAD_LEFT);
        keyCodeMap.put(R.id.btn_right, KeyEvent.KEYCODE_DPAD_RIGHT);
        keyCodeMap.put(R.id.btn_up, KeyEvent.KEYCODE_DPAD_UP);
        keyCodeMap.put(R.id.btn_down, KeyEvent.KEYCODE_DPAD_DOWN);
        keyCodeMap.put(R.id.btn_channel_plus, KeyEvent.KEYCODE_CHANNEL_UP);
        keyCodeMap.put(R.id.btn_channel_minus, KeyEvent.KEYCODE_CHANNEL_DOWN);
        keyCodeMap.put(R.id.btn_PgUp, KeyEvent.KEYCODE_PAGE_UP);
        keyCodeMap.put(R.id.btn_PgDown, KeyEvent.KEYCODE_PAGE_DOWN);
        keyCodeMap.put(R.id.btn_red, KeyEvent.KEYCODE_PROG_RED);
        keyCodeMap.put(R.id.btn_green, KeyEvent.KEYCODE_PROG_GREEN);
        keyCodeMap.put(R.id.btn_yellow, KeyEvent.KEYCODE_PROG_YELLOW);
        keyCodeMap.put(R.id.btn_blue, KeyEvent.KEYCODE_PROG_BLUE);
        keyCodeMap.put(R.id.btn_play_pause, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        keyCodeMap.put(R.id.btn_backward, KeyEvent.KEYCODE_MEDIA_REWIND);
        keyCodeMap.put(R.id.btn_forward, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        keyCodeMap.put(R.id.btn_back, KeyEvent.KEYCODE_HOME);
        keyCodeMap.put(R.id.btn_volume_up, KeyEvent.KEYCODE_VOLUME_UP);
        keyCodeMap.put(R.id.btn_volume_down, KeyEvent.KEYCODE_VOLUME_DOWN);
        // The entries for the switch buttons use methods that return -1, the value onClick treats
        // as no key to send.
        keyCodeMap.put(R.id.btn_switch_to_controls, ScreenButtonsFragment::getNoKeyCode);
        keyCodeMap.put(R.id.switch_to_touch, this::switchActivityMode);
    }

    static Integer getNoKeyCode() {
        return -1;
    }

    /**
     * Casts the host activity to MainActivity and shows its page 1, so a different host activity
     * makes the cast throw ClassCastException. Returns -1 so no key is forwarded.
     */
    final Integer switchActivityMode() {
        ((MainActivity) getActivity()).showPage(1, true);
        return -1;
    }

    /**
     * Converts 48 dp to pixels by adding 0.5 before truncating: at density 2.0 this gives 48 * 2 +
     * 0.5 = 96.5, logged as 96. Every branch, with or without soft keys and for any device type,
     * then sets the popup buttons' padding to zero.
     */
    public void adjustPaddingForDevice() {
        if (this.hasSoftButtons) {
            LOG.info("[DETECT] Soft keys detected. Checking for device type.");

            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            float dp = 48f;
            int paddingBottom = (int) ((dp * metrics.density) + 0.5);

            LOG.info(String.format("[DETECT] Padding for device %d", paddingBottom));

            switch (AppUtils.getDeviceType()) {
                case 0:
                    LOG.info(String.format("[DETECT] Phone detected."));
                    mPopupButtons.setPadding(0, 0, 0, 0);
                    break;
                case 1:
                    LOG.info(String.format("[DETECT] Tablet detected."));
                    mPopupButtons.setPadding(0, 0, 0, 0);
                    break;
                default:
                    LOG.info(String.format("[DETECT] TV or something else."));
                    mPopupButtons.setPadding(0, 0, 0, 0);
            }
        } else {
            LOG.info("[DETECT] Device doesn't have soft buttons. Switching to full screen mode.");
            mPopupButtons.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // The id of the clicked view selects the key; for example, btn_volume_up yields
        // KeyEvent.KEYCODE_VOLUME_UP.
        Integer key = keyCodeMap.get(view.getId());
        // The comparison with -1 unboxes key, and ids mapped to -1 stop here without sending
        // anything.
        if (key != -1) {
            // The key goes to the input handler of whichever web view WebViewManager reports as on
            // top at the time of the click.
            WebViewManager.getInstance().getTopWebView().getInputHandler().sendKeyAction(key);
        }
    }

    @Override
    public void start() {
        this.mScreenButtonsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop() {
        // INVISIBLE hides the layout but keeps its space in the parent, unlike GONE.
        this.mScreenButtonsLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void raise() {
        LOG.debug("raise()");
        // The layout is brought to the front of its parent first and then given focus.
        this.mScreenButtonsLayout.bringToFront();
        this.mScreenButtonsLayout.requestFocus();
    }

    @Override
    public void resume() {
        // Only the popup button group is made visible; the surrounding layout keeps whatever
        // visibility start or stop last gave it.
        this.mPopupButtons.setVisibility(View.VISIBLE);
    }
}
