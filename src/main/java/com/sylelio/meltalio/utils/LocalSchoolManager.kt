package com.sylelio.meltalio.utils

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.elnoro.baselibrary.utils.d
import com.elnoro.chat.entity.entity.LocalSchoolEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LocalSchoolManager {



    private val schoolList by lazy {
        mutableListOf<HigherSchool>()
    }

    fun getLocalHeigherSchool(lifecycleScope:LifecycleCoroutineScope,context:Context){
      // Runs in the given lifecycle scope, so the load is cancelled when that scope ends.
      lifecycleScope.launch(Dispatchers.b) {
          try {
              context.assets.open("university.json").use { i ->
                  JsonReader(i.reader()).use { reader ->
                      val listType = object : TypeToken<LocalSchoolEntity>(){}.type
                      // Parsing happens before the clear, so a read or parse exception leaves the
                      // previous list untouched.
                      val localSchoolEntity = Gson().fromJson<LocalSchoolEntity>(reader, listType)
                      // Cleared first so repeated calls replace the contents rather than append.
                      // Normal schools come before adult schools in the result.
                      schoolList.clear()
                      localSchoolEntity.run {
                          schoolList.addAll(normalHigherSchool)
                          schoolList.addAll(adultHigherSchool)
                      }
                  }
              }
          } catch (ex: Exception) {
              ex.printStackTrace()
              d("Error seeding database", ex.message.toString())
          }
      }
    }

}
