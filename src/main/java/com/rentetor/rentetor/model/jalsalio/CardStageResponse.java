/*
 * Pairs an int stage with a nested StageStatus holding a status string, an eligible flag and an
 * int reason. Because stage, eligible and reason are primitives, absent values read as 0 or false
 * instead of null. Only the status string and the StageStatus object itself can be null, so
 * callers must check getStageStatus() before reading through it.
 */
package com.rentetor.rentetor.model.jalsalio;

public class CardStageResponse {
    private StageStatus stageStatus;
    private int stage;

    public int getStage() {
        return stage;
    }

    public StageStatus getStageStatus() {
        return stageStatus;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setStageStatus(StageStatus stageStatus) {
        this.stageStatus = stageStatus;
    }

    public static class StageStatus {
        private String status;
        private boolean eligible;
        private int reason;

        public int getReason() {
            return reason;
        }

        public String getStatus() {
            return status;
        }

        public boolean isEligible() {
            return eligible;
        }

        public void setEligible(boolean eligible) {
            this.eligible = eligible;
        }

        public void setReason(int reason) {
            this.reason = reason;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
