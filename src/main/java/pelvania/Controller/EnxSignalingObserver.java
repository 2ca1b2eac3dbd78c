/*
 * Lists the callbacks the signaling layer uses to report room events and request acknowledgements.
 * These cover connection, users joining and leaving, streams, recording, muting, talkers, screen
 * share and canvas, roles, floor and room management, outbound calls and live streaming. Most
 * callbacks take raw Object varargs, so each implementer decides how to read the payload. A few
 * take typed values instead: a JSON error with an integer code, reconnect event and message
 * strings, a mode string, a success flag, or a talker count.
 */
package pelvania.Controller;

import org.json.JSONObject;

public interface EnxSignalingObserver {
   void onReceiveSignalingMessage(Object... args);

   void onAddStreamInRoom(Object... args);

   void onRemoveStreamInRoom(Object... args);

   /**
    * Unlike most callbacks, the error arrives as a JSON object, with its code passed separately.
    */
   void onRoomErrorInRoom(JSONObject error, int code);

   void onAcknowledgeStartRecording(Object... args);

   void onAcknowledgeStopRecording(Object... args);

   void onUserConnectedInRoom(Object... args);

   void onUserDisConnectedInRoom(Object... args);

   void onHardMuteRoomSuccessInRoom(Object... args);

   void onHardUnMuteRoomSuccessInRoom(Object... args);

   void roomRecordOnSuccessInRoom(Object... args);

   void roomRecordOffSuccessInRoom(Object... args);

   void roomConnectedInRoom(Object... args);

   void activeTalkerListInRoom(Object... args);

   void screenSharedStartInRoom(Object... args);

   void screenSharedStopInRoom(Object... args);

   void userMuteVideoInRoom(Object... args);

   void userUnMuteVideoInRoom(Object... args);

   void userHardMuteVideoInRoom(Object... args);

   void userHardUnMutedVideoInRoom(Object... args);

   void userHardAudioMutedInRoom(Object... args);

   void userHardAudioUnMutedInRoom(Object... args);

   void userMuteAudioInRoom(Object... args);

   void userUnMuteAudioInRoom(Object... args);

   void onAcknowledgeInRoom(Object... args);

   void onAcknowledgeLogsInRoom(Object... args);

   void onAcknowledgeProcessFloorInRoom(Object... args);

   void onDataAdded(Object... args);

   void onAcknowledgeMuteAllInRoom(Object... args);

   void onAcknowledgeUnMuteAllInRoom(Object... args);

   void onAcknowledgeMuteUserInRoom(Object... args);

   void onAcknowledgeUnMuteUserInRoom(Object... args);

   void onAcknowledgeHardMuteVideoInRoom(Object... args);

   void onAcknowledgeHardUnMuteVideoInRoom(Object... args);

   /**
    * Receives the event and its message as strings rather than as raw arguments.
    */
   void onReconnectInRoom(String event, String message);

   void onDisconnectInRoom(Object... args);

   void onAcknowledgeStatsInRoom(Object... args);

   void onAcknowledgeModeInRoom(String mode);

   /**
    * The success flag comes before the raw payload, so the outcome can be checked without reading
    * args.
    */
   void onAcknowledgeSetTalkerCountInRoom(boolean success, Object... args);

   void onAcknowledgeGetTalkerCountInRoom(Object... args);

   /**
    * The count arrives as an int ahead of any remaining raw arguments.
    */
   void onAcknowledgeMaxTalkerCountInRoom(int count, Object... args);

   void onBandWidthAlertInRoom(Object... args);

   void onCanvasStateEventInRoom(Object... args);
   void onShareStateEventInRoom(Object... args);
   void onSwitchPublishMediaCodecInRoom(Object... args);
   void onSelfBandwidthAlertInRoom(Object... args);
   void onCanvasStartedInRoom(Object... args);
   void  onCanvasStoppedInRoom(Object... args);
   void onStatSubscriptionInRoom(Object... args);
   void OnSendDataStreamInRoom(Object... args);
   /**
    * This failure is reported as a message string and an integer code rather than as raw
    * arguments.
    */
   void onAcknowledgeFailLogs(String message,int code);
   void OnGenericEventsInRoom(Object... args);
   void onUserRoleChangedInRoom(Object... args);
   void onAcknowledgeSwitchUserRoleInRoom(Object... args);
   void OnGetAdvancedOptionsInRoom(Object... args);
   void onAcknowledgeSendMessageInRoom(Object... args);
   void onDialStateEventsInRoom(Object... args);
   void onAcknowledgeOutboundCallInRoom(Object... args);

   void onRoomManagementEventsInRoom(Object... args);

   void onRoomDisconnectEventsInRoom(Object... args);

   void onFloorManagementEventsInRoom(Object... args);

   void onAcknowledgeExtendConferenceDurationInRoom(Object... args);

   void onAcknowledgeLockRoom(Object... args);

   void onAcknowledgeUnLockRoom(Object... args);

   void onAcknowledgeDropUserInRoom(Object... args);

   void onAcknowledgeStreamingStartInRoom(Object... args);

  void onAcknowledgeStreamingStopInRoom(Object... args);

  void onStreamingNotificationInRoom(Object... args);

}
