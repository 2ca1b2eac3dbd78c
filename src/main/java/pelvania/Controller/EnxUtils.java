package pelvania.Controller;

/**
 * Helpers shared by the library.
 */
public class EnxUtils {

    /**
     * The time now, in milliseconds since the epoch. Each log event is stamped with it.
     */
    public static long getCurrentTimeInMillSecond() {
        return System.currentTimeMillis();
    }
}
