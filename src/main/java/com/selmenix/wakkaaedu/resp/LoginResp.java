/*
 * Sign-in reply whose ResultBean pairs the session with the trainer. LoginActivity passes that
 * whole bean to UserInforUtils.storeChangedUserInformation, and SessionResp reuses the same
 * ResultBean shape.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.net.TrainerBean;

/**
 * Reply of tr/trainer/signin: the session id and the signed-in trainer.
 */
public class LoginResp extends ResponseInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String session;
        private TrainerBean trainer;

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public TrainerBean getTrainer() {
            return trainer;
        }

        public void setTrainer(TrainerBean trainer) {
            this.trainer = trainer;
        }
    }
}
