package com.seltanex.SmartPark.api

/**
 * 登录凭证失效等服务端拒绝，message 直接提示给用户
 */
class TokenException(message: String) : Exception(message)
