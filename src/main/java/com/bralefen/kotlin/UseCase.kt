package com.bralefen.kotlin

/**
 * A job that delivers its result, or the Failure that stopped it, to onResult.
 */
abstract class UseCase<out Type, in Params> {
    abstract fun run(params: Params, onResult: (Either<Failure, Type>) -> Unit)
}
