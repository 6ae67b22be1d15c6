package com.daltedex.module_idiomhero.crosswords.model;

import com.elrobex.night.b;

import java.util.List;

public class CheckInInfo {

    private List<DailyCheckInInfo> checkin_info;

    public CheckInInfo() {
    }

    public List<DailyCheckInInfo> getcheckin_info() {
        return checkin_info;
    }

    public void setcheckin_info(List<DailyCheckInInfo> count) {
        this.checkin_info = count;
    }



    @Override
    public String toString() {
        return b.a("") + checkin_info +
                '}';
    }

    public static class DailyCheckInInfo {

        private String today;
        private int index;

        public DailyCheckInInfo(String today, int index) {
            this.today = today;
            this.index = index;
        }

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public String toString() {
            return b.a("") + today + b.a("") + index +
                    '}';
        }
    }

}
