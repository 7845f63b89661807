package capture.ui.viewholder;

/**
 * One item view of a list, updated with each model it shows.
 */
public abstract class AbstractAdapterItem {

    public abstract void onUpdateViews(Object model, int position);
}
