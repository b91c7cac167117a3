/*
 * Background service that turns stored profiles into Android TV recommendation notifications. Each
 * intent loads every DBProfile through the injected repository, and the first three each get a
 * card built with one reused RecommendationBuilder and posted under notification id 0, 1 or 2, so
 * a later run replaces earlier cards with the same ids. Each card opens MainActivity with the
 * profile's id in its extras.
 */
package com.telvovia.stbemu.androidtv;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.MainActivity;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.util.logging.Logger;
import com.vasilchmax.R;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class UpdateRecommendationsService extends IntentService {
    private static final Logger LOG = Logger.getLogger(UpdateRecommendationsService.class);

    protected DatabaseAccess appRepository;

    public UpdateRecommendationsService() {
        super("RecommendationService");
        // Injection happens in the constructor, so appRepository is set before any intent is
        // handled.
        App.getAppComponent().inject(this);
    }

    @Override // android.app.IntentService
    protected void onHandleIntent(Intent intent) {
        LOG.info("Updating recommendation cards");
        List listAll = this.appRepository.listAll(DBProfile.class);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        try {
            RecommendationBuilder builder = new RecommendationBuilder().setContext(getApplicationContext());
            int i = 0;
            Iterator it = listAll.iterator();
            // At most three profiles get a recommendation card, the first one with the highest priority
            while (it.hasNext()) {
                DBProfile profile = (DBProfile) it.next();
                LOG.info("Recommendation - " + profile.getName());
                String description = getApplicationContext().getString(R.string.app_name);
                String name = profile.getName();
                // When the profile carries the app's own name the description is just that name;
                // otherwise an app name of TV and a profile named Home give "TV : Home".
                if (!description.equals(name)) {
                    description = description + " : " + name;
                }
                // For i = 0, 1, 2 the priority is 3, 2, 1 and only i = 0 is the group summary;
                // because the builder is reused, every field is set again for each card.
                Notification notification = builder.setBackgroundUri(profile.getScreenshot()).setGroupSummary(i == 0).setPriority(3 - i).setTitle(name).setSmallIcon(R.drawable.ic_live_tv_black_18dp).setDescription(description).setContentIntent(buildContentIntent(profile)).build();
                try {
                    // A failure to post one card is printed and skipped, so the next profiles are
                    // still tried.
                    notificationManager.notify(i, notification);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                i++;
                if (i >= 3) {
                    return;
                }
            }
        } catch (IOException e) {
            LOG.error("Unable to update recommendation");
            e.printStackTrace();
        }
    }

    private PendingIntent buildContentIntent(DBProfile profile) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("profile-id", profile.getId());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        // The action holds the profile id so that intents for different profiles differ under
        // Intent.filterEquals, which matters because every PendingIntent here uses request code 0.
        intent.setAction(Long.toString(profile.getId().longValue()));
        // FLAG_UPDATE_CURRENT gives an existing PendingIntent the new extras; Android 12 and later
        // also require the mutability flag.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
