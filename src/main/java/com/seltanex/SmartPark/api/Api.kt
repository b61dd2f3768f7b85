/*
 * Builds Retrofit ApiService proxies on top of OkHttp clients. Each getter creates a new client
 * and Retrofit instance every time it is read, so a caller that wants reuse must keep the returned
 * value. All three clients use 20-second timeouts, LoginInterceptor to add headers,
 * CookieSaveInterceptor to store Set-Cookie values, and the Gson from buildGson. Only instance
 * adds body logging, and wxService targets a fixed external host instead of BaseUrl.
 */
package com.seltanex.SmartPark.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object Api {

    /**
     * Read from a JVM system property so it can be overridden at launch, falling back to the
     * default; Retrofit requires the value to end with '/'.
     */
    val BaseUrl: String = System.getProperty("smartpark.baseUrl", "http://server.example:8080/")

    /**
     * Milliseconds, matching TimeUnit.MILLISECONDS below, so 20000 means 20 seconds.
     */
    private var defaultConnectTimeOut: Long = 20000L //连接超时时间
    private var defaultWriteTimeOut: Long = 20000L   //写时间
    private var defaultReadTimeOut: Long = 20000L    //读时间

    /**
     * 日志拦截器
     */
    private val loggingInterceptor: HttpLoggingInterceptor
        get() {
            // A new interceptor is made on each access; BODY level logs the headers and bodies of
            // both requests and responses through HttpLogger.
            val logging = HttpLoggingInterceptor(HttpLogger())
            logging.level = HttpLoggingInterceptor.Level.BODY
            // 登录凭证不写入日志
            logging.redactHeader("appLoginToken")
            logging.redactHeader("Cookie")
            logging.redactHeader("Set-Cookie")
            return logging
        }

    val instance: ApiService
        get() {
            val httpClient = OkHttpClient.Builder()
            httpClient.connectTimeout(defaultConnectTimeOut, TimeUnit.MILLISECONDS)
            httpClient.writeTimeout(defaultWriteTimeOut, TimeUnit.MILLISECONDS)
            httpClient.readTimeout(defaultReadTimeOut, TimeUnit.MILLISECONDS)
            // As a network interceptor it runs after the application interceptors below, so it
            // sees the ownerId, appLoginToken and Cookie headers they add; the redactions above
            // are why those values stay out of the log.
            httpClient.addNetworkInterceptor(loggingInterceptor)
            // Application interceptors run in the order added. LoginInterceptor adds headers
            // before CookieSaveInterceptor proceeds, and CookieSaveInterceptor reads the response
            // first on the way back.
            httpClient.addInterceptor(LoginInterceptor())
            httpClient.addInterceptor(CookieSaveInterceptor())
            val client = httpClient.build()
            val retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(buildGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(Api.BaseUrl)
                    .client(client)
                    .build()
            return retrofit.create(ApiService::class.java)
        }

    /**
     * Same setup as instance but without the logging interceptor, so request and response bodies
     * are not logged for calls made through it.
     */
    val instancePay: ApiService
        get() {
            val httpClient = OkHttpClient.Builder()
            httpClient.connectTimeout(defaultConnectTimeOut, TimeUnit.MILLISECONDS)
            httpClient.writeTimeout(defaultWriteTimeOut, TimeUnit.MILLISECONDS)
            httpClient.readTimeout(defaultReadTimeOut, TimeUnit.MILLISECONDS)
            httpClient.addInterceptor(LoginInterceptor())
            httpClient.addInterceptor(CookieSaveInterceptor())
            val client = httpClient.build()
            val retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(buildGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(BaseUrl)
                    .client(client)
                    .build()
            return retrofit.create(ApiService::class.java)
        }

    /**
     * The base URL here is a fixed literal, not read from the system property, but the same login
     * and cookie interceptors are attached.
     */
    val wxService: ApiService
        get() {
            val httpClient = OkHttpClient.Builder()
            httpClient.connectTimeout(defaultConnectTimeOut, TimeUnit.MILLISECONDS)
            httpClient.writeTimeout(defaultWriteTimeOut, TimeUnit.MILLISECONDS)
            httpClient.readTimeout(defaultReadTimeOut, TimeUnit.MILLISECONDS)
            httpClient.addInterceptor(LoginInterceptor())
            httpClient.addInterceptor(CookieSaveInterceptor())
            val client = httpClient.build()
            val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .baseUrl("https://api.weixin.qq.com/sns/")
                .build()
            return retrofit.create(ApiService::class.java)
        }

    /**
     * 设置返回数据的  Gson的解析
     */
    private fun buildGson(): Gson {
        // Int::class.java and Long::class.java resolve to the primitive int and long types, so
        // these adapters apply to primitive fields and not to boxed Integer or Long fields.
        return GsonBuilder()
                .registerTypeAdapter(Int::class.java, IntegerDefaultAdapter())
                .registerTypeAdapter(Long::class.java, LongDefault0Adapter())
                .registerTypeAdapter(Double::class.java, DoubleDefault0Adapter())
                .registerTypeAdapter(String::class.java, StringNullAdapter())
                .registerTypeAdapter(Object::class.java, MapTypeAdapter())
                .create()
    }

}
