package com.alsadex.loaders;

/**
 * The event's unread messages and notifications.
 */
public class UnreadCount {

    private final int messagesCount;
    private final int notificationsCount;

    public UnreadCount(int messagesCount, int notificationsCount) {
        this.messagesCount = messagesCount;
        this.notificationsCount = notificationsCount;
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    public int getNotificationsCount() {
        return notificationsCount;
    }

    public int getUnread() {
        return messagesCount + notificationsCount;
    }
}
