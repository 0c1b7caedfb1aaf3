/*
 * Loads the splash-screen pictures from the "open_screen_picture" cloud config, preloads each
 * image, and keeps the one whose date range covers now as currentPicture, also saving it to MMKV
 * as JSON. initConfig does the fetch in the activity's lifecycleScope, so the work is
 * asynchronous, and currentPicture stays null until a matching picture's loadBitmap callback has
 * run. When several pictures match, each callback overwrites the last, and the one that runs last
 * remains. isInDisplayPeriod makes the date check, and openPageIfHasLink sends a VIEW intent for a
 * picture's schema.
 */
package com.elnoro.app.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.control.getCloudConfigList
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.loadBitmap
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.entity.entity.OpenPictureEntity
import java.text.ParsePosition
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch

/**
 * 开屏画面管理模块
 */
object OpenPictureUtils {

    /**
     * Null until the coroutine in initConfig has fetched the list; an empty list is passed as the
     * fallback.
     */
    var cachedPictures: List<OpenPictureEntity>? = null

    var currentPicture: OpenPictureEntity? = null

    /**
     * Parses day-only dates, so each parsed time is midnight at the start of that day in the
     * default time zone.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd") //按天只匹对日期

    fun initConfig(activity: AppCompatActivity) {
        log("OpenPictureUtils:${activity.javaClass}")
        //尝试获取多张开屏图片
        activity.lifecycleScope.launch {
            // The coroutine is tied to the activity's lifecycle, so if the activity is destroyed
            // first, the fetch and the image loads never happen.
            cachedPictures = "open_screen_picture".getCloudConfigList(OpenPictureEntity::class.java, arrayListOf<OpenPictureEntity>())
            log("OpenPictureUtils:${activity.javaClass}$cachedPictures")
            cachedPictures?.forEach { picture ->
                activity.loadBitmap(picture.image) { bitmap ->
                    if (isInDisplayPeriod(picture)) {
                        currentPicture = picture
                        // The key includes startDate, so pictures with different start dates are
                        // stored apart, and a picture with the same start date replaces the stored
                        // one.
                        MMKVUtils.mmkv().putString("open_screen_picture_mmkv${picture.startDate}", GsonUtils.toJson(currentPicture))
                        this@OpenPictureUtils.log("OpenPictureUtils:${activity.javaClass}$currentPicture")
                    }
                }
            }
        }

    }

    /** A picture with a link (its schema, a page or an app address) opens it; one without does nothing. */
    fun openPageIfHasLink(activity: Activity?, picture: OpenPictureEntity) {
        val link = picture.schema
        // A null activity or a blank schema means there is nothing to open, so the call returns
        // quietly.
        if (activity == null || link.isNullOrEmpty()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            // When no installed app handles the URI, only a log line is written and the splash
            // flow goes on.
            log("OpenPictureUtils: no activity for $link")
        }
    }

    /**检查当前时间是否在展示周期内 */
    fun isInDisplayPeriod(picture: OpenPictureEntity): Boolean {
        // Parsing with a ParsePosition returns null rather than throwing, so a null, empty or
        // malformed date becomes -1.
        val startTime = dateFormat.parse(picture.startDate.orEmpty(), ParsePosition(0))?.time ?: -1
        val endTime = dateFormat.parse(picture.endDate.orEmpty(), ParsePosition(0))?.time ?: -1
        val currentTime = System.currentTimeMillis()
        // The start must parse and be no later than now; the end must be after now, or be -1,
        // which means open-ended. Because endDate parses to midnight, the end day itself is
        // excluded: a picture ending on day E stops at E's 00:00. A picture with a blank endDate
        // stays shown indefinitely.
        return startTime != -1L && startTime <= currentTime && (endTime > currentTime || endTime == -1L)
    }


}
