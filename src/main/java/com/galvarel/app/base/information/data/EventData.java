package com.galvarel.app.base.information.data;

public class EventData<T> {
}
