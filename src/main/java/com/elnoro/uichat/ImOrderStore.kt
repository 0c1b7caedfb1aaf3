/*
 * Defines a class with no members or state.
 */
package com.elnoro.uichat

class ImOrderStore {
}
