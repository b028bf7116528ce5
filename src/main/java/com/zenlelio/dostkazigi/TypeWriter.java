/*
 * Reveals text in this TextView one character at a time. animateText resets the state and posts
 * yazici after gecikme milliseconds. Each run shows one more character and posts itself again
 * until the whole text is shown.
 */
package com.zenlelio.dostkazigi;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that types its text one character per delay.
 */
public class TypeWriter extends TextView {
    private CharSequence yazi;
    private int indis;
    private long gecikme = 150;
    private final Handler handler = new Handler();

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Runnable yazici = new Runnable() {
        @Override
        public void run() {
            // The pre-increment means the first run already shows one character. For "abc" the
            // runs show "a", "ab", "abc", then stop because indis reaches 3.
            setText(yazi.subSequence(0, ++indis));
            if (indis < yazi.length()) {
                handler.postDelayed(yazici, gecikme);
            }
        }
    };

    public void animateText(CharSequence text) {
        yazi = text;
        indis = 0;
        setText("");
        // Drops a run still pending from an earlier text, so two animations never write into the
        // view at once.
        handler.removeCallbacks(yazici);
        // An empty text posts nothing and leaves the view blank.
        if (yazi.length() > 0) {
            handler.postDelayed(yazici, gecikme);
        }
    }

    public void setCharacterDelay(long millis) {
        gecikme = millis;
    }
}
