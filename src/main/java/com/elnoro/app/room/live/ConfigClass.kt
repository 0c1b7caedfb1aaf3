/*
 * Empty class with no fields or methods.
 */
package com.elnoro.app.room.live

class ConfigClass
