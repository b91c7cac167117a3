/*
 * Keeps scheduled tasks per profile id in a static map and stores each profile's set as a
 * Java-serialized, Base64-encoded string in the profile's tasks data. onCreate restores every
 * profile's set and then schedules every task; onDestroy saves them all. addTask adds, schedules
 * and saves at once. getNextId gives one more than the largest RecordTask id in a profile's set.
 */
package com.telvovia.stbemu.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.interfaces.DatabaseAccess;
import com.telvovia.stbemu.util.logging.Logger;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class TaskSchedulerService extends Service {
    private static final Logger log = Logger.getLogger(TaskSchedulerService.class);

    /**
     * Static, so it outlives service instances and is shared with the static methods; only
     * scheduleAll is synchronized. A value may be null when null was saved for a profile.
     */
    private static final HashMap<Long, HashSet<ScheduledTask>> tasksByProfile = new HashMap<>();

    protected DatabaseAccess database;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        log.info("Service created");
        App.getAppComponent().inject(this);
        // Restore must come first: it clears and rebuilds the map that scheduleAll then walks.
        restoreTasks();
        scheduleAll();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log.debug("Received start id " + startId + ": " + intent);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        log.info("Service destroyed");
        saveTasks();
    }

    private synchronized void scheduleAll() {
        log.info("scheduleAll()");

        // flatMap turns a null set into no tasks, and the filter then drops null entries inside a
        // set.
        Stream.of(tasksByProfile.entrySet())
                .map(Map.Entry::getValue)
                .flatMap(Stream::ofNullable)
                .filter(TaskSchedulerService::isNotNull)
                .forEach(ScheduledTask::schedule);

        log.info("All tasks scheduled");
    }

    private static boolean isNotNull(ScheduledTask task) {
        return task != null;
    }

    /**
     * The set is created on a profile's first task; an equal task already present is not added
     * again but is still scheduled again.
     */
    public static ScheduledTask addTask(Long profileId, ScheduledTask task) {
        HashSet<ScheduledTask> tasks = tasksByProfile.get(profileId);
        if (tasks == null) {
            tasks = new HashSet<>();
            tasksByProfile.put(profileId, tasks);
        }

        tasks.add(task);
        task.schedule();
        // Saves every profile, not only this one.
        saveTasks();
        return task;
    }

    public static void saveTasks() {
        log.info("Saving tasks");
        Stream.of(App.getDatabaseService().listAll(DBProfile.class))
                .forEach(TaskSchedulerService::saveProfile);
    }

    private static void saveProfile(DBProfile profile) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(bytes);
            // Writes null when the profile has no set, and restoring then puts null back into the
            // map.
            out.writeObject(tasksByProfile.get(profile.getId()));
            profile.setTasksData(new String(Base64.encode(bytes.toByteArray(), Base64.DEFAULT)));
            profile.save();
            log.info("DATA: " + profile.getTasksData());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        log.info("Tasks for profile " + profile + " have been saved.");
    }

    private static void restoreTasks() {
        log.info("Restoring tasks");
        tasksByProfile.clear();

        for (DBProfile profile : App.getDatabaseService().listAll(DBProfile.class)) {
            ObjectInputStream ois = null;

            String data = profile.getTasksData();
            try {
                ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
                // Only the HashSet type is checked at run time; any other object throws
                // ClassCastException, which the catch below handles.
                tasksByProfile.put(profile.getId(), (HashSet<ScheduledTask>) ois.readObject());
            } catch (IOException | ClassNotFoundException | RuntimeException e) {
                // No stored data (null) or data that is not Base64 throws an unchecked exception.
                log.info("Tasks for profile " + profile + " are broken. Saving empty values.");
                // The empty set is saved back at once, so the next restore of this profile reads
                // valid data.
                tasksByProfile.put(profile.getId(), new HashSet<>());
                saveProfile(profile);
            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        log.info("All tasks restored");
    }

    public static HashSet<? extends ScheduledTask> getTasks(Long profileId) {
        // The empty set made here is not put in the map, so adding to it stores nothing.
        return Optional.ofNullable(tasksByProfile.get(profileId)).orElse(new HashSet<>());
    }

    public static int getTaskCount(Long profileId) {
        return Optional.ofNullable(tasksByProfile.get(profileId)).map(HashSet::size).orElse(0);
    }

    public static int getNextId(Long profileId) {
        log.info("getMaxId(" + profileId + ")");

        int id = Optional.ofNullable(tasksByProfile.get(profileId)).map(TaskSchedulerService::maxId).orElse(0);

        log.info("Max task ID is " + id + ". Returning the next value: " + (id + 1));
        return id + 1;
    }

    private static Integer maxId(HashSet<ScheduledTask> tasks) {
        // Tasks are sorted by descending id and the first is taken: ids 3, 7, 5 give 7, so
        // getNextId returns 8; an empty set gives 0. Every task must be a RecordTask or the cast
        // throws.
        return Stream.of(tasks)
                .map(TaskSchedulerService::asRecordTask)
                .sorted(TaskSchedulerService::compareById)
                .findFirst()
                .filter(TaskSchedulerService::isRecordTaskNotNull)
                .map(TaskSchedulerService::idOf)
                .orElse(0);
    }

    private static RecordTask asRecordTask(ScheduledTask task) {
        return (RecordTask) task;
    }

    static int compareById(RecordTask first, RecordTask second) {
        // The arguments are swapped so the order is descending.
        return compareInts(second.id, first.id);
    }

    private static boolean isRecordTaskNotNull(RecordTask task) {
        return task != null;
    }

    private static Integer idOf(RecordTask task) {
        return task.id;
    }

    private static int compareInts(int x, int y) {
        // A comparison instead of subtraction, which could overflow for ids far apart.
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

}
