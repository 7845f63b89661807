/*
 * Empty data type, used as the payload type of ClubDatumVM's clubDatum.
 */
package com.galvarel.app.news.information.ui.profile.data;

public class ClubDatumBean {}
