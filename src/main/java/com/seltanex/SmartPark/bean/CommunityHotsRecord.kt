package com.seltanex.SmartPark.bean

/**
 * 社区热度
 */
data class CommunityHotsRecord(
        var id : String?,
        var title : String?,
        var briefIntroduction : String?,
        var userName : String?,
        var detail : String?,
        var readnum : Int?,
        var logo : String?,
        var photo : String?,
        var createtime : String?,
        var updatetime : String?,
        var publicMessage : String?,
        var deptId : Int?,
        var deptName : String?
)
