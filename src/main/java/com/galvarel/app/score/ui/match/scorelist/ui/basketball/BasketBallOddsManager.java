/*
 * Remembers the last odds values pushed for each match and turns a new push into highlight colors
 * for each field, then paints those colors on TextViews with a timed revert. compare has to see
 * the incoming values before put stores them, since put overwrites exactly the values compare
 * reads. With the order swapped, every field compares equal and no highlight appears.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.basketball;

import android.widget.TextView;

import com.galvarel.app.base.baselib.data.match.MatchOddsTag;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.HashMap;
import java.util.Map;

public class BasketBallOddsManager {
    /**
     * Keyed by matchId as a string; put reuses and overwrites one entry per match.
     */
    private Map<String, MatchOddsTag> map = new HashMap<>();

    public void put(int matchId, int oddTag, String val2, String val1, String val0) {
        MatchOddsTag tag = map.get(matchId + "");
        if (tag == null) {
            tag = new MatchOddsTag();
            map.put(matchId + "", tag);
        }
        // Field mapping that compare relies on: val1 goes to value, val2 to valueForType2 and val0
        // to valueForType1.
        tag.setMatchId(matchId + "");
        tag.setOddType(oddTag);
        tag.setValueForType2(val2);
        tag.setValueForType1(val0);
        tag.setValue(val1);
    }

    public int[] compare(int matchId, int oddTag, String val2, String val1, String val0) {
        // Slot 0 is for val2, slot 1 for val1 and slot 2 for val0, and 0 means no highlight. An
        // unknown match or a different odds type returns all zeros.
        int[] grays = new int[]{0, 0, 0};

        MatchOddsTag tag = map.get(matchId + "");
        if (tag == null) return grays;
        if (tag.getOddType() != oddTag) return grays;

        if (oddTag == 1) {
            // A value equal to the Double.MIN_VALUE fallback counts as missing and gives no color
            // for that slot.
            double preSpread = StringParser.toDouble(tag.getValue(), Double.MIN_VALUE);
            double cur = StringParser.toDouble(val1, Double.MIN_VALUE);

            if (preSpread != Double.MIN_VALUE && cur != Double.MIN_VALUE) {
                if (preSpread != cur) {
                    // For type 1 the first color marks a drop: stored 3.5 and new 3.0 give 0.5 >
                    // 0, so 0xFFF26161 is chosen. Types 2 and 3 pick that color on a rise instead.
                    grays[1] = preSpread - cur > 0 ? 0xFFF26161 : 0x0F16A854;
                    Logan.i("0xmatchhPush2", "v0=" + preSpread + "/v1=" + cur);
                }
            }

        } else if (oddTag == 2) {
            double preSpread = StringParser.toDouble(tag.getValueForType2(), Double.MIN_VALUE);
            double cur = StringParser.toDouble(val2, Double.MIN_VALUE);

            if (preSpread != Double.MIN_VALUE && cur != Double.MIN_VALUE) {
                if (preSpread != cur) {
                    grays[0] = cur - preSpread > 0 ? 0xFFF26161 : 0x0F16A854;
                }
            }


            double preSpread_0 = StringParser.toDouble(tag.getValueForType1(), Double.MIN_VALUE);
            double cur_0 = StringParser.toDouble(val0, Double.MIN_VALUE);

            if (preSpread_0 != Double.MIN_VALUE && cur_0 != Double.MIN_VALUE) {
                if (preSpread_0 != cur_0) {
                    grays[2] = cur_0 - preSpread_0 > 0 ? 0xFFF26161 : 0x0F16A854;
                }
            }


            Logan.i("0xmatchhPush2", "v0=" + preSpread + "/v1=" + cur + "/vv0=" + preSpread_0 + "/vv1=" + cur_0);

        } else if (oddTag == 3) {
            double preSpread = StringParser.toDouble(tag.getValue(), Double.MIN_VALUE);
            double cur = StringParser.toDouble(val1, Double.MIN_VALUE);

            if (preSpread != Double.MIN_VALUE && cur != Double.MIN_VALUE) {
                if (preSpread != cur) {
                    grays[1] = cur - preSpread > 0 ? 0xFFF26161 : 0x0F16A854;
                    Logan.i("0xmatchhPush2", "v0=" + preSpread + "/v1=" + cur);
                }
            }

        }

        return grays;
    }

    public void changeColor(final TextView textView, int color) {
        // A nonzero color is shown at once and replaced by 0xFFFE9100 after 5000 ms. The pending
        // Runnable is kept in the view's tag, so a newer change cancels the older revert.
        if (textView != null && color != 0) {
            textView.setTextColor(color);
            Object oldTag = textView.getTag();
            if (oldTag instanceof Runnable) {
                textView.removeCallbacks((Runnable) oldTag);
            }
            Runnable tag = new Runnable() {
                @Override
                public void run() {
                    if (textView != null) {
                        textView.setTextColor(0xFFFE9100);
                    }
                }
            };
            textView.postDelayed(tag, 5000);

            textView.setTag(tag);
        } else if (textView != null && color == 0 && textView.getTag() == null) {
            textView.setTextColor(0xFFFE9100);
        }
    }

    public void resetColor(TextView textView) {

        if (textView != null) {
            Object tag = textView.getTag();
            // Cancels any pending revert and clears the tag before forcing the default color.
            if (tag != null && tag instanceof Runnable) {
                try {
                    textView.removeCallbacks((Runnable) tag);
                    textView.setTag(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textView.setTextColor(0xFFFE9100);
        }

    }
}
