/*
 * Row view for one data category, with a title and a checkbox image. A ShiftDataObject supplies
 * the count, texts and drawables; setIsCheck draws the checked or unchecked state from it, and
 * setDataNumObject updates the count and redraws with the current state. Taps on the checkbox
 * image go to an internal listener, while setOnClickListener only stores the caller's listener in
 * a package-visible field.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.object.DataNumInfo;
import com.tencent.transfer.ui.object.ShiftDataObject;

/**
 * 功能描述：表示一项数据内容的组件
 */
public class DataComponent extends LinearLayout {
    private TextView titleView = null;
    private ImageView checkImage = null;
    private boolean checked = false;
    /**
     * May be null. While it is null, setIsCheck still swaps the text colour and checkbox image but
     * sets no drawables; a checked row shows the loading string, and an unchecked row keeps its
     * old text.
     */
    ShiftDataObject shiftDataObject = null;
    private Context context;

    public DataComponent(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DataComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private final void initView() {
        View convertView =
                LayoutInflater.from(context).inflate(R.layout.component_data, null);
        addView(convertView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        if (convertView != null) {
            titleView = (TextView) convertView.findViewById(R.id.data_name);
            checkImage = (ImageView) convertView.findViewById(R.id.data_image);
            checkImage.setOnClickListener(clickListener);
        }
    }

    public void setIsCheck(boolean isCheck) {
        checked = isCheck;
        // Checked text comes from the count: no object or no count shows the loading string, a
        // count of 0 shows the numZero string, and, for example, a count of 12 shows "12".
        if (isCheck) {
            if (shiftDataObject != null) {
                if (shiftDataObject.getDataNum() != null) {
                    if (shiftDataObject.getDataNum().count == 0) {
                        titleView.setText(context
                                .getString(R.string.numZero));
                    } else {
                        titleView.setText(String
                                .valueOf(shiftDataObject.getDataNum().count));
                    }
                } else {
                    titleView.setText(R.string.loading);
                }
            } else {
                titleView.setText(R.string.loading);
            }
            if (shiftDataObject != null) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, shiftDataObject.getCheckedDrawable(), 0, 0);
            }
            titleView.setTextColor(getResources().getColor(R.color.white));
            checkImage.setImageResource(R.drawable.checkbox_bg_pre);
        } else {
            if (shiftDataObject != null) {
                titleView.setText(shiftDataObject.getUncheckedText());
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, shiftDataObject.getUncheckedDrawable(), 0, 0);
            }
            titleView.setTextColor(getResources().getColor(R.color.pack_text));
            checkImage.setImageResource(R.drawable.checkbox_bg_def);
        }
    }

    public final boolean isChecked() {
        return checked;
    }

    public void setShiftDataObject(ShiftDataObject object) {
        shiftDataObject = object;
    }

    public void setDataNumObject(DataNumInfo dataNumInfo) {
        // Ignored until setShiftDataObject has been called, so calling the two in the other order
        // loses the count. Re-running setIsCheck with the stored state refreshes the title without
        // changing the check state.
        if (shiftDataObject != null) {
            shiftDataObject.setDataNum(dataNumInfo);
            setIsCheck(checked);
        }
    }

    public final ShiftDataObject getShiftDataObject() {
        return shiftDataObject;
    }

    /**
     * Overridden so the listener is kept in a field and not registered on the layout, so this call
     * does not make the row itself clickable.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        externalClickListener = l;
    }

    /**
     * Instance initializers run before constructor bodies, so this listener already exists when
     * initView attaches it.
     */
    private final OnClickListener clickListener = new DataComponentClickListener(this);

    OnClickListener externalClickListener = null;


}
