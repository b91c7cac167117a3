/*
 * Receives the result of an update check started from MainActivity and reports it through a dialog
 * or a toast. When at least one update exists, the first one's news text for the update language
 * is read through the activity's database session and shown with install, hide and close buttons.
 * The silent flag suppresses both the no-update toast and the error dialog. Both result methods
 * then remove this callback from UpdateManager, so each instance handles one check. installUpdate
 * and hideUpdate are reached through the click listeners built for the dialog.
 */
package com.telvovia.stbemu;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telvovia.stbemu.api.BaseResponse;
import com.telvovia.stbemu.database.DBUpdateNewsDao;
import com.telvovia.stbemu.database.Update;
import com.telvovia.stbemu.database.UpdateNews;
import com.telvovia.stbemu.update.UpdateCallback;
import com.telvovia.stbemu.update.UpdateManager;
import com.telvovia.stbemu.util.AppUtils;
import com.vasilchmax.R;

import java.util.List;

class UpdateCheckCallback implements UpdateCallback {
    final MainActivity activity;
    final boolean silent;

    UpdateCheckCallback(MainActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onUpdateComplete(BaseResponse response) {
        List<Update> updates = UpdateManager.getUpdates();

        // Only the first update in the list is offered. When no news row matches its id and the
        // language, a fallback string fills the message.
        if (updates.size() > 0) {
            final Update update = updates.get(0);
            String language = UpdateManager.getUpdateLanguage();
            List<UpdateNews> updateNews = activity.daoSession.queryAll(UpdateNews.class,
                    DBUpdateNewsDao.Properties.UpdateId.eq(update.getId()), DBUpdateNewsDao.Properties.Lang.eq(language));

            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setTitle(activity.getString(R.string.info_title));
            dialog.setMessage(String.format(activity.getString(R.string.app_update_new_version_available),
                    update.getVersionName(),
                    updateNews.size() > 0 ? updateNews.get(0).getText() : activity.getString(R.string.app_update_news_not_available)
            ));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.app_update_install_update), UpdateInstallClickListener.create(this, update));
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.app_update_hide_update), UpdateHideClickListener.create(this, update));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.btn_close), UpdateCloseClickListener.getInstance());
            dialog.show();
        } else if (!silent) {
            AppUtils.showToast(activity, activity.getString(R.string.app_update_no_updates_found));
        }
        // Runs after either branch, so this instance receives no result from a later check; each
        // check registers its own callback.
        UpdateManager.getInstance().removeListener(this);
    }

    @Override
    public void onUpdateError(Throwable error) {
        if (!silent) {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setTitle(activity.getString(R.string.msg_error));
            dialog.setMessage("Update check failed!");
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.btn_ok), UpdateErrorClickListener.getInstance());
            dialog.show();
        }

        UpdateManager.getInstance().removeListener(this);
    }

    /**
     * Starts installing the chosen update with the activity as context, then closes the dialog.
     */
    final void installUpdate(Update update, DialogInterface dialog, int which) {
        UpdateManager.getInstance().startUpdate(activity, update, true);
        dialog.dismiss();
    }

    final void hideUpdate(Update update, DialogInterface dialog, int which) {
        // The ignore flag is stored through updateEntity, so the same update can be filtered out
        // of later checks.
        update.setIsIgnored(true);
        activity.daoSession.updateEntity(update);
        dialog.dismiss();
    }

    /**
     * Used for the close button, which leaves the update untouched so it can be offered again at
     * the next check.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void dismissErrorDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
