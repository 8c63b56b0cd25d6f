/*
 * A compound view that inflates a layout holding a ProgressBar and two TextViews, reads max,
 * progress, text and bottom text from XML attributes, and pushes them through its setters.
 * setArcProgress maps a raw value onto a 0–270 bar with a square-root curve and animates the bar
 * up to it, so setArcMax must run first to set the scale that mapping uses.
 */
package com.dalvarel.gpul.CustomViews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvarel.gpul.R;

public class ArcProgressBar extends RelativeLayout
{
    private float arcScale;
    private int arcMax;
    private int arcProgress;
    private String arcText;
    private String arcBottomText;

    TextView bottomText;
    TextView valueText;
    ProgressBar progressBar;
    View contentView;

    public String getArcBottomText()
    {
        return arcBottomText;
    }

    public int getArcMax()
    {
        return arcMax;
    }

    public int getArcProgress()
    {
        return arcProgress;
    }

    public String getArcText()
    {
        return arcText;
    }

    public void setArcBottomText(String arcBottomText)
    {
        this.arcBottomText = arcBottomText;
        bottomText.setText(this.arcBottomText);
    }

    public void setArcMax(int arcMax)
    {
        // Chosen so that sqrt(arcScale * arcMax) is 270; for max 100 the scale is 729, and
        // progress 25 then gives sqrt(18225) = 135, half the arc.
        this.arcScale = (float)(270 * 270) / (float)(arcMax);
        this.arcMax = arcMax;
    }

    public void setArcProgress(int arcProgress)
    {
        int newValue;
        // The product is cast to int before the square root and the result is truncated again;
        // anything above arcMax pins the bar at 270.
        if(arcProgress <= this.arcMax)
            newValue = (int)Math.sqrt((int)(arcScale * arcProgress));
        else
            newValue = 270;
        // The field stores the mapped 0–270 value, not the raw input, so getArcProgress returns
        // the mapped value; an animation only starts when that value changes, and it always
        // restarts from 0.
        if(this.arcProgress != newValue) {
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, newValue);
            animation.setDuration(1000);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
            this.arcProgress = newValue;
        }
    }

    public void setArcText(String arcText)
    {
        this.arcText = arcText;
        valueText.setText(this.arcText);
    }

    public ArcProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        contentView = inflate(context, R.layout.arc_progress_bar, this);

        progressBar = (ProgressBar)contentView.findViewById(R.id.arc_pb);
        valueText = (TextView)contentView.findViewById(R.id.arc_text);
        bottomText = (TextView)contentView.findViewById(R.id.arc_bottom_text);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArcProgressBar, 0, 0);

        // Attribute indices: 0 max, 1 progress, 2 text, 3 bottom text
        this.arcMax = typedArray.getInteger(0, 270);
        // A local: the field keeps the arc's shown value 0 until setArcProgress fills the arc.
        int arcProgress = typedArray.getInteger(1, 0);
        this.arcText = typedArray.getString(2);
        this.arcBottomText = typedArray.getString(3);

        typedArray.recycle();

        // The scale must exist before the progress is mapped; the progress field is still 0 here,
        // so any nonzero start value animates.
        this.setArcMax(this.arcMax);
        this.setArcProgress(arcProgress);
        this.setArcText(this.arcText);
        this.setArcBottomText(this.arcBottomText);
    }
}
