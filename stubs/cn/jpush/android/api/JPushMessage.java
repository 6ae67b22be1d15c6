// Stand-in for JPush's JPushMessage, a push message type; the app only logs or hands it on.
package cn.jpush.android.api;

public class JPushMessage {
}
