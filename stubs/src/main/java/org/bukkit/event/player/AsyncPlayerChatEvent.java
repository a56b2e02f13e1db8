// Stand-in for Bukkit's AsyncPlayerChatEvent (not the real Bukkit): a chat line that listeners may change.
package org.bukkit.event.player;

public class AsyncPlayerChatEvent {
    private String message;

    /**
     * No cancelling, format or recipients, unlike Bukkit's event.
     */
    public AsyncPlayerChatEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
