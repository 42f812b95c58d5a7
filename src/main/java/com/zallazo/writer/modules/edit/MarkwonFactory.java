/*
 * Builds the preview's Markwon instance when MarkwonLazyHolder first asks for it. It reads the
 * activity's EditorActionHandler, so setupViews must have created that handler first. The Markwon
 * gets ThemeBackground.bgType as read at that moment, plus a CheckboxToggleHandler that holds the
 * handler and a RefreshListener that re-renders the preview.
 */
package com.zallazo.writer.modules.edit;

import app.export2.CheckboxToggleHandler;
import app.export2.EditorActionHandler;
import app.export2.EditorFactory;
import app.writer.theme.ThemeBackground;

import io.noties.markwon.Markwon;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MarkwonFactory extends Lambda<Markwon> implements Function0<Markwon> {
    public final EditPageActivity owner;

    public MarkwonFactory(EditPageActivity editActivity) {
        // Arity 0 matches Function0.
        super(0);
        this.owner = editActivity;
    }

    @Override
    public final Markwon invoke() {
        EditPageActivity activity = this.owner;
        EditorActionHandler handler = activity.getEditViewUtils();
        int bgType = ThemeBackground.bgType;
        RefreshListener refreshListener = new RefreshListener(activity);
        Markwon editorFactory = EditorFactory.createEditor(handler.getActivity(), bgType, new CheckboxToggleHandler(handler, refreshListener), null, 24);


        return editorFactory;
    }
}
