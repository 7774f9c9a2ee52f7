/*
 * Handles push-type cloud commands: parse turns a string argument list into a PushCommand, and
 * handleResult either stores a freshly pulled command or, on result 1006, restores the last stored
 * one. The last command, its result fields, its tips and the server response are kept as
 * "@@"-joined strings under four SettingsManager keys. cachePushCmd writes three of them and
 * getPushCmdFromCache reads them back through the parsePushCmd helpers, which must use the same
 * field order. Reading checks expiry, reports the outcome under 345 and wipes all four keys when
 * the command is stale. The cache methods synchronize on this instance.
 */
package com.tencent.transfer.cloudcmd.businessbridge.push;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import android.text.TextUtils;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;
import com.tencent.transfer.cloudcmd.businessbridge.base.model.PushTips;
import com.tencent.transfer.cloudcmd.dispatch.CloudCmdReportCache;
import com.tencent.transfer.cloudcmd.util.DateUtils;
import com.tencent.wscl.prefs.SettingsManager;

import java.util.List;

/**
 * 推送云指令的业务模块监听
 */
public class CloudCmdPushObsv implements BusinessCallback
{
    private static final String TAG = "CloudCmdPushObsv";

    public interface PushListener {
    }

    private PushListener mListener;

    public CloudCmdPushObsv(PushListener l)
    {
        mListener = l;
    }

    /**
     * Needs at least six args; a missing one or a non-numeric id, condition or extra value makes
     * this return null instead of a command.
     */
    @Override
    public Object parse(List<String> args)
    {
        PushCommand push = null;

        try
        {
            push = new PushCommand();

            this.handleResult(push, args);

            return push;
        }
        catch (IndexOutOfBoundsException e1)
        {
            new StringBuilder().append("e1 = ").append(e1.getMessage());
            e1.printStackTrace();
            return null;
        }
        catch (NumberFormatException e2)
        {
            new StringBuilder().append("e2 = ").append(e2.getMessage());
            e2.printStackTrace();
            return null;
        }
    }

    // obj 是经过 parse 解析后的对象
    @Override
    public void handleResult(int ret, PlayConfig cfgItem, Object obj, long start, long end, ServerResult repInfo)
    {
        // Set only on the 1006 path, where a non-null value means a still-valid command was
        // restored from the cache.
        PushCommand cacheCmd = null;

        switch (ret)
        {
            case 0: // 正常调用
                break;
            case 1006: // 从缓存中取上次的指令
                getPushRespFromCache();

                // Null covers an empty cache, an expired command and one past its exec time; in
                // each case nothing further happens.
                cacheCmd = getPushCmdFromCache();
                if (null == cacheCmd)
                {
                    return;
                }
                break;
            // Any other result code is ignored without reporting.
            default:
                return;
        }

        // Only ret 0 gets past the cache check below: for 1006 the first switch has either
        // returned or set cacheCmd.
        switch (ret)
        {
            case 0:
            case 1006:
                // A command restored from the cache stops here; result 1 was already reported when
                // it was read. It is not cached again.
                if (null != cacheCmd)
                {
                    return;
                }

                if (null == obj)
                {
                    // A successful pull that parse could not turn into a command is reported as
                    // 1005 and counted as exec result 2.
                    CloudCmdReportCache.reportResult(cfgItem.type, cfgItem, start, end, 1005);
                    CloudCmdReportCache.reportExecResult(345, 2);
                }
                else
                {
                    final PushCommand push = (PushCommand) obj;
                    // A fresh BaseResult is filled from the config item and start time;
                    // cachePushCmd then reads its retCode, flag, validEndTime and tips.
                    push.baseResult = new BaseResult();

                    DateUtils.copyCmdInfo(push.baseResult, cfgItem, start);

                    // 缓存 CloudCmd
                    cachePushCmd(push);
                    // A null response is skipped, leaving any earlier stored response in place.
                    cachePushResp(repInfo);
                }

                break;
        }
    }

