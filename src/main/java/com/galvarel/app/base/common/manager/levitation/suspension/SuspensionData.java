package com.galvarel.app.base.common.manager.levitation.suspension;

public class SuspensionData {
}
