/*
 * Fetches the app config for the current channel and probes every image line it lists at the same
 * time. It then publishes the splash image and, two seconds later, the signal to open the main
 * page. A failed config request is retried until MAX_RETRY attempts have been made, after which
 * lineCheckFailed turns true. All work runs in viewModelScope, so it stops when the view model is
 * cleared.
 */
package com.example.movietv

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import com.example.movietv.my.AppSettings
import com.example.movietv.net.entity.AppConfigBean
import com.example.movietv.net.entity.PingResult
import com.example.movietv.util.CoroutineUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.util.concurrent.TimeUnit

class SplashViewModel : ViewModel() {
    val navigateToMain = MutableLiveData<Boolean>()
    val splashImage = MutableLiveData<String>()
    val lineCheckFailed = MutableLiveData<Boolean>()
    var lineCheckRetry = 0

    /** Asks api/init for the image lines, checks them and picks one; retries, then fails. */
    fun loadBaseUrl() {
        CoroutineUtil.launchRequest(viewModelScope, {
            ApiClient.service.getAppConfig(mapOf("channel" to AppSettings.channel))
        }, { checkLines(it!!) }, {
            // With MAX_RETRY 3, the counter reads 1, 2 and then 3 after successive failures, so
            // the request is made at most three times before lineCheckFailed is set.
            if (++lineCheckRetry < MAX_RETRY) loadBaseUrl() else lineCheckFailed.value = true
        })
    }

    private fun checkLines(config: AppConfigBean) = viewModelScope.launch {
        // awaitAll keeps the order of photo_domain, so the results line up with the config's
        // lines; an empty list gives empty results at once.
        val results = config.photo_domain.map { async(Dispatchers.IO) { ping(it) } }.awaitAll()
        SplashCallback(config, 3)(results)
        // This runs after SplashCallback, so it uses whatever base url that call left in
        // AppSettings.
        splashImage.value = AppSettings.baseUrl + config.splash
        delay(SPLASH_MILLIS)
        navigateToMain.value = true
    }

    /**
     * Any HTTP answer counts as reachable, even an error status. Only a bad url, a network failure
     * or the two-second call timeout throws, and that makes the line unreachable. close releases
     * the response.
     */
    private fun ping(url: String) = PingResult(url, runCatching {
        pingClient.newCall(Request.Builder().url(url).head().build()).execute().close()
    }.isSuccess)

    companion object {
        const val MAX_RETRY = 3
        const val SPLASH_MILLIS = 2000L
        private val pingClient = ApiClient.http.newBuilder().callTimeout(2, TimeUnit.SECONDS).build()
    }
}
