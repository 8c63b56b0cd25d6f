/*
 * Shows a value against a maximum as an animated bar on a square-root scale, with a "name: value"
 * caption that puts the value in bold. The constructor reads max, progress, name and value from
 * styled attributes and passes them through the setters. setSpecMax must run before
 * setSpecProgress, because the progress mapping uses the scale it stores. The caption is rebuilt
 * from both text fields whenever either one changes.
 */
package com.dalvarel.gpul.CustomViews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvarel.gpul.R;

import app.ThemeAttrs;

public class SummarySpecProgressBar extends LinearLayout {

    public ProgressBar progressBar;
    public TextView nameText;
    public View root;

    public int max;
    /**
     * Maps progress*scale onto 0..10000, whose square root falls in 0..100; for max 100 the scale
     * is 100.
     */
    public float scale;
    /**
     * Holds the scaled bar value (0..100) last animated to, not the raw value passed in, so
     * getSpecProgress returns the scaled number.
     */
    public int progress;
    public String textName;
    public String textValue;

    public SummarySpecProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        root = inflate(context, R.layout.summary_spec_progress_bar, this);
        progressBar = root.findViewById(R.id.pb);
        nameText = root.findViewById(R.id.textName);
        progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorCustomSummaryProgressbar), PorterDuff.Mode.SRC_IN);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ThemeAttrs.themeAttrs, 0, 0);
        // Attribute indices 0 to 3 of ThemeAttrs.themeAttrs are read as max, progress, name and
        // value; max defaults to 100 and progress to 0.
        max = a.getInteger(0, 100);
        // A local: the field keeps the bar's shown value 0 until setSpecProgress fills the bar.
        int progress = a.getInteger(1, 0);
        textName = a.getString(2);
        textValue = a.getString(3);
        a.recycle();
        setSpecMax(max);
        setSpecProgress(progress);
        setSpecTextName(textName);
        setSpecTextValue(textValue);
    }

    public final void updateNameText() {
        String finalText = textName + ": <b>" + textValue + "</b>";
        nameText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(finalText, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(finalText));
        // Posted so that getLineCount is read only after the new text has been laid out; before
        // layout the count does not reflect the wrapping.
        nameText.post(new Runnable() {
            @Override
            public void run() {
                // Value moves to its own line when the text wraps
                if (nameText.getLineCount() >= 2) {
                    String finalText = textName + ": <br><b>" + textValue + "</b>";
                    nameText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? Html.fromHtml(finalText, Html.FROM_HTML_MODE_LEGACY)
                            : Html.fromHtml(finalText));
                }
            }
        });
    }

    public int getSpecMax() {
        return max;
    }

    public int getSpecProgress() {
        return progress;
    }

    public String getSpecTextName() {
        return textName;
    }

    public String getSpecTextValue() {
        return textValue;
    }

    public void setSpecMax(int max) {
        this.scale = 10000f / max;
        this.max = max;
    }

    public void setSpecProgress(int progress) {
        int newProgress = 100;
        // Any value at or above max fills the bar to 100. With max 100, progress 25 gives 25*100 =
        // 2500, whose square root is 50, so a quarter of max fills half the bar.
        if (progress < max) {
            newProgress = (int) Math.sqrt((int) (progress * this.scale));
        }
        // Equal values are skipped because the animation always restarts from 0 and runs for one
        // second.
        if (this.progress != newProgress) {
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, newProgress);
            animation.setDuration(1000);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
            this.progress = newProgress;
        }
    }

    public void setSpecTextName(String name) {
        this.textName = name;
        updateNameText();
    }

    public void setSpecTextValue(String value) {
        if (value != null) {
            this.textValue = value;
        } else {
            // Unlike the name, a null value is replaced before the caption is built.
            this.textValue = "N/A";
        }
        updateNameText();
    }
}
