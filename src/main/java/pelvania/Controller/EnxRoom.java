package pelvania.Controller;

import android.app.Activity;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * A video room. connect joins it over socket.io at the signaling server that the token names, and
 * reports to the EnxRoomObserver on the UI thread of the Activity given to init.
 */
public class EnxRoom {

    /**
     * The states of an outbound call, given to EnxOutBoundCallObserver.onDialStateEvents.
     */
    public enum EnxOutBoundCallState {
    }

    public EnxRoom(EnxRoomObserver roomObserver, EnxStreamObserver streamObserver) {
        mEnxRoomObserver = roomObserver;
        mEnxStreamObserver = streamObserver;
    }

    public EnxRoom(EnxRoomObserver roomObserver, EnxStreamObserver streamObserver,
                   EnxAdvancedOptionsObserver advancedOptionsObserver) {
        this(roomObserver, streamObserver);
        mEnxAdvancedOptionsObserver = advancedOptionsObserver;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public void setRtcObject(EnxRtc enxRtc) {
        mEnxRtc = enxRtc;
    }

    public void setScreenShotObserver(EnxScreenShotObserver screenShotObserver) {
        mEnxScreenShotObserver = screenShotObserver;
    }

    /**
     * Makes the local stream from the publish settings, and keeps it.
     */
    public EnxStream getLocalStream(JSONObject publishStreamJson) {
        mLocalStream = new EnxStream(publishStreamJson);
        return mLocalStream;
    }

    /**
     * Joins the room. The token is a JWT whose middle part names the signaling server (host), the
     * room and the user. The outcome reaches the room observer: onRoomConnected, or onRoomError
     * once; after a join, onRoomDisConnected when the server ends the connection.
     */
    public void connect(String token, JSONObject options, JSONArray advancedOptions) {
        Socket socket;
        try {
            String claims = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE),
                    StandardCharsets.UTF_8);
            IO.Options ioOptions = new IO.Options();
            ioOptions.forceNew = true;
            ioOptions.reconnection = false;
            socket = IO.socket(new JSONObject(claims).getString("host"), ioOptions);
        } catch (Exception e) {
            onError(error("Unreadable token", e));
            return;
        }
        mSocket = socket;
        socket.on(Socket.EVENT_CONNECT, args -> join(token, options, advancedOptions));
        socket.on(Socket.EVENT_CONNECT_ERROR, args -> {
            socket.close();
            onError(error("The signaling server can't be reached", args[0]));
        });
        socket.on(Socket.EVENT_DISCONNECT, args -> {
            // a close of this client's own, after a refused join, is no disconnection from the room
            if (!"io client disconnect".equals(args[0])) {
                JSONObject message = error("Disconnected", args[0]);
                mActivity.runOnUiThread(() -> {
                    mEnxRoomObserver.onRoomDisConnected(message);
                    mEnxRtc.destroy();
                });
            }
        });
        socket.connect();
    }

    private void join(String token, JSONObject options, JSONArray advancedOptions) {
        JSONObject request = new JSONObject();
        try {
            request.put("token", token);
            request.put("options", options);
            request.put("advancedOptions", advancedOptions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("joinRoom", request, (Ack) args -> onJoinAnswer((JSONObject) args[0]));
    }

    private void onJoinAnswer(JSONObject answer) {
        String externalIp = answer.optString("clientIp");
        if (answer.has("error")) {
            onError(answer);
            // closed once the server has the event, which a close right away could lose
            mSocket.emit("logEvent", EnxLogParser.clientConnFailed(this, externalIp), (Ack) args -> mSocket.close());
            return;
        }
        mRoomId = answer.optString("roomId");
        mClientId = answer.optString("clientId");
        mClientName = answer.optString("name");
        EnxConstant.LogId = UUID.randomUUID().toString();
        mActivity.runOnUiThread(() -> mEnxRoomObserver.onRoomConnected(this, answer));
        mSocket.emit("logEvent", EnxLogParser.clientConnSuccess(this, externalIp));
    }

    private void onError(JSONObject message) {
        mActivity.runOnUiThread(() -> mEnxRoomObserver.onRoomError(message));
    }

    private static JSONObject error(String reason, Object cause) {
        JSONObject message = new JSONObject();
        try {
            message.put("error", reason);
            message.put("desc", String.valueOf(cause));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getClientName() {
        return mClientName;
    }

    public String getLocalStreamID() {
        return mLocalStream.getId();
    }

    // set from the server's answer to the join
    String mRoomId;
    String mClientId;
    String mClientName;
    private Activity mActivity;
    private EnxRtc mEnxRtc;
    private Socket mSocket;
    private EnxStream mLocalStream;
    private final EnxRoomObserver mEnxRoomObserver;
    private final EnxStreamObserver mEnxStreamObserver;
    private EnxAdvancedOptionsObserver mEnxAdvancedOptionsObserver;
    private EnxScreenShotObserver mEnxScreenShotObserver;
}
