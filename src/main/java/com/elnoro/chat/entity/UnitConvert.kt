/*
 * Converts any response body to Unit by ignoring its contents.
 */
package com.elnoro.chat.entity

import okhttp3.ResponseBody
import retrofit2.Converter

object UnitConvert: Converter<ResponseBody, Unit?> {

    override fun convert(value: ResponseBody) {
    }
}
