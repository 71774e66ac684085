package app.events;

/**
 * Specifies app events listener interface
 */
public interface AppEventListener {
    /**
     * Receives an event as a key and a name, both plain strings.
     */
    void onAppEvent(String key, String name);
}
