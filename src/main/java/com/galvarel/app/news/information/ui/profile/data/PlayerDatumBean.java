/*
 * Empty data type, used as the payload type of PlayerDatumVM's datumData.
 */
package com.galvarel.app.news.information.ui.profile.data;

public class PlayerDatumBean {}
