/*
 * Empty abstract base that implements Factory without defining create, leaving it to subclasses.
 */
package app.delegate;

public abstract class BaseFactory implements Factory {
}
