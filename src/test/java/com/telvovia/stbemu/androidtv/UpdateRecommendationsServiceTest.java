/*
 * Checks that the recommendations service makes one notification for each of three added profiles,
 * and that opening a card starts MainActivity on that card's profile. The test follows the second
 * card's content intent into a newly built activity, then compares the chosen profile and the
 * loaded portal URL.
 */
package com.telvovia.stbemu.androidtv;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.MainScreen;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.gui.WebViewManager;
import com.telvovia.stbemu.util.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateRecommendationsServiceTest {

    @Test
    public void cardsOpenMainScreenOnTheirProfile() {
        MainScreen.start();
        for (String name : new String[]{"A", "B", "C"}) {
            DBProfile profile = SettingsManager.getInstance().createProfile(name);
            profile.setPortalUrl("http://127.0.0.1:8765/" + name + "/c/index.html");
            profile.save();
        }

        // onHandleIntent is called directly, so all the notifications exist once this line
        // returns.
        Robolectric.setupService(UpdateRecommendationsService.class).onHandleIntent(null);

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(3, notifications.size());
        Notification second = notifications.getNotification(1);
        Intent[] opened = shadowOf(second.contentIntent).getSavedIntents();
        // The last saved intent is taken as the one that opens the card's screen.
        Intent open = opened[opened.length - 1];
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, open).setup();
        DBProfile chosen = SettingsManager.getInstance().getProfile();
        // The default of 0 makes the test fail if the "profile-id" extra is missing.
        assertEquals(open.getLongExtra("profile-id", 0), (long) chosen.getId());
        assertEquals(chosen.getPortalUrl(), shadowOf(WebViewManager.getInstance().getTopWebView()).getLastLoadedUrl());
    }
}
