package Views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

/**
 * Written for the missing Views package (none of its sources came with the code): the app's
 * button, an AppCompatButton whose background can be tinted with a colour resource.
 */
public class Button extends AppCompatButton {

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackgroundTint(int colorRes) {
        ViewCompat.setBackgroundTintList(this, ContextCompat.getColorStateList(getContext(), colorRes));
    }
}
