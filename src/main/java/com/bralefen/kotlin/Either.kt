/*
 * Holds exactly one of two values, Left or Right. Being sealed, it lets when match exhaustively,
 * and either() applies the matching function and returns its result as Any.
 */
package com.bralefen.kotlin

sealed class Either<out L, out R> {
    data class Left<out L>(val a: L) : Either<L, Nothing>()
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    val isRight get() = this is Right
    val isLeft get() = this is Left

    inline fun either(fnL: (L) -> Any, fnR: (R) -> Any): Any =
            when (this) {
                is Left -> fnL(a)
                is Right -> fnR(b)
            }

    fun <L> left(a: L) = Left(a)
    fun <R> right(b: R) = Right(b)
}
