package pelvania.Controller;

import org.json.JSONObject;

/**
 * This Interface provides methods related to Screen Share Callback, applications need to implement the methods
 *
 */

public interface EnxScreenShareObserver {

  /**
   * @deprecated use <A>onScreenSharedStarted(EnxStream stream)</A>
   */
  @Deprecated
  void onScreenSharedStarted(JSONObject enxJsonObject);

  /**
   * This callback method provides the screen share start event at the room end
   */
  void onScreenSharedStarted(EnxStream stream);

  /**
   *
   * @deprecated use <A>onScreenSharedStopped(EnxStream stream)</A>
   */
  @Deprecated
  void onScreenSharedStopped(JSONObject enxJsonObject);

  /**
   * This callback method provides the screen share stop event at the room end
   */
  void onScreenSharedStopped(EnxStream stream);

  /**
   * This callback method provides the start screen share request ACK at the application end.
   */
  void onStartScreenShareACK(JSONObject enxJsonObject);

  /**
   * This callback method provides the stop screen share request ACK at the application end.
   */
  void onStoppedScreenShareACK(JSONObject enxJsonObject);

}
