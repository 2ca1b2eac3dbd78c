package pelvania.Controller;

/**
 * Stream callbacks, which EnxRtc hands to the room.
 */
public interface EnxStreamObserver {
}
