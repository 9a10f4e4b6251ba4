/*
 * Logs each HTTP response body, up to its first 1048576 bytes, through Logger.e and returns the
 * response unchanged.
 */
package app.log

import java.io.IOException
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer

class ResponseLogInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // 执行请求
        val response = chain.proceed(request)

        // 打印应答内容（最多读取1MB）
        val responseBody = response.body!!
        // peek() reads from a view over the buffered stream, so the body stays unread for whoever
        // consumes the response next.
        val source = responseBody.source().peek()
        val buffer = Buffer()
        source.request(1048576L)
        buffer.write(source, minOf(1048576L, source.buffer.size))
        Logger.e(buffer.asResponseBody(responseBody.contentType(), buffer.size).string())

        return response
    }
}
