package pelvania.Controller;

import org.json.JSONObject;

/** This Interface provides methods related to OutBoundCall Observer
 *
 * @method public void onOutBoundCallInitiated();
 * @method public void onDialStateEvents();
 *
 * */

public interface EnxOutBoundCallObserver {
  void onOutBoundCallInitiated(JSONObject enxJsonObject);

  /**
   * The dial state is delivered as an EnxRoom enum value instead of a JSON payload.
   */
  void onDialStateEvents(EnxRoom.EnxOutBoundCallState enxOutBoundCallState);

}
