/*
 * Single-method contract that builds a Component from a Manager and a Registry.Key.
 */
package app.delegate;

import state.Component;
import state.Registry;

public interface Factory {

    Component create(Manager manager, Registry.Key key);

}
