/*
 * Backs an expandable FAQ list in which each question is a group with exactly one child, its
 * answer. The answer shares the question's index. setData stores the two lists as given, without
 * copying, and does not notify observers. Group rows show the question text and mirror the
 * expanded flag in the head image's selected state. Child rows render the answer as HTML, and a
 * LinkMovementMethod makes any links in it tappable.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tencent.transfer.R;

import java.util.ArrayList;

/**
 * 常见问题adapter
 */
public final class QaExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;

    /**
     * Group data; null until setData, which getGroupCount reports as zero groups.
     */
    private ArrayList<String> questions;

    /**
     * Answers are matched to questions by index, so this list is expected to line up with
     * questions.
     */
    private ArrayList<String> answers;

    public QaExpandableAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     *
     */
    public final void setData(ArrayList<String> questions, ArrayList<String> answers) {
        this.questions = questions;
        this.answers = answers;
    }

    /**
     * 获取指定组位置、指定子列表项处的子列表项数据。
     * 
     * @param groupPosition 组位置
     * @param childPosition 子列表项位置
     * @return 子列表项绑定的数据
     */
    public final Object getChild(int groupPosition, int childPosition) {

        // childPosition is ignored: each group has one child, so the answer is looked up by
        // groupPosition alone.
        if (null != answers && answers.size() > groupPosition) {

            return answers.get(groupPosition);
        }

        return null;
    }

    public final long getChildId(int groupPosition, int childPosition) {
        // Always 0 in practice, since getChildrenCount returns 1.
        return childPosition;
    }

    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {

        if (null == convertView) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = mInflater.inflate(R.layout.qa_answer, null);
        }

        String answerText = (String) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.qa_answer_text)).setText(Html.fromHtml(answerText));
        ((TextView) convertView.findViewById(R.id.qa_answer_text))
                .setMovementMethod(LinkMovementMethod.getInstance());

        return convertView;
    }

    public final int getChildrenCount(int groupPosition) {
        // Exactly one child per group, the answer for that question.
        return 1;
    }

    public final Object getGroup(int groupPosition) {

        if (null != questions && groupPosition < questions.size()) {
            return questions.get(groupPosition);
        }
        return null;
    }

    public final int getGroupCount() {
        if (questions == null) {
            return 0;
        }

        return questions.size();
    }

    /**
     * Ids are just positions, which is why hasStableIds returns false.
     */
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {

        if (null == convertView) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.qa_question, null);
        }

        String question = (String) getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.qa_question_text)).setText(question);
        // Keeps the head image in step with the group's expand state each time the row is bound.
        convertView.findViewById(R.id.qa_head_image).setSelected(isExpanded);

        return convertView;
    }

    public final boolean hasStableIds() {
        return false;
    }

    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows are not selectable; links inside them still respond through the movement
        // method.
        return false;
    }
}
