/*
 * Base for per-backend Retrofit holders. init builds a Retrofit instance for one base URL and
 * client, then calls the subclass's onCreate hook. After that, create returns service proxies.
 * Calling create before init throws, because retrofit is lateinit.
 */
package com.elnoro.chat.entity

import com.google.gson.Gson
import com.elnoro.chat.entity.gson.GsonResponseConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

abstract class ServiceCreator {

    abstract fun onCreate()

    private lateinit var retrofit: Retrofit

    fun init(client: OkHttpClient, baseUrl: String) {
        // Retrofit uses the first factory that returns a converter, so Unit responses reach
        // UnitConverterFactory before the scalar and Gson factories. GsonConverterFactory accepts
        // any type and must stay last.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(UnitConverterFactory)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonResponseConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        // Runs after retrofit is assigned, so the subclass can call create inside onCreate.
        onCreate()
    }

    fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)
}
