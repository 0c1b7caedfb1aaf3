/*
 * Stand-in for xUtils' DbException (xUtils is not served): a database call that failed.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
