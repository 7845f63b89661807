/*
 * Shows this dialog by removing the same fragment instance and then adding it in a second
 * transaction, both committed allowing state loss. A null manager makes show do nothing.
 */
package androidx.core.app;

import androidx.annotation.CallSuper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CustomDialogFragment extends DialogFragment {

    /**
     * 先移除已存在的实例，再通过commitAllowingStateLoss添加显示
     */
    @CallSuper
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) return;
        // Removing first takes out an earlier add of this instance, so it is not added twice.
        // commitAllowingStateLoss does not throw after state is saved, but the change can be lost
        // if the activity is restored.
        manager.beginTransaction().remove(this).commitAllowingStateLoss();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses DialogFragment's standard show path, whose regular commit can throw once the host state
     * has been saved.
     */
    public final void showWithException(FragmentTransaction transaction, String tag) {
        super.show(transaction, tag);
    }
}
