/*
 * Logs each response type Retrofit asks about and whether it is exactly Response, then defers to
 * the base factory, whose default returns null so Retrofit tries the next registered factory.
 */
package com.elnoro.chat.entity.gson

import android.util.Log

import com.elnoro.chat.entity.entity.Response

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class GsonResponseConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // This is exact Type equality, so parameterized forms and subclasses give false.
        val equal = type == Response::class.java

        Log.d("response","GsonResponseConverterFactory:$type,equal:$equal")
        if (type == Response::class.java) {
        }
        return super.responseBodyConverter(type, annotations, retrofit)

    }
}
