/*
 * A BaseViewModel subclass that adds no state or methods of its own.
 */
package com.elnoro.app.room.audience.finish

import com.elnoro.baselibrary.activity.BaseViewModel

class FinishViewModel : BaseViewModel() {

}
