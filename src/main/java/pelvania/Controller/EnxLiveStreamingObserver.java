package pelvania.Controller;

import org.json.JSONObject;

/*
 * This Interface provides methods related to Live streaming
 *
 * @method public void onAckStartStreaming();
 * @method public void onAckStopStreaming();
 * @method public void onStreamingNotification();
 * */
public interface EnxLiveStreamingObserver {
  /**
   * The two ack callbacks answer start and stop requests. Notifications report streaming state as
   * JSON.
   */
  void onAckStartStreaming(JSONObject enxJsonObject);

  void onAckStopStreaming(JSONObject enxJsonObject);

  void onStreamingNotification(JSONObject enxJsonObject);

}
