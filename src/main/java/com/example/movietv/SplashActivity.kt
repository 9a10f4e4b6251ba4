/*
 * Shows the splash, starts a line check on init, and routes three SplashViewModel LiveData streams
 * to SplashCallback handlers picked by mode number.
 */
package com.example.movietv

import com.example.movietv.base.BaseVDBActivity
import com.example.movietv.base.BindingConfig
import com.example.movietv.databinding.ActivitySplashBinding
import com.example.movietv.view.LoadingDialog

class SplashActivity : BaseVDBActivity<SplashViewModel, ActivitySplashBinding>() {

    override fun init() {
        startLineCheck()
    }

    override fun createBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.activity_splash, viewModel)
    }

    override fun observeLiveData() {
        // Modes 0, 1 and 2 select navigation, splash image loading and failure handling.
        viewModel.navigateToMain.observe(this, SplashCallback(this,0))
        viewModel.splashImage.observe(this, SplashCallback(this,1))
        viewModel.lineCheckFailed.observe(this, SplashCallback(this,2))
    }


    /**
     * 启动线路检测
     */
    fun startLineCheck() {

        // 恢复初始状态
        binding.tvStatus.text = "\u7ebf\u8def\u68c0\u6d4b\u4e2d\uff0c\u8bf7\u7a0d\u7b49..."
        // 使用loading dialog显示线路检测中
        LoadingDialog.show(this)
        // 清零线路检测次数
        viewModel.lineCheckRetry = 0
        // Runs after the retry counter is zeroed, so every restart counts afresh.
        viewModel.loadBaseUrl()
    }

}
