package pelvania.Controller;

import org.json.JSONObject;

/**
 *This Interface provides methods related to Room Callback, applications need to implement the methods
 *
 */
public interface EnxRoomObserver {

    /**
     * Receives the connected room instance together with its metadata. The other callbacks get the
     * raw event payload.
     */
    void onRoomConnected(EnxRoom room, JSONObject roomMetadata);

    void onRoomError(JSONObject message);

    /*
     * Called when a participant joins the room
     */
    void onUserConnected(JSONObject message);

    /*
     * Called when a participant leaves the room
     */
    void onUserDisConnected(JSONObject message);

    /*
     * Called when a stream is published
     */
    void onPublishedStream(EnxStream stream);

    /*
     * Called when a stream is unpublished
     */
    void onUnPublishedStream(EnxStream stream);

    /*
     * Called when a stream is available in the room
     */
    void onStreamAdded(EnxStream stream);

    /*
     * Called when there are active talkers in the room
     */
    @Deprecated
    void onActiveTalkerList(JSONObject message);


    /*
   * Called when a remote stream is subscribed
   */
    void onSubscribedStream(EnxStream remoteStream);

    /*
   * Called when a remote stream is unsubscribed
   */
    void onUnSubscribedStream(EnxStream remoteStream);

    /*
    * Called when self is disconnected from room
    */
    void onRoomDisConnected(JSONObject message);

    /*
    * Receive the event information
    */
    void onEventInfo(JSONObject message);
    /*
    * Receive the event error
    */
    void onEventError(JSONObject message);
    /*
    * Called when any user changed Camera/Mic
    */
    void onNotifyDeviceUpdate(String streamId);
    /*
    * Called when sent data is acknowledged
    */
    void onAcknowledgedSendData(JSONObject message);

/*
* Called when a message is received in the room
*/
    void onMessageReceived(JSONObject message);
    /**
     * Every implementing application overrides these exact names. Renaming or removing one breaks
     * those implementations at compile time.
     */
    void onUserDataReceived(JSONObject message);

     void onSwitchedUserRole(JSONObject message);

     void onUserRoleChanged(JSONObject message);

     void onConferencessExtended(JSONObject message);

     void onConferenceRemainingDuration(JSONObject message);

     void onAckDropUser(JSONObject message);

     void onAckDestroy(JSONObject message);
}
