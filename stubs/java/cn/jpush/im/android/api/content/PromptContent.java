// Part of the stand-in for the IM SDK (not served; only what helpers/b/h.java uses): a prompt shown in a conversation.
package cn.jpush.im.android.api.content;

public class PromptContent {
    public enum PromptType { app_rprbs }

    public PromptContent(String promptText, PromptType type) {
    }
}
