package com.mylhyl.circledialog.params;

// Stand-in for CircleDialog's TextParams (the body text).
public class TextParams {
    public int textColor = 0xFF333333;
}
