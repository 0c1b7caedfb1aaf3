package com.sylelio.meltalio.utils

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.elnoro.baselibrary.utils.logd
import com.elnoro.chat.entity.entity.LocalSchoolEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object LocalSchoolManager {



    /** The higher schools read from the assets, normal ones first. */
    val schoolList = MutableStateFlow<List<String>>(emptyList())

    fun getLocalHeigherSchool(lifecycleScope:LifecycleCoroutineScope,context:Context){
      // Runs in the given lifecycle scope, so the load is cancelled when that scope ends.
      lifecycleScope.launch(Dispatchers.IO) {
          try {
              context.assets.open("university.json").use { i ->
                  JsonReader(i.reader()).use { reader ->
                      val listType = object : TypeToken<LocalSchoolEntity>(){}.type
                      // A read or parse exception leaves the previous list untouched.
                      val localSchoolEntity = Gson().fromJson<LocalSchoolEntity>(reader, listType)
                      // Repeated calls replace the list. Normal schools come before adult schools.
                      localSchoolEntity.run {
                          schoolList.value = normalHigherSchool + adultHigherSchool
                      }
                  }
              }
          } catch (ex: Exception) {
              ex.printStackTrace()
              logd("Error seeding database", ex.message.toString())
          }
      }
    }

}
