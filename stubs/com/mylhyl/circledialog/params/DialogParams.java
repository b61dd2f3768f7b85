package com.mylhyl.circledialog.params;

// Stand-in for CircleDialog's DialogParams: the dialog window settings the app sets.
import android.graphics.Color;
import android.view.Gravity;

public class DialogParams {
    /** Window gravity. */
    public int gravity = Gravity.CENTER;
    /** Largest height as a fraction of the screen height; 0 for no limit. */
    public float maxHeight;
    /** Corner radius in dp. */
    public int radius = 12;
    public int backgroundColor = Color.WHITE;
    /** Background of a list row or button while pressed. */
    public int backgroundColorPress = 0xFFEAEAEA;
}
