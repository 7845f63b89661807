/*
 * Empty data type with no fields or methods of its own.
 */
package com.galvarel.app.news.information.ui.profile.data;

public class ChampionBean {}
