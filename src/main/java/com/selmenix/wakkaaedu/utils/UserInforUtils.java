package com.selmenix.wakkaaedu.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selmenix.wakkaaedu.bean.net.TrainerBean;
import com.selmenix.wakkaaedu.constans.ConstantsMigu;
import com.selmenix.wakkaaedu.preference_config.PreferenceUtil;
import com.selmenix.wakkaaedu.resp.LoginResp;

/**
 * The signed-in user (session id and trainer), kept as JSON in the app's settings.
 */
public class UserInforUtils {

    private static final Gson GSON = new Gson();

    private static LoginResp.ResultBean getStored() {
        String json = PreferenceUtil.getString(ConstantsMigu.SHARED_LOGIN_RESULT, "");
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, LoginResp.ResultBean.class);
    }

    /**
     * "" before log-in (it is sent as a request header).
     */
    public static String getSessionId() {
        LoginResp.ResultBean stored = getStored();
        return stored == null || stored.getSession() == null ? "" : stored.getSession();
    }

    public static TrainerBean getTrainer() {
        LoginResp.ResultBean stored = getStored();
        return stored == null ? null : stored.getTrainer();
    }

    public static String getTrainerId() {
        TrainerBean trainer = getTrainer();
        return trainer == null ? "" : String.valueOf(trainer.getId());
    }

    public static int getQuestionMinCoin() {
        TrainerBean trainer = getTrainer();
        return trainer == null ? 0 : trainer.getQuestionAmount();
    }

    /**
     * Stores a log-in result; a part left null (e.g. the session after a profile edit) keeps the
     * stored value.
     */
    public static void storeChangedUserInformation(LoginResp.ResultBean result) {
        LoginResp.ResultBean stored = getStored();
        if (stored == null) {
            stored = new LoginResp.ResultBean();
        }
        if (!TextUtils.isEmpty(result.getSession())) {
            stored.setSession(result.getSession());
        }
        if (result.getTrainer() != null) {
            stored.setTrainer(result.getTrainer());
        }
        PreferenceUtil.putString(ConstantsMigu.SHARED_LOGIN_RESULT, GSON.toJson(stored));
    }

    public static void clearData() {
        PreferenceUtil.remove(ConstantsMigu.SHARED_LOGIN_RESULT);
    }
}
