/*
 * Declares PlayerIniter, an empty class with no members or behavior.
 */
package com

class PlayerIniter
