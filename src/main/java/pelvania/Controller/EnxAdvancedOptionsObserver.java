package pelvania.Controller;

/**
 * Advanced options callbacks, which EnxRtc hands to the room.
 */
public interface EnxAdvancedOptionsObserver {
}
