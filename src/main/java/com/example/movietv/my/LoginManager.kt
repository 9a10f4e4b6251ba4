/*
 * Works out login and VIP status on every call by decoding the user JSON stored under USER_KEY.
 */
package com.example.movietv.my

import com.example.movietv.net.entity.UserInfoBean
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/** Login state, read from the user stored in MMKV. */
object LoginManager {
    const val USER_KEY = "userInfo"

    private fun user(): UserInfoBean? =
        MMKV.defaultMMKV().decodeString(USER_KEY)?.let { Gson().fromJson(it, UserInfoBean::class.java) }

    fun isLoggedIn() = !user()?.token.isNullOrEmpty()

    /**
     * VIP counts only when the token is non-empty; a missing user gives false.
     */
    fun isVip() = user()?.takeIf { !it.token.isNullOrEmpty() }?.is_vip == true
}
