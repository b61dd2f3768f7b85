package com.seltanex.SmartPark.mine.setting

/**
 * 对话框选项: an entry of a CircleDialog item list (相册/拍照/取消, 男/女/取消). The dialog shows
 * each item through toString, so it gives only typeName.
 */
class PictureTypeEntity(val id: Int, val typeName: String) {
    override fun toString(): String {
        return typeName
    }
}
