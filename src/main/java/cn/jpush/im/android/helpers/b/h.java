/*
 * Turns batches of offline messages into prompt messages inside their conversations. The override
 * that takes a target id only records each message's g() value in the ordered set d_3. The batch
 * override then fetches user info for every recorded id, unless c is false and the first message
 * passes the check on cn.jpush.im.android.d.d. When the returned list matches the set in size, the
 * batch is grouped by key, each group becomes prompts in its conversation, and d.d.b is then
 * called on that group. The flag c also decides whether prompts go out one by one through a_2 or
 * together in one OfflineMessageEvent.
 */
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.android.d.b_2;
import cn.jpush.im.android.d.k;
import cn.jpush.im.android.e.j;
import cn.jpush.im.android.e.o;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class h extends b {

    /**
     * Log tag taken from the simple class name.
     */
    private static final String b = h.class.getSimpleName();
    /**
     * Ids taken from g() of every incoming offline message. The linked set drops repeats and keeps
     * first-seen order, and its size is what the user info reply must match. Only additions are
     * made here, so ids build up across calls on one instance.
     */
    private Set<Long> d_3 = new LinkedHashSet<Long>();
    /**
     * Set only by the constructor. When true, the first-message check is skipped and prompts are
     * gathered into one event per conversation. When false, each prompt is sent on its own through
     * a_2.
     */
    private boolean c = false;
    /**
     * Five strings filled once by the static block below, used by index as log prefixes, key and
     * prompt suffixes, and callback texts.
     */
    private static final String[] z;

    // Decodes the obfuscated string table.
    static {
        // Each pass converts the current text, stores it in the current slot, then sets the next
        // stage and slot.
        String[] decoded = new String[5];
        String encoded = "";
        int stage = -1;
        int slot = 0;
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int pending;
            if (length <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int next = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = next % 5;
                        // Each character is XORed with one of five key values, picked by its
                        // position modulo 5.
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 89 : 93 : 61 : 17 : 49));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // The stage says which slot the finished string goes to and what follows.
                    // Slots fill in order 0 to 4, and after slot 4 the array is assigned to z and
                    // the outer loop ends.
                    if (stage != 0) {
                        if (stage != 1) {
                            if (stage != 2) {
                                if (stage != 3) {
                                    decoded[slot] = value;
                                    encoded = "";
                                    stage = 0;
                                    slot = 1;
                                    break;
                                }
                                decoded[slot] = value;
                                z = decoded;
                                break decode;
                            }
                            decoded[slot] = value;
                            slot = 4;
                            encoded = "";
                            stage = 3;
                            break;
                        }
                        decoded[slot] = value;
                        encoded = "";
                        stage = 2;
                        slot = 3;
                        break;
                    }
                    decoded[slot] = value;
                    encoded = "";
                    stage = 1;
                    slot = 2;
                    break;
                }
                pending = 1;
            }
        }
    }

    public h(boolean c) {
        this.c = c;
    }

    /**
     * Returns true only for message code 999.
     */
    static boolean a(int msgCode) {
        return msgCode == 999;
    }

    /**
     * Only the messages' g() values are kept; the target id and message code are ignored, so
     * repeats across calls collapse into one entry.
     */
    @Override
    protected final void a(String targetId, List<ae> offlineMsgs, int msgCode) {
        Iterator iterator = offlineMsgs.iterator();

        while (iterator.hasNext()) {
            ae offlineMsg = (ae) iterator.next();
            this.d_3.add(Long.valueOf(offlineMsg.g()));
        }

    }

    /**
     * Handles one batch and reports through e.d.a: code 0 on both the early exit and success, and
     * 871105 when the user info does not line up. The batch must not be empty, because its first
     * element is read first.
     */
    @Override
    protected final void a(List<ae> messages, final BasicCallback callback) {
        // When c is false, a true result from d.d for the first message's c() value logs that
        // value and reports 0 with z[1], with no user lookup and no prompts.
        if (!this.c && cn.jpush.im.android.d.d.a().a(0L, messages.get(0).c())) {
            j.d(b, z[4] + messages.get(0).c());
            cn.jpush.im.android.e.d.a(callback, 0, z[1]);
        } else {
            // All ids collected so far, not only those of this batch, are passed to o.a; the reply
            // arrives in gotResult.
            o.a(this.d_3, new GetUserInfoListCallback() {
                // Two strings for this callback's completion texts. Inside this anonymous class z
                // names this table, so the outer table is reached as h.z.
                private static final String[] z;

                // Decodes the obfuscated string table.
                static {
                    String[] decoded = new String[2];
                    String encoded = "";
                    int stage = -1;
                    int slot = 0;
                    decode: while (true) {
                        char[] chars = encoded.toCharArray();
                        int length = chars.length;
                        int pos = 0;
                        int pending;
                        if (length <= 1) {
                            pending = 1;
                        } else {
                            pending = 0;
                        }
                        while (true) {
                            if (pending != 0) {
                                int next = pos;
                                while (true) {
                                    char ch = chars[pos];
                                    int keyIndex = next % 5;
                                    chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 46 : 29 : 68 : 48 : 18));
                                    next++;
                                    if (length != 0) {
                                        break;
                                    }
                                    pos = length;
                                }
                                pos = next;
                                pending = 0;
                                continue;
                            }
                            if (length <= pos) {
                                String value = new String(chars).intern();
                                // The first pass fills slot 0 and moves to stage 0; the second
                                // fills slot 1 and publishes the array.
                                if (stage != 0) {
                                    decoded[slot] = value;
                                    encoded = "";
                                    stage = 0;
                                    slot = 1;
                                    break;
                                }
                                decoded[slot] = value;
                                z = decoded;
                                break decode;
                            }
                            pending = 1;
                        }
                    }
                }

                @Override
                public final void gotResult(int status, String desc, List<UserInfo> userInfoList) {
                    // Success needs a non-null list exactly as long as the id set, for example 3
                    // ids and 3 users. Three ids and 2 users, or a null list, ends in error
                    // 871105. The status code itself is not checked.
                    if (userInfoList != null && userInfoList.size() == h.this.d_3.size()) {
                        // Group the messages by target; messages without one are keyed by sender id.
                        HashMap messageMap = new HashMap();
                        Iterator iterator = messages.iterator();

                        while (iterator.hasNext()) {
                            ae offlineMsg = (ae) iterator.next();
                            // For example, v() of 7 gives the key "7", while v() of 0 and g() of
                            // 42 give "42" followed by the outer z[3].
                            String key = offlineMsg.v() == 0L ? offlineMsg.g() + h.z[3] : offlineMsg.v() + "";
                            // Get-or-create the group list, so messages sharing a key stay
                            // together in arrival order.
                            List tmp = (List) messageMap.get(key);
                            if (tmp == null) {
                                tmp = new ArrayList();
                            }

                            tmp.add(offlineMsg);
                            messageMap.put(key, tmp);
                        }

                        Map.Entry entry;
                        // HashMap order is not the arrival order of the groups. The update clause
                        // runs d.d.b on a group's messages right after that group has been turned
                        // into prompts, even when no conversation was found for it.
                        for (Iterator entryIterator = messageMap.entrySet().iterator(); entryIterator.hasNext(); cn.jpush.im.android.d.d.a().b(0L, (Collection) entry.getValue())) {
                            entry = (Map.Entry) entryIterator.next();
                            h.this.a((String) entry.getKey(), (List) entry.getValue());
                        }

                        // Reports 0 with this class's z[0]; the error branch uses its z[1].
                        cn.jpush.im.android.e.d.a(callback, 0, z[0]);
                    } else {
                        cn.jpush.im.android.e.d.a(callback, 871105, z[1]);
                    }

                }
            });
        }
    }

    /**
     * Finds the conversation for a group key and adds one prompt per message to it. A key that
     * finds no conversation produces nothing.
     */
    private void a(String userId, List<ae> offlineMsgs) {
        // With more than one part, the first part is parsed as a user id, looked up through k, and
        // the conversation is found by that user's name and app key. Otherwise the single part is
        // parsed as the numeric id for the lookup. Non-numeric text makes parseLong throw
        // NumberFormatException.
        String[] userList = userId.split("");
        cn.jpush.im.android.b.c_2 conversation = null;
        cn.jpush.im.android.b.h ui = null;
        if (userList.length > 1) {
            ui = k.a().a(Long.parseLong(userList[0]));
            if (ui != null) {
                conversation = b_2.a().a(ui.getUserName(), ui.getAppKey());
            }
        } else {
            conversation = b_2.a().a(Long.parseLong(userList[0]));
        }

        if (conversation != null) {
            ArrayList msgs = new ArrayList();
            Iterator iterator = offlineMsgs.iterator();

            while (iterator.hasNext()) {
                ae offlineMsg = (ae) iterator.next();
                // Logs each message's c() value behind the z[0] prefix.
                j.f(b, z[0] + offlineMsg.c());
                String username = null;
                String name = null;
                String appKey = null;
                // When the key split into several parts, reuse the user found for it; otherwise
                // look up each message's own g().
                cn.jpush.im.android.b.h ui2 = ui;
                if (userList.length <= 1) {
                    ui2 = k.a().a(offlineMsg.g());
                }

                // If no user is found, name and app key stay null, and the prompt text starts with
                // "null", because Java string concatenation renders null that way.
                if (ui2 != null) {
                    username = ui2.getDisplayName();
                    name = ui2.getUserName();
                    appKey = ui2.getAppKey();
                }

                // The prompt text is the display name plus z[2], with type app_rprbs. The
                // message's x() and c() values are passed on to conversation.a.
                Message prompt = conversation.a(new PromptContent(username + z[2], PromptContent.PromptType.app_rprbs), "", name, appKey, offlineMsg.x(), offlineMsg.c(), "");
                // When c is false, each prompt goes out on its own right away. When c is true,
                // prompts are held and posted together below.
                if (!c) {
                    cn.jpush.im.android.common.a_2.a();
                    cn.jpush.im.android.common.a_2.a(0, z[1], prompt);
                } else {
                    msgs.add(prompt);
                }
            }

            // Posts only when c is true and at least one prompt was built, carrying all of this
            // group's prompts with their conversation.
            if (!msgs.isEmpty()) {
                EventBus.getDefault().post(new OfflineMessageEvent(conversation, msgs));
            }

        }
    }
}
