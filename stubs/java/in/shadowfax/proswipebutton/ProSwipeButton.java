// Stand-in for ProSwipeButton, which no registry here serves: a button with its word on it that
// confirms when a finger drags across most of its width; a tap or a short drag does nothing.
package in.shadowfax.proswipebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class ProSwipeButton extends Button {
    private OnSwipeListener onSwipeListener;
    private float downX;

    public ProSwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && onSwipeListener != null
                && event.getX() - downX > getWidth() * 0.8f) {
            onSwipeListener.onSwipeConfirm();
        }
        return true;
    }

    public void showResultIcon(boolean isSuccess) {
        setText(isSuccess ? "\u2714" : "\u2718");
    }

    public interface OnSwipeListener {
        void onSwipeConfirm();
    }
}
