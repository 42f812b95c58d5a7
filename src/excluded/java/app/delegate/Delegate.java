/*
 * Contract for a delegate that attaches to RootData, detaches, and creates a State from a Manager.
 */
package app.delegate;

import data.RootData;
import root.Root;
import state.State;

public interface Delegate {

	boolean isStateful();

	boolean isRootAttached();

	void attach(RootData rootData);

	void detach();

	boolean isStateFor(Root key);

	Root getRoot();

	State createState(Manager manager);

	void setDescription(CharSequence description);

}
