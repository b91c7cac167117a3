package com.telvovia.stbemu.events;

/**
 * Posted on the event bus when the database cannot be read; the main screen shows a notice.
 */
public class DatabaseErrorEvent {
}
