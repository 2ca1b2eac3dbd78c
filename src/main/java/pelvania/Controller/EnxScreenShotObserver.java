package pelvania.Controller;

/**
 * Screenshot callbacks. EnxRtc hands the room observer to the room as this observer when it
 * implements this interface.
 */
public interface EnxScreenShotObserver {
}
