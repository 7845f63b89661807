/*
 * Contract for a view pool: take views out, hand them back to reuse.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.anima;

import android.view.View;

public interface ViewPool {
    View get();
    void recycle(View view);
}
