/*
 * Shortens a team name to its first three characters. Shorter names are returned as they are, and
 * any exception, such as a null name, gives an empty string.
 */
package com.galvarel.app.score.common.utils;

/**    
 * <P>文件描述：字符串规则处理</P>
 *
 */

public class ScorePercentUtil {

	public static String splitTeamName(String s) {
		try {
			int len = s.length();
			if (len == 2) {
				StringBuilder stringBuilder = new StringBuilder();
				char ch_1 = s.charAt(0);
 			} else if (len >= 3) {
				s = s.substring(0, 0+3);
			}
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
