package com.galvarel.app.base.score.data;

public class DispatchMatchBean {
}
