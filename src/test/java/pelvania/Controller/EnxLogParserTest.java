/*
 * Checks the JSON log events that EnxLogParser builds for a join's outcome and for a stream's
 * publish or subscribe outcome. Before each test a room is given a local stream, room and client
 * ids and a fixed LogId, with no join. The one test builds all six events from that room and
 * checks the fields every event carries. It then checks the fields of the two connection events,
 * the codec and candidates of the four stream events, and last each stream event's stream id and
 * type.
 */
package pelvania.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnxLogParserTest {

    private static final String IP = "203.0.113.9";
    private EnxRoom room;
    private JSONObject codec;

    /**
     * Sets the package-private id fields directly instead of joining, so no socket or Activity is
     * needed; the null observers are never called here.
     */
    @Before
    public void joinedRoom() throws JSONException {
        room = new EnxRoom(null, null);
        // This local stream's id, "7", is the streamId that both publish events are expected to
        // carry.
        room.getLocalStream(new JSONObject("{\"id\":\"7\",\"name\":\"me\"}"));
        room.mRoomId = "room-1";
        room.mClientId = "client-1";
        // LogId is static and shared across the library, and a join replaces it, so each run fixes
        // it here before the events read it.
        EnxConstant.LogId = "log-1";
        codec = new JSONObject("{\"video\":\"VP8\"}");
    }

    @Test
    public void eachEventCarriesItsOwnFieldsAndTheCommonOnes() throws JSONException {
        // Taken before any event is built, so every event's timestamp must be at least this value.
        long before = System.currentTimeMillis();
        // Built in the same order as types below, so index i pairs each event with its expected
        // eventType.
        JSONObject[] events = {
                EnxLogParser.clientConnSuccess(room, IP),
                EnxLogParser.clientConnFailed(room, IP),
                EnxLogParser.clientStreamPublishSuccess(room, codec, "remote:1", "local:2", IP),
                EnxLogParser.clientStreamPublishFailed(room, codec, "remote:1", "local:2", IP),
                EnxLogParser.clientStreamSubscribeSuccess(room, "11", codec, "remote:1", "local:2", IP),
                EnxLogParser.clientStreamSusbscribeFailed(room, codec, "12", "remote:1", "local:2", IP)};
        String[] types = {"clientConnSuccess", "clientConnFailed", "clientStreamPublishSuccess",
                "clientStreamPublishFailed", "clientStreamSubscribeSuccess", "clientStreamSusbscribeFailed"};
        for (int i = 0; i < events.length; i++) {
            JSONObject event = events[i];
            assertEquals(types[i], event.getString("eventType"));
            assertEquals("room-1", event.getString("roomId"));
            assertEquals("log-1", event.getString("logId"));
            assertTrue(event.getLong("timestamp") >= before);
            assertEquals(IP, event.getString("externalIp"));
        }
        // Only events 0 and 1, the connection events, are expected to carry clientId, clientName
        // and hostType.
        for (JSONObject connection : new JSONObject[]{events[0], events[1]}) {
            assertEquals("client-1", connection.getString("clientId"));
            // the room has no client name: it is sent as ""
            assertEquals("", connection.getString("clientName"));
            assertEquals("android", connection.getString("hostType"));
        }
        // Indices 2 to 5 are the two publish and two subscribe events, which all take the codec
        // object and the remote and local candidates.
        for (int i = 2; i < 6; i++) {
            assertEquals("VP8", events[i].getJSONObject("negotiatedCodec").getString("video"));
            JSONObject candidates = events[i].getJSONObject("selectedCandidates");
            assertEquals("local:2", candidates.getString("local"));
            assertEquals("remote:1", candidates.getString("remote"));
        }
        // Publish events take their id from the room's local stream, while subscribe events take
        // the id passed in: "11" is passed before the codec and "12" after it.
        assertEquals("7", events[2].getString("streamId"));
        assertEquals("7", events[3].getString("streamId"));
        assertEquals("share", events[4].getString("streamType"));
        assertEquals("11", events[4].getString("streamId"));
        assertEquals("main", events[5].getString("streamType"));
        assertEquals("12", events[5].getString("streamId"));
    }
}
