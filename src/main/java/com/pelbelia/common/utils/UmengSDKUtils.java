/*
 * Sends named user-interface events to Umeng analytics. onEvent takes an event id string and
 * reports it with the application-wide context. The constants below are those ids, numbered
 * umeng_001 to umeng_070, and most are labelled with the screen or action they track. Two
 * constants share the label for refresh (050 and 070), so only the id tells those events apart in
 * the reports.
 */
package com.pelbelia.common.utils;

import com.umeng.analytics.MobclickAgent;
import com.pelbelia.common.CommonAppContext;

/**
 * Describe:友盟 工具类
 */

public class UmengSDKUtils {

    /**
     * Uses the static CommonAppContext.sInstance rather than a caller-supplied Context, so it can
     * be called from anywhere. It relies on that field having been set before the first event is
     * sent.
     */
    public static void onEvent(String event) {
        MobclickAgent.onEvent(CommonAppContext.sInstance, event);
    }

    //最近访问
    public static final String UMENG_001 = "umeng_001";
    //关注
    public static final String UMENG_002 = "umeng_002";
    //粉丝
    public static final String UMENG_003 = "umeng_003";
    //余额
    public static final String UMENG_004 = "umeng_004";
    //私信
    public static final String UMENG_005 = "umeng_005";
    //等级
    public static final String UMENG_006 = "umeng_006";
    //设置
    public static final String UMENG_007 = "umeng_007";
    //直播
    public static final String UMENG_008 = "umeng_008";
    //联系客服
    public static final String UMENG_009 = "umeng_009";
    //常见问题
    public static final String UMENG_010 = "umeng_010";
    //提交建议
    public static final String UMENG_011 = "umeng_011";
    //关于传情
    public static final String UMENG_012 = "umeng_012";
    //推流地址
    public static final String UMENG_013 = "umeng_013";
    //钻石余额
    public static final String UMENG_014 = "umeng_014";
    //交易明细
    public static final String UMENG_015 = "umeng_015";
    //充值方式
    public static final String UMENG_016 = "umeng_016";
    //收益明细
    public static final String UMENG_017 = "umeng_017";
    //关注用户
    public static final String UMENG_018 = "umeng_018";
    //取消关注
    public static final String UMENG_019 = "umeng_019";
    //发私信
    public static final String UMENG_020 = "umeng_020";
    //获取地址
    public static final String UMENG_021 = "umeng_021";
    //头像
    public static final String UMENG_022 = "umeng_022";
    //背景
    public static final String UMENG_023 = "umeng_023";
    //昵称
    public static final String UMENG_024 = "umeng_024";
    //家乡
    public static final String UMENG_025 = "umeng_025";
    //性别
    public static final String UMENG_026 = "umeng_026";
    //签名
    public static final String UMENG_027 = "umeng_027";
    /**
     * This id has no label; its meaning comes only from the call sites that pass it to onEvent.
     */
    public static final String UMENG_028 = "umeng_028";
    //退款
    public static final String UMENG_029 = "umeng_029";
    /**
     * Also unlabelled; the id string itself is what the analytics reports show.
     */
    public static final String UMENG_030 = "umeng_030";
    //提现
    public static final String UMENG_031 = "umeng_031";
    //启动APP
    public static final String UMENG_032 = "umeng_032";
    /**
     * Unlabelled like 028 and 030; any rename must keep the string value so that existing reports
     * still match.
     */
    public static final String UMENG_033 = "umeng_033";
    //同意
    public static final String UMENG_034 = "umeng_034";
    //身份验证
    public static final String UMENG_035 = "umeng_035";
    //银行卡
    public static final String UMENG_036 = "umeng_036";
    //支付宝
    public static final String UMENG_037 = "umeng_037";
    //微博
    public static final String UMENG_038 = "umeng_038";
    //微信
    public static final String UMENG_039 = "umeng_039";
    //告诉好友
    public static final String UMENG_040 = "umeng_040";
    //分享
    public static final String UMENG_041 = "umeng_041";
    //修改密码
    public static final String UMENG_042 = "umeng_042";
    /**
     * Unlabelled; as with every constant here, the string value, not the field name, identifies
     * the event.
     */
    public static final String UMENG_043 = "umeng_043";
    //找回密码
    public static final String UMENG_044 = "umeng_044";
    //上传头像
    public static final String UMENG_045 = "umeng_045";
    //上传封面
    public static final String UMENG_046 = "umeng_046";
    //获取定位
    public static final String UMENG_047 = "umeng_047";
    //个人详情
    public static final String UMENG_048 = "umeng_048";
    //进入主页
    public static final String UMENG_049 = "umeng_049";
    //刷新
    public static final String UMENG_050 = "umeng_050";
    //分享成功
    public static final String UMENG_051 = "umeng_051";
    //购买vip
    public static final String UMENG_052 = "umeng_052";
    //绑定支付宝
    public static final String UMENG_053 = "umeng_053";
    //申请主播
    public static final String UMENG_054 = "umeng_054";
    //关注明细
    public static final String UMENG_055 = "umeng_055";
    //粉丝明细
    public static final String UMENG_056 = "umeng_056";
    //积分兑换
    public static final String UMENG_057 = "umeng_057";
    //余额明细
    public static final String UMENG_058 = "umeng_058";
    //通知
    public static final String UMENG_059 = "umeng_059";
    //返回按钮
    public static final String UMENG_060 = "umeng_060";
    //申请VIP
    public static final String UMENG_061 = "umeng_061";
    //VIP明细
    public static final String UMENG_062 = "umeng_062";
    //聊天记录
    public static final String UMENG_063 = "umeng_063";
    //返回
    public static final String UMENG_064 = "umeng_064";
    //发送
    public static final String UMENG_065 = "umeng_065";
    //接单
    public static final String UMENG_066 = "umeng_066";
    //开聊
    public static final String UMENG_067 = "umeng_067";
    //正在忙
    public static final String UMENG_068 = "umeng_068";
    //来打招呼
    public static final String UMENG_069 = "umeng_069";
    //刷新
    public static final String UMENG_070 = "umeng_070";


}
