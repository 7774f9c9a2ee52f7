/*
 * Relative layout used as the logo overlay. setBottomView appends a given view into the child
 * LinearLayout layoutText. setVideo sets the adText label and adds the WiFi-preload note only for
 * video ads.
 */
package com.tencent.ep.splashAD.adpublic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ep.splashAD.R;

public class LogoFloatView extends RelativeLayout {
    public LogoFloatView(Context context) {
        super(context,null);
    }

    public LogoFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LogoFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBottomView(View view){
        // Each call adds one more child, and the layout must already contain layoutText.
        LinearLayout frameLayout = (LinearLayout)findViewById(R.id.layoutText);
        frameLayout.addView(view);
    }

    public void setVideo(boolean isVideo){
        TextView textView = (TextView)findViewById(R.id.adText);
        // Both branches overwrite the label, so the last call decides the text.
        if(isVideo){
            textView.setText("广告 ┃"+" 已WiFi预加载");
        } else {
            textView.setText("广告");
        }
    }
}
