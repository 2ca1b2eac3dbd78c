/*
 * Shows the app side of a join: an Activity that is its own EnxRoomObserver creates an EnxRtc in
 * onCreate, joins a room with a token it builds, and prints each callback it hears. The test
 * starts that Activity under Robolectric and idles the main looper until the Activity reports an
 * answer or 15 seconds pass. It makes no assertion: with no server answering, it prints a line and
 * passes.
 */
package pelvania.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import pelvania.Controller.EnxRoom;
import pelvania.Controller.EnxRoomObserver;
import pelvania.Controller.EnxRtc;
import pelvania.Controller.EnxStream;

/**
 * Example: an app's Activity that joins a room and prints what its observer hears. It runs under
 * Robolectric, against the signaling stand-in started on the port given as -Dexample.port:
 * <pre>
 * node stubs/signaling-server.js 3000 &amp;
 * mvn -q test -Dtest=JoinRoomExample -Dexample.port=3000
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class JoinRoomExample {

    /**
     * Implements every EnxRoomObserver callback by printing its name and argument; only
     * onRoomConnected and onRoomError set answered.
     */
    public static class RoomActivity extends Activity implements EnxRoomObserver {
        /**
         * Read by the test's wait loop to know when to stop.
         */
        volatile boolean answered;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                // The Activity serves both as the context and as the room observer.
                EnxRtc enxRtc = new EnxRtc(this, this, null);
                // onCreate cannot throw a checked exception, so a JSONException from building the
                // token is rethrown unchecked.
                enxRtc.joinRoom(token(), new JSONObject(), new JSONObject(), new JSONArray());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The token that an app server hands out; here the app makes it for the stand-in. */
        private static String token() throws JSONException {
            // The port comes from the example.port system property and defaults to "3000"; host is
            // the claim EnxRoom reads to find the server.
            JSONObject claims = new JSONObject().put("host", "http://127.0.0.1:" + System.getProperty("example.port", "3000"))
                    .put("roomId", "example-room").put("name", "Example user").put("role", "participant");
            Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
            // The header names no signing algorithm and the third part is left empty after the
            // final dot.
            return base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        }

        private void print(String callback, Object message) {
            System.out.println(callback + ": " + message);
        }

        @Override
        public void onRoomConnected(EnxRoom room, JSONObject roomMetadata) {
            // EnxRoom sets the room id, client id and name from the join answer before it posts
            // this callback, so here they hold that answer's values.
            System.out.println("Joined room " + room.getRoomId() + " as " + room.getClientName()
                    + " (client " + room.getClientId() + ")");
            print("onRoomConnected", roomMetadata);
            // Set last, so the wait loop stops only after the join has been printed.
            answered = true;
        }

        @Override
        public void onRoomError(JSONObject message) {
            print("onRoomError", message);
            // Also set on an error, so a refused or unreachable join ends the wait at once.
            answered = true;
        }

        @Override
        public void onUserConnected(JSONObject message) { print("onUserConnected", message); }

        @Override
        public void onUserDisConnected(JSONObject message) { print("onUserDisConnected", message); }

        /**
         * The stream callbacks print only the stream's id.
         */
        @Override
        public void onPublishedStream(EnxStream stream) { print("onPublishedStream", stream.getId()); }

        @Override
        public void onUnPublishedStream(EnxStream stream) { print("onUnPublishedStream", stream.getId()); }

        @Override
        public void onStreamAdded(EnxStream stream) { print("onStreamAdded", stream.getId()); }

        @Override
        public void onActiveTalkerList(JSONObject message) { print("onActiveTalkerList", message); }

        @Override
        public void onSubscribedStream(EnxStream remoteStream) { print("onSubscribedStream", remoteStream.getId()); }

        @Override
        public void onUnSubscribedStream(EnxStream remoteStream) { print("onUnSubscribedStream", remoteStream.getId()); }

        @Override
        public void onRoomDisConnected(JSONObject message) { print("onRoomDisConnected", message); }

        @Override
        public void onEventInfo(JSONObject message) { print("onEventInfo", message); }

        @Override
        public void onEventError(JSONObject message) { print("onEventError", message); }

        @Override
        public void onNotifyDeviceUpdate(String streamId) { print("onNotifyDeviceUpdate", streamId); }

        @Override
        public void onAcknowledgedSendData(JSONObject message) { print("onAcknowledgedSendData", message); }

        @Override
        public void onMessageReceived(JSONObject message) { print("onMessageReceived", message); }

        @Override
        public void onUserDataReceived(JSONObject message) { print("onUserDataReceived", message); }

        @Override
        public void onSwitchedUserRole(JSONObject message) { print("onSwitchedUserRole", message); }

        @Override
        public void onUserRoleChanged(JSONObject message) { print("onUserRoleChanged", message); }

        @Override
        public void onConferencessExtended(JSONObject message) { print("onConferencessExtended", message); }

        @Override
        public void onConferenceRemainingDuration(JSONObject message) { print("onConferenceRemainingDuration", message); }

        @Override
        public void onAckDropUser(JSONObject message) { print("onAckDropUser", message); }

        @Override
        public void onAckDestroy(JSONObject message) { print("onAckDestroy", message); }
    }

    @Test
    public void joinRoom() throws InterruptedException {
        // setup() runs onCreate, so the join starts here.
        RoomActivity activity = Robolectric.buildActivity(RoomActivity.class).setup().get();
        long end = System.currentTimeMillis() + 15000;
        // Idling the main looper runs the callbacks that EnxRoom posts with runOnUiThread; without
        // it, answered would never become true.
        while (!activity.answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reached after 15 seconds with no callback, for example when no server listens on the
        // port.
        if (!activity.answered) {
            System.out.println("No answer from the signaling server");
        }
    }
}
