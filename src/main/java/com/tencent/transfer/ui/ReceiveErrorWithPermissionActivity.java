/*
 * Shows an error screen for data that could not be imported for lack of permission. The "type"
 * extra is mapped to a category index, and the title and message are chosen from it. The message
 * is built as the fixed before-text, the category name and the fixed after-text, and an underlined
 * guide link below it opens help through OpenErrorHelpListener.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.TopBar;

public class ReceiveErrorWithPermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras at all the index stays 0, so the contacts text is shown.
        int type = 0; // 0:通讯录、1:短信、2:通讯记录
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String string = bundle.getString("type");
            if ("contact".equals(string)) {
                type = 0;
            } else if ("sms".equals(string)) {
                type = 1;
            } else if ("calllog".equals(string)) {
                type = 2;
            } else {
                // Any other value, including a missing "type" key, gives 4, which the switch's
                // default branch shows with R.string.cal.
                type = 4;
            }
        }

        setContentView(R.layout.activity_receive_permission_error);
        TopBar top = (TopBar)findViewById(R.id.receive_error_top_bar);

        top = (TopBar)findViewById(R.id.receive_error_top_bar);
        top.setBackgroundColor(getResources().getColor(R.color.pack_background));
        // This title is only a starting value; the switch below sets the real one.
        top.setTitleTextId(R.string.callLog, R.color.common_gray);
        top.setLeftButton(true,
                new ReceiveErrorFinishListener(this),
                R.drawable.bg_btn_back);
        TextView permissionError = (TextView)findViewById(R.id.permission_error);
        LinearLayout permissionErrorLy = (LinearLayout)findViewById(R.id.receive_error_description_layout);
        permissionErrorLy.setBackgroundColor(getResources().getColor(R.color.pack_background));
        switch (type) {
            case 0:
                ((TextView)top.findViewById(R.id.title_text)).setText(R.string.contact);
                // For example, "sms" gives the before-text, then the SMS name, then the
                // after-text.
                permissionError.setText(getString(R.string.shiftfinish_import_error_before) + getString(R.string.contact)
                        + getString(R.string.shiftfinish_import_error_after));
                break;

            case 1:
                ((TextView)top.findViewById(R.id.title_text)).setText(R.string.sms);
                permissionError.setText(getString(R.string.shiftfinish_import_error_before) + getString(R.string.sms)
                        + getString(R.string.shiftfinish_import_error_after));
                break;

            case 2:
                ((TextView)top.findViewById(R.id.title_text)).setText(R.string.callLog);
                permissionError.setText(getString(R.string.shiftfinish_import_error_before) + getString(R.string.callLog)
                        + getString(R.string.shiftfinish_import_error_after));
                break;

            default:
                ((TextView)top.findViewById(R.id.title_text)).setText(R.string.cal);
                permissionError.setText(getString(R.string.shiftfinish_import_error_before) + getString(R.string.cal)
                        + getString(R.string.shiftfinish_import_error_after));
                break;
        }
        TextView permissionGuide = (TextView)findViewById(R.id.permission_guide);
        permissionGuide.setClickable(true);
        permissionGuide.setFocusable(true);

        // Underlines the guide text so it reads as a link.
        permissionGuide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        permissionGuide.setOnClickListener(new OpenErrorHelpListener(this));
    }
}
