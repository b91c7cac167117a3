/*
 * Records a stream from a URL into a file between a start and an end time, using the timer and
 * times held by ScheduledTask. schedule() either starts at once or sets a timer task for
 * startTime, and in both cases arms a stop at endTime; a task whose end has passed is stopped at
 * once. startRecording checks that the file can be written, then hands the copy to a
 * FileWriteThread, which sets state 3 and an error code if the copy fails. stopRecording sets
 * state 4 and interrupts that thread, so state and errorCode are written from the timer thread,
 * the write thread and callers.
 */
package com.telvovia.stbemu.services;

import com.telvovia.stbemu.util.logging.Logger;

import java.io.FileOutputStream;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordTask extends ScheduledTask {
    private final static Logger log = Logger.getLogger(RecordTask.class);

    public int id;
    public int state;
    public int errorCode;

    public String fileName;
    public String url;

    /**
     * Transient, so it is left out when the task is serialized; a task read back has a null thread
     * and stopRecording then skips the interrupt.
     */
    transient FileWriteThread fwThread;

    public RecordTask(TaskType type) {
        super(type);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("state", state);
            json.put("errorCode", errorCode);
            json.put("fileName", fileName);
            json.put("url", url);
            // Times are stored as epoch seconds, so 1700000000123 ms becomes 1700000000; both
            // times must be set.
            json.put("startTime", startTime.getTime() / 1000);
            json.put("endTime", endTime.getTime() / 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    @Override
    public int schedule() {
        Date now = new Date();

        // Already too late to start task
        if (endTime.getTime() < now.getTime()) {
            log.info(String.format("Task (%s):%s is out of date. Removing at %s", toString(), endTime.toString(), new Date().toString()));
            // Returns 4 without creating a timer or arming a stop.
            return stopRecording();
        }

        log.info(String.format("Scheduling new %s task at %s", type.name(), startTime.toString()));

        if (timer == null) {
            timer = new Timer();
        }

        int result = 0;
        // Ten seconds are subtracted so that a start due within the next ten seconds, or already
        // past, begins at once: a start 5 s ahead gives 5000 - 10000 = -5000.
        long timeLeft = startTime.getTime() - (now.getTime() +
                TimeUnit.SECONDS.toMillis(10));

        if (timeLeft < 0) {
            // Only this branch can return 3; the timer branch returns 0 whatever the later start
            // does.
            result = startRecording();
        } else {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startRecording();
                }
            }, startTime);
        }
        scheduleStop();

        return result;
    }

    private void scheduleStop() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopRecording();
            }
        }, endTime);
    }

    /**
     * Moves the end of the task; a recording that is running goes on until the new end time. A
     * null end is kept but moves nothing.
     */
    public void changeEndTime(Date end) {
        endTime = end;
        if (end == null) {
            return;
        }
        // The parent's cancel is called, not this class's, which would also call stopRecording and
        // end the recording.
        super.cancel();
        // While state is 2 the running thread is kept and only a new stop is armed on a fresh
        // Timer; otherwise schedule() plans start and stop again.
        if (state == 2) {
            timer = new Timer();
            scheduleStop();
        } else {
            schedule();
        }
    }

    public int startRecording() {
        int result = 0;

        state = 2;
        errorCode = 0;

        try {
            // Opening and closing creates or empties the file, so a path that cannot be written
            // fails here with -11, the same code FileWriteThread uses.
            new FileOutputStream(fileName).close();
        } catch (Exception e) {
            e.printStackTrace();
            state = 3;
            errorCode = -11;
            return 3;
        }

        log.info(String.format("Starting record task at %s from URL: %s to file: %s", new Date().toString(), url, fileName));
        fwThread = new FileWriteThread(this, url, fileName);
        fwThread.start();
        return result;
    }

    public int stopRecording() {
        int result = 4;

        state = 4;
        errorCode = 0;

        log.info("Record task finished at " + new Date().toString());

        if (fwThread != null) {
            // The interrupt closes the thread's input, so its copy ends and it returns without
            // changing state, leaving 4.
            fwThread.interrupt();
        }

        return result;
    }

    @Override
    public void cancel() {
        super.cancel();
        // A cancelled task is also stopped, so a recording in progress ends.
        stopRecording();
    }
}
