// Stand-in for libRG's CustomTextView, which no registry here serves: a plain TextView.
package com.libRG;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
