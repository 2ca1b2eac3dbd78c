/*
 * Joins rooms through EnxRtc as an app does, against a Node signaling server run from
 * stubs/signaling-server.js on a free port for each test. A reader thread collects the server's
 * output lines, so tests can wait for the log events the server prints. App callbacks arrive
 * through a proxy observer that records each call and asserts it runs on the main looper. waitFor
 * idles the Robolectric main looper, because EnxRoom posts its callbacks with runOnUiThread and
 * they run only when that looper is idled. The tests cover a two-client join, refused, unreadable
 * and unreachable joins, a join with advanced options given as a JSONObject, and the server going
 * away.
 */
package pelvania.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Joins rooms through EnxRtc, as an app does, at the signaling stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class EnxRtcJoinRoomTest {

    private Process server;
    private String host;
    private final List<String> serverOutput = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        int port;
        // Binding port 0 makes the system choose a free port; the socket is closed again so the
        // node process can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        host = "http://127.0.0.1:" + port;
        // redirectErrorStream merges the server's error output into its standard output, so the
        // one reader below sees every line.
        server = new ProcessBuilder("node", "stubs/signaling-server.js", String.valueOf(port))
                .redirectErrorStream(true).start();
        // Reads until the stream ends when the server exits; the reader is a daemon thread, so it
        // never keeps the JVM running.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    serverOutput.add(line);
                }
            } catch (Exception ignored) {
                // the server has gone
            }
        });
        reader.setDaemon(true);
        reader.start();
        // The server prints a line containing "listening" once it accepts connections; a join made
        // earlier would end in a connect error.
        waitFor(() -> serverOutput.stream().anyMatch(line -> line.contains("listening")));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.destroy();
    }

    /** Runs the UI thread's tasks until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 15 seconds; fail throws an AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the callbacks that EnxRoom posted to the main looper; the sleep gives the
            // socket threads time to receive the server's answers.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Builds a token of three unpadded base64url parts joined by dots. EnxRoom reads only the
     * middle part's "host", so the header and last part are fixed text; note that put adds host to
     * the caller's claims object.
     */
    private String token(JSONObject claims) throws JSONException {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.put("host", host).toString().getBytes(StandardCharsets.UTF_8))
                + ".c2lnbmF0dXJl";
    }

    private String token(String roomId, String name) throws JSONException {
        return token(new JSONObject().put("roomId", roomId).put("name", name).put("role", "participant"));
    }

    /** What an app's EnxRoomObserver is told: each callback's name and its last argument. */
    private static class Observer {
        final List<Object[]> calls = new CopyOnWriteArrayList<>();
        /**
         * The proxy also implements EnxScreenShotObserver, so the room can take it as its
         * screenshot observer as well. Each callback returns null and records its name with its
         * last argument.
         */
        final EnxRoomObserver observer = (EnxRoomObserver) Proxy.newProxyInstance(
                EnxRoomObserver.class.getClassLoader(), new Class<?>[]{EnxRoomObserver.class, EnxScreenShotObserver.class},
                (proxy, method, args) -> {
                    // Fails the test if any callback runs off the UI thread, which EnxRoom's
                    // runOnUiThread calls are expected to ensure.
                    assertSame(Looper.getMainLooper(), Looper.myLooper());
                    calls.add(new Object[]{method.getName(), args[args.length - 1]});
                    return null;
                });

        JSONObject await(String callback) throws InterruptedException {
            waitFor(() -> calls.stream().anyMatch(call -> call[0].equals(callback)));
            // Returns the last argument of the first call with that name, such as the room
            // metadata given to onRoomConnected.
            return (JSONObject) calls.stream().filter(call -> call[0].equals(callback)).findFirst().get()[1];
        }
    }

    @Test
    public void twoClientsJoinOneRoomAndEachGetsItsMetadata() throws Exception {
        Observer first = new Observer();
        Observer second = new Observer();
        EnxRtc firstRtc = new EnxRtc(activity, first.observer, null);
        JSONArray advancedOptions = new JSONArray("[{\"id\":\"battery_updates\",\"enable\":true}]");
        // joinRoom returns the local stream made from the first JSON object, here the stream with
        // id "5".
        EnxStream stream = firstRtc.joinRoom(token("room-a", "alice"), new JSONObject("{\"id\":\"5\"}"),
                new JSONObject(), advancedOptions);
        // The first client is awaited before the second joins, so the participant counts are 1 and
        // then 2.
        JSONObject firstMetadata = first.await("onRoomConnected");
        new EnxRtc(activity, second.observer, null).joinRoom(token("room-a", "bob"), new JSONObject(),
                new JSONObject(), new JSONArray());
        JSONObject secondMetadata = second.await("onRoomConnected");

        assertEquals("room-a", firstMetadata.getString("roomId"));
        assertEquals("alice", firstMetadata.getString("name"));
        assertEquals(1, firstMetadata.getJSONArray("participants").length());
        // The advanced options passed to joinRoom are expected back in the room metadata.
        assertEquals("battery_updates", firstMetadata.getJSONArray("advancedOptions").getJSONObject(0).getString("id"));
        assertEquals("bob", secondMetadata.getString("name"));
        assertEquals(2, secondMetadata.getJSONArray("participants").length());
        // The returned stream's id comes from the publish settings {"id":"5"} given to the first
        // joinRoom.
        assertEquals("5", stream.getId());
        // a second joinRoom returns the same stream
        assertSame(stream, firstRtc.joinRoom(token("room-b", "alice"), new JSONObject(), new JSONObject(), advancedOptions));
        // the server got each client's clientConnSuccess event, with the room, the address it saw and a log id
        waitFor(() -> serverOutput.stream().filter(line -> line.contains("\"eventType\":\"clientConnSuccess\"")
                && line.contains("\"roomId\":\"room-a\"") && line.contains("127.0.0.1")
                && !line.contains("\"logId\":\"null\"")).count() == 2);
    }

    @Test
    public void refusedOrUnreachableJoinGivesRoomError() throws Exception {
        Observer noRoom = new Observer();
        // A token without a roomId makes the server answer the join with an error. EnxRoom reports
        // that error, sends clientConnFailed and closes the socket once the server acknowledges
        // the event.
        new EnxRtc(activity, noRoom.observer, null).joinRoom(token(new JSONObject().put("name", "carol")),
                new JSONObject(), new JSONObject(), new JSONArray());
        assertEquals("The token names no room", noRoom.await("onRoomError").getString("error"));
        waitFor(() -> serverOutput.stream().anyMatch(line -> line.contains("\"eventType\":\"clientConnFailed\"")));

        Observer unreadable = new Observer();
        // A string without a dot has no middle part, so decoding the token throws and onRoomError
        // comes before any socket is made.
        new EnxRtc(activity, unreadable.observer, null).joinRoom("not-a-token", new JSONObject(),
                new JSONObject(), new JSONArray());
        assertEquals("Unreadable token", unreadable.await("onRoomError").getString("error"));

        server.destroy();
        // Waits until the process has exited, so the third join finds nothing listening;
        // reconnection is off, so it gives a single connect error.
        server.waitFor();
        Observer noServer = new Observer();
        new EnxRtc(activity, noServer.observer, null).joinRoom(token("room-a", "dave"), new JSONObject(),
                new JSONObject(), new JSONArray());
        noServer.await("onRoomError");
        // Gives any later callbacks time to arrive, then runs them. Each observer must have
        // exactly one call: the refused join's own close is not reported as a disconnection.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        for (Observer observer : new Observer[]{noRoom, unreadable, noServer}) {
            assertEquals(1, observer.calls.size());
        }
    }

    @Test
    public void deprecatedJoinRoomJoinsWithoutAdvancedOptions() throws Exception {
        Observer app = new Observer();
        // Passing a JSONObject rather than a JSONArray as the last argument picks another joinRoom
        // overload, and the metadata is expected to list no advanced options.
        new EnxRtc(activity, app.observer, null).joinRoom(token("room-c", "erin"), new JSONObject(),
                new JSONObject(), new JSONObject("{\"id\":\"battery_updates\"}"));
        JSONObject metadata = app.await("onRoomConnected");
        assertEquals("room-c", metadata.getString("roomId"));
        assertEquals(0, metadata.getJSONArray("advancedOptions").length());
    }

    @Test
    public void serverGoingAwayGivesRoomDisconnected() throws Exception {
        Observer app = new Observer();
        boolean[] destroyed = {false};
        // Overrides destroy to record that it ran; EnxRoom calls it on the UI thread right after
        // onRoomDisConnected.
        EnxRtc rtc = new EnxRtc(activity, app.observer, null) {
            @Override
            protected void destroy() {
                destroyed[0] = true;
                super.destroy();
            }
        };
        rtc.joinRoom(token("room-d", "frank"), new JSONObject(), new JSONObject(), new JSONArray());
        app.await("onRoomConnected");
        // Killing the process ends the connection for a reason other than a close by the client,
        // so EnxRoom reports onRoomDisConnected.
        server.destroy();
        app.await("onRoomDisConnected");
        assertTrue(destroyed[0]);
    }
}
