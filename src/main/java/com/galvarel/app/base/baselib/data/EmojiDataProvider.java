/*
 * Splits the 80 emoji from U+1F600 to U+1F64F into pages of EmojiData. providerEmoji builds the
 * full list, and the two paging methods slice it into chunks of 49 or 51, appending an empty
 * string to each chunk.
 */
package com.galvarel.app.base.baselib.data;

import java.util.ArrayList;
import java.util.List;

public class EmojiDataProvider {
    public static List<EmojiData> providerEmojiData(){
        try {
            List<EmojiData> emojiDataList = new ArrayList<>();
            int pageItemNum = 49;
            List<String> allEmoji = providerEmoji();
            int allEmojiSize = allEmoji.size();
            // Ceiling division: for 80 emoji, (80 + 48) / 49 gives 2 pages.
            int pageCount = (allEmojiSize + pageItemNum -1 ) / pageItemNum;
            for (int i = 0; i < pageCount; i++){
                // Clamps the last page to the list end: for i = 1, 98 exceeds 80, so the page
                // holds 31 emoji.
                int endIndex = (i+1) * pageItemNum > allEmojiSize ? allEmojiSize : pageItemNum * (i+1);
                List<String> emoji = new ArrayList<>();
                emoji.addAll(allEmoji.subList(i*pageItemNum,endIndex));
                // Every page gets one trailing empty string, so the pages hold 50 and 32 entries.
                emoji.add("");
                emojiDataList.add(new EmojiData(emoji));
            }
            return emojiDataList;
        }catch (Exception e){
            // On any exception the caller gets an empty list rather than a partial one.
            e.printStackTrace();
        }
        return new ArrayList<>();

    }

    public static List<EmojiData> providerLandscapeEmojiData(){
        try {
            List<EmojiData> emojiDataList = new ArrayList<>();
            int pageItemNum = 51;
            List<String> allEmoji = providerEmoji();
            int allEmojiSize = allEmoji.size();
            int pageCount = (allEmojiSize + pageItemNum -1 ) / pageItemNum;
            for (int i = 0; i < pageCount; i++){
                // With 51 per page, 80 emoji give pages of 51 and 29, then 52 and 30 after the
                // empty string.
                int endIndex = (i+1) * pageItemNum > allEmojiSize ? allEmojiSize : pageItemNum * (i+1);
                List<String> emoji = new ArrayList<>();
                emoji.addAll(allEmoji.subList(i*pageItemNum,endIndex));
                emoji.add("");
                emojiDataList.add(new EmojiData(emoji));
            }
            return emojiDataList;
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<String> providerEmoji() {
        List<String> stringList = new ArrayList<>();
        for(int i = 0x1F600; i<=0x1F64F;i++){
            stringList.add(EmojiDataProvider.getEmojiStringByUnicode(i));
        }
        return stringList;
    }

    private static String getEmojiStringByUnicode(int unicode){
        // These code points lie above U+FFFF, so each string is a surrogate pair of two chars.
        return new String(Character.toChars(unicode));
    }
}
