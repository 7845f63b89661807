// Stand-in for skin-support's SkinCompatSupportable: a view that re-reads its skinned resources on applySkin().
package com.github.zalsabex.support.widget;

public interface SkinCompatSupportable {

    void applySkin();
}
