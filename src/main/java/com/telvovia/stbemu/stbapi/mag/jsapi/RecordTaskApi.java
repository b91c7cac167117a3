/*
 * Serves WebView JavaScript calls that create, list, look up, remove and reschedule record tasks,
 * all stored in TaskSchedulerService under the profile id inherited from BaseApi. CreateTask
 * checks the task count, parses both times with parseDate, limits the span to 24 hours and the
 * path to USB or storage prefixes, then takes an id from the static nextTaskId counter. Lookups
 * parse the id as a double and truncate it to int, so "3.0" and "3.7" both match task 3.
 * RemoveTask and ChangeEndTime edit tasks from getTasks and then call saveTasks.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

import android.webkit.JavascriptInterface;

import com.telvovia.stbemu.services.RecordTask;
import com.telvovia.stbemu.services.ScheduledTask;
import com.telvovia.stbemu.services.TaskSchedulerService;
import com.telvovia.stbemu.stbapi.BaseApi;
import com.telvovia.stbemu.stbapi.mag.firmware.BaseFirmware;
import com.telvovia.stbemu.util.logging.Logger;
import com.telvovia.stbemu.web.StbWebView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript bridge for scheduling PVR record tasks; every task is stored through
 * TaskSchedulerService under this profile's id.
 */
public class RecordTaskApi extends BaseApi {

    private static final Logger log = Logger.getLogger(RecordTaskApi.class);

    /** Next id handed out to a new record task; -1 until it is read from the scheduler. */
    static int nextTaskId = -1;

    /**
     * Cap that CreateTask checks against the scheduler's task count for the profile; being static,
     * a SetMaxRecordingCnt call on any instance changes it for all of them.
     */
    static int maxRecordingCount = 10;

    public final String taskListKey = "PvrManager::tasks";

    public RecordTaskApi(BaseFirmware firmware, StbWebView webView) {
        super(firmware, webView);
    }

    public void log(String msg) {
        log.debug(msg);
    }

    @JavascriptInterface
    public void stub(String message) {
        log("STUB: " + message);
    }

