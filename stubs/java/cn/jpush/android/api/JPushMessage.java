// Stand-in for JPush's tag, alias and mobile number result (push is not rebuilt: none is delivered).
package cn.jpush.android.api;

public class JPushMessage {
}
