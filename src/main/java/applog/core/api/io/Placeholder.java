/*
 * Declares an empty public class with no fields or methods.
 */
package applog.core.api.io;

public class Placeholder {
}
