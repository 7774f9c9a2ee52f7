/*
 * Compound view that inflates a loading layout into itself. It offers four setters: a progress
 * value on a CircleProgress, a main image, a line of text and a status icon. Both constructors run
 * the same initView, so the child views are looked up once, at construction.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.transfer.R;

public class DataLoadingComponent extends FrameLayout {
    private Context context;
    private CircleProgress progressBar = null;
    private ImageView imageView = null;
    private TextView textView = null;
    private ImageView statusView = null;

    public DataLoadingComponent(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DataLoadingComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private final void initView() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // The layout is inflated with no parent and then added explicitly, so this FrameLayout
        // sets MATCH_PARENT width and WRAP_CONTENT height on the content.
        View contentView = inflater.inflate(R.layout.component_data_loading, null);
        this.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        if (contentView != null) {
            // The setters below use these fields without null checks, so the inflated layout must
            // contain all four ids.
            progressBar = (CircleProgress) this.findViewById(R.id.data_loading_progressbar);
            imageView = (ImageView) this.findViewById(R.id.data_loading_imageview);
            textView = (TextView) this.findViewById(R.id.data_loading_text);
            statusView = (ImageView) this.findViewById(R.id.data_loading_status);
        }
    }

    public void setProgress(int progress) {
        // Passes the value straight to CircleProgress.setValue; there is no range check here.
        this.progressBar.setValue(progress);
    }

    public void setImage(int imageResId) {
        this.imageView.setImageResource(imageResId);
    }

    public void setText(String text) {
        this.textView.setText(text);
    }

    public void setStatusIcon(int imageResId) {
        this.statusView.setImageResource(imageResId);
    }
}
