package app.editor.actions;

/**
 * Reloads the list with index 2 and finishes the refresh layout.
 */
public final class LoadMoreCallback implements j6.a_2 {
    private final ThemeSettingsActivity fragment;

    public LoadMoreCallback(ThemeSettingsActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(m6.e_2 header) {
        // Index 2 is the load-more value; it is set before scheduling the refresh.
        fragment.index = 2;
        fragment.scheduleRefresh();
        fragment.getBinding().refreshLayout.h(0);
    }
}
