/*
 * Fills the inherited IndexView with 27 entries and reacts to its selection callbacks. A selection
 * writes the letter into the letter view, shows it and notifies the listener; a release hides the
 * letter view. Both the letter view and the listener are optional and can be set at any time.
 */
package com.galvarel.app.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A-Z (then #) index bar. While a finger is on it, the touched letter is shown in the letter view
 * and reported to the listener.
 */
public class IndexBar extends IndexView {
    private TextView letterView;
    private OnLetterChangeListener letterChangeListener;

    public interface OnLetterChangeListener {
        void OnLetterChange(String index);
    }

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        List<String> letters = new ArrayList<>();
        // The 26 letters are followed by "#", matching the order of the area list, where the "#"
        // group comes last.
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        letters.add("#");
        setIndexList(letters);
    }

    public void setLetterView(TextView letterView) {
        this.letterView = letterView;
    }

    public void setLetterChangeListener(OnLetterChangeListener listener) {
        letterChangeListener = listener;
    }

    @Override
    protected void onIndexSelected(String index) {
        if (letterView != null) {
            letterView.setText(index);
            letterView.setVisibility(View.VISIBLE);
        }
        if (letterChangeListener != null) {
            letterChangeListener.OnLetterChange(index);
        }
    }

    @Override
    protected void onIndexReleased() {
        // A release only hides the letter; the listener is not told.
        if (letterView != null) {
            letterView.setVisibility(View.GONE);
        }
    }
}
