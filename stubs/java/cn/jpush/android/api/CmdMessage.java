// Stand-in for JPush's command result (push is not rebuilt: no command runs, none is delivered).
package cn.jpush.android.api;

public class CmdMessage {
}
