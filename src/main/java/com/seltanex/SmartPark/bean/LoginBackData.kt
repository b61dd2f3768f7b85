/*
 * Holds an Int code, a msg string and a LoginBack payload, all reassignable.
 */
package com.seltanex.SmartPark.bean

data class LoginBackData(

     var code : Int,

     var msg : String,

     var data : LoginBack

    )
