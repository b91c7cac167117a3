/*
 * Helpers for the player tests: start opens the main screen, players reads the activity's private
 * player manager by reflection, and recordStates registers a fresh recorder on the default
 * EventBus that appends each posted IntBox value.
 */
package com.telvovia.stbemu.player;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.MainScreen;
import com.telvovia.stbemu.model.IntBox;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the main screen and hands out its player manager; records the player states posted on
 * EventBus.
 */
public final class PlayerTestSupport {
    /**
     * Values in the order they were posted; tests clear this list between cases.
     */
    public final List<Integer> states = new ArrayList<>();

    public static MainActivity start() {
        return MainScreen.start();
    }

    public static PlayerManager players(MainActivity activity) throws Exception {
        Field field = MainActivity.class.getDeclaredField("playerManager");
        field.setAccessible(true);
        return (PlayerManager) field.get(activity);
    }

    public static PlayerTestSupport recordStates() {
        PlayerTestSupport log = new PlayerTestSupport();
        // Each call registers a new recorder, so it only sees states posted after this point.
        EventBus.getDefault().register(log);
        return log;
    }

    @Subscribe
    public void onEvent(IntBox state) {
        states.add(state.value);
    }
}
