/*
 * Draws a five-star rating as a horizontal row of image views. initStars creates the stars once,
 * and setScore clamps a score to the range 0–5 and repaints every star as full, half or empty from
 * left to right. setStarClickListener attaches or disables clicks on the stars, and onClick reads
 * the clicked star's tag only while a listener is set.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;

import java.util.ArrayList;

/**
 * 推荐应用详情页面，评分UI
 */

public class SoftDetailRatingBar extends LinearLayout implements View.OnClickListener {

    public interface StarClickListener {
    }

    private Context context;

    /** 5 颗星 */
    private ArrayList<ImageView> starViews;

    private StarClickListener starClickListener;

    public SoftDetailRatingBar(Context context) {
        super(context);
        this.context = context;
        initStars(context);
    }

    public SoftDetailRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initStars(context);
    }

    /** 设置5颗星 */
    private void initStars(Context context) {
        // Gives this bar wrap-content layout params and adds exactly five stars, each tagged with
        // its 1-based position.
        starViews = new ArrayList<ImageView>();
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(p);
        this.setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            addView(star);
            star.setTag(i + 1);
            starViews.add(star);
        }
    }

    /** 设置分值 */
    public void setScore(float score) {

        // Clamps out-of-range input: a score of -1 draws five empty stars and a score of 7 draws
        // five full ones.
        if (score <= 0) {
            score = 0;
        } else if (score >= 5) {
            score = 5;
        }

        // The fractional part decides the last star. Above 0.75 it rounds up, above 0.25 up to
        // 0.75 it gives a half star, and 0.25 or less rounds down. So 3.8 gives 4 full and 1
        // empty, 3.5 gives 3 full, 1 half and 1 empty, 3.2 gives 3 full and 2 empty, and 4.9 gives
        // 5 full.
        int fillStarNum = (int) score;
        double f = score - fillStarNum;
        boolean hasHalfStar = false;
        if (f > 0.75) {
            fillStarNum++;
        } else if (f > 0.25) {
            hasHalfStar = true;
        }
        // Full, half and empty stars always add up to 5, so the three loops paint each star
        // exactly once.
        int emptyStarNum = 5 - fillStarNum - (hasHalfStar ? 1 : 0);
        int i = 0;
        int starIndex = 0;
        // starIndex carries across all three loops, so stars fill left to right as full, then half,
        // then empty.
        for (; i < fillStarNum; i++, starIndex++) {
            starViews.get(starIndex).setImageDrawable(
                    SdkGlobals.appContext.getResources().getDrawable(R.drawable.starf));
        }
        for (i = 0; i < (hasHalfStar ? 1 : 0); i++, starIndex++) {
            starViews.get(starIndex).setImageDrawable(
                    SdkGlobals.appContext.getResources().getDrawable(R.drawable.starb));
        }
        for (i = 0; i < emptyStarNum; i++, starIndex++) {
            starViews.get(starIndex).setImageDrawable(
                    SdkGlobals.appContext.getResources().getDrawable(R.drawable.starc));
        }
    }

    /**
     * A non-null listener routes star clicks to onClick. Null instead makes the stars
     * non-clickable but does not remove listeners set earlier.
     */
    public void setStarClickListener(StarClickListener starClickListener) {
        this.starClickListener = starClickListener;
        if (starClickListener != null) {
            for (ImageView view : starViews) {
                view.setOnClickListener(this);
            }
        } else {
            for (ImageView view : starViews) {
                view.setClickable(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (starClickListener != null) {
            // The tag is the 1-based star position set in initStars.
            int rating = (Integer) view.getTag();
        }
    }

}
