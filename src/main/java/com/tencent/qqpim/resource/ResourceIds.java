/*
 * Gathers resource ids from the app's generated R class into nested holder classes sorted by kind:
 * layouts, view ids, strings, a color, a style and styleable attributes. The permission library's
 * code can then name each resource by its role instead of by its resource name. Each field is a
 * static final copy, assigned once when its holder class is first loaded. Renaming a resource
 * therefore means changing only the right-hand side here.
 */
package com.tencent.qqpim.resource;

import com.tencent.transfer.R;

/**
 * The resources of the permission library (mpermission, cloud guide), gathered in one place so
 * that its classes name them by role.
 */
public final class ResourceIds {

    /**
     * Layouts of the permission request screen, the rationale dialog, and the guide's anchor and
     * content views.
     */
    public static final class Layout {
        public static final int permissionRequest = R.layout.mpermission_request;
        public static final int rationaleDialog = R.layout.mpermission_rationale_dialog;
        public static final int guide_anchor = R.layout.mpermission_guide_anchor;
        public static final int guide_content = R.layout.mpermission_guide_content;
    }

    /**
     * View ids inside those layouts, named by role: the request screen's title, list,
     * accessibility and finish buttons, the dialog's title, message and three buttons, and the
     * guide's container and dismiss button.
     */
    public static final class Id {
        public static final int activityTitle = R.id.mpermission_activity_title;
        public static final int listView = R.id.mpermission_list_view;
        public static final int accessibilityButton = R.id.mpermission_accessibility_button;
        public static final int listTitle = R.id.mpermission_list_title;
        public static final int finishButton = R.id.mpermission_finish_button;
        public static final int dialogTitle = R.id.mpermission_dialog_title;
        public static final int dialogMessage = R.id.mpermission_dialog_message;
        public static final int dialogPositive = R.id.mpermission_dialog_positive;
        public static final int dialogNegative = R.id.mpermission_dialog_negative;
        public static final int dialogCancel = R.id.mpermission_dialog_cancel;
        public static final int guideContainer = R.id.mpermission_guide_container;
        public static final int dismissButton = R.id.mpermission_dismiss_button;
    }

    /**
     * String resource ids, not text: each must be resolved through a Context or Resources. They
     * cover default and confirmation dialog texts, list and alert titles, a conjunction string and
     * a test contact name.
     */
    public static final class DialogStrings {
        public static final int DEFAULT_TITLE = R.string.mpermission_default_title;
        public static final int DEFAULT_MESSAGE = R.string.mpermission_default_message;
        public static final int TEST_CONTACT_NAME = R.string.mpermission_test_contact_name;
        public static final int title = R.string.mpermission_confirm_title;
        public static final int message = R.string.mpermission_confirm_message;
        public static final int positiveButton = R.string.mpermission_confirm_positive;
        public static final int negativeButton = R.string.mpermission_confirm_negative;
        public static final int conjunction = R.string.mpermission_conjunction;
        public static final int listTitle = R.string.mpermission_list_title;
        public static final int allGranted = R.string.mpermission_all_granted;
        public static final int alertTitle = R.string.mpermission_alert_title;
        public static final int alertMessage = R.string.mpermission_alert_message;
        public static final int alertPositive = R.string.mpermission_alert_positive;
    }

    public static final class Color {
        /**
         * Color resource id used for the status bar.
         */
        public static final int statusBar = R.color.mpermission_status_bar;
    }

    public static final class Style {
        /**
         * Style resource id used as the theme of the library's dialogs.
         */
        public static final int dialogTheme = R.style.MPermissionDialog;
    }

    public static final class Styleable {
        /**
         * The attribute array to pass to obtainStyledAttributes for AspectRatioLayout.
         */
        public static final int[] AspectRatioLayout = R.styleable.AspectRatioLayout;
        /**
         * This and the next two ints are indices into the TypedArray that obtainStyledAttributes
         * returns for that array. They name the width ratio, the height ratio and the widthDriven
         * flag.
         */
        public static final int AspectRatioLayout_widthRatio = R.styleable.AspectRatioLayout_widthRatio;
        public static final int AspectRatioLayout_heightRatio = R.styleable.AspectRatioLayout_heightRatio;
        public static final int AspectRatioLayout_widthDriven = R.styleable.AspectRatioLayout_widthDriven;
    }
}
