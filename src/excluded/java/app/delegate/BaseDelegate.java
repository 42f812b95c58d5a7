/*
 * Default Delegate base. isStateful and isStateFor answer by testing whether the concrete subclass
 * also implements Stateful, and isRootAttached tests for RootAttached. isStateFor ignores its Root
 * argument. attach, detach and setDescription do nothing.
 */
package app.delegate;

import attach.RootAttached;
import data.RootData;
import root.Root;
import state.Stateful;

public abstract class BaseDelegate implements Delegate {

    @Override
    public boolean isStateful() {
        return this instanceof Stateful;
    }

    @Override
    public boolean isRootAttached() {
        return this instanceof RootAttached;
    }

    @Override
    public void attach(RootData rootData) {

    }

    @Override
    public void detach() {

    }

    @Override
    public boolean isStateFor(Root rootKey) {
        return this instanceof Stateful;
    }

    @Override
    public void setDescription(CharSequence description) {

    }

}
