/*
 * The constructor installs one TextWatcher and one focus listener for the view's whole life, and
 * each forwards to whichever listener field is set at that moment. Setting a listener replaces the
 * previous one, and while none is set, events are dropped.
 */
package com.lz.byyjj.wiget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that hands its text changes and focus changes to one listener each.
 */
public class XEditText extends AppCompatEditText {

    private OnXTextChangeListener textChangeListener;
    private OnXTextFocusChangeListener focusChangeListener;

    public XEditText(Context context) {
        this(context, null);
    }

    /**
     * Inflation from XML lands here; it supplies the platform edit text style attribute as the
     * default style.
     */
    public XEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // TextWatchers are additive, so watchers added later also run; this one only forwards.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangeListener != null) {
                    textChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.afterTextChanged(s);
                }
            }
        });
        // A View holds a single focus change listener, so calling setOnFocusChangeListener on this
        // view later would replace this forwarder, and the listener set with
        // setOnXTextFocusChangeListener would stop being called.
        setOnFocusChangeListener((v, hasFocus) -> {
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }
        });
    }

    /**
     * Passing null stops forwarding.
     */
    public void setOnXTextChangeListener(OnXTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setOnXTextFocusChangeListener(OnXTextFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    public interface OnXTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    public interface OnXTextFocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }
}
