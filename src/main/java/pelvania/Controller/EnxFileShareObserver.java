/*
 * Declares the callbacks an implementer receives for file upload and download events, each passing
 * the event details as a JSON object; uploads and downloads each have init, completion,
 * cancellation and failure callbacks.
 */
package pelvania.Controller;

import org.json.JSONObject;

public interface EnxFileShareObserver {
    void onFileUploadStarted(JSONObject enxJsonObject);
    void onFileAvailable(JSONObject enxJsonObject);
    void onInitFileUpload(JSONObject enxJsonObject);
    void onFileUploaded(JSONObject enxJsonObject);

    void onFileUploadCancelled(JSONObject enxJsonObject);

    void onFileUploadFailed(JSONObject enxJsonObject);

    void onFileDownloaded(JSONObject enxJsonObject);

    void onFileDownloadCancelled(JSONObject enxJsonObject);

    void onFileDownloadFailed(JSONObject enxJsonObject);

    void onInitFileDownload(JSONObject enxJsonObject);
}
