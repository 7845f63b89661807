/*
 * Declares an empty type with no fields or methods.
 */
package com.galvarel.app.news.information.ui.community.data;

public class CommunityPostAuthor {
}