    private void handleResult(PushCommand push, List<String> args)
    {
        // Positions: 0 id, 1 passthrough args, 2 exec time, 3 condition, 4 extra, 5 content, 6
        // optional extra info.
        push.cmdId = Integer.valueOf(args.get(0));
        push.pushArgs = args.get(1);

        String tmpTime = args.get(2);
        // An empty time or "0" means no exec time, and getPushCmdFromCache treats execTime 0 as
        // never past due.
        if (!TextUtils.isEmpty(tmpTime) && !tmpTime.equals("0"))
        {
            long lastTime = DateUtils.parseDateToMillis(tmpTime);
            push.execTime = lastTime;
        }
        else
        {
            push.execTime = 0;
        }
        push.cond = Integer.valueOf(args.get(3));
        new StringBuilder().append("push.cond = ").append(push.cond);

        // extra is parsed, so a bad value fails the whole parse, but it is not written to the
        // cache and reads back as 0.
        push.extra = Integer.valueOf(args.get(4));
        push.content = args.get(5);

        if (args.size() > 6)
        {
            push.extraInfo = args.get(6);
        }
    }

    // 只缓存最后一条云指令
    private synchronized void cachePushCmd(PushCommand cmd)
    {
        // Reads baseResult and its tips directly, so both must be set before this is called; a
        // null String field is stored as the text "null".
        int cmdId = cmd.cmdId;
        String pushArgs = cmd.pushArgs;
        long execTime = cmd.execTime;
        int cond = cmd.cond;
        String content = cmd.content;
        String extraInfo = cmd.extraInfo;
        // Field order here must match parsePushCmd; the extra field is not stored.
        SettingsManager.getInstance().putString("PU_CM_PA", cmdId + "@@" + pushArgs + "@@" + execTime + "@@" + cond + "@@" + content
                + "@@" + extraInfo + "@@");

        int retCode = cmd.baseResult.retCode;
        int flag = cmd.baseResult.flag;
        int validEndTime = cmd.baseResult.validEndTime;
        // Matches parsePushCmdTime: retCode, flag, then validEndTime in seconds.
        SettingsManager.getInstance().putString("PU_CM_TI_PA", retCode + "@@" + flag + "@@" + validEndTime);

        String type = cmd.baseResult.tips.type;
        String data = cmd.baseResult.tips.data;
        int code = cmd.baseResult.tips.code;
        int mode = cmd.baseResult.tips.mode;
        int showCount = cmd.baseResult.tips.showCount;
        int interval = cmd.baseResult.tips.interval;
        // Matches parsePushCmdTips, which also accepts an optional seventh part that this writer
        // never adds.
        SettingsManager.getInstance().putString("PU_CM_TS_PA", type + "@@" + data + "@@" + code + "@@" + mode + "@@" + showCount + "@@" + interval);
    }

    // 从缓存读取指令并检查是否过期
    private synchronized PushCommand getPushCmdFromCache()
    {
        // All three keys must be non-empty; a missing one returns null without reporting or
        // clearing anything.
        String pushCmdStr = SettingsManager.getInstance().getString("PU_CM_PA", "");
        if (TextUtils.isEmpty(pushCmdStr))
        {
            return null;
        }

        String timeStr = SettingsManager.getInstance().getString("PU_CM_TI_PA", "");
        if (TextUtils.isEmpty(timeStr))
        {
            return null;
        }

        String tipsStr = SettingsManager.getInstance().getString("PU_CM_TS_PA", "");
        if (TextUtils.isEmpty(tipsStr))
        {
            return null;
        }

        // A malformed stored value makes these parsers throw, and nothing in this method catches
        // it.
        PushCommand push = new PushCommand();
        this.parsePushCmd(push, pushCmdStr);
        this.parsePushCmdTime(push, timeStr);
        this.parsePushCmdTips(push, tipsStr);

        long now = System.currentTimeMillis();
        // validEndTime is in seconds and execTime in milliseconds; e.g. validEndTime 1000 and now
        // 999500 ms gives 999, still valid.
        if (now / 1000 <= push.baseResult.validEndTime)
        {
            // 已过执行时间
            if (push.execTime != 0 && now > push.execTime)
            {
                // A due exec time counts as expiry: result 4 is reported and the whole cache,
                // response included, is wiped.
                CloudCmdReportCache.reportExecResult(345, 4);

                this.clearCache();
                return null;
            }

            new StringBuilder().append("push.execTime = ").append(push.execTime);
            // Result 1 is reported on every successful read, before handleResult decides anything.
            CloudCmdReportCache.reportExecResult(345, 1);
            return push;
        }
        else
        {
            // Past validEndTime the cache is wiped before result 4 is reported.
            this.clearCache();

            CloudCmdReportCache.reportExecResult(345, 4);
            return null;
        }
    }

