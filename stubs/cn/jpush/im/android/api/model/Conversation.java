// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: a conversation (the SDK's own conversation classes extend it).
package cn.jpush.im.android.api.model;

public abstract class Conversation {
}
