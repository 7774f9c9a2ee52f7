/*
 * Wraps a dynamic ad obtained from the base plugin's factory and reports its lifecycle to a
 * TGDynamicAdListener. The constructor validates its arguments, fetches the factory, creates the
 * ad and installs DynamicADListenerAdapter, which turns plugin events into onSuccess, onFailure
 * and onBusinessCall calls. Construction problems are reported through postFailure on the main
 * thread instead of by throwing. The remaining public methods forward to the ad and do nothing
 * when construction failed, because dynamicAd then stays null.
 */
package com.qq.e.tg.tangram.dynamic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IDynamicAd;
import com.qq.e.comm.pi.IDynamicCallback;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

public class TGDynamicAd {
    private IDynamicAd dynamicAd;
    TGDynamicAdListener listener;

    public static String TAG = "TGDynamicAd: ";

    /**
     * Codes this class passes to onFailure itself: AD_INIT_ERROR for construction problems and
     * CALL_BACK_PARAM_ERROR when an init-failure event carries unusable parameters; both are sent
     * with -1 as the sub code.
     */
    interface ErrorCode {
        int AD_INIT_ERROR = 2001;
        int CALL_BACK_PARAM_ERROR = 2002;
    }

    public TGDynamicAd(final Context context, final String appID, final String posID,
                       TGDynamicAdListener TGDynamicAdListener) {

        // A null context or listener, or an empty appID or posID, aborts construction before any
        // plugin work.
        if (context == null || TextUtils.isEmpty(appID) || TextUtils.isEmpty(posID)
                || TGDynamicAdListener == null) {
            GDTLogger.e(String.format("TGDynamicAd Constructor params error, context=%s, appID=%s, posID=%s, TGDynamicAdListener=%s",
                    context, appID, posID, TGDynamicAdListener));

            // With no listener there is nobody to tell, so the error is only logged.
            if (TGDynamicAdListener != null) {
                this.listener = TGDynamicAdListener;
                postFailure("Constructor params error");
            }

            return;

        }


        // The listener is stored before the plugin work so that postFailure below can reach it.
        this.listener = TGDynamicAdListener;
        try {
            POFactory poFactory =
                    GDTADManager.getInstance().getPM().getPOFactory("base");
            if (poFactory == null) {
                postFailure("Exception while init plugin factory");
                return;
            }

            DynamicADListenerAdapter dynamicADListenerAdapter =
                    new DynamicADListenerAdapter(TGDynamicAdListener);
            dynamicAd = poFactory.getDynamicAd();
            dynamicAd.setAdListener(dynamicADListenerAdapter);


        } catch (final Throwable e) {
            // Catching Throwable also covers a NullPointerException if getDynamicAd returns null,
            // so the constructor itself never throws.
            GDTLogger.e("Exception while init SDK Core", e);
            postFailure("Exception while init SDK Core");

        }
    }

    /**
     * Posts to the main looper, so onFailure runs on the main thread rather than inside the
     * caller's stack, and listener is read when the Runnable runs. Example: an empty posID leads
     * to onFailure(2001, -1, "Constructor params error").
     */
    private void postFailure(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onFailure(ErrorCode.AD_INIT_ERROR, -1, msg);
                }

            }
        });
    }

    public void destroyAd() {
        if (null != dynamicAd) {
            dynamicAd.destroyAd();
        }
    }

    /**
     * Returns the empty string when there is no ad; otherwise it returns the plugin's formatted
     * result, which is also logged.
     */
    public String formatAdData(DynamicCustomAdData dynamicCustomAdData) {
        String result = "";
        if (null != dynamicAd) {
            result = dynamicAd.formatData(dynamicCustomAdData);
            GDTLogger.i(TAG + "formatAdData : " + result);
        }
        return result;
    }

    public void pauseAd() {
        if (null != dynamicAd) {
            dynamicAd.pauseAd();
        }
    }

    public void resumeAd() {
        if (null != dynamicAd) {
            dynamicAd.resumeAd();
        }
    }

    public void sendEvent(String funcName, Object funcParams) {
        if (null != dynamicAd) {
            dynamicAd.sendEvent(funcName, funcParams);
        }
    }

    public void showAd(ViewGroup adContainer, String DynamicDataExt) {
        if (null != dynamicAd) {
            dynamicAd.showAd(adContainer, DynamicDataExt);
        }
    }


    /**
     * Maps event type 11 to onSuccess, 10 to onFailure and 20 to onBusinessCall; any other type is
     * logged and ignored.
     */
    private static class DynamicADListenerAdapter implements ADListener {

        private final TGDynamicAdListener listener;

        public DynamicADListenerAdapter(TGDynamicAdListener listener) {
            this.listener = listener;
        }


        @Override
        public void onADEvent(ADEvent event) {

            if (listener == null || event == null) {
                GDTLogger.e("DynamicADListener is null");
                return;
            }
            GDTLogger.i(TAG + "onADEvent evt = " + event.getType());
            switch (event.getType()) {
                // init success
                case 11:
                    GDTLogger.i(TAG + "onADEvent init success ");
                    listener.onSuccess();
                    break;
                // init failed
                case 10:
                    try {
                        Object[] params = event.getParas();
                        // Only a three-element array is used, read as error code, sub error code
                        // and message; any other shape leaves the listener uncalled. Example:
                        // parameters {3001, 5, "x"} give onFailure(3001, 5, "x").
                        if (params != null && params.length == 3) {

                            // These casts unbox Integer values; a null or non-Integer element
                            // throws, and the catch below turns that into CALL_BACK_PARAM_ERROR.
                            int errorCode = (int) params[0];
                            int subErrorCode = (int) params[1];
                            String meg = (String) params[2];

                            GDTLogger.i(TAG + "onADEvent init fail, "
                                    + String.format("errorCode = %d, subErrorCode = %d, meg = %s",
                                    errorCode, subErrorCode, meg));
                            listener.onFailure(errorCode, subErrorCode, meg);
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                        listener.onFailure(ErrorCode.CALL_BACK_PARAM_ERROR, -1, "call back params exception");
                    }

                    break;
                // business call from the dynamic ad
                case 20:
                    try {
                        Object[] params = event.getParas();
                        // Expects a function name, a parameter string and an IDynamicCallback; the
                        // listener receives all three, and the log line is written only after that
                        // call returns.
                        if (params != null && params.length == 3) {
                            String funcName = (String) params[0];
                            String funcParams = (String) params[1];
                            IDynamicCallback dynamicCallback = (IDynamicCallback) params[2];

                            listener.onBusinessCall(funcName, funcParams, dynamicCallback);
                            GDTLogger.i(TAG + "onADEvent on business, " +
                                    String.format("funName = %s, funParams = %s", funcName, funcParams));

                        }
                    } catch (Throwable ex) {
                        // Unlike the init-failure case, bad parameters here are only printed and
                        // the listener is not notified.
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }


    public interface ModuleId {
        String REWARD = "pcad-reward";
    }
}
