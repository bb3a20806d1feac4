package com.ixneren.reader.index.entity;

/**
 * Tasks of the welfare task list.
 */
public class TaskInfoBean {

    /**
     * One task. status: 0 to do, 1 done and claimable, 2 claimed. taskCondition: 3 read, 4/11/12
     * counted per day, 9 finished on opening, 13 turn on notifications. taskPlace 1-4 is the
     * group (news, ad, daily, game); tasktype 2 hands the tap to the host.
     */
    public static class DataBean {
        private int id;
        private int status;
        private int taskCondition;
        private int taskAward;
        private int taskAstrictCount;
        private int residueCount;
        private int taskPlace;
        private int taskNum;
        private int tasktype;
        private String taskIcon;
        private String taskName;
        private String tastIntroduce;
        private String taskUrl;
        private boolean readTask;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTaskCondition() {
            return taskCondition;
        }

        public int getTaskAward() {
            return taskAward;
        }

        public int getTaskAstrictCount() {
            return taskAstrictCount;
        }

        public int getResidueCount() {
            return residueCount;
        }

        public int getTaskPlace() {
            return taskPlace;
        }

        public int getTaskNum() {
            return taskNum;
        }

        public int getTasktype() {
            return tasktype;
        }

        public String getTaskIcon() {
            return taskIcon;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTastIntroduce() {
            return tastIntroduce;
        }

        public String getTaskUrl() {
            return taskUrl;
        }

        public boolean isReadTask() {
            return readTask;
        }
    }
}
