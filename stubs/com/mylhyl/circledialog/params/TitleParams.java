package com.mylhyl.circledialog.params;

// Stand-in for CircleDialog's TitleParams.
public class TitleParams {
    public int textColor = 0xFF000000;
}
