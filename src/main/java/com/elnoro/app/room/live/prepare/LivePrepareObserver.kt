package com.elnoro.app.room.live.prepare

import android.os.Looper
import androidx.lifecycle.Observer
import com.elnoro.app.room.utils.QHLocationHelper
import com.elnoro.baselibrary.utils.livepermissions.PermissionResult
import com.norbelix.mobile.lbs.location.QHLocationClientOption
import com.norbelix.mobile.lbs.location.QHLocationManager

/**
 * What the prepare page observes, by index: 0 the live status event (1: the room is live, the page
 * is done), 1 the cover, 2 the address shown, 3 the selected label, 4 the location permission's
 * result, 5 the room labels.
 */
class LivePrepareObserver(val fragment: LivePrepareFragment, val index: Int) : Observer<Any> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> if (value == 1) {
                fragment.listener?.onPrepareStop()
            }
            1 -> {
                val cover = value as String?
                if (!cover.isNullOrEmpty()) {
                    fragment.glide.load(cover).into(fragment.binding.livePrepareCover)
                }
            }
            2 -> fragment.showLocationText(value as String?)
            3 -> fragment.mAdapter.notifyDataSetChanged()
            4 -> {
                // Without the permission the page shows no location.
                if (value != PermissionResult.Grant) {
                    fragment.viewModel.addressText.value = ""
                    return
                }
                val manager = QHLocationHelper.locationManager
                    ?: QHLocationManager(fragment.requireContext().applicationContext).also {
                        QHLocationHelper.locationManager = it
                    }
                val option = QHLocationHelper.clientOption
                    ?: QHLocationClientOption().also { QHLocationHelper.clientOption = it }
                manager.requestLocation(option, fragment.locationListener, Looper.getMainLooper())
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                fragment.mAdapter.setList(value as List<String>?)
            }
        }
    }
}
