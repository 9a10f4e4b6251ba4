/*
 * Dispatches each value to one of four behaviors chosen by initialState. Mode 0 opens the main
 * page and finishes the splash, mode 1 loads an image URL, and mode 2 offers a retry popup after a
 * failed line check. Any other mode treats the value as ping results and picks the base URL,
 * casting activity to AppConfigBean. A value of the wrong type makes its cast throw
 * ClassCastException.
 */
package com.example.movietv

import com.example.movietv.main.MainActivity
import com.example.movietv.my.AppSettings
import com.example.movietv.net.entity.AppConfigBean
import com.example.movietv.net.entity.PingResult
import com.example.movietv.util.CoroutineUtil
import com.example.movietv.view.ConfirmPopup
import com.example.movietv.view.LoadingDialog
import androidx.lifecycle.Observer
import com.lxj.xpopup.XPopup
import logging.Logger

class SplashCallback(
    private val activity: Any?,
    private val initialState: Int
) :Function1<Any?, Unit>, Observer<Any?> {
    /**
     * Lets one instance act as a LiveData Observer or as a plain function.
     */
    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(value: Any?) {
        // 根据不同的参数执行不同的操作
        when(initialState) {
            0 -> {
                val shouldNavigate = value as Boolean
                MainActivity.startMainPage(activity as SplashActivity)
                // Finishing right after starting the main page keeps the splash out of the back
                // stack.
                activity.finish()
            }
            1 -> {
                val url = value as String
                val imageView = (activity as SplashActivity).binding.ivImage
                CoroutineUtil.loadImage(imageView, url)
            }
            2 -> {
                val shouldRetry = value as Boolean
                // Skips all UI work once the activity is finishing or destroyed; a false flag only
                // dismisses the loading dialog.
                if (!(activity as SplashActivity).isFinishing && !activity.isDestroyed) {
                    LoadingDialog.dismiss()
                    if (shouldRetry) {
                        activity.binding.tvStatus.text = "\u7ebf\u8def\u68c0\u6d4b\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e10\u5206\u949f\u91cd\u8bd5"

                        val popup = ConfirmPopup(activity)
                        popup.setOnCancelListener {
                            activity.finish()
                        }
                        popup.setOnConfirmListener {
                            activity.startLineCheck()
                        }
                        XPopup.Builder(activity)
                            .isViewMode(true) //开启View实现
                            .dismissOnTouchOutside(true)
                            .asCustom(popup).show()
                    }
                }
            }
            else -> {
                val results = value as List<PingResult>
                Logger.d("avg", "----onAllComplete photoImage: $results")
                // 检查ping通性结果
                val failedResults = results.filter { !it.isReachable }

                // 如果所有地址都ping不通，启用第一个地址
                if (failedResults.size == results.size) {
                    // Also taken for an empty list, since 0 == 0.
                    AppSettings.baseUrl = (activity as AppConfigBean).photo_domain[0]
                } else {
                    // 记录ping不通的地址到备份地址
                    if (AppSettings.baseUrl.isEmpty()) {
                        // Chooses only when no base URL is set yet: for A down, B up and C up this
                        // sets B, and A joins the backups either way.
                        val filterPing = results.filter { it.isReachable }
                        // 如果存在第一个ping通的地址，则设置为当前使用的地址
                        AppSettings.baseUrl = filterPing[0].url
                    }
                    AppSettings.backupUrls.addAll(failedResults.map { it.url })
                }
            }
        }
    }
}
