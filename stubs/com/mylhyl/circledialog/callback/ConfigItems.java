package com.mylhyl.circledialog.callback;

// Stand-in for CircleDialog's ConfigItems callback: lets the caller set the ItemsParams fields.
import com.mylhyl.circledialog.params.ItemsParams;

public interface ConfigItems {
    void onConfig(ItemsParams params);
}
