package pelvania.Controller;

import org.json.JSONObject;

/**
 * A stream, described by JSON that names its id and name. The stream grid shows mEnxPlayerView.
 */
public class EnxStream {

    public EnxStream(JSONObject streamJson) {
        mId = streamJson.optString("id", null);
        mName = streamJson.optString("name", null);
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    protected EnxPlayerView mEnxPlayerView;
    private final String mId;
    private final String mName;
}
