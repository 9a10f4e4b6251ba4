/*
 * Holds one shared OkHttp client and, built on first access, the Retrofit service whose base url
 * is read from the api_url string resource.
 */
package app.api

import app.log.ResponseLogInterceptor
import com.example.movietv.App
import com.example.movietv.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The one ApiService of the app, on the API line that the api_url setting names. */
object ApiClient {
    /** For images and line checks, whose bodies are not logged. */
    val http = OkHttpClient()

    /**
     * App.instance must exist before the first call that reads service. The service's client is
     * derived from http, so it shares that client's pool but adds response logging only here.
     */
    val service: ApiService by lazy {
        Retrofit.Builder().baseUrl(App.instance.getString(R.string.api_url)).client(http.newBuilder().addInterceptor(ResponseLogInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
    }
}
