/*
 * Shows a prompt whose title and subtitle come from the launching intent's extras INTENT_TITLE and
 * INTENT_SUB_TITLE. When either is missing or empty, the layout's default text stays. Both buttons
 * share one listener built around this activity, back presses are swallowed, and the title is
 * reported under stat id 91835 when the screen is created.
 */
package com.tencent.transfer.apps.mainpage.mainpagerecommend;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.wslib.platform.BaseActivity;

public class MainPagePhotoCleanRecommendActivity extends BaseActivity {

    public static boolean shown = false;
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras may be null, which leaves title as ""; getString returns null for an absent key,
        // which is why both values are null-checked below.
        Bundle bundle = getIntent().getExtras();
        String subTitle = "";
        if (bundle != null) {
            this.title = bundle.getString("INTENT_TITLE");
            subTitle = bundle.getString("INTENT_SUB_TITLE");
        }
        setContentView(R.layout.activity_main_page_photp_clearn_recommend_layout);
        findViewById(R.id.btn_ok).setOnClickListener(clickListener);
        findViewById(R.id.text_cancel).setOnClickListener(clickListener);
        TextView titleTextView = (TextView) findViewById(R.id.text_title);
        if (title != null && !title.isEmpty()) {
            titleTextView.setText(title);
        }
        TextView subTitleTextView = (TextView) findViewById(R.id.text_sub_title);
        if (subTitle != null && !subTitle.isEmpty()) {
            subTitleTextView.setText(subTitle);
        }
        // The reported title is "" without extras, or null when the key is absent.
        StatReporter.reportString(91835, this.title);
    }

    /**
     * Package-private so the click listener can end the screen.
     */
    final void closeActivity() {
        finish();
    }

    /**
     * Created during construction, before onCreate registers it on both buttons.
     */
    private final View.OnClickListener clickListener = new PhotoCleanRecommendClickListener(this);

    @Override
    public void onBackPressed() {
        // back key is ignored
    }
}
