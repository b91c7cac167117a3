package com.telvovia.stbemu.services;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Date;
import java.util.Timer;

/**
 * A task that runs between its start and end time. Tasks are saved with Java serialisation, so
 * the timer is transient and made again by schedule() after a restore.
 */
public abstract class ScheduledTask implements Serializable {

    public enum TaskType {
        RECORD
    }

    protected TaskType type;
    public Date startTime;
    public Date endTime;
    /**
     * Null after deserialisation until schedule() runs again; cancel() copes with that.
     */
    protected transient Timer timer;

    protected ScheduledTask(TaskType type) {
        this.type = type;
    }

    public abstract JSONObject toJson();

    public abstract int schedule();

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            // Cleared so a later cancel() does nothing and the old timer is not held.
            timer = null;
        }
    }
}
