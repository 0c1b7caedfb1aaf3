/*
 * Wires the networking layer at startup. config stores the file logger, then initializes each
 * service creator with the shared OkHttpClient and that creator's own base URL. Each creator
 * builds its Retrofit instance and runs its onCreate hook during this call, so services become
 * usable only after config returns.
 */
package com.elnoro.chat.entity

import com.elnoro.chat.entity.activity.ActivityServiceCreator
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.chat.entity.message.PushServiceCreator
import com.elnoro.chat.entity.payment.PaymentServiceCreator
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator
import com.elnoro.chat.entity.user.UserServiceCreator
import okhttp3.OkHttpClient

object EntityApp {

    /**
     * Calling config again rebuilds every creator's Retrofit instance with the new client and URLs
     * and reassigns fileLog.
     */
    fun config(
        client: OkHttpClient,
        livingUrl: String,
        messageUrl: String,
        userUrl: String,
        paymentUrl: String,
        passportUrl: String,
        activityUrl: String,
        pushUrl: String,
        fileLog: FileLog
    ) {
        // Set before the creators are initialized, so fileLog is already assigned when each
        // creator's onCreate runs.
        this.fileLog = fileLog
        LivingServiceCreator.init(client, livingUrl)
        MessageServiceCreator.init(client, messageUrl)
        UserServiceCreator.init(client, userUrl)
        PaymentServiceCreator.init(client, paymentUrl)
        PassportServiceCreator.init(client, passportUrl)
        ActivityServiceCreator.init(client, activityUrl)
        PushServiceCreator.init(client, pushUrl)
    }

    /**
     * Readable anywhere but assignable only through config; reading it before config runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fileLog: FileLog
        private set
}
