/*
 * A Button on a rounded shape coloured from a plain background colour or setShapeSolidColor; the
 * corner radius is fixed at 4 dp here, where the library takes it from its own attributes.
 */
package com.allen.library;

// Stand-in for SuperButton (com.allen.library.SuperButton): a Button drawn on a rounded solid shape
// whose colour setShapeSolidColor changes. Inflatable from XML (android:text, android:background
// colour are read as usual).

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SuperButton extends AppCompatButton {

    private final GradientDrawable shape = new GradientDrawable();

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            shape.setColor(((ColorDrawable) background).getColor());
            shape.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
            setBackground(shape);
        }
    }

    public SuperButton setShapeSolidColor(int color) {
        shape.setColor(color);
        shape.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(shape);
        return this;
    }
}
