// Stand-in for JPush's NotificationMessage: a pushed notification's title and content.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
}
