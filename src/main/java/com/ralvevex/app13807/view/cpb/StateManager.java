/*
 * Snapshots a CircularProgressButton's enabled flag and progress when constructed. saveProgress
 * refreshes only the progress, so the enabled value keeps its construction-time state.
 */
package com.ralvevex.app13807.view.cpb;

class StateManager {
    private boolean mIsEnabled;
    private int mProgress;

    public StateManager(CircularProgressButton cpb) {
        mIsEnabled = cpb.isEnabled();
        mProgress = cpb.getProgress();
    }

    public void saveProgress(CircularProgressButton cpb) {
        mProgress = cpb.getProgress();
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Compares the button against the snapshot. Only one value is re-applied per call: progress if
     * it differs, otherwise the enabled flag.
     */
    public void checkState(CircularProgressButton cpb) {
        if (cpb.getProgress() != getProgress()) {
            cpb.setProgress(cpb.getProgress());
        } else if (cpb.isEnabled() != isEnabled()) {
            cpb.setEnabled(cpb.isEnabled());
        }
    }
}
