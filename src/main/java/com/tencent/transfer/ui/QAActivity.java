/*
 * Builds the frequently asked questions screen. It reads eight question strings and eight answer
 * strings from resources and turns the answers' line breaks into HTML break tags. It passes both
 * lists to a QaExpandableAdapter shown in an ExpandableListView, under a top bar whose back button
 * finishes the screen.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.adapter.QaExpandableAdapter;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.wscl.device.StatusBarUtil;

import java.util.ArrayList;

/**
 * 
 * 常见问题
 */
public class QAActivity extends Activity {
    /**
     * Paired by index with answerIds: entry i of each forms one question group, so both arrays
     * must keep the same length and order.
     */
    private int[] questionIds = new int[] {
            R.string.qa_q1, R.string.qa_q2,
            R.string.qa_q3, R.string.qa_q4, R.string.qa_q5,
            R.string.qa_q6, R.string.qa_q7, R.string.qa_q8
    };

    private int[] answerIds = new int[] {
        R.string.qa_a1, R.string.qa_a2, R.string.qa_a3, R.string.qa_a4, R.string.qa_a5,
        R.string.qa_a6, R.string.qa_a7, R.string.qa_a8
    };

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> questionArrayList = new ArrayList<String>();
        ArrayList<String> answerArrayList = new ArrayList<String>();
        for (int id : questionIds) {
            questionArrayList.add(getString(id));
        }
        for (int id : answerIds) {
            // Each line break gains an HTML break tag, e.g. "a\nb" becomes "a<br />\nb".
            answerArrayList.add(getString(id).replace("\n", "<br />\n"));
        }
        setContentView(R.layout.activity_qa);
        // -1 is the ARGB value 0xFFFFFFFF, opaque white.
        StatusBarTint.setStatusBarColor(this, -1);
        StatusBarUtil.setStatusBarDarkMode(this);
        TopBar top = (TopBar)findViewById(R.id.qa_top_bar);
        top.setBackgroundColor(getResources().getColor(R.color.pack_background));
        top.setTitleTextId(R.string.more_btn_faq, R.color.common_gray);
        top.setLeftButton(true,
                new FinishOnClickListener(this),
                R.drawable.bg_btn_back);
        QaExpandableAdapter qaExpandableAdapter = new QaExpandableAdapter(this);
        qaExpandableAdapter.setData(questionArrayList, answerArrayList);

        ExpandableListView expandableListView = (ExpandableListView)findViewById(R.id.qa_expand_list_view);
        expandableListView.setAdapter(qaExpandableAdapter);
        // Removes the row dividers and the default expand arrow.
        expandableListView.setDivider(null);
        expandableListView.setGroupIndicator(null);
    }
}
