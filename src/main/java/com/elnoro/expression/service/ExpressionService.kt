/*
 * Retrofit declaration of a keyword search that returns a list of ExpressionListEntity inside the
 * response wrapper.
 */
package com.elnoro.expression.service

import com.elnoro.expression.entity.ExpressionListEntity
import com.elnoro.expression.entity.ExpressionResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ExpressionService {
    @GET("/1.0/search")
    suspend fun search(@Query("keyword")keyword:String):ExpressionResponse<List<ExpressionListEntity>>
}
