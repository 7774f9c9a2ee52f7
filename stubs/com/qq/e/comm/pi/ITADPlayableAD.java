// Stand-in for the GDT ad SDK, not served: ITADPlayableAD, only what the project calls.
package com.qq.e.comm.pi;

import com.qq.e.tg.playable.TADPlayableInfo;
import org.json.JSONObject;

import android.view.ViewGroup;

import android.content.Context;
import com.qq.e.tg.playable.TADPlayableADListener;

public interface ITADPlayableAD {

    void init(Context context, String appId, String linkHostAppId, TADPlayableADListener listener);

    void show(ViewGroup container, String appId, String linkAppId, String passThroughData, TADPlayableADListener.EventListener listener);

    TADPlayableInfo getPlayableInfo(JSONObject pass_through_data);

    void preloadPlayablePkg(String[] params, TADPlayableADListener.PreloadPkgListener listener);

    boolean isPlayableSDKInitSuccess();

    String getPlayableADLogFileDir();

    String getPlayableSDKVersion();
}
