/*
 * Declares an empty package-private class with no members.
 */
package com.norbelix.mobile.lbs.location;

class LocationPlaceholder {
}
