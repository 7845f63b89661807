package com.galvarel.app.base.cast.engine;

public class MultiPointController {
}
