/*
 * Suspend contract for a delivery tab; null means it produced no bean.
 */
package com.elnoro.blindmatchnew.delivery

interface DeliveryInterface {
    suspend fun submitDelivery(): DeliveryBean?
}
