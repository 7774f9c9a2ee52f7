/*
 * Lists the cloud command ids the app handles as int constants, each annotated with
 * BusinessBinding to name the observer class for that id. All ten bindings use the type
 * "both_type", and the ids are distinct, so each id is bound to exactly one handler here. Adding a
 * command means a new constant with an id not used above plus a binding to its handler; changing a
 * value changes the id bound to that handler.
 */
package com.tencent.transfer.common.cloudcmd.business;

import com.tencent.transfer.cloudcmd.businessbridge.base.annotation.BusinessBinding;
import com.tencent.transfer.common.cloudcmd.business.finishrecommend.FinishPageRecommendCloudCmdObsv;
import com.tencent.transfer.common.cloudcmd.business.lanconn.LanConnectionSwitchObsv;
import com.tencent.transfer.common.cloudcmd.business.maintipsforrecommend.MainTipsRecommendCloudCmdObsv;
import com.tencent.transfer.common.cloudcmd.business.privacyrefresh.PrivacyIdCloudCmdObsv;
import com.tencent.transfer.common.cloudcmd.business.qqpimandsecurerecommend.QQPimAndSecureRecommendCloudCmdObsv;
import com.tencent.transfer.common.cloudcmd.business.scoreguide.ScoreGuideDetailObsv;
import com.tencent.transfer.common.cloudcmd.business.selecttips.SelectDataTypeTipsCloudCmdObsv;
import com.tencent.transfer.common.cloudcmd.business.softrcmdforunfinishtransfer.SoftRecommendForUnfinishTransferCloudCmdObsv;
import com.tencent.transfer.common.cloudcmd.business.test.TestObsv;
import com.tencent.transfer.common.cloudcmd.business.transfer5g.Transfer5GSwitchCloudCmdObsv;

/**
 * 远程cmd id
 */

public class CloudCmdId {

    /**
     * 智能选项提示语下发
     */
    @BusinessBinding(type = "both_type", handler = SelectDataTypeTipsCloudCmdObsv.class)
    public final static int SELECT_DATA_TYPE_TIPS = 6300;

    /**
     * Bound like the others, with both_type, to LanConnectionSwitchObsv; unlike the rest, its id
     * lies below 6000.
     */
    @BusinessBinding(type = "both_type", handler = LanConnectionSwitchObsv.class)
    public final static int LAN_CONNECTION_SWITCH = 2209;

    /**
     * 下载产品推荐开关
     */
    @BusinessBinding(type = "both_type", handler = SoftRecommendForUnfinishTransferCloudCmdObsv.class)
    public final static int SOFT_RECOMMEND_FOR_UNFINISH_TRANSFER_SWITCH = 6264;

    /**
     * 手机管家和同步推荐开关
     */
    @BusinessBinding(type = "both_type", handler = QQPimAndSecureRecommendCloudCmdObsv.class)
    public final static int QQPIM_AND_SECURE_RECOMMEND_SWITCH = 6262;

    /**
     * 首页提示语推荐
     */
    @BusinessBinding(type = "both_type", handler = MainTipsRecommendCloudCmdObsv.class)
    public final static int MAIN_RECOMMEND_TIPS_SWITCH_CLOUD_CMD = 6266;

    /**
     * 刷新privacy id
     */
    @BusinessBinding(type = "both_type", handler = PrivacyIdCloudCmdObsv.class)
    public final static int REFRESH_PRIVACY_ID = 6392;

    /**
     * 评分引导详情
     */
    @BusinessBinding(type = "both_type", handler = ScoreGuideDetailObsv.class)
    public final static int SCORE_GUIDE_DETAI = 6297;

    /**
     * The test command is bound with the same both_type as the other ids, so nothing in this class
     * sets it apart from them.
     */
    @BusinessBinding(type = "both_type", handler = TestObsv.class)
    public final static int TEST_CLOUD_CMD = 8025;

    /**
     * Like each id here, this value must stay distinct from the others, since two constants with
     * one value would give that id two bindings.
     */
    @BusinessBinding(type = "both_type", handler = Transfer5GSwitchCloudCmdObsv.class)
    public final static int TRANSFER_5G_SWITCH = 6351;

    /**
     * 完成页产品推荐开关
     */
    @BusinessBinding(type = "both_type", handler = FinishPageRecommendCloudCmdObsv.class)
    public final static int FINISH_PAGE_RECOMMEND = 6309;
}
