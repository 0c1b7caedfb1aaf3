/*
 * Models the ways an operation can fail as a closed set of Failure subclasses, some of which carry
 * a message string. The msg() extension turns any Failure into display text, with a fallback for
 * kinds that carry none.
 */
package com.bralefen.kotlin

sealed class Failure {
    class NetworkConnection : Failure()
    object NoNetWorkFailure : Failure()
    class ServerError : Failure() {
        override fun toString(): String {
            return "ServerError"
        }
    }

    class JsonParseError(val msg: String) : Failure() {
        override fun toString(): String {
            return "JsonParseError:$msg"
        }
    }

    class IOFailure(val msg: String) : Failure() {
        override fun toString(): String {
            return "IOFailure :$msg"
        }
    }

    /**
     * Null for every kind except MsgFailure, which returns its msg here.
     */
    open val failureMsg: String? = null

    /**
     * Extend this class for feature specific failures.
     */
    abstract class FeatureFailure : Failure()

    data class FailureWrapper(val httpError: String,
                              val errNo: String,
                              val msg: String?,
                              val objectStr: String) : Failure()

    class MsgFailure(val msg: String?) : Failure() {
        override val failureMsg: String?
            get() = msg

        override fun toString(): String {
            return "MsgFailure:$msg"
        }
    }

    class ComposeFailure(vararg eithers: Either<Failure, Any?>) : Failure() {
        /**
         * Keeps only the Left values of the given eithers, in order, cast to Failure. For example,
         * (Left(x), Right(y)) gives [x].
         */
        val failureList = eithers.filterIsInstance<Either.Left<*>>().map { it.a as Failure }
    }
}

/**
 * Returns the msg of a MsgFailure. If the receiver is another kind, or its msg is null, returns
 * defaultMsg.
 */
fun Failure.msg(defaultMsg: String): String {
    return (this as? Failure.MsgFailure)?.msg ?: defaultMsg
}
