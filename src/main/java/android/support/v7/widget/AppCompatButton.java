package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support-library base class that robototextview 4.0.0 (built before AndroidX) extends with
 * RobotoButton: the AndroidX AppCompatButton under its old name, with the two constructors
 * RobotoButton calls.
 */
public class AppCompatButton extends androidx.appcompat.widget.AppCompatButton {
    public AppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
