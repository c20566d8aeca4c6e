/*
 * Declares the callbacks a room screen implements to receive socket events, one method per event
 * kind. Most events arrive as parsed beans from the live bean package. A few carry only ids,
 * stream names or flags. The game events pass the raw fastjson JSONObject, so each implementer
 * reads its own fields. The interface holds no state and sets no call order of its own.
 */
package com.pelbelia.live.socket;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.live.bean.LiveBuyGuardMsgBean;
import com.pelbelia.live.bean.LiveChatBean;
import com.pelbelia.live.bean.LiveDanMuBean;
import com.pelbelia.live.bean.LiveEnterRoomBean;
import com.pelbelia.live.bean.LiveGiftPrizePoolWinBean;
import com.pelbelia.live.bean.LiveLuckGiftWinBean;
import com.pelbelia.live.bean.LiveReceiveGiftBean;
import com.pelbelia.live.bean.LiveUserGiftBean;

import java.util.List;

/**
 * The room's socket events, delivered on the main thread.
 */
public interface SocketMessageListener {
    void onConnect(boolean successConn);

    void onDisConnect();

    void onChat(LiveChatBean bean);

    void onLight();

    void onEnterRoom(LiveEnterRoomBean bean);

    /**
     * Departures come as a plain UserBean rather than a room bean, unlike arrivals in onEnterRoom.
     */
    void onLeaveRoom(UserBean u);

    void onSendGift(LiveReceiveGiftBean bean);

    void onSendDanMu(LiveDanMuBean bean);

    void onLiveEnd();

    void onAnchorInvalid();

    void onSuperCloseLive();

    void onSetAdmin(String touid, int isAdmin);

    void onUpdateVotes(String uid, String votes, int type);

    /**
     * Takes a list of the same LiveUserGiftBean type that LiveChatRoomViewHolder.insertUser(List)
     * merges into its audience count by id.
     */
    void addFakeFans(List<LiveUserGiftBean> list);

    void onBuyGuard(LiveBuyGuardMsgBean bean);

    /**
     * Takes a LiveChatBean, the same type that LiveChatRoomViewHolder.insertChat appends as a chat
     * line.
     */
    void onRedPack(LiveChatBean chatBean);

    void onPrizePoolWin(LiveGiftPrizePoolWinBean bean);

    void onPrizePoolUp(String uhints);

    void onLinkMicAnchorApply(UserBean u, String stream);

    void onLinkMicAnchorRefuse();

    void onLinkMicAnchorBusy();

    void onLinkMicAnchorClose();

    void onLinkMicAnchorPlayUrl(String uid, String stream);

    void onLinkMicAnchorNotResponse();

    void onLinkMicPkApply(UserBean u, String stream);

    void onLinkMicPkStart(String stream);

    void onLinkMicPkEnd(String stream);

    void onLinkMicPkRefuse();

    void onLinkMicPkBusy();

    void onLinkMicPkNotResponse();

    void onLinkMicPkClose();

    void onAnchorAcceptLinkMic();

    void onAnchorRefuseLinkMic();

    void onAnchorBusy();

    void onAnchorNotResponse();

    void onAudienceApplyLinkMic(UserBean u);

    void onAudienceSendLinkMicUrl(String liveUid, String stream, String pull);

    void onAudienceCloseLinkMic(String liveUid, String stream);

    void onAnchorCloseLinkMic(String liveUid, String stream);

    void onAudienceLinkMicExitRoom(String touid);

    void onlinkMicPlayGaming();

    void onChangeTimeCharge(int type);

    void onKick(String touid);

    void onShutUp(String touid, String content);

    void onSendGiftPk(long i, long i2);

    void onLuckGiftWin(LiveLuckGiftWinBean bean);

    /**
     * The onGame methods get the message body as an unparsed JSONObject, so a change of field
     * names reaches every implementer directly.
     */
    void onGameZjh(JSONObject obj);

    void onGameHd(JSONObject obj);

    void onGameZp(JSONObject obj);

    void onGameNz(JSONObject obj);

    void onGameEbb(JSONObject obj);
}
