// Stand-in for JPush's CmdMessage, a push message type; the app only logs or hands it on.
package cn.jpush.android.api;

public class CmdMessage {
}
