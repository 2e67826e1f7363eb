package com.oblalio.marsus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * Drawer panel whose width is set from the screen width, not from the layout XML.
 */
public class DrawerMenu extends LinearLayout {


    /**
     * All three constructors call init, so every creation path gets the same setup.
     */
    public DrawerMenu(Context context) {
        super(context);
        init();
    }

    public DrawerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public DrawerMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {

    }

    /**
     * Waits until the view is attached, when its parent has given it layout params. The width
     * becomes 70% of the screen width, so 1080 px gives 756 px.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        post(() -> {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = (int) ((float) ScreenUtils.getScreenWidth() * 0.7f);
            setLayoutParams(layoutParams);
        });

    }
}
