/*
 * Response payload wrapping a nullable list of call record items.
 */
package com.elnoro.chat.entity.social

data class CallRecordEntity(val list: List<CallRecordItem>?)
