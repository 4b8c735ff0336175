package com.selmenix.wakkaaedu.bean.upload_file;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The profile fields sent as JSON in "kv" of tr/trainer/update. The ask price (in tenths, as
 * TrainerBean.questionAmount) goes under the settings key "$settings.questionMinCoin"; tags are the good-at
 * areas.
 */
public class TrainerData {
    private String avatar;
    private String name;
    private String title;
    @SerializedName("$settings.questionMinCoin")
    private int _$SettingsQuestionMinCoin101;
    private List<String> tags;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_$SettingsQuestionMinCoin101(int _$SettingsQuestionMinCoin101) {
        this._$SettingsQuestionMinCoin101 = _$SettingsQuestionMinCoin101;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
