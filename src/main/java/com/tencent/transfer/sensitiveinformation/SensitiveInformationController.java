/*
 * Tracks which kinds of sensitive data the user has agreed to share, and asks about the rest
 * through a dialog. Each consent is a boolean in ConfigStore, stored under a key built from the
 * data code and an optional scene string, so a grant in one scene does not count in another.
 * requestAuthorizationForScene narrows the requested codes to those not yet granted. It builds the
 * title, message and per-item texts from string resources and hands them, with a wrapped callback,
 * to SensitiveDialogBuilder. setAuthorized is the only writer of those flags here; the query
 * methods only read them.
 */
package com.tencent.transfer.sensitiveinformation;

import android.app.Activity;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.wscl.device.LogUtil;
import com.tencent.wscl.wslib.platform.config.ConfigStore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public class SensitiveInformationController {

    private static final String TAG = "SensitiveInformationController";

    /**
     * Source-only int codes for the data kinds. The number is part of the ConfigStore key, so a
     * grant stored under an old number would no longer be found if a code changed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface SENSITIVE_INFORMATION {
        int CONTACT = 0;
        int CALLOG = 1;
        int SMS = 2;
        int LOCATION = 3;
        int TRANSFER_CALENDAR = 4;
    }

    /**
     * Scene strings are appended to the consent key; the empty scene used by the no-scene methods
     * is a separate key from DATA_TRANSFER.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface SENSITIVE_SCENE {
        String DATA_TRANSFER = "DATA_TRANSFER";
    }

    /**
     * Wraps the caller's callback in SensitiveCallbackWrapper, together with the codes and the
     * scene, before showing the dialog.
     */
    public static void showSensitiveDialog(
            final Activity activity, final List<Integer> sensitiveInformations,
            String title,
            String message,
            String[] items,
            final SensitiveDialogBuilder.SensitiveDialogCallback sensitiveDialogCallback,
            final String scene) {
        SensitiveDialogBuilder builder = new SensitiveDialogBuilder(activity);
        builder.setTitle(title)
                .setMessage(message)
                .setItems(items)
                .setCallback(new SensitiveCallbackWrapper(sensitiveInformations, scene, sensitiveDialogCallback))
                .show();
    }

    /**
     * Same as showSensitiveDialog, with the empty scene.
     */
    public static void showSensitiveDialogDefault(
            Activity activity, List<Integer> sensitiveInformations,
            String title,
            String message,
            String[] items,
            final SensitiveDialogBuilder.SensitiveDialogCallback sensitiveDialogCallback) {
        showSensitiveDialog(activity, sensitiveInformations, title, message, items, sensitiveDialogCallback,
                "");
    }

    public static void requestAuthorization(Activity activity,
                                            final int[] sensitiveInformationsArray,
                                            final SensitiveDialogBuilder.SensitiveDialogCallback sensitiveDialogCallback) {
        requestAuthorizationForScene(activity, sensitiveInformationsArray, sensitiveDialogCallback,
                "");
    }

    public static void requestAuthorizationForScene(Activity activity,
                                                    final int[] sensitiveInformationsArray,
                                                    final SensitiveDialogBuilder.SensitiveDialogCallback sensitiveDialogCallback,
                                                    final String scene) {
        // Keeps only the codes not yet granted for this scene; duplicates in the input array are
        // kept, so a code listed twice appears twice in the texts.
        final List<Integer> sensitiveInformations = new ArrayList<>();
        for (int sensitiveInfomation : sensitiveInformationsArray) {
            if (!isAuthorizedForScene(sensitiveInfomation, scene)) {
                sensitiveInformations.add(sensitiveInfomation);
            }
        }
        // When every code is already granted, no dialog is shown and the callback is never invoked
        // on this path.
        if (sensitiveInformations.size() <= 0) {
            return;
        }
        SensitiveInformationController
                .showSensitiveDialog(
                        activity,
                        sensitiveInformations,
                        SensitiveInformationController
                                .buildTitleText(sensitiveInformations),
                        SensitiveInformationController
                                .buildTransferText(sensitiveInformations),
                        SensitiveInformationController
                                .buildItemTexts(sensitiveInformations),
                        sensitiveDialogCallback, scene);
    }

    /**
     * Joins the item names with the ideographic comma and puts no separator after the last one;
     * for example, [CONTACT, SMS] gives the contact name, the comma, then the SMS name, which
     * becomes the format argument of str_sensitive_title.
     */
    private static String buildTitleText(
            List<Integer> sensitiveInformations) {
        String titleTextStr = "";
        for (int index = 0; index < sensitiveInformations.size(); index++) {
            titleTextStr += getItemName(sensitiveInformations
                    .get(index));
            if (index != sensitiveInformations.size() - 1) {
                titleTextStr += "、";
            }
        }
        return SdkGlobals.context.getString(R.string.str_sensitive_title, titleTextStr);
    }

    /**
     * Uses the same names but skips LOCATION. The separator goes before every kept name except the
     * first, so a leading LOCATION leaves no stray comma, and a list holding only LOCATION yields
     * an empty argument.
     */
    private static String buildTransferText(
            List<Integer> sensitiveInformations) {
        String titleTextStr = "";
        for (int index = 0; index < sensitiveInformations.size(); index++) {
            if (sensitiveInformations.get(index) == SENSITIVE_INFORMATION.LOCATION) {
                continue;
            }
            if (!titleTextStr.isEmpty()) {
                titleTextStr += "、";
            }
            titleTextStr += getItemName(sensitiveInformations.get(index));
        }
        return SdkGlobals.context.getString(R.string.str_sensitive_transfer, titleTextStr);
    }

    /**
     * An unknown code gives an empty string instead of an error, which shows as an empty slot in
     * the joined texts.
     */
    private static String getItemName(int sensitiveInformation) {
        switch (sensitiveInformation) {
            case SENSITIVE_INFORMATION.CONTACT:
                return SdkGlobals.context.getString(R.string.contact);
            case SENSITIVE_INFORMATION.CALLOG:
                return SdkGlobals.context.getString(R.string.callLog);
            case SENSITIVE_INFORMATION.SMS:
                return SdkGlobals.context.getString(R.string.sms);
            case SENSITIVE_INFORMATION.LOCATION:
                return SdkGlobals.context.getString(R.string.str_location);
            case SENSITIVE_INFORMATION.TRANSFER_CALENDAR:
                return SdkGlobals.context.getString(R.string.str_calendar);
            default:
                return "";
        }
    }


    /**
     * Builds one str_sensitive_item string per code, in the list's order.
     */
    private static String[] buildItemTexts(
            List<Integer> sensitiveInformations) {
        String[] itemTextStr = new String[sensitiveInformations.size()];
        for (int index = 0; index < itemTextStr.length; index++) {
            itemTextStr[index] = SdkGlobals.context.getString(
                    R.string.str_sensitive_item,
                    getItemName(sensitiveInformations.get(index)));
        }
        return itemTextStr;
    }

    /**
     * Checks consent under the empty scene only, so grants stored for DATA_TRANSFER do not count
     * here; an empty array returns false.
     */
    public static boolean needsAuthorization(
            int[] sensitiveInformationsArray) {
        List<Integer> sensitiveInformations = new ArrayList<>();
        for (int sensitiveInfomation : sensitiveInformationsArray) {
            if (!SensitiveInformationController
                    .isAuthorized(sensitiveInfomation)) {
                sensitiveInformations.add(sensitiveInfomation);
            }
        }
        return sensitiveInformations.size() > 0;
    }

    private static boolean isAuthorized(int sensitiveInformation) {
        return isAuthorizedForScene(sensitiveInformation, "");
    }

    private static boolean isAuthorizedForScene(int sensitiveInformation, String scene) {
        // Key example: SMS (2) with scene DATA_TRANSFER reads
        // SENSITIVE_INFORMATION_2DATA_TRANSFER, and with the empty scene it reads
        // SENSITIVE_INFORMATION_2; a missing key means not granted.
        boolean result = ConfigStore.getInstance().getBoolean("SENSITIVE_INFORMATION_" + sensitiveInformation + scene, false);
        LogUtil.i(TAG, "hasAuthoredForSensitiveInformation : " + sensitiveInformation
                + "  scene : " + scene + "   result : " + result);
        return result;
    }

    /**
     * Only ever stores true; nothing in this class clears a grant.
     */
    public static void setAuthorized(int sensitiveInformation, String scene) {
        LogUtil.i(TAG, "setHasAuthored : " + sensitiveInformation + "  scene : " + scene + "   true");
        ConfigStore.getInstance().putBoolean("SENSITIVE_INFORMATION_" + sensitiveInformation + scene, true);
    }

    /**
     * Only SMS, call log and contacts count here; calendar is not included, even though
     * toSensitiveInformation maps it.
     */
    public static boolean isSensitiveType(UTransferDataType type) {
        return (type == UTransferDataType.TRANSFER_SMS
                || type == UTransferDataType.TRANSFER_CALLLOG
                || type == UTransferDataType.TRANSFER_CONTACT);
    }

    /**
     * Returns -1 for any type outside the four mapped ones; a null type throws
     * NullPointerException from the enum switch.
     */
    public static int toSensitiveInformation(UTransferDataType type) {
        switch (type) {
            case TRANSFER_SMS:
                return SENSITIVE_INFORMATION.SMS;
            case TRANSFER_CALLLOG:
                return SENSITIVE_INFORMATION.CALLOG;
            case TRANSFER_CONTACT:
                return SENSITIVE_INFORMATION.CONTACT;
            case TRANSFER_CALENDAR:
                return SENSITIVE_INFORMATION.TRANSFER_CALENDAR;
        }
        return -1;
    }

    /**
     * Short-circuits on isSensitiveType, so the consent store is only read for SMS, call log or
     * contacts.
     */
    public static boolean needsAuthorizationForType(UTransferDataType type, String scene) {
        return isSensitiveType(type) && !isAuthorizedForScene(toSensitiveInformation(type), scene);
    }
}
