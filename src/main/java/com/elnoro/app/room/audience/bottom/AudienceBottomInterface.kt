/*
 * Declares an empty class with no members or body.
 */
package com.elnoro.app.room.audience.bottom

class AudienceBottomInterface
