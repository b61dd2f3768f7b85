/*
 * Plain value holder for one user entry; phoneType is typed Any and accepts any value.
 */
package com.seltanex.SmartPark.bean

data class Userlist(val groupId: String, val id: Int, val joinTime: String, val phoneType: Any, val type: Int, val userId: String, val userico: String, val username: String){

}
