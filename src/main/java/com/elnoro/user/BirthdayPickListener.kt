package com.elnoro.user

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The birthday picked on the profile completion screen: kept for saving (yyyy-MM-dd) and shown
 * in place of the hint.
 */
class BirthdayPickListener(private val fragment: RegisterMaterialReplenishFragment) : OnTimeSelectListener {

    override fun onTimeSelect(date: Date, v: View?) {
        fragment.birthday = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        fragment.binding?.age?.text = fragment.birthday
    }
}
