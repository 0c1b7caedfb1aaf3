/*
 * Supplies UnitConvert for service methods declared to return Unit and declines every other type,
 * so later factories handle those.
 */
package com.elnoro.chat.entity

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

object UnitConverterFactory : Converter.Factory() {

    /**
     * Returning null leaves every request body to the factories registered after this one.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? = null

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // For example, a method declared to return Unit gets UnitConvert, while one returning
        // String gets null and falls through to ScalarsConverterFactory.
        return if (type == Unit::class.java) UnitConvert else null
    }
}
