/*
 * Collects recommendation card fields through chained setters and turns them into an Android
 * Notification in build. Every setter returns the same builder, so one instance can be reused for
 * several cards; fields that are not set again keep their previous values, and the same extras
 * Bundle is reused, with its background key overwritten on each build. The context must be set
 * before build, which reads resources through it.
 */
package com.telvovia.stbemu.androidtv;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;

import com.vasilchmax.R;

class RecommendationBuilder {
    private String backgroundUri;
    private Context context;
    private String description;
    private String title;
    /**
     * Filled by build on every call rather than by a setter, so any earlier value is replaced.
     */
    private Bitmap icon = null;
    private int smallIcon = 0;
    private int priority = 0;
    private PendingIntent contentIntent = null;
    private boolean groupSummary = false;
    private Bundle extras = new Bundle();

    public RecommendationBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public RecommendationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public RecommendationBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public RecommendationBuilder setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public RecommendationBuilder setBackgroundUri(String backgroundUri) {
        this.backgroundUri = backgroundUri;
        return this;
    }

    RecommendationBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public RecommendationBuilder setContentIntent(PendingIntent pendingIntent) {
        this.contentIntent = pendingIntent;
        return this;
    }

    RecommendationBuilder setGroupSummary(boolean groupSummary) {
        this.groupSummary = groupSummary;
        return this;
    }

    public Notification build() throws java.io.IOException {
        // The logo bitmap is decoded again on each build; with no context set, this line throws a
        // NullPointerException.
        this.icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.logo_256);
        this.extras.putString("android.backgroundImageUri", this.backgroundUri);
        // All cards share one group so that the one built with groupSummary true acts as that
        // group's summary; ongoing keeps the user from dismissing a card and local-only keeps it
        // from being bridged to other devices.
        return new NotificationCompat.BigPictureStyle(new NotificationCompat.Builder(this.context).setGroup("iptv-portals").setGroupSummary(this.groupSummary).setContentTitle(this.title).setContentText(this.description).setPriority(this.priority).setLocalOnly(true).setOngoing(true).setColor(this.context.getResources().getColor(R.color.banner_background)).setCategory("recommendation").setLargeIcon(this.icon).setSmallIcon(this.smallIcon).setContentIntent(this.contentIntent).setExtras(this.extras)).build();
    }
}
