/*
 * Holds the parsed notifications array; getNotifications returns that same list object, without
 * copying it.
 */
package models;

import java.util.ArrayList;

/**
 * Response of notifications: {"notifications":[...]}.
 */
public class Notifications {
    private ArrayList<Notification> notifications;

    public ArrayList<Notification> getNotifications() {
        return notifications;
    }
}
