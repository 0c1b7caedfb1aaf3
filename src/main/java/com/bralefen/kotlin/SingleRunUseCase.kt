/*
 * A use case that ignores run calls made while an earlier runSingle has not yet called back.
 */
package com.bralefen.kotlin

abstract class SingleRunUseCase<out Type, in Params> : UseCase<Type, Params>() where Type : Any {
    /**
     * If runSingle never calls onResult, this stays true and every later run is ignored.
     */
    private var running = false
    final override fun run(params: Params, onResult: (Either<Failure, Type>) -> Unit) {
        if (running) {
            return
        }
        running = true
        runSingle(params) { either ->
            running = false
            onResult(either)
        }
    }

    abstract fun runSingle(params: Params, onResult: (Either<Failure, Type>) -> Unit)
}
