/*
 * Declares an empty marker interface with no members to implement.
 */
package com.elnoro.app.input

interface InputDialogListener
