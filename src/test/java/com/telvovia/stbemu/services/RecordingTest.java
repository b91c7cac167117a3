/*
 * Tests the recording task API that the portal page reaches as "pvrManager". The tests cover how
 * CreateTask rejects bad times, paths and counts, and how tasks are listed, changed and removed.
 * They also check that tasks survive a scheduler restart through the profile, that a task writes a
 * MockWebServer stream to its file only between its start and end, and which error codes failures
 * give. Before each test, setUp starts the main screen and creates a TaskSchedulerService, and
 * every task time is in whole Unix seconds relative to `now`.
 */
package com.telvovia.stbemu.services;

import static com.telvovia.stbemu.web.PortalTestSupport.js;
import static com.telvovia.stbemu.web.PortalTestSupport.portal;
import static com.telvovia.stbemu.web.PortalTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvovia.stbemu.MainScreen;
import com.telvovia.stbemu.database.DBProfile;
import com.telvovia.stbemu.stbapi.mag.jsapi.RecordTaskApi;
import com.telvovia.stbemu.util.SettingsManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /**
     * Used only where a task is created or rejected; the tests that really record point their
     * tasks at a MockWebServer URL instead.
     */
    private static final String URL = "http://127.0.0.1:9/live.ts";
    /**
     * Seconds, because task times are Unix seconds.
     */
    private static final double HOUR = 3600;

    private RecordTaskApi pvr;
    private double now;

    @Before
    public void setUp() throws Exception {
        MainScreen.start();
        Robolectric.buildService(TaskSchedulerService.class).create();
        pvr = js(portal(), "pvrManager");
        // Integer division happens before the value widens to double, so `now` is whole seconds:
        // 1234567 ms gives 1234.0.
        now = System.currentTimeMillis() / 1000;
    }

    /**
     * The API answers with JSON text; for an unknown ID it answers "{}".
     */
    private JSONObject task(String id) throws Exception {
        return new JSONObject(pvr.GetTaskByID(id));
    }

    /**
     * Polls every 50 ms, at most 100 times (about 5 s). It then returns the task whatever its
     * state, so a timeout shows up as a failed assertion on the returned values.
     */
    private JSONObject awaitState(String id, int state) throws Exception {
        for (int i = 0; i < 100 && task(id).getInt("state") != state; i++) {
            Thread.sleep(50);
        }
        return task(id);
    }

    @Test
    public void createTaskChecksItsLimitTimesAndFile() {
        // A null start time and the non-numeric "soon" both give -1.
        assertEquals("-1", pvr.CreateTask(URL, "/media/USB-1/a.ts", null, "1"));
        assertEquals("-1", pvr.CreateTask(URL, "/media/USB-1/a.ts", "soon", "1"));
        // A start after the end gives -3. So does a span of 25 hours (start now+1h, end now+26h).
        assertEquals("-3", pvr.CreateTask(URL, "/media/USB-1/a.ts", now + 2 * HOUR, now + HOUR));
        assertEquals("-3", pvr.CreateTask(URL, "/media/USB-1/a.ts", now + HOUR, now + 26 * HOUR));
        // Paths outside /media/USB-1 give 5, including one that climbs out with "..".
        assertEquals("5", pvr.CreateTask(URL, "/data/a.ts", now + HOUR, now + 2 * HOUR));
        assertEquals("5", pvr.CreateTask(URL, "/media/USB-1/../a.ts", now + HOUR, now + 2 * HOUR));
        pvr.SetMaxRecordingCnt(1);
        // With the limit at 1, the first valid task gets ID "1" and a second one is refused with
        // -9.
        assertEquals("1", pvr.CreateTask(URL, "/media/USB-1/a.ts", now + HOUR, now + 2 * HOUR));
        assertEquals("-9", pvr.CreateTask(URL, "/media/USB-1/b.ts", now + HOUR, now + 2 * HOUR));
        pvr.SetMaxRecordingCnt(10);
    }

    @Test
    public void tasksAreListedChangedRemovedAndKeptOverARestart() throws Exception {
        String first = pvr.CreateTask(URL, "/media/USB-1/a.ts", now + HOUR, now + 2 * HOUR);
        String second = pvr.CreateTask(URL, "/media/USB-1/b.ts", now + 3 * HOUR, now + 4 * HOUR);
        // IDs are handed out consecutively.
        assertEquals(Integer.parseInt(first) + 1, Integer.parseInt(second));
        assertEquals(2, new JSONArray(pvr.GetAllTasks()).length());
        // The first ID is passed as "N.0" and still matches, since a second entry exists at index
        // 1.
        JSONArray both = new JSONArray(pvr.GetTasksByIDs(first + ".0," + second));
        assertEquals("/media/USB-1/b.ts", both.getJSONObject(1).getString("fileName"));
        // Stored times come back as whole seconds; `now` has no fraction, so the cast loses
        // nothing.
        assertEquals((long) (now + HOUR), task(first).getLong("startTime"));
        assertEquals("{}", pvr.GetTaskByID("99"));

        assertEquals(0, pvr.ChangeEndTime(first, String.valueOf(now + 5 * HOUR)));
        assertEquals((long) (now + 5 * HOUR), task(first).getLong("endTime"));
        // A non-numeric end time leaves the stored end time untouched.
        pvr.ChangeEndTime(first, "later");
        assertEquals((long) (now + 5 * HOUR), task(first).getLong("endTime"));
        pvr.RemoveTask(second, 0);
        assertEquals("{}", pvr.GetTaskByID(second));

        // The scheduler keeps the tasks in the profile while it is down.
        Robolectric.buildService(TaskSchedulerService.class).create().destroy();
        // Empties the in-memory task list of the current profile, so whatever the next scheduler
        // lists can only come from what the profile stored.
        TaskSchedulerService.getTasks(SettingsManager.getInstance().getProfile().getId()).clear();
        Robolectric.buildService(TaskSchedulerService.class).create();
        JSONArray restored = new JSONArray(pvr.GetAllTasks());
        // Only the first task is left, because the second was removed before the restart.
        assertEquals(1, restored.length());
        assertEquals("/media/USB-1/a.ts", restored.getJSONObject(0).getString("fileName"));
    }

    @Test
    public void aTaskRecordsTheStreamBetweenItsTimesAndThenStops() throws Exception {
        // A repeating 0..255 byte pattern, so comparing prefixes catches dropped, repeated or
        // reordered bytes.
        byte[] stream = new byte[200000];
        for (int i = 0; i < stream.length; i++) {
            stream[i] = (byte) i;
        }
        MockWebServer server = server();
        // At 4096 bytes per 100 ms, the 200000 bytes take about 49 × 0.1 s = 4.9 s to send. That
        // is longer than the task's 2-second span, so the recording must stop partway.
        server.enqueue(new MockResponse().setBody(new Buffer().write(stream)).throttleBody(4096, 100, TimeUnit.MILLISECONDS));
        File file = new File("USB-recording-" + System.nanoTime() + ".ts");
        try {
            // The start is now, so the task is already at state 2 right after creation.
            String id = pvr.CreateTask(server.url("/live.ts").toString(), file.getPath(), now, now + 2);
            assertEquals(2, task(id).getInt("state"));
            JSONObject done = awaitState(id, 4);
            assertEquals(0, done.getInt("errorCode"));
            long recorded = file.length();
            // Waits half a second after the task reaches state 4 to show that nothing more is
            // written.
            Thread.sleep(500);
            assertEquals(recorded, file.length());
            assertTrue(recorded > 0 && recorded < stream.length);
            // The file must be exactly the first `recorded` bytes of the stream, in order.
            assertTrue(Arrays.equals(Arrays.copyOf(stream, (int) recorded), Files.readAllBytes(file.toPath())));

            // With 1 as the second argument, removing the task also deletes its file.
            pvr.RemoveTask(id, 1);
            assertFalse(file.exists());
        } finally {
            // Deleting a file that was never created just returns false, so this cleanup runs on
            // any outcome.
            file.delete();
            server.shutdown();
        }
    }

    @Test
    public void aTaskEndingWhileItsStreamOpensRecordsNothing() throws Exception {
        // Holds back the server's answer until the task has ended.
        CountDownLatch ended = new CountDownLatch(1);
        MockWebServer server = server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Blocks the connection for up to 10 s before any body is sent.
                ended.await(10, TimeUnit.SECONDS);
                return new MockResponse().setBody("0123456789");
            }
        });
        File file = new File("USB-late-" + System.nanoTime() + ".ts");
        try {
            // The end is taken fresh from the clock, 3 s ahead, rather than from `now`.
            String id = pvr.CreateTask(server.url("/live.ts").toString(), file.getPath(), now,
                    System.currentTimeMillis() / 1000 + 3);
            awaitState(id, 4);
            // The body is released only after the task reached state 4. The 1.5 s sleep gives any
            // late write time to land.
            ended.countDown();
            Thread.sleep(1500);
            // File.length() is 0 for a missing file too, so the test passes whether or not the
            // file was created.
            assertEquals(0, file.length());
        } finally {
            file.delete();
            server.shutdown();
        }
    }

    @Test
    public void aProfileWithoutStoredTasksStartsTheSchedulerWithNone() {
        DBProfile profile = SettingsManager.getInstance().getProfile();
        // A profile saved with null task data must still let the scheduler start, with an empty
        // list.
        profile.setTasksData(null);
        profile.save();
        Robolectric.buildService(TaskSchedulerService.class).create();
        assertEquals("[]", pvr.GetAllTasks());
    }

    @Test
    public void aFailingFileOrSourceGivesItsErrorCode() throws Exception {
        // A file in a directory that does not exist gives -11 at creation.
        assertEquals("-11", pvr.CreateTask(URL, "/storage/no-such-dir/a.ts", now, now + HOUR));
        MockWebServer server = server();
        // After 500 ms the body arrives in 2-byte chunks and the connection drops mid-body. The
        // task must end in state 3 with error -8.
        server.enqueue(new MockResponse().setChunkedBody("0123456789", 2).setBodyDelay(500, TimeUnit.MILLISECONDS)
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        File file = new File("USB-failing-" + System.nanoTime() + ".ts");
        try {
            String id = pvr.CreateTask(server.url("/live.ts").toString(), file.getPath(), now, now + HOUR);
            assertEquals(-8, awaitState(id, 3).getInt("errorCode"));
        } finally {
            file.delete();
            server.shutdown();
        }
    }
}
