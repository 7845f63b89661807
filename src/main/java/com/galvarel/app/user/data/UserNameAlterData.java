/*
 * Read-only result of a nickname-change query: a prompt string and the updatedNickname flag, both
 * filled only from JSON since the class has no setters.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

public class UserNameAlterData {

    @SerializedName("updateNicknamePrompt")
    private String updateNicknamePrompt;

    @SerializedName("updatedNickname")
    private boolean updatedNickname;

    public boolean isUpdatedNickname() {
        return updatedNickname;
    }

    public String getUpdateNicknamePrompt() {
        return updateNicknamePrompt;
    }
}
