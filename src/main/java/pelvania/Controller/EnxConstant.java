package pelvania.Controller;

/**
 * Values shared by the library.
 */
public class EnxConstant {

    /**
     * The id of this client's log session, read into every log event. EnxRoom gives it a new value
     * each time it joins a room.
     */
    public static String LogId;
}
