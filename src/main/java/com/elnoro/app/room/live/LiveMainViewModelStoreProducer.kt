/*
 * Returns the view model store of the owner from the wrapped producer; a result that is not a
 * ViewModelStoreOwner makes the cast throw.
 */
package com.elnoro.app.room.live

import androidx.lifecycle.ViewModelStoreOwner

class LiveMainViewModelStoreProducer(private val mOwnerProducer: ()-> Any)
        :()->Any{
    override fun invoke(): Any {
        return (mOwnerProducer.invoke() as ViewModelStoreOwner).viewModelStore
    }
}
