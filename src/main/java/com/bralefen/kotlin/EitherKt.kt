/*
 * Combines two use cases and chains Either results, passing Left values through unchanged.
 */
package com.bralefen.kotlin

fun <P1, R1, P2, R2> doubleUseCase(
        params1: P1, case1: UseCase<R1, P1>,
        params2: P2, case2: UseCase<R2, P2>,
        onResult: (Either<Failure, R1>, Either<Failure, R2>) -> Unit) {
    // Whichever callback arrives second sees the other result already stored and fires onResult.
    // For example, if case2 finishes first, case1 then calls onResult.
    var either1: Either<Failure, R1>? = null
    var either2: Either<Failure, R2>? = null

    case1.run(params1) { either ->
        either1 = either
        either2?.let { onResult(either, it) }
    }
    case2.run(params2) { either ->
        either2 = either
        either1?.let { onResult(it, either) }
    }
}


fun <T, L, R> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> =
        when (this) {
            is Either.Left -> Either.Left(a)
            is Either.Right -> fn(b)
        }


/**
 * Wraps fn's result in Right, so Right(2).map { it + 1 } gives Right(3), while a Left is returned
 * as is.
 */
fun <T, L, R> Either<L, R>.map(fn: (R) -> T): Either<L, T> =
        this.flatMap(fn.c(this::right))

infix fun <A, B, C> ((A) -> B).c(f: (B) -> C): (A) -> C {
    return { x -> f(this(x)) }
}
