package com.daltedex.dialer.commercial.vip.model;

/** The user's VIP state as the server answers it. */
public class VipInfoBean {

    public static class ResultBean {
        private int is_vip;
        private String expire_date;

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public void setExpire_date(String expire_date) {
            this.expire_date = expire_date;
        }

        @Override
        public String toString() {
            return "is_vip=" + is_vip + ", expire_date=" + expire_date;
        }
    }
}
