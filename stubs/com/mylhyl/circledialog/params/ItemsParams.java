package com.mylhyl.circledialog.params;

// Stand-in for CircleDialog's ItemsParams (the list rows).
public class ItemsParams {
    public int textColor = 0xFF007AFF;
    /** Space below the list, in dp. */
    public int bottomMargin;
}