    private void parsePushCmd(PushCommand push, String pushCmdStr)
    {
        // Indexes 0 to 3 must exist; content and extraInfo may be absent because split drops
        // trailing empty parts, e.g. "5@@a@@0@@1@@@@@@" yields four parts and empty content.
        final String[] split = pushCmdStr.split("@@");
        push.cmdId = Integer.valueOf(split[0]);
        push.pushArgs = split[1];

        new StringBuilder().append("push.pushArgs = ").append(push.pushArgs);

        push.execTime = Long.valueOf(split[2]);
        push.cond = Integer.valueOf(split[3]);
        push.content = split.length > 4 ? split[4] : "";
        if (split.length > 5)
        {
            push.extraInfo = split[5];
        }
    }

    private void parsePushCmdTime(PushCommand push, String pushCmdTimeCacheStr)
    {
        final String[] split = pushCmdTimeCacheStr.split("@@");
        // Creates baseResult, so it must run before parsePushCmdTips, which sets tips on it.
        push.baseResult = new BaseResult();
        push.baseResult.retCode = Integer.valueOf(split[0]);
        push.baseResult.flag = Integer.valueOf(split[1]);
        push.baseResult.validEndTime = Integer.valueOf(split[2]);

        new StringBuilder().append("push.baseResult.validEndTime = ").append(push.baseResult.validEndTime);
    }

    private void parsePushCmdTips(PushCommand push, String pushCmdTipsCacheStr)
    {
        final String[] split = pushCmdTipsCacheStr.split("@@");
        push.baseResult.tips = new PushTips();
        push.baseResult.tips.type = split[0];
        push.baseResult.tips.data = split[1];
        push.baseResult.tips.code = Integer.valueOf(split[2]);
        push.baseResult.tips.mode = Integer.valueOf(split[3]);
        push.baseResult.tips.showCount = Integer.valueOf(split[4]);
        push.baseResult.tips.interval = Integer.valueOf(split[5]);
        if (split.length > 6)
        {
            new StringBuilder().append("iconUrl:").append(split[6]);
        }
    }

    // 清除缓存的指令和应答
    private void clearCache()
    {
        // Also clears the response key, so a stale command and its response are dropped together.
        SettingsManager.getInstance().putString("PU_CM_PA", "");
        SettingsManager.getInstance().putString("PU_CM_TI_PA", "");
        SettingsManager.getInstance().putString("PU_CM_TS_PA", "");
        SettingsManager.getInstance().putString("P_C_S_R", "");
    }

    // 只缓存最后一次的应答
    private synchronized void cachePushResp(ServerResult resp)
    {
        if (null == resp)
        {
            return;
        }

        int retCode = resp.retCode;
        int flag = resp.flag;
        String validEndTime = resp.validEndTime;

        SettingsManager.getInstance().putString("P_C_S_R", retCode + "@@" + flag + "@@" + validEndTime);
    }

    // 从缓存读取服务器应答
    private synchronized ServerResult getPushRespFromCache()
    {
        // Any parse failure, such as fewer than three parts, yields null instead of an exception.
        String pushRepStr = SettingsManager.getInstance().getString("P_C_S_R", "");
        if (TextUtils.isEmpty(pushRepStr))
        {
            return null;
        }

        try
        {
            ServerResult resp = new ServerResult();

            final String[] split = pushRepStr.split("@@");
            resp.retCode = Integer.valueOf(split[0]);
            resp.flag = Integer.valueOf(split[1]);
            resp.validEndTime = split[2];

            return resp;
        }
        catch (Exception e)
        {
            new StringBuilder().append("e = ").append(e.getMessage());
            e.printStackTrace();

            return null;
        }
    }
}
