/*
 * Passes a request to HttpClient.addRequest and appends the returned value to the given HttpTasks
 * list.
 */
package androidx.profileinstaller

import com.bralefen.network.HttpClient
import com.bralefen.network.Request.ModelRequest
import com.elnoro.baselibrary.base.HttpTasks

object HttpTaskUtil {
    fun addTask(request: ModelRequest<*>, msg: String, tasks: HttpTasks) {
        tasks.tasks.add(HttpClient.addRequest(request))
    }
}
