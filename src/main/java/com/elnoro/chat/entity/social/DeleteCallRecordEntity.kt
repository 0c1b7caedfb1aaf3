/*
 * Result of deleting a call record, carrying an optional rid.
 */
package com.elnoro.chat.entity.social

data class DeleteCallRecordEntity(val rid: String?)
