// Part of the stand-in for the IM SDK (not served): a conversation, as the conversation list shows it.
package cn.jpush.im.android.api.model;

public abstract class Conversation {
    public abstract String getTitle();
}
