// Stand-in for RxLife (com.rxjava.rxlife): a scope that is told when a bound subscription starts and ends.
package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

public interface Scope {

    /**
     * Called once the bound subscription has started; the scope disposes it when the scope ends.
     */
    void onScopeStart(Disposable d);

    /**
     * Called when the bound subscription has ended (completed, failed or disposed).
     */
    void onScopeEnd();
}
