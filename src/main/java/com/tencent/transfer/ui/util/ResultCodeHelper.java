package com.tencent.transfer.ui.util;

import android.content.Context;

import com.tencent.transfer.R;

/**
 * The text shown for a transfer's error code: network time-out, closed or unreachable socket,
 * engine failure, else the general error.
 */
public final class ResultCodeHelper {

    private ResultCodeHelper() {
    }

    public static String getErrorMessage(Context context, int resultCode) {
        switch (resultCode) {
            case 10000:
                return context.getString(R.string.net_error_timeout);
            case 10001:
                return context.getString(R.string.net_error_socket_close);
            case 10002:
                return context.getString(R.string.net_error_socket_unreachable);
            case 19000:
                return context.getString(R.string.engin_exception);
            default:
                return context.getString(R.string.error);
        }
    }
}
