package com.galvarel.app.base.information.data;

public class InfoFunctionItemData {
}
