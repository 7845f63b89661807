package com.galvarel.app.base.material.widget;

public class GridSpaceItemDecoration {
}
