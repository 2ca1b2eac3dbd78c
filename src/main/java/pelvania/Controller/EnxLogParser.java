/*
 * Builds JSON log events for client connection and for stream publish and subscribe outcomes. Each
 * event method fills its own fields, then hands them to mergeJSONObject, which copies them into a
 * new object and appends the common fields from getCommonLogJSON: room id, log id, timestamp and
 * external IP. Null client id, client name, stream id and room id values are turned into empty
 * strings by checkNullValue. Each JSONException is caught and printed, so a failing put only
 * leaves that key out and the method still returns an object.
 */
package pelvania.Controller;

import android.os.Build;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EnxLogParser {
    protected EnxLogParser(){

    }
    /**
     * Builds the connection-success event; a null client id or name is logged as an empty string,
     * and the host version is the device's Android release string from Build.VERSION.RELEASE.
     */
    protected static JSONObject clientConnSuccess(EnxRoom enxRoom, String externalIp){
        JSONObject clientConnSuccess = new JSONObject();
        try {
            clientConnSuccess.put("clientId", checkNullValue(enxRoom.getClientId()));
            clientConnSuccess.put("clientName", checkNullValue(enxRoom.getClientName()));
            clientConnSuccess.put("hostType", "android");
            clientConnSuccess.put("hostVersion", Build.VERSION.RELEASE);
            clientConnSuccess.put("eventType", "clientConnSuccess");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mergeJSONObject(clientConnSuccess, enxRoom, externalIp);
    }

    /**
     * Has the same fields as the success event plus an error key, which this method always sets to
     * an empty string.
     */
    protected static JSONObject clientConnFailed(EnxRoom enxRoom, String externalIp){
        JSONObject clientConnFailed = new JSONObject();
        try {
            clientConnFailed.put("clientId", checkNullValue( enxRoom.getClientId()));
            clientConnFailed.put("clientName", checkNullValue(enxRoom.getClientName()));
            clientConnFailed.put("hostType", "android");
            clientConnFailed.put("hostVersion", Build.VERSION.RELEASE);
            clientConnFailed.put("error", "");
            clientConnFailed.put("eventType", "clientConnFailed");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mergeJSONObject(clientConnFailed, enxRoom, externalIp);
    }

    /**
     * Builds the publish-success event for the local stream; the selected camera and microphone
     * fields are always empty strings.
     */
    protected static JSONObject clientStreamPublishSuccess(EnxRoom enxRoom, JSONObject videoNegotiatedCodes,
                                                           String remoteAddress, String localAddress, String externalIp){
       JSONObject clientStreamPublishSuccess = new JSONObject();
        try {
            clientStreamPublishSuccess.put("streamId", checkNullValue(enxRoom.getLocalStreamID()));
            // If videoNegotiatedCodes is null, org.json's put removes the key instead of storing
            // null, so the event then has no negotiatedCodec field.
            clientStreamPublishSuccess.put("negotiatedCodec", videoNegotiatedCodes);
            clientStreamPublishSuccess.put("selectedCandidates", sendSelectedCandidates(localAddress, remoteAddress));
            clientStreamPublishSuccess.put("selectedCam","");
            clientStreamPublishSuccess.put("selectedMic","");
            clientStreamPublishSuccess.put("eventType", "clientStreamPublishSuccess");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mergeJSONObject(clientStreamPublishSuccess, enxRoom, externalIp);
    }
    /**
     * Unlike its siblings this one is public; otherwise it matches the publish-success event with
     * an empty error value added.
     */
    public static JSONObject clientStreamPublishFailed(EnxRoom enxRoom, JSONObject videoNegotiatedCodes,
                                                       String remoteAddress, String localAddress, String externalIp){
        JSONObject clientStreamPublishFailed = new JSONObject();
        try {
            clientStreamPublishFailed.put("streamId", checkNullValue(enxRoom.getLocalStreamID()));
            clientStreamPublishFailed.put("negotiatedCodec", videoNegotiatedCodes);
            clientStreamPublishFailed.put("selectedCandidates", sendSelectedCandidates(localAddress, remoteAddress));
            clientStreamPublishFailed.put("selectedCam","");
            clientStreamPublishFailed.put("selectedMic","");
            clientStreamPublishFailed.put("error ", "");
            clientStreamPublishFailed.put("eventType", "clientStreamPublishFailed");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mergeJSONObject(clientStreamPublishFailed, enxRoom, externalIp);
    }

    /**
     * Builds the subscribe-success event for a remote stream; streamType follows from streamId, so
     * "11" gives share and any other id, for example "42", gives main.
     */
    protected static JSONObject clientStreamSubscribeSuccess(EnxRoom enxRoom, String streamId, JSONObject videoNegotiatedCodes,
                                                             String remoteAddress, String localAddress, String externalIp){
        JSONObject  clientStreamSubscribeSuccess = new JSONObject();
        try {
            // stream id "11" is the screen share stream
            if (streamId.equalsIgnoreCase("11")) {
                clientStreamSubscribeSuccess.put("streamType", "share");
            } else {
                clientStreamSubscribeSuccess.put("streamType", "main");
            }

            clientStreamSubscribeSuccess.put("streamId", streamId);
            clientStreamSubscribeSuccess.put("negotiatedCodec", videoNegotiatedCodes);
            clientStreamSubscribeSuccess.put("selectedCandidates", sendSelectedCandidates(localAddress, remoteAddress));
            clientStreamSubscribeSuccess.put("eventType","clientStreamSubscribeSuccess");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mergeJSONObject(clientStreamSubscribeSuccess, enxRoom, externalIp);
    }

    /**
     * The parameter order differs from the success variant: the codec object comes before
     * streamId, so callers must pass arguments in this order.
     */
    protected static JSONObject clientStreamSusbscribeFailed(EnxRoom enxRoom, JSONObject videoNegotiatedCodes, String streamId,
                                                             String remoteAddress, String localAddress, String externalIp){
        JSONObject clientStreamSusbscribeFailed = new JSONObject();
        try {
            // Uses the same share/main classification as the subscribe-success event.
            if (streamId.equalsIgnoreCase("11")) {
                clientStreamSusbscribeFailed.put("streamType", "share");
            } else {
                clientStreamSusbscribeFailed.put("streamType", "main");
            }
            clientStreamSusbscribeFailed.put("streamId", streamId);
            clientStreamSusbscribeFailed.put("negotiatedCodec", videoNegotiatedCodes);
            clientStreamSusbscribeFailed.put("selectedCandidates", sendSelectedCandidates(localAddress, remoteAddress));
            clientStreamSusbscribeFailed.put("error", "");
            clientStreamSusbscribeFailed.put("eventType", "clientStreamSusbscribeFailed");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mergeJSONObject(clientStreamSusbscribeFailed, enxRoom, externalIp);
    }
    /**
     * Produces the fields shared by every event: room id (empty if null), the log id as a string,
     * the value EnxUtils.getCurrentTimeInMillSecond returns at build time, and the external IP.
     */
    private static JSONObject getCommonLogJSON(EnxRoom enxRoom, String externalIp){

        JSONObject commonJSONObject = new JSONObject();
        try {
            commonJSONObject.put("roomId", checkNullValue(enxRoom.getRoomId()));
            commonJSONObject.put("logId", String.valueOf(EnxConstant.LogId));
            commonJSONObject.put("timestamp", EnxUtils.getCurrentTimeInMillSecond());
            commonJSONObject.put("externalIp", externalIp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commonJSONObject;
    }
    /**
     * Copies the event's own keys first and the common keys second, so a common key would
     * overwrite an event key with the same name.
     */
    private static JSONObject  mergeJSONObject(JSONObject jsonObject, EnxRoom enxRoom, String externalIp){

        JSONObject mergedObj = new JSONObject();

        Iterator<String> itrSrc = jsonObject.keys();
        Iterator<String> itrCommon = getCommonLogJSON(enxRoom, externalIp).keys();
        while(itrSrc.hasNext()){
            String tmp_key = itrSrc.next();
            try {
                mergedObj.put(tmp_key, jsonObject.get(tmp_key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        while(itrCommon.hasNext()){
            String tmp_key = itrCommon.next();
            try {
                // Each common value is read from a newly built common object, so the timestamp
                // comes from this read rather than from the object whose keys are being iterated.
                mergedObj.put(tmp_key, getCommonLogJSON(enxRoom, externalIp).get(tmp_key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mergedObj;
    }

    /**
     * Wraps the two addresses under local and remote keys; callers pass localAddress first, which
     * matches this signature.
     */
    private static JSONObject sendSelectedCandidates(String localAddress, String remoteAddress){

        JSONObject selectedCandidates = new JSONObject();
        try {
            selectedCandidates.put("local", localAddress);
            selectedCandidates.put("remote", remoteAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return selectedCandidates;
    }
    /**
     * Maps null to an empty string and returns any other value unchanged.
     */
    private static String checkNullValue(String nullValue){
        if(nullValue!=null)
            return nullValue;
        else
            return "";
    }

}
