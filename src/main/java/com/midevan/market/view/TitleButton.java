/*
 * A button that shortens its text: text longer than len + 1 characters is cut to its first len
 * characters plus "...", where len is 3, or 2 when compact is set. Null and empty text pass
 * through unchanged.
 */
package com.midevan.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

public class TitleButton extends Button {
    private boolean compact = false;
    public TitleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleButton(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if(text!=null && !"".equals(text)){
        	
            int len=3;
            if(compact){
                len=2;
            }
            // For example, with len 3, "Settings" becomes "Set...", while a four-character text
            // stays whole.
            if(text.length()>len+1){
                text = text.subSequence(0, len)+"...";
            }
        }
        super.setText(text, type);
    }
}
