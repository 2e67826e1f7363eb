package Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Written for the missing Views package (none of its sources came with the code): the app's
 * password field, a Views.EditText whose text is hidden until a tap on the round mark at its
 * end shows it (the mark turns blue); another tap hides it again (grey).
 */
public class ShowHideEditText extends EditText {

    private final ShapeDrawable mark = new ShapeDrawable(new OvalShape());
    private boolean shown;

    public ShowHideEditText(Context context) {
        super(context);
        init();
    }

    public ShowHideEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowHideEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mark.setIntrinsicWidth(size);
        mark.setIntrinsicHeight(size);
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mark, null);
        setShown(false);
    }

    private void setShown(boolean shown) {
        this.shown = shown;
        mark.getPaint().setColor(shown ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
        mark.invalidateSelf();
        setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        setSelection(length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        boolean onMark = rtl ? event.getX() <= getCompoundPaddingLeft()
                : event.getX() >= getWidth() - getCompoundPaddingRight();
        if (onMark) {
            if (event.getAction() == MotionEvent.ACTION_UP) setShown(!shown);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