    // Accepts either a "yyyyMMddHHmmss" timestamp or seconds since the epoch
    protected Date parseDate(String sBeginTime) {
        // The pattern is tried first and is read in the default time zone; on ParseException the
        // text is taken as seconds since the epoch, multiplied by 1000 and truncated to long, so
        // "1.5" gives 1500 ms. A null string is caught by the outer handler, which also leaves
        // null.
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            date = simpleDateFormat.parse(sBeginTime);
            date = new Date(date.getTime());
        } catch (ParseException e) {
            // Neither pattern nor number leaves date null.
            try {
                date = new Date((long) (Double.valueOf(sBeginTime)*1000));
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;

    }

    /**
     * Splits on "/" and flags a segment that is exactly "..", so "USB-1/../x" is caught while a
     * name such as "a..b" is not; empty segments from doubled slashes are ignored.
     */
    private static boolean hasParentReference(String path) {
        for (String part : path.split("/")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns both numbers into strings with String.valueOf and leaves every check and the returned
     * code to the String overload.
     */
    @JavascriptInterface
    public String CreateTask(String url, String fileName, double startTime, double endTime) {
        log(String.format("# CreateTask: url=%s, fileName=%s, startTime=%f, endTime=%f", url, fileName, startTime, endTime));
        return CreateTask(url, fileName, String.valueOf(startTime), String.valueOf(endTime));
    }

    @JavascriptInterface
    public String CreateTask(String url, String fileName, String startTime, String endTime) {
        log(String.format("CreateTask: url=%s, fileName=%s, startTime=%s, endTime=%s", url, fileName, startTime, endTime));

        String ret;
        // Result codes are strings: "-9" for the count cap, "-1" for an unparsable time or an
        // exception, "-3" for a reversed or too long range, "5" for a refused path, otherwise the
        // task's errorCode or its new id. The cap check runs first, so with maxRecordingCount 10
        // and 10 tasks stored nothing else is examined.
        if (TaskSchedulerService.getTaskCount(profile.getId()) >= maxRecordingCount) {
            log.debug("Can't create record task. Reached max task count: " + maxRecordingCount);
            return String.valueOf(-9);
        }

        Date startDate = parseDate(startTime);
        Date endDate = parseDate(endTime);

        if (startDate == null || endDate == null) {
            log.error("Incorrect time:" + startDate + " or " + endDate);
            return String.valueOf(-1);
        }

        if (startDate.after(endDate)) {
            log.error("Start date is after end date: " + startDate + " or " + endDate);
            return String.valueOf(-3);
        }

        // The span is compared against 86,400,000 ms with a strict greater-than, so exactly 24
        // hours is accepted while 25 hours (90,000,000 ms) returns "-3"; equal start and end times
        // also pass.
        Date difference = new Date(endDate.getTime() - startDate.getTime());

        if (difference.getTime() > (60 * 60 * 24 * 1000)) {
            log.error("Incorrect time range " + difference + ". Should be less then 24 hours");
            return String.valueOf(-3);
        }

        log("Task time: " + startDate + " -> " + endDate);

        // Recordings may only be written to USB or external storage paths
        if ((!fileName.startsWith("/media/USB-")
                && !fileName.startsWith("/ram/media/USB-")
                && !fileName.startsWith("USB-")
                && !fileName.startsWith("/storage/"))
                || hasParentReference(fileName)
                ) {

            // A name that matches no prefix or contains a ".." segment is refused with "5"; for
            // example "/storage/../data" passes the prefix test and fails only through
            // hasParentReference.
            log.error("Wrong file name " + fileName);
            return String.valueOf(5);
        }

        // The counter is loaded from the scheduler only the first time any instance reaches this
        // point, and being static, all instances and profiles draw from one sequence.
        if (nextTaskId == -1) {
            nextTaskId = TaskSchedulerService.getNextId(profile.getId());
        }
        try {
            RecordTask task = new RecordTask(ScheduledTask.TaskType.RECORD);
            // The id is consumed before addTask runs, so a task that comes back with a nonzero
            // errorCode, which is then returned instead of the id, or that throws still advances
            // the counter.
            task.id = nextTaskId;
            nextTaskId++;
            task.url = url;
            task.fileName = fileName;
            task.startTime = startDate;
            task.endTime = endDate;
            TaskSchedulerService.addTask(profile.getId(), task);
            if (task.errorCode != 0) {
                ret = String.valueOf(task.errorCode);
            } else {
                ret = String.valueOf(task.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = String.valueOf(-1);
        }

        return ret;
    }

    /**
     * Returns all record tasks as a JSON array.
     */
    @JavascriptInterface
    public String GetAllTasks() {
        try {
            // Only RecordTask entries are serialized, each through toJson; an
            // IllegalArgumentException is swallowed silently and any other exception is printed,
            // both ending in "[]".
            HashSet<? extends ScheduledTask> allTasks = TaskSchedulerService.getTasks(profile.getId());
            JSONArray array = new JSONArray();
            for(ScheduledTask task: allTasks) {
                if (task instanceof RecordTask) {
                    array.put(task.toJson());
                }
            }
            final String res = array.toString();
            log(String.format("GetAllTasks: %s", res));
            return res;
        } catch (IllegalArgumentException e) {
            // ignore
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "[]";
    }

    /**
     * NOTE tasks_ids are float values
     */
    @JavascriptInterface
    public String GetTasksByIDs(String tasks_ids) {
        log(String.format("GetTasksByIDs: %s", tasks_ids));

        // Each entry goes through GetTaskByID, so an id with no match adds an empty object to the
        // array.
        String[] taskIds = tasks_ids.split(",");
        // Each match is parsed back into a JSONObject; a JSONException ends the loop and returns
        // the entries built so far, while a non-numeric id throws NumberFormatException from
        // GetTaskByID, which this catch does not cover.
        JSONArray array = new JSONArray();
        try {
            for (String id: taskIds) {
                array.put(new JSONObject(GetTaskByID(id)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array.toString();
    }

    @JavascriptInterface
    public String GetTaskByID(String task_id) {
        log(String.format("GetTaskByID: %s", task_id));

        // Returns String.valueOf(task), the task's toString rather than the toJson that
        // GetAllTasks uses; the id is truncated to int, so "2.9" matches task 2, and no match
        // gives "{}".
        HashSet<? extends ScheduledTask> allTasks = TaskSchedulerService.getTasks(profile.getId());
        for(ScheduledTask task: allTasks) {
            if ((task instanceof RecordTask) && ((RecordTask) task).id == (int) Double.parseDouble(task_id)) {
                return String.valueOf(task);
            }
        }

        return "{}";

    }

    /**
     * A removeType of 1, 2 or 3 also deletes the recorded file.
     */
    @JavascriptInterface
    public void RemoveTask(String task_id, int removeType) {
        try {
            log(String.format("RemoveTask: id=%s, removeType=%d", task_id, removeType));
            // Every RecordTask whose id matches is cancelled and removed through the iterator; the
            // scan continues past the first match.
            HashSet<? extends ScheduledTask> allTasks = TaskSchedulerService.getTasks(profile.getId());
            Iterator<? extends ScheduledTask> i = allTasks.iterator();

            while (i.hasNext()) {
                ScheduledTask task = i.next();
                if (task instanceof RecordTask)  {
                    RecordTask recordTask = (RecordTask)task;
                    if (recordTask.id == (int) Double.parseDouble(task_id)) {
                        // remove task and file
                        recordTask.cancel();

                        // Types 1 to 3 try to delete the file at fileName and only log the
                        // outcome; any other type leaves the file in place.
                        switch (removeType) {
                            case 1:
                            case 2:
                            case 3: {
                                File file = new File(recordTask.fileName);
                                if (file.exists() && file.delete()) {
                                    log.debug("File " + recordTask.fileName + " deleted");
                                } else {
                                    log.debug("File " + recordTask.fileName + " hasn't been deleted");
                                }
                            }
                        }
                        i.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after an exception interrupted the loop, so removals made before the exception
        // are still followed by a save.
        TaskSchedulerService.saveTasks();
    }

    @JavascriptInterface
    public int ChangeEndTime(String task_id, String sEndTime) {
        log(String.format("ChangeEndTime: id=%s, endTime=%s, returns 0", task_id, sEndTime));
        // Only the first matching task is changed; the new end is not checked against the start
        // time or the 24-hour span that CreateTask enforces, and saveTasks runs whether or not a
        // task matched.
        HashSet<? extends ScheduledTask> allTasks = TaskSchedulerService.getTasks(profile.getId());
        for(ScheduledTask task: allTasks) {
            // Always returns 0, whether or not a task matched; an unparsable end time leaves
            // the task as it was.
            if ((task instanceof RecordTask) && ((RecordTask) task).id == (int) Double.parseDouble(task_id)) {
                Date end = parseDate(sEndTime);
                if (end != null) {
                    ((RecordTask)task).changeEndTime(end);
                }
                break;
            }
        }
        TaskSchedulerService.saveTasks();
        return 0;
    }

    /**
     * Sets the maximum allowed number of recordings.
     */
    @JavascriptInterface
    public void SetMaxRecordingCnt(int count) {
        // No bounds are applied: a value of 0 or below, or one under the current task count, makes
        // CreateTask return "-9" until tasks are removed or the cap is raised.
        log(String.format("SetMaxRecordingCnt: %d", count));
        maxRecordingCount = count;
    }
}
